package com.wd.jnibean.sendstruct.sendsystemstruct;

/**
 * Stand-in for the box's native library (no such library can be had here): asks for the battery (192).
 */
public class GetBatteryInfo {
	private final String ip;
	private final int port;

	public GetBatteryInfo(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}
}
