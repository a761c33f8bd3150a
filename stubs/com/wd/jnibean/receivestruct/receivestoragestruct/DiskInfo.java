package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * Stand-in for the box's native library (no such library can be had here): one disk of the box.
 */
public class DiskInfo {
	private final String diskName;
	private final String nickySecond;
	private final String vendor;

	public DiskInfo(String diskName, String nickySecond, String vendor) {
		this.diskName = diskName;
		this.nickySecond = nickySecond;
		this.vendor = vendor;
	}

	public String getDiskName() {
		return diskName;
	}

	public String getNickySecond() {
		return nickySecond;
	}

	public String getVendor() {
		return vendor;
	}
}
