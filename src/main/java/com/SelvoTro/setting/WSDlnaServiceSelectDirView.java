/*
 * Shows a full-screen popup that browses the box's folders over WebDAV, one level at a time.
 * Opening a folder records it as the current path, shows its readable name and asks for its direct
 * children. The answer replaces the list with that folder's subfolders. OK posts the current path
 * to the given handler, and Cancel closes the popup.
 */
package com.SelvoTro.setting;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.content.Context;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;

import rry.wfd.activities.R;

/**
 * Picks a folder of the box for the DLNA server: it starts at the box's disks, a tap opens a
 * folder, and OK posts 9 with the open folder's path.
 */
public class WSDlnaServiceSelectDirView implements IRecallHandle {
	private final View mParentView;
	private final Handler mHandler;
	private final PopupWindow mPopupWindow;
	private final TextView mPathTv;
	private final ArrayAdapter<String> mAdapter;
	/**
	 * Kept parallel to the adapter: index i holds the raw path of the folder shown in row i, so a
	 * tap can open it.
	 */
	private final List<String> mFolderPaths = new ArrayList<String>();
	private final WifiDiskWebDavJNIDaoImpl mWebDavDao = new WifiDiskWebDavJNIDaoImpl();
	/**
	 * The path of the folder last asked for; "/" is the top level, where the box's disks are
	 * listed.
	 */
	private String mCurPath = "/";

	public WSDlnaServiceSelectDirView(Context context, View parentView, Handler handler) {
		mParentView = parentView;
		mHandler = handler;
		View content = View.inflate(context, R.layout.ws_dlna_select_dir, null);
		mPathTv = (TextView) content.findViewById(R.id.select_dir_path);
		mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		ListView folders = (ListView) content.findViewById(R.id.select_dir_list);
		folders.setAdapter(mAdapter);
		folders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openFolder(mFolderPaths.get(position));
			}
		});
		TextView ok = (TextView) content.findViewById(R.id.select_dir_ok);
		ok.setText(Strings.getString(R.string.App_Button_OK, context));
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At the top level no folder has been opened, so OK does nothing until a disk or
				// folder under it is opened. The popup stays open after OK.
				if (!mCurPath.equals("/")) {
					mHandler.obtainMessage(WSDlnaServiceCV.WSDLNA_SERVICE_SELECT_DIR_SUCCESS, mCurPath).sendToTarget();
				}
			}
		});
		TextView cancel = (TextView) content.findViewById(R.id.select_dir_cancel);
		cancel.setText(Strings.getString(R.string.App_Button_Cancel, context));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Close_Menu_PopWin();
			}
		});
		// The popup is focusable, so it takes key input such as back while it is shown.
		mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
	}

	public void Open_Menu_PopWin() {
		mPopupWindow.showAtLocation(mParentView, Gravity.CENTER, 0, 0);
		// Each opening starts again from the top level, whatever folder was open before.
		openFolder("/");
	}

	public void Close_Menu_PopWin() {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	private void openFolder(String path) {
		mCurPath = path;
		// Paths stay raw for requests and are turned into readable text only for display.
		mPathTv.setText(UtilTools.getInfoUTF8toStr(path));
		// Depth 1 lists only the folder's direct children.
		mWebDavDao.getFileListWithDepth(path, this, 1);
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		mFolderPaths.clear();
		mAdapter.clear();
		for (ReceiveWebdavProfindFileList.ProfindFile file : ((ReceiveWebdavProfindFileList) taskreceive.getReceiveData()).getListFile()) {
			// Files are skipped, so only folders can be opened or chosen.
			if (file.isFolder()) {
				mFolderPaths.add(file.getPath());
				mAdapter.add(UtilTools.getInfoUTF8toStr(file.getName()));
			}
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
	}
}
