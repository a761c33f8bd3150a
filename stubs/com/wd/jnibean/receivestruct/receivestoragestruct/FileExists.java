package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * Stand-in for the box's native library (no such library can be had here): whether a path exists: 1 yes, 0 no.
 */
public class FileExists {
	private final int fileFlag;

	public FileExists(int fileFlag) {
		this.fileFlag = fileFlag;
	}

	public int getFileFlag() {
		return fileFlag;
	}
}
