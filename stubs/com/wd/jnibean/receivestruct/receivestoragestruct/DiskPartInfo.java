package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * Stand-in for the box's native library (no such library can be had here): one partition of a disk: its path and sizes in kB.
 */
public class DiskPartInfo {
	private final String path;
	private final boolean used;
	private final long total;
	private final long unFree;
	private final long free;

	public DiskPartInfo(String path, boolean used, long total, long unFree, long free) {
		this.path = path;
		this.used = used;
		this.total = total;
		this.unFree = unFree;
		this.free = free;
	}

	public String getPath() {
		return path;
	}

	public boolean isUsed() {
		return used;
	}

	public long getTotal() {
		return total;
	}

	public long getUnFree() {
		return unFree;
	}

	public long getFree() {
		return free;
	}
}
