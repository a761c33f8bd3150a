package com.wd.jnibean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the box's native library (no such library can be had here): the boxes the device
 * search found.
 */
public class DeviceInfoList {
	private final List<DeviceInfo> mListDeviceInfo = new ArrayList<DeviceInfo>();

	public List<DeviceInfo> getmListDeviceInfo() {
		return mListDeviceInfo;
	}
}
