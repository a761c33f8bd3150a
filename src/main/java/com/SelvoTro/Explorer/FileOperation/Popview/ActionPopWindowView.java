/*
 * Builds a fresh menu of buttons on each showPopupWindow call. Each button is enabled from the
 * selection count, from whether the page lists roots or search results, and from whether the
 * clipboard holds anything. A button's id is its command and its tag is its label's string id.
 * onClick reads both back to decide whether to ask for a name, ask for confirmation, or post at
 * once. Every message goes to the handler given to showPopupWindow, so that call must come before
 * any click.
 */
package com.SelvoTro.Explorer.FileOperation.Popview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.transfer.TransferFileHandleInStance;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import rry.wfd.activities.R;

/**
 * The explorer's action menu. A choice posts HANDLER_MESSAGE_ACTION_COMMAND_HANDLE with arg1 its
 * ACTION_COMMAND, arg2 1 to select all or 0 to clear, and obj the name typed for a new folder or a
 * rename. Delete asks first.
 */
public class ActionPopWindowView implements View.OnClickListener {
	private final Context mContext;
	private final String oldFileName;
	/**
	 * The page has no files; select all is then disabled and keeps the select label.
	 */
	private final boolean isEmpty;
	/**
	 * The page shows search results, where new folder and paste are turned off.
	 */
	private final boolean isSearch;
	/**
	 * Number of chosen files. Rename needs exactly one; copy, cut, delete and transfer need at
	 * least one.
	 */
	private int selectCount;
	private boolean isFolder;
	private Handler mHandler;
	private PopupWindow popupWindow;

	public ActionPopWindowView(Context context, String curFolderPath, String oldFileName, boolean isLocal,
							   boolean isEmpty, FileNode selectedFileNode, boolean isSearch) {
		this.mContext = context;
		this.oldFileName = oldFileName;
		this.isEmpty = isEmpty;
		this.isSearch = isSearch;
	}

	public void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}

	// a folder is among the chosen files
	public void setIsFoler(boolean isFolder) {
		this.isFolder = isFolder;
	}

	/**
	 * @param arrayStatus where the list came from (2 the box, 4 the phone)
	 * @param isRootList the page lists the roots, which can be neither pasted into nor changed
	 */
	public void showPopupWindow(View anchor, Handler handler, int arrayStatus, boolean isRootList) {
		this.mHandler = handler;
		// Paste is offered only while the shared clipboard of the transfer handler holds
		// something.
		boolean hasClipboard = !TransferFileHandleInStance.getInstance().getTransferFileParserHandle()
				.getBatchObject().getClipBoardArray().isEmpty();
		LinearLayout menu = new LinearLayout(mContext);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(Color.WHITE);
		// With at least one file chosen the item reads unselect all, and its label later decides
		// arg2. For example, selectCount 3 on a non-empty page gives unselect, which posts arg2 0.
		addItem(menu, ExplorerFileListShowView.ACTION_COMMAND_SELECT_ALL, selectCount > 0 && !isEmpty ? R.string.Explorer_Action_Unselect_All : R.string.Explorer_Action_Select_All, !isEmpty);
		addItem(menu, ExplorerFileListShowView.ACTION_COMMAND_CREATE_FOLDER, R.string.Explorer_Action_New_Folder, !isRootList && !isSearch);
		addItem(menu, ExplorerFileListShowView.ACTION_COMMAND_COPY_FILE, R.string.Explorer_Action_Copy, !isRootList && selectCount > 0);
		addItem(menu, ExplorerFileListShowView.ACTION_COMMAND_CUT_FILE, R.string.Explorer_Action_Cut, !isRootList && selectCount > 0);
		addItem(menu, ExplorerFileListShowView.ACTION_COMMAND_PASTE_FILE, R.string.Explorer_Action_Paste, !isRootList && !isSearch && hasClipboard);
		addItem(menu, ExplorerFileListShowView.ACTION_COMMAND_RENAME_FILE, R.string.Explorer_Action_Rename, !isRootList && selectCount == 1);
		addItem(menu, ExplorerFileListShowView.ACTION_COMMAND_DELETE_FILE, R.string.Explorer_Action_Delete, !isRootList && selectCount > 0);
		addItem(menu, ExplorerFileListShowView.ACTION_COMMAND_TRANSFER_FILE, R.string.Explorer_Action_Transfer, !isRootList && selectCount > 0);
		popupWindow = new PopupWindow(menu, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// Shown only when the anchor is attached to a window, since a popup shown without one
		// fails.
		if (anchor.getWindowToken() != null) {
			popupWindow.showAsDropDown(anchor);
		}
	}

	private void addItem(LinearLayout menu, int command, int textId, boolean enabled) {
		Button item = new Button(mContext);
		item.setText(Strings.getString(textId, mContext));
		// The command doubles as the view id, which onClick reads back, so each command must be
		// distinct to keep the buttons apart.
		item.setId(command);
		item.setEnabled(enabled);
		item.setTag(textId);
		item.setOnClickListener(this);
		menu.addView(item);
	}

	@Override
	public void onClick(View v) {
		// Dismissed first so the menu is gone before any dialog appears.
		popupWindow.dismiss();
		final int command = v.getId();
		if (command == ExplorerFileListShowView.ACTION_COMMAND_CREATE_FOLDER || command == ExplorerFileListShowView.ACTION_COMMAND_RENAME_FILE) {
			final EditText nameEt = new EditText(mContext);
			nameEt.setSingleLine(true);
			if (command == ExplorerFileListShowView.ACTION_COMMAND_RENAME_FILE) {
				// Rename starts from the current name, decoded for display.
				nameEt.setText(UtilTools.getUTF8CodeInfoFromURL(oldFileName));
			}
			new AlertDialog.Builder(mContext)
					.setTitle(Strings.getString((Integer) v.getTag(), mContext))
					.setView(nameEt)
					.setPositiveButton(Strings.getString(R.string.App_Button_OK, mContext), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String name = nameEt.getText().toString().trim();
							// A blank or all-space name closes the dialog without posting
							// anything.
							if (!name.isEmpty()) {
								mHandler.obtainMessage(ExplorerFileListShowView.HANDLER_MESSAGE_ACTION_COMMAND_HANDLE, command, 0, name).sendToTarget();
							}
						}
					})
					.setNegativeButton(Strings.getString(R.string.App_Button_Cancel, mContext), null)
					.show();
		} else if (command == ExplorerFileListShowView.ACTION_COMMAND_DELETE_FILE) {
			new AlertDialog.Builder(mContext)
					.setMessage(Strings.getString(R.string.Explorer_MSG_Delete_Confirm, mContext))
					.setPositiveButton(Strings.getString(R.string.App_Button_OK, mContext), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mHandler.obtainMessage(ExplorerFileListShowView.HANDLER_MESSAGE_ACTION_COMMAND_HANDLE, command, 0).sendToTarget();
						}
					})
					.setNegativeButton(Strings.getString(R.string.App_Button_Cancel, mContext), null)
					.show();
		} else {
			// arg2 is 1 only for select all while it shows its select label; unselect and every
			// other command post 0.
			int selectAll = command == ExplorerFileListShowView.ACTION_COMMAND_SELECT_ALL && (Integer) v.getTag() == R.string.Explorer_Action_Select_All ? 1 : 0;
			mHandler.obtainMessage(ExplorerFileListShowView.HANDLER_MESSAGE_ACTION_COMMAND_HANDLE, command, selectAll).sendToTarget();
		}
	}
}
