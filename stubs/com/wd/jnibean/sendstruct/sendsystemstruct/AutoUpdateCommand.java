package com.wd.jnibean.sendstruct.sendsystemstruct;

/**
 * Stand-in for the box's native library (no such library can be had here): reads the firmware versions (146) or starts the upgrade (147).
 */
public class AutoUpdateCommand {
	private final String ip;
	private final int port;

	public AutoUpdateCommand(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}
}
