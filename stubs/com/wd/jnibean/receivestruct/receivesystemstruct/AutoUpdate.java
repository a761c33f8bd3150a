package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * Stand-in for the box's native library (no such library can be had here): the firmware versions: the running one and the newest.
 */
public class AutoUpdate {
	private final String localFirmwareVersion;
	private final String newFirmwareVersion;

	public AutoUpdate(String localFirmwareVersion, String newFirmwareVersion) {
		this.localFirmwareVersion = localFirmwareVersion;
		this.newFirmwareVersion = newFirmwareVersion;
	}

	public String getLocalFirmwareVersion() {
		return localFirmwareVersion;
	}

	public String getNewFirmwareVersion() {
		return newFirmwareVersion;
	}
}
