package com.wd.jnibean.receivestruct.receiveservicestruct;

/**
 * Stand-in for the box's native library (no such library can be had here): which features the
 * box has; the no-argument form has none.
 */
public class SupportInfo {
	private final boolean displayBettery;
	private final boolean dropbox;
	private final boolean baidupcs;

	public SupportInfo() {
		this(false, false, false);
	}

	public SupportInfo(boolean displayBettery, boolean dropbox, boolean baidupcs) {
		this.displayBettery = displayBettery;
		this.dropbox = dropbox;
		this.baidupcs = baidupcs;
	}

	public boolean getDisplayBettery() {
		return displayBettery;
	}

	public boolean getDropbox() {
		return dropbox;
	}

	public boolean getBaidupcs() {
		return baidupcs;
	}
}
