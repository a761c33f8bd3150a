package com.wd.jnibean;

/**
 * Stand-in for the box's native library (no such library can be had here): a box the search found.
 */
public class DeviceInfo {
	private final String deviceName;
	private final String deviceSN;
	private final String deviceIP;
	private final int port;
	private final String deviceVersion;

	public DeviceInfo(String deviceName, String deviceSN, String deviceIP, int port, String deviceVersion) {
		this.deviceName = deviceName;
		this.deviceSN = deviceSN;
		this.deviceIP = deviceIP;
		this.port = port;
		this.deviceVersion = deviceVersion;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceSN() {
		return deviceSN;
	}

	public String getDeviceIP() {
		return deviceIP;
	}

	public int getPort() {
		return port;
	}

	public String getDeviceVersion() {
		return deviceVersion;
	}
}
