package com.wd.vendor;

/**
 * Stand-in for the box's native library (no such library can be had here): the vendor the
 * library was built for.
 */
public class DeviceVendor {
	public static String DEVICEVENDOR = "IRECADATA";
}
