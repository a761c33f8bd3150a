package com.wd.jnibean.receivestruct.receivestoragestruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the box's native library (no such library can be had here): the disks of the box
 * (606), a new list each time.
 */
public class DiskInfoList {
	private final List<DiskInfo> mListDiskInfo = new ArrayList<DiskInfo>();

	public List<DiskInfo> getmListDiskInfo() {
		return mListDiskInfo;
	}

	public void clearList() {
		mListDiskInfo.clear();
	}
}
