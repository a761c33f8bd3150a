package com.wd.jnibean.sendstruct.sendstoragestruct;

/**
 * Stand-in for the box's native library (no such library can be had here): asks for the partitions of a disk (607).
 */
public class GetDiskPartInfo {
	private final String diskName;
	private final String ip;
	private final int port;

	public GetDiskPartInfo(String diskName, String ip, int port) {
		this.diskName = diskName;
		this.ip = ip;
		this.port = port;
	}

	public String getDiskName() {
		return diskName;
	}
}
