/*
 * Supplies the explorer's file list content: it routes handler messages for item selection and
 * file actions, builds list and grid adapters over the data source's node array, and sets grid
 * spacing. Clicking an item toggles its selected flag in the node array and refreshes just that
 * item. Select all, create folder, rename, delete and code 22 each redraw the whole list. Any
 * message code not handled here is passed on to the base class, and paging adds a next-page query
 * after the base step.
 */
package com.SelvoTro.Explorer.ShowFileListView;

import android.os.Message;
import android.widget.RelativeLayout;

import com.SelvoTro.Explorer.ShowFileListView.Adapter.ExploreFileListShowGridAdapter;
import com.SelvoTro.Explorer.ShowFileListView.Adapter.ExploreFileListShowListAdapter;
import com.SelvoTro.Explorer.ShowFileListView.Adapter.Item.ExploreSetFileListGridView;
import com.SelvoTro.basicframe.filelist.FileListShowContentView;

import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/**
 * @Title: ExplorerFileListShowContentView.java
 * @Package com.SelvoTro.Explorer.ShowFileListView
 * @Description: explorer模块 文件列表显示的具体内容-初始化和处理内容的完成;
 */
public class ExplorerFileListShowContentView extends FileListShowContentView {

	/**
	 * Message codes for the handler; the action codes 41 to 44 and the select code 32 are
	 * dispatched in handlerMessageCommandHandler below.
	 */
	public static final int HANDLER_MESSAGE_ACTION_SELECT_ALL = 41;
	public static final int HANDLER_MESSAGE_ACTION_CREATE_FOLDER = 42;
	public static final int HANDLER_MESSAGE_ACTION_RENAME_FILE = 43;
	public static final int HANDLER_MESSAGE_ACTION_DELETE_FILE = 44;
	public static final int HANDLER_MESSAGE_FILE_LIST_SELECT_FILE = 32;

	public ExplorerFileListShowContentView(RelativeLayout parentView,
			FileListDataSourceOptHandle fileListDataSourceOptHandle) {
		super(parentView, fileListDataSourceOptHandle);
	}

	@Override
	protected void handlerMessageCommandHandler(Message msg) {
		// Stays true for every code matched here; only the default branch clears it, so unmatched
		// codes go to the base handler and matched ones never do.
		boolean isHandle = true;
		switch (msg.what) {
		/** [注释]: 下面部分为explorer列表处理特殊部分(差异部分); */
		case HANDLER_MESSAGE_FILE_LIST_SELECT_FILE: {
			// arg1 carries the item's index in the node array and obj the file node.
			handlerMessageForFileListSelectFile(msg.arg1, (FileNode) msg.obj);
			break;
		}
		case HANDLER_MESSAGE_ACTION_SELECT_ALL: {
			handlerMessageForActionSelectAll();
			break;
		}
		case HANDLER_MESSAGE_ACTION_CREATE_FOLDER: {
			handlerMessageForActionCreateFolder();
			break;
		}
		case HANDLER_MESSAGE_ACTION_RENAME_FILE: {
			handlerMessageForActionRenameFile(msg.arg1);
			break;
		}
		case HANDLER_MESSAGE_ACTION_DELETE_FILE: {
			handlerMessageForActionDeleteFile();
			break;
		}
		/** [注释]: 上面部分为explorer列表处理特殊部分(差异部分); */
		case 22: {
			updateAllDataInfo();
			break;
		}
		default:
			isHandle = false;
			break;
		}

		if (!isHandle)
			super.handlerMessageCommandHandler(msg);
	}

	@Override
	protected void initFileListAdapterValue() {
		// Both adapters get the node array from the data source's array manager and mHandler, so
		// list and grid rows read the same source and post their messages to this view's handler.
		mFileListAdapter = new ExploreFileListShowListAdapter(mParentView.getContext(),
				fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage()
						.getFileNodeArray(), mHandler);
		mFileListListShowView.setAdapter(mFileListAdapter);

		mFileGridAdapter = new ExploreFileListShowGridAdapter(mParentView.getContext(),
				fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage()
						.getFileNodeArray(), mHandler);
		mFileListGridShowView.setAdapter(mFileGridAdapter);
	}

	@Override
	protected void setGridViewProperty() {
		mSetFileListGridView = new ExploreSetFileListGridView();
		// Column count and spacing come from ExploreSetFileListGridView; one spacing value is used
		// both across and down.
		mFileListGridShowView.setNumColumns(mSetFileListGridView.getNumColumns());
		mFileListGridShowView.setHorizontalSpacing(mSetFileListGridView.getSpacing());
		mFileListGridShowView.setVerticalSpacing(mSetFileListGridView.getSpacing());
	}

	/**
	 * @param itemIndex
	 * @Title: handlerMessageForFileListSelectFile
	 * @Description:
	 *               explorer列表点击一个条目事件的处理;
	 *               切换选中状态并更新该条目;
	 * @return void
	 */
	protected void handlerMessageForFileListSelectFile(int itemIndex, FileNode fileNode) {
		// itemIndex must be a valid position in the node array. The flag flips: a selected node
		// becomes unselected and an unselected one becomes selected.
		FileNode filenode = fileListDataSourceOptHandle
				.getFileListDataSourceAcceptHandle()
				.getFileNodeArrayManage()
				.getFileNodeArray().get(itemIndex);
		if (filenode.isFileIsSelected()) {
			fileListDataSourceOptHandle
					.getFileListDataSourceAcceptHandle().getFileNodeArrayManage()
					.getFileNodeArray().get(itemIndex).setFileIsSelected(false);
		} else {
			fileListDataSourceOptHandle
					.getFileListDataSourceAcceptHandle().getFileNodeArrayManage()
					.getFileNodeArray().get(itemIndex).setFileIsSelected(true);
		}

		// Only the clicked item is redrawn, not the whole list.
		updateSpecItemAllInfo(itemIndex);
	}

	/**
	 * Select all, create folder, rename and delete all finish with a full refresh rather than a
	 * per-item update.
	 */
	protected void handlerMessageForActionSelectAll() {
		updateAllDataInfo();
	}

	protected void handlerMessageForActionCreateFolder() {
		updateAllDataInfo();
	}

	/**
	 * @param index
	 * @Title: handlerMessageForActionRenameFile
	 * @Description: 更新所有数据;
	 * @return void
	 */
	protected void handlerMessageForActionRenameFile(int index) {
		updateAllDataInfo();
	}

	protected void handlerMessageForActionDeleteFile() {
		updateAllDataInfo();
	}

	@Override
	protected void queryFileListAsPage() {
		// Runs the base paging step first, then asks the data source for the next page.
		super.queryFileListAsPage();
		fileListDataSourceOptHandle
				.getFileListDataSourceAcceptHandle()
				.queryFileListForNextPage();
	}

	@Override
	public void clearPropertyInfo() {
		super.clearPropertyInfo();
	}

}
