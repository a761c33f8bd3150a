package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * Stand-in for the box's native library (no such library can be had here): the battery: level 0-100 as text, charging, too hot, too cold.
 */
public class BatteryInfo {
	private final String mBattery;
	private final boolean mCharge;
	private final boolean mTempeB;
	private final boolean lshutdown;

	public BatteryInfo(String mBattery, boolean mCharge, boolean mTempeB, boolean lshutdown) {
		this.mBattery = mBattery;
		this.mCharge = mCharge;
		this.mTempeB = mTempeB;
		this.lshutdown = lshutdown;
	}

	public String getmBattery() {
		return mBattery;
	}

	public boolean ismCharge() {
		return mCharge;
	}

	public boolean ismTempeB() {
		return mTempeB;
	}

	public boolean isLshutdown() {
		return lshutdown;
	}
}
