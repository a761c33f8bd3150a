package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.io.File;
import java.io.Serializable;

/**
 * A file or folder of the phone or of the box. Names and paths are kept URL-encoded (UTF-8).
 * For a phone file, filePath and fileDevPath are its path; for a box file, fileDevPath is its
 * path on the box and filePath the URL the box serves it at.
 */
public class FileNode implements Serializable {
	private static final long serialVersionUID = 1L;

	String fileName = "";
	String filePath = "";
	String fileDevPath = "";
	boolean fileIsLocal;
	boolean fileFolder;
	String fileSize = "0";
	String fileCreateTime = "";
	String fileType = "";
	int fileTypeMarked;
	boolean fileIsSelected;
	// 1 = from the Top 25 list, 2 = from the favourites, 0 = from a folder
	int fileOriginType;

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFileDevPath() {
		return fileDevPath;
	}

	public boolean isFileIsLocal() {
		return fileIsLocal;
	}

	public boolean isFileFolder() {
		return fileFolder;
	}

	// size in bytes, as text
	public String getFileSize() {
		return fileSize;
	}

	public String getFileCreateTime() {
		return fileCreateTime;
	}

	// upper-case extension, "DIR" for a folder
	public String getFileType() {
		return fileType;
	}

	public int getFileTypeMarked() {
		return fileTypeMarked;
	}

	public boolean isFileIsSelected() {
		return fileIsSelected;
	}

	public void setFileIsSelected(boolean fileIsSelected) {
		this.fileIsSelected = fileIsSelected;
	}

	// files of a cloud drive that only stand in the list; this app lists none
	public boolean isFileVirtualCloud() {
		return false;
	}

	public int getfileOriginType() {
		return fileOriginType;
	}

	// where the file is on the phone: the file itself, or the cached copy of a box file
	public String acceptFileLocalSavePath() {
		if (fileIsLocal) {
			return UtilTools.getUTF8CodeInfoFromURL(filePath);
		}
		return AppPathInfo.getAppPath() + "cache" + UtilTools.getUTF8CodeInfoFromURL(fileDevPath);
	}

	public String acceptFileThumbLocalSavePath() {
		return AppPathInfo.getThumbPath() + ("file://" + fileDevPath).hashCode();
	}

	public String acceptFileDefaultThumbLocalSavePath() {
		return AppPathInfo.getThumbPath() + "default_" + ("file://" + fileDevPath).hashCode();
	}

	// the box folder that keeps the thumbnails of the pictures beside this file
	public String acceptFileThumbFolderDeviceSavePath() {
		return UtilTools.getFilePath(fileDevPath) + "/.thumb";
	}

	public String acceptFileThumbDeviceSaveName() {
		return fileName;
	}

	public Bitmap acceptFileThumbImage() {
		String thumb = acceptFileThumbLocalSavePath();
		return new File(thumb).isFile() ? BitmapFactory.decodeFile(thumb) : null;
	}

	public boolean isExistFileForLocal() {
		return new File(acceptFileLocalSavePath()).exists();
	}

	public boolean isExistFileThumbForLocal() {
		return new File(acceptFileThumbLocalSavePath()).exists();
	}

	// true when the gallery already holds a file of this name
	public boolean isExistPhotos(String name) {
		return new File(AppPathInfo.getSystemPhotosPaht(), name).exists();
	}
}
