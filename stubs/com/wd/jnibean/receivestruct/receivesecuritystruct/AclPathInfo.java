package com.wd.jnibean.receivestruct.receivesecuritystruct;

/**
 * Stand-in for the box's native library (no such library can be had here): a root of the box: its name and its path.
 */
public class AclPathInfo {
	private final String name;
	private final String path;

	public AclPathInfo(String name, String path) {
		this.name = name;
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}
}
