package com.wd.jnibean.receivestruct.receivesecuritystruct;

/**
 * Stand-in for the box's native library (no such library can be had here): whether a user is locked out.
 */
public class UserLock {
	private final boolean userLock;

	public UserLock(boolean userLock) {
		this.userLock = userLock;
	}

	public boolean isUserLock() {
		return userLock;
	}
}
