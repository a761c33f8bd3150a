/*
 * Sends the box's own settings commands: firmware version check and upgrade, root folder list,
 * per-user lock, folder listing and file upload. Each goes through sendCommand with the logged-in
 * device's IP and port. Replies to tasks 146, 410, 160 and 161 are stored by keepReply and read
 * back through the getters, which return null until such a command first succeeds. Replies to the
 * upgrade (147), the listing (2101) and the upload (2112) are not stored, so the caller learns
 * only success or failure, by task id, through the recall interface.
 */
package valsadex.BasicHandleRelated.setting.handle;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetAclDirList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.UserLockCommand;
import com.wd.jnibean.sendstruct.sendsystemstruct.AutoUpdateCommand;
import com.wd.jnibean.sendstruct.sendwebdavstruct.WebdavPropfind;
import com.wd.jnibean.sendstruct.sendwebdavstruct.WebdavTransfer;

import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

/**
 * The box's own settings: firmware upgrade, roots, guest lock, and the files the upgrade needs.
 */
public class WifiDeviceHandle extends WiFiCmdSendHandle {
	private AutoUpdate autoUpdate;
	private AclDirList adlist;
	private UserLock userLock;

	public WifiDeviceHandle(WiFiCmdRecallHandle recallHandle) {
		super(recallHandle);
	}

	@Override
	protected void keepReply(int taskTypeID, Object receiveData) {
		if (taskTypeID == 146) {
			autoUpdate = (AutoUpdate) receiveData;
		} else if (taskTypeID == 410) {
			adlist = (AclDirList) receiveData;
		} else if (taskTypeID == 160 || taskTypeID == 161) {
			// The query and the set both land in this one field, so getUserLock returns whichever
			// of the two answered last.
			userLock = (UserLock) receiveData;
		}
	}

	// the running and the newest firmware version (146)
	public void sendGetFWUpgradeVersion() {
		sendCommand(146, new AutoUpdateCommand(device().getDeviceIP(), device().getPort()));
	}

	// the box upgrades to the newest firmware (147)
	public void sendSetFWUpgradeVersion() {
		sendCommand(147, new AutoUpdateCommand(device().getDeviceIP(), device().getPort()));
	}

	public AutoUpdate getAutoUpdate() {
		return autoUpdate;
	}

	public void sendGetRootArray() {
		sendCommand(410, new GetAclDirList(device().getDeviceIP(), device().getPort()));
	}

	public AclDirList getAdlist() {
		return adlist;
	}

	public void getFileListWithDepth(String path, int depth) {
		sendCommand(2101, new WebdavPropfind(device().getDeviceIP(), device().getPort(), path, depth));
	}

	public void sendUploadCommand(String localPath, String saveName, String savePath) {
		// The target is savePath and saveName joined by a slash; a savePath that already ends in
		// "/" gives a double slash, e.g. "/a/" and "b.bin" make "/a//b.bin".
		sendCommand(2112, new WebdavTransfer(device().getDeviceIP(), device().getPort(), localPath,
				savePath + "/" + saveName));
	}

	public void sendGetUserLock(String userName) {
		sendCommand(160, new UserLockCommand(device().getDeviceIP(), device().getPort(), userName, false));
	}

	public void sendSetUserLock(String userName, boolean lock) {
		sendCommand(161, new UserLockCommand(device().getDeviceIP(), device().getPort(), userName, lock));
	}

	public UserLock getUserLock() {
		return userLock;
	}
}
