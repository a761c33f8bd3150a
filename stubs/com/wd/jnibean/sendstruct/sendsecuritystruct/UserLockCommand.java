package com.wd.jnibean.sendstruct.sendsecuritystruct;

/**
 * Stand-in for the box's native library (no such library can be had here): reads (160) or sets (161) whether a user is locked out.
 */
public class UserLockCommand {
	private final String ip;
	private final int port;
	private final String userName;
	private final boolean lock;

	public UserLockCommand(String ip, int port, String userName, boolean lock) {
		this.ip = ip;
		this.port = port;
		this.userName = userName;
		this.lock = lock;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isLock() {
		return lock;
	}
}
