package valsadex.BasicHandleRelated.filesourcemanage.localfilemanage;

/**
 * One storage volume of the phone: its path and whether it can be removed.
 */
public class MountDirNew {
	private String path;
	private boolean isRemovale;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isRemovale() {
		return isRemovale;
	}

	public void setIsRemovale(boolean isRemovale) {
		this.isRemovale = isRemovale;
	}
}
