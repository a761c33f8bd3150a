package valsadex.BasicHandleRelated.filesourcemanage.localfilemanage;

import java.io.File;

/**
 * A readable storage volume: the root the explorer lists for it.
 */
public class MountFileBean {
	private String path;
	private String name;
	private boolean removable;

	public void setMFBValueByFile(File file, boolean removable) {
		this.path = file.getPath();
		this.name = file.getName();
		this.removable = removable;
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return name;
	}

	public boolean isRemovable() {
		return removable;
	}
}
