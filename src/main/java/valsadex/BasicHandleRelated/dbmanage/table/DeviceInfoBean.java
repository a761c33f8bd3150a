/*
 * Carries one deviceinfo row between the database code and its callers, with a getter and a setter
 * for each column.
 */
package valsadex.BasicHandleRelated.dbmanage.table;

/**
 * A box the app has logged in to (table deviceinfo).
 */
public class DeviceInfoBean {
	/**
	 * Zero until DeviceInfoDataOpt fills it from a stored row, or writes the new row's id back
	 * after a save.
	 */
	private int devID;
	/**
	 * saveDeviceInfo matches on this serial number to decide between insert and update.
	 */
	private String deviceSN = "";
	private String deviceName = "";
	private String deviceIP = "";
	private int port;
	private String deviceVersion = "";

	public int getDevID() {
		return devID;
	}

	public void setDevID(int devID) {
		this.devID = devID;
	}

	public String getDeviceSN() {
		return deviceSN;
	}

	public void setDeviceSN(String deviceSN) {
		this.deviceSN = deviceSN;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceIP() {
		return deviceIP;
	}

	public void setDeviceIP(String deviceIP) {
		this.deviceIP = deviceIP;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getDeviceVersion() {
		return deviceVersion;
	}

	public void setDeviceVersion(String deviceVersion) {
		this.deviceVersion = deviceVersion;
	}
}
