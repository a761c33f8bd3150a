package com.wd.jnibean.sendstruct.sendstoragestruct;

/**
 * Stand-in for the box's native library (no such library can be had here): safely removes a disk (610).
 */
public class RemoveUsbDevice {
	private final String diskName;
	private final String ip;
	private final int port;

	public RemoveUsbDevice(String diskName, String ip, int port) {
		this.diskName = diskName;
		this.ip = ip;
		this.port = port;
	}

	public String getDiskName() {
		return diskName;
	}
}
