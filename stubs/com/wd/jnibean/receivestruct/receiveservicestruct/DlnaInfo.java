package com.wd.jnibean.receivestruct.receiveservicestruct;

import java.util.List;

/**
 * Stand-in for the box's native library (no such library can be had here): the DLNA server: enable 1 on, its name, its folders (a list the app may change).
 */
public class DlnaInfo {
	private final int enable;
	private final String dlnaName;
	private final List<String> dlnaPathList;

	public DlnaInfo(int enable, String dlnaName, List<String> dlnaPathList) {
		this.enable = enable;
		this.dlnaName = dlnaName;
		this.dlnaPathList = dlnaPathList;
	}

	public int getEnable() {
		return enable;
	}

	public String getDlnaName() {
		return dlnaName;
	}

	public List<String> getDlnaPathList() {
		return dlnaPathList;
	}
}
