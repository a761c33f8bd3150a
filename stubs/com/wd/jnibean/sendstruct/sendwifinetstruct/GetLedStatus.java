package com.wd.jnibean.sendstruct.sendwifinetstruct;

/**
 * Stand-in for the box's native library (no such library can be had here): asks for the Internet LED (2232).
 */
public class GetLedStatus {
	private final String ip;

	public GetLedStatus(String ip) {
		this.ip = ip;
	}
}
