package com.wd.jnibean.sendstruct.sendwebdavstruct;

/**
 * Stand-in for the box's native library (no such library can be had here): finds the files and folders under a path of the box whose names hold a keyword (2102).
 */
public class WebdavSearch {
	private final String ip;
	private final int port;
	private final String path;
	private final String keyword;

	public WebdavSearch(String ip, int port, String path, String keyword) {
		this.ip = ip;
		this.port = port;
		this.path = path;
		this.keyword = keyword;
	}

	public String getPath() {
		return path;
	}

	public String getKeyword() {
		return keyword;
	}
}
