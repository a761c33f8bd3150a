/*
 * Reads and writes the box's DLNA settings and fetches its root folder list, each through the base
 * class's sendCommand with the logged-in device's address. When the box answers with success,
 * keepReply stores the reply by task id. A getter therefore returns null until its command has
 * succeeded once, and after that the latest reply.
 */
package valsadex.BasicHandleRelated.setting.handle;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetAclDirList;
import com.wd.jnibean.sendstruct.sendservicestruct.DlnaSetting;

import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.List;

/**
 * The box's DLNA server settings and the roots its folders are chosen from.
 */
public class WiFiApInfoHandle extends WiFiCmdSendHandle {
	private DlnaInfo mDlnaInfo;
	private AclDirList adlist;

	public WiFiApInfoHandle(WiFiCmdRecallHandle recallHandle) {
		super(recallHandle);
	}

	@Override
	protected void keepReply(int taskTypeID, Object receiveData) {
		if (taskTypeID == 518) {
			mDlnaInfo = (DlnaInfo) receiveData;
		} else if (taskTypeID == 410) {
			adlist = (AclDirList) receiveData;
		}
	}

	public void sendGetDlnaSwitchStatusCmd() {
		// Sent as task 518, whose reply keepReply keeps; the false, null and null only fill the
		// struct's other fields.
		sendCommand(518, new DlnaSetting(device().getDeviceIP(), device().getPort(), false, null, null));
	}

	public DlnaInfo getmDlnaInfo() {
		return mDlnaInfo;
	}

	public void sendRootPathArray() {
		sendCommand(410, new GetAclDirList(device().getDeviceIP(), device().getPort()));
	}

	public AclDirList getAdlist() {
		return adlist;
	}

	public void sendSetDlnaSwitchStatusCmd(boolean isOpen, String dlnaName, List<String> paths) {
		// The reply to task 519 is not kept, so getmDlnaInfo still returns the last reply to 518
		// until that query is sent again.
		sendCommand(519, new DlnaSetting(device().getDeviceIP(), device().getPort(), isOpen, dlnaName, paths));
	}
}
