package com.wd.jnibean.sendstruct.sendstoragestruct;

/**
 * Stand-in for the box's native library (no such library can be had here): asks whether a path exists (619).
 */
public class GetFileExists {
	private final String ip;
	private final int port;
	private final String path;
	private final long size;
	private final int isFolder;
	private final int reserved;

	public GetFileExists(String ip, int port, String path, long size, int isFolder, int reserved) {
		this.ip = ip;
		this.port = port;
		this.path = path;
		this.size = size;
		this.isFolder = isFolder;
		this.reserved = reserved;
	}

	public String getPath() {
		return path;
	}
}
