package com.wd.jnibean.sendstruct.sendsecuritystruct;

/**
 * Stand-in for the box's native library (no such library can be had here): logs a user in (100).
 */
public class UserLogin {
	private final String ip;
	private final int port;
	private final String userName;
	private final String password;

	public UserLogin(String ip, int port, String userName, String password) {
		this.ip = ip;
		this.port = port;
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
