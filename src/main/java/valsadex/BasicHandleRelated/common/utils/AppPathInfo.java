package valsadex.BasicHandleRelated.common.utils;

import android.os.Environment;

import valsadex.BasicHandleRelated.filesourcemanage.localfilemanage.GetFinalStorageForLocal;
import valsadex.BasicHandleRelated.filesourcemanage.localfilemanage.MountFileBean;

/**
 * Folders the app uses on the phone, and the folder the explorer shows now.
 */
public class AppPathInfo {
	// the app's folder under the external storage
	public static String app_package_name = "rry.wfd.activities";

	private static String currentExplorerPath = "";
	private static String currentExplorerLocalPath = "";
	private static String currentExplorerDevicePath = "";

	public static String getAppPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/" + app_package_name + "/";
	}

	// thumbnails of pictures, named by the hash of their path
	public static String getThumbPath() {
		return getAppPath() + "thumb/";
	}

	// the phone's picture gallery
	public static String getSystemPhotosPaht() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
	}

	// true when the path lies on a removable SD card, which needs the user's grant to be written
	public static boolean isPathInSecondCadd(String path) {
		if (path == null) {
			return false;
		}
		String decoded = UtilTools.getUTF8CodeInfoFromURL(path);
		GetFinalStorageForLocal storage = new GetFinalStorageForLocal();
		storage.acceptMountDir();
		for (MountFileBean bean : storage.getStorageDirList()) {
			if (bean.isRemovable() && decoded.startsWith(bean.getPath())) {
				return true;
			}
		}
		return false;
	}

	public static String getCurrentExplorerPath() {
		return currentExplorerPath;
	}

	public static void setCurrentExplorerPath(String path) {
		currentExplorerPath = path == null ? "" : path;
	}

	public static void setCurrentExplorerLocalPath(String path) {
		currentExplorerLocalPath = path == null ? "" : path;
	}

	public static void setCurrentExplorerDevicePath(String path) {
		currentExplorerDevicePath = path == null ? "" : path;
	}
}
