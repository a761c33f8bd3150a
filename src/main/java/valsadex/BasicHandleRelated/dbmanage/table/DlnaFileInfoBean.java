/*
 * Carries one dlnafileinfo row between DlnaFileInfoDataOpt and its callers, with a getter and a
 * setter for each column.
 */
package valsadex.BasicHandleRelated.dbmanage.table;

/**
 * A file in the user's Top 25 (saveType 1) or favourites (saveType 2) (table dlnafileinfo).
 */
public class DlnaFileInfoBean {
	/**
	 * updateDlnaFileInfoRecord matches on this id, so it must come from a stored row before an
	 * update.
	 */
	private int id;
	private int userID;
	private String filePath = "";
	private String fileName = "";
	private int fileType;
	/**
	 * This is part of the lookup key together with userID and filePath. Its default of zero is
	 * neither list.
	 */
	private int saveType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public int getSaveType() {
		return saveType;
	}

	public void setSaveType(int saveType) {
		this.saveType = saveType;
	}
}
