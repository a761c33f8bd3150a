package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * Stand-in for the box's native library (no such library can be had here): the Internet LED: 0 connected, 1 not.
 */
public class LedStatus {
	private final int internetLedStatus;

	public LedStatus(int internetLedStatus) {
		this.internetLedStatus = internetLedStatus;
	}

	public int getInternetLedStatus() {
		return internetLedStatus;
	}
}
