package com.wd.jnibean.receivestruct.receivesecuritystruct;

/**
 * Stand-in for the box's native library (no such library can be had here): the user a login opened.
 */
public class UserLoginInfo {
	private final int userID;

	public UserLoginInfo(int userID) {
		this.userID = userID;
	}

	public int getUserID() {
		return userID;
	}
}
