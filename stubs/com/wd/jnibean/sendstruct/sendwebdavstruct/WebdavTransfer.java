package com.wd.jnibean.sendstruct.sendwebdavstruct;

/**
 * Stand-in for the box's native library (no such library can be had here): copies a file between the phone and the box: download (2111, 2118) or upload (2112, 2120).
 */
public class WebdavTransfer {
	private final String ip;
	private final int port;
	private final String localPath;
	private final String devPath;

	public WebdavTransfer(String ip, int port, String localPath, String devPath) {
		this.ip = ip;
		this.port = port;
		this.localPath = localPath;
		this.devPath = devPath;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getDevPath() {
		return devPath;
	}
}
