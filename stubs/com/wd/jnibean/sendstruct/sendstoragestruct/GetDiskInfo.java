package com.wd.jnibean.sendstruct.sendstoragestruct;

/**
 * Stand-in for the box's native library (no such library can be had here): asks for the disks (606).
 */
public class GetDiskInfo {
	private final String ip;
	private final int port;

	public GetDiskInfo(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}
}
