package valsadex.BasicHandleRelated.thumbnails;

import android.graphics.Bitmap;

import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes thumbnails to the phone.
 */
public class ThumbSaveHandle {

	// saves the bitmap as a JPEG file, making its folder when needed
	public static boolean saveThumbImageFile(String path, Bitmap bitmap) {
		File file = new File(path);
		File folder = file.getParentFile();
		if (bitmap == null || (folder != null && !folder.isDirectory() && !folder.mkdirs())) {
			return false;
		}
		try (OutputStream out = new FileOutputStream(file)) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (IOException e) {
			LogWD.writeMsg(e);
			return false;
		}
	}
}
