package com.wd.jnibean.sendstruct.sendwebdavstruct;

/**
 * Stand-in for the box's native library (no such library can be had here): copies (2116) or moves (2117) a path of the box to another, replacing what is there.
 */
public class WebdavCopyMove {
	private final String ip;
	private final int port;
	private final String path;
	private final String destPath;

	public WebdavCopyMove(String ip, int port, String path, String destPath) {
		this.ip = ip;
		this.port = port;
		this.path = path;
		this.destPath = destPath;
	}

	public String getPath() {
		return path;
	}

	public String getDestPath() {
		return destPath;
	}
}
