package com.wd.jnibean.recallhandle;

/**
 * Stand-in for the box's native library (no such library can be had here): how far a transfer
 * is, in percent.
 */
public class RecallProgressInfo {
	private final int porgress;

	public RecallProgressInfo(int porgress) {
		this.porgress = porgress;
	}

	public int getPorgress() {
		return porgress;
	}
}
