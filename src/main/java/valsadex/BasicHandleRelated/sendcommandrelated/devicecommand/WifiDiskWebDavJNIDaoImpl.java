package valsadex.BasicHandleRelated.sendcommandrelated.devicecommand;

import com.wd.jnibean.sendstruct.sendsecuritystruct.GetAclDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.WebdavCopyMove;
import com.wd.jnibean.sendstruct.sendwebdavstruct.WebdavPath;
import com.wd.jnibean.sendstruct.sendwebdavstruct.WebdavPropfind;
import com.wd.jnibean.sendstruct.sendwebdavstruct.WebdavSearch;
import com.wd.jnibean.sendstruct.sendwebdavstruct.WebdavTransfer;

import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * File commands to the logged-in box (WebDAV). Box paths are URL-encoded; phone paths are plain.
 * The answers go to the IRecallHandle given.
 */
public class WifiDiskWebDavJNIDaoImpl {

	private static DeviceInfoBean device() {
		return RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
	}

	private static void send(IRecallHandle handle, int taskTypeID, Object sendStruct) {
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(handle, taskTypeID, 1, sendStruct);
	}

	// the roots the user may read and write (410)
	public void getUdirList(IRecallHandle handle) {
		send(handle, 410, new GetAclDirList(device().getDeviceIP(), device().getPort()));
	}

	// the path (depth 0) or its children (depth 1) (2101); an error when the path does not exist
	public void getFileListWithDepth(String path, IRecallHandle handle, int depth) {
		send(handle, 2101, new WebdavPropfind(device().getDeviceIP(), device().getPort(), path, depth));
	}

	// the files and folders under the path whose names hold the keyword (2102)
	public void searchFile(String path, String keyword, IRecallHandle handle) {
		send(handle, 2102, new WebdavSearch(device().getDeviceIP(), device().getPort(), path, keyword));
	}

	public void sendMkcolFolderCommand(String path, IRecallHandle handle) {
		send(handle, 2115, new WebdavPath(device().getDeviceIP(), device().getPort(), path));
	}

	// copies (2116) or moves (2117) a box path to another, replacing what is there
	public void sendCopyCommand(IRecallHandle handle, String path, String destPath) {
		send(handle, 2116, new WebdavCopyMove(device().getDeviceIP(), device().getPort(), path, destPath));
	}

	public void sendMoveCommand(IRecallHandle handle, String path, String destPath) {
		send(handle, 2117, new WebdavCopyMove(device().getDeviceIP(), device().getPort(), path, destPath));
	}

	public void deleteFile(String path, IRecallHandle handle) {
		send(handle, 2114, new WebdavPath(device().getDeviceIP(), device().getPort(), path));
	}

	public void sendUploadCommand(IRecallHandle handle, String localPath, String fileName, String devFolder) {
		send(handle, 2112, new WebdavTransfer(device().getDeviceIP(), device().getPort(), localPath,
				devFolder + "/" + fileName));
	}

	/**
	 * Uploads a file that may be sent again, such as a thumbnail (2120). createTime, offset,
	 * pieces and fileKind tell the library how to send it; this library sends the file whole.
	 */
	public void sendUploadRangeFile(IRecallHandle handle, String localPath, String devFolder, String saveName,
									String createTime, long offset, int pieces, int fileKind) {
		send(handle, 2120, new WebdavTransfer(device().getDeviceIP(), device().getPort(), localPath,
				devFolder + "/" + saveName));
	}

	/**
	 * @param tag the caller's mark of this download, the one cancelTask is given
	 */
	public void sendDownloadCommand(IRecallHandle handle, String devPath, String localPath, int tag) {
		send(handle, 2111, new WebdavTransfer(device().getDeviceIP(), device().getPort(), localPath, devPath));
	}

	// stops the handle's running commands of this type; each ends in recallHandleError
	public void cancelTask(IRecallHandle handle, int taskTypeID, int tag) {
		DeviceCommunicateJniLibInstance.getInstance().cancelTask(handle, taskTypeID);
	}
}
