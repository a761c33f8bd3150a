package com.wd.jnibean.sendstruct.sendwebdavstruct;

/**
 * Stand-in for the box's native library (no such library can be had here): lists a path of the box (2101), depth 0 or 1.
 */
public class WebdavPropfind {
	private final String ip;
	private final int port;
	private final String path;
	private final int depth;

	public WebdavPropfind(String ip, int port, String path, int depth) {
		this.ip = ip;
		this.port = port;
		this.path = path;
		this.depth = depth;
	}

	public String getPath() {
		return path;
	}

	public int getDepth() {
		return depth;
	}
}
