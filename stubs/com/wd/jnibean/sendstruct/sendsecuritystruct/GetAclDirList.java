package com.wd.jnibean.sendstruct.sendsecuritystruct;

/**
 * Stand-in for the box's native library (no such library can be had here): asks for the roots the user may read and write (410).
 */
public class GetAclDirList {
	private final String ip;
	private final int port;

	public GetAclDirList(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}
}
