/*
 * Carries out the explorer's file commands when the folder shown is on the phone: new folder,
 * copy, cut, paste, rename and delete. Each works on java.io.File paths, decoded from the
 * URL-encoded form the nodes keep. Copy, cut and paste only hand the selection to the batch
 * transfer object, marked as a phone source. Rename and delete pass the old path to the base
 * class's record updates and resync the node list. Results go to the command callback as numeric
 * codes.
 */
package valsadex.BasicHandleRelated.explorer.datasource.webdavcmd;

import android.content.Context;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.datasource.iface.ICommandCallback;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.transfer.handlemode.BatchTransferTaskObject;

import java.io.File;

/**
 * 本地文件操作: the file commands of a phone folder, done on the phone's files.
 */
public class LocalFileListWebDavCommandHandle extends FileListWebDavCommandHandle {

	public LocalFileListWebDavCommandHandle(ICommandCallback iCommcallBack, Context mContext) {
		super(iCommcallBack, mContext);
	}

	/**
	 * Node paths are kept URL-encoded; this turns one back into the plain path java.io.File needs.
	 */
	private static File localFile(String path) {
		return new File(UtilTools.getUTF8CodeInfoFromURL(path));
	}

	@Override
	protected void createNewFolder(String folderName) {
		// mkdir fails when the name already exists or the parent is missing; the callback gets 4
		// on success and 3 on failure.
		iCommcallBack.callback(new File(localFile(curFolderPath), folderName).mkdir() ? 4 : 3);
	}

	@Override
	protected void copyFileNodeList() {
		addFileNodeListToBatchObject(BatchTransferTaskObject.SOURCE_LOCAL, false);
	}

	@Override
	protected void cutFileNodeList() {
		addFileNodeListToBatchObject(BatchTransferTaskObject.SOURCE_LOCAL, true);
	}

	@Override
	protected void pastFileNodeList(boolean jsonParseFlag, boolean transferDataFlag) {
		// Pastes into this phone folder what the batch object holds, passing transferDataFlag on.
		addTransferFileInfoFromBatchObject(BatchTransferTaskObject.SOURCE_LOCAL, transferDataFlag);
	}

	@Override
	protected void alterFileNodeName(String oldfileName, String newFileName, boolean isNeedEncode) {
		FileNode node = mFileNodeArrayManage.getSelectFileNode();
		// The new name is kept URL-encoded, like every node name, so the new path joins the
		// encoded parent and the encoded name; renameTo gets both decoded by localFile.
		this.newFileName = UtilTools.getURLCodeInfoFromUTF8(newFileName);
		String newPath = UtilTools.getFilePath(node.getFileDevPath()) + "/" + this.newFileName;
		// The records and the node list change only after a rename that succeeded; the callback
		// then gets 6, and 5 on failure.
		if (localFile(node.getFileDevPath()).renameTo(localFile(newPath))) {
			updateRenameFavAndTop25(node.getFileDevPath(), newPath, this.newFileName);
			syncAlterFileNameToFileNodeArray();
			iCommcallBack.callback(6);
		} else {
			iCommcallBack.callback(5);
		}
	}

	// deletes the first file left; deleteFilesFinishHandle comes back here for the next one
	@Override
	protected void deleteFilesHandle() {
		// An empty list means every file went, so the node list is synced and the finish step
		// runs.
		if (deleteFileArray.isEmpty()) {
			syncDeleteFileToFileNodeArray();
			deleteFilesFinishHandle();
			return;
		}
		String path = deleteFileArray.get(0).getFileDevPath();
		if (UtilTools.deleteFileTree(localFile(path))) {
			updateDeleteFavAndTop(path);
			deleteFilesFinishHandle();
		} else {
			// On a failure the node list is still synced for the files already deleted, code 7 is
			// reported, and the files after this one are not tried.
			syncDeleteFileToFileNodeArray();
			iCommcallBack.callback(7);
		}
	}
}
