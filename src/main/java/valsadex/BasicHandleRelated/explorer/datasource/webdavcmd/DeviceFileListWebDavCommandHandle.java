/*
 * Handles the file commands of a box folder. Making a folder, renaming and deleting are sent to
 * the box as requests through the JNI DAO. Copy, cut and paste go through the batch transfer
 * object, marked as coming from the device. The IRecallHandle callbacks receive the answers and
 * switch on the request's task type: 2115 for make folder, 2117 for rename, 2114 for delete. Each
 * then reports success or failure through the command callback. The rename paths are kept in
 * fields between the request and its answer.
 */
package valsadex.BasicHandleRelated.explorer.datasource.webdavcmd;

import android.content.Context;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.datasource.iface.ICommandCallback;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.transfer.handlemode.BatchTransferTaskObject;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * 设备文件操作: the file commands of a box folder, sent to the box.
 */
public class DeviceFileListWebDavCommandHandle extends FileListWebDavCommandHandle implements IRecallHandle {
	private final WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	/**
	 * Set by alterFileNodeName and read when the 2117 answer arrives, so only one rename should be
	 * pending at a time.
	 */
	private String renameOldPath;
	private String renameNewPath;

	public DeviceFileListWebDavCommandHandle(ICommandCallback iCommcallBack, Context mContext) {
		super(iCommcallBack, mContext);
	}

	@Override
	protected void createNewFolder(String folderName) {
		// The folder name is URL-encoded before it is joined to the current folder path, because
		// the request path is a URL.
		wifiDJniDaoImpl.sendMkcolFolderCommand(curFolderPath + "/" + UtilTools.getURLCodeInfoFromUTF8(folderName), this);
	}

	@Override
	protected void copyFileNodeList() {
		addFileNodeListToBatchObject(BatchTransferTaskObject.SOURCE_DEVICE, false);
	}

	@Override
	protected void cutFileNodeList() {
		addFileNodeListToBatchObject(BatchTransferTaskObject.SOURCE_DEVICE, true);
	}

	@Override
	protected void pastFileNodeList(boolean jsonParseFlag, boolean transferDataFlag) {
		addTransferFileInfoFromBatchObject(BatchTransferTaskObject.SOURCE_DEVICE, transferDataFlag);
	}

	@Override
	protected void alterFileNodeName(String oldfileName, String newFileName, boolean isNeedEncode) {
		// The encoded name is kept in the inherited field so the success answer can pass it on.
		// The new path is the old path's folder, as UtilTools.getFilePath gives it, followed by a
		// slash and the encoded name.
		this.newFileName = UtilTools.getURLCodeInfoFromUTF8(newFileName);
		renameOldPath = mFileNodeArrayManage.getSelectFileNode().getFileDevPath();
		renameNewPath = UtilTools.getFilePath(renameOldPath) + "/" + this.newFileName;
		wifiDJniDaoImpl.sendMoveCommand(this, renameOldPath, renameNewPath);
	}

	// deletes the first file left (2114); its answer goes on with the next one
	@Override
	protected void deleteFilesHandle() {
		// With nothing left to delete, no request is sent: the node array is synced and the finish
		// handler runs at once.
		if (deleteFileArray.isEmpty()) {
			syncDeleteFileToFileNodeArray();
			deleteFilesFinishHandle();
			return;
		}
		wifiDJniDaoImpl.deleteFile(deleteFileArray.get(0).getFileDevPath(), this);
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		switch (tasksend.getTaskSendInfo().getTaskTypeID()) {
			case 2115:
				iCommcallBack.callback(4);
				break;
			case 2117:
				updateRenameFavAndTop25(renameOldPath, renameNewPath, newFileName);
				syncAlterFileNameToFileNodeArray();
				iCommcallBack.callback(6);
				break;
			case 2114:
				// Entry 0 is the file the last delete request was sent for. Its favourite and
				// Top25 records are updated before the finish handler runs.
				updateDeleteFavAndTop(deleteFileArray.get(0).getFileDevPath());
				deleteFilesFinishHandle();
				break;
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		switch (tasksend.getTaskSendInfo().getTaskTypeID()) {
			case 2115:
				iCommcallBack.callback(3);
				break;
			case 2117:
				iCommcallBack.callback(5);
				break;
			case 2114:
				// A failed delete still syncs the node array, and only then reports code 7.
				syncDeleteFileToFileNodeArray();
				iCommcallBack.callback(7);
				break;
		}
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// An exception is treated like an error, so each task type reports its failure code: 3, 5
		// or 7.
		recallHandleError(tasksend, taskreceive);
	}
}
