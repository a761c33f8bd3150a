package com.wd.jnibean.sendstruct.sendservicestruct;

/**
 * Stand-in for the box's native library (no such library can be had here): asks which features the box has (530).
 */
public class GetSupportInfo {
	private final String ip;
	private final int port;

	public GetSupportInfo(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}
}
