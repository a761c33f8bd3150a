package com.wd.jnibean.sendstruct.sendservicestruct;

import java.util.List;

/**
 * Stand-in for the box's native library (no such library can be had here): reads (518) or sets (519) the DLNA server.
 */
public class DlnaSetting {
	private final String ip;
	private final int port;
	private final boolean enable;
	private final String dlnaName;
	private final List<String> dlnaPathList;

	public DlnaSetting(String ip, int port, boolean enable, String dlnaName, List<String> dlnaPathList) {
		this.ip = ip;
		this.port = port;
		this.enable = enable;
		this.dlnaName = dlnaName;
		this.dlnaPathList = dlnaPathList;
	}

	public boolean isEnable() {
		return enable;
	}

	public String getDlnaName() {
		return dlnaName;
	}

	public List<String> getDlnaPathList() {
		return dlnaPathList;
	}
}
