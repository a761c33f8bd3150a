package valsadex.BasicHandleRelated.userrecord;

import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;

/**
 * Holds the login session and the device status: 1 online (logged in to a box), 2 offline.
 */
public class RegistDeviceUserInfoInStance {
	public static final int DEVICE_STATUS_ONLINE = 1;
	public static final int DEVICE_STATUS_OFFLINE = 2;

	private static final RegistDeviceUserInfoInStance instance = new RegistDeviceUserInfoInStance();
	private RegistDeviceUserInfo regestDeviceUserInfo = new RegistDeviceUserInfo();
	private int deviceStatus = DEVICE_STATUS_OFFLINE;
	// what the home screen shows: 1 the box, 2 the phone
	private int curShowStatus = DEVICE_STATUS_OFFLINE;
	// the file list the open player's files came from
	private FileListDataSourceOptHandle opt;

	public static RegistDeviceUserInfoInStance getInstance() {
		return instance;
	}

	public RegistDeviceUserInfo getRegestDeviceUserInfo() {
		return regestDeviceUserInfo;
	}

	public void setRegestDeviceUserInfo(RegistDeviceUserInfo regestDeviceUserInfo) {
		this.regestDeviceUserInfo = regestDeviceUserInfo;
	}

	public int getDeviceStatus() {
		return deviceStatus;
	}

	public void setDeviceStatus(int deviceStatus) {
		this.deviceStatus = deviceStatus;
	}

	public int getCurShowStatus() {
		return curShowStatus;
	}

	public void setCurShowStatus(int curShowStatus) {
		this.curShowStatus = curShowStatus;
	}

	public FileListDataSourceOptHandle getOpt() {
		return opt;
	}

	public void setOpt(FileListDataSourceOptHandle opt) {
		this.opt = opt;
	}
}
