package com.wd.jnibean.receivestruct.receivestoragestruct;

import java.util.List;

/**
 * Stand-in for the box's native library (no such library can be had here): the partitions of one disk.
 */
public class DiskPartInfoList {
	private final String devName;
	private final List<DiskPartInfo> listDiskPartInfo;

	public DiskPartInfoList(String devName, List<DiskPartInfo> listDiskPartInfo) {
		this.devName = devName;
		this.listDiskPartInfo = listDiskPartInfo;
	}

	public String getDevName() {
		return devName;
	}

	public List<DiskPartInfo> getListDiskPartInfo() {
		return listDiskPartInfo;
	}
}
