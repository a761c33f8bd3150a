package com.wd.jnibean.sendstruct.sendwebdavstruct;

/**
 * Stand-in for the box's native library (no such library can be had here): deletes (2114) or makes (2115) a path of the box.
 */
public class WebdavPath {
	private final String ip;
	private final int port;
	private final String path;

	public WebdavPath(String ip, int port, String path) {
		this.ip = ip;
		this.port = port;
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
