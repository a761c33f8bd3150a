/*
 * Plain holder of one song's tags and file facts, filled through setters; only the singer, album
 * and path can be read back here.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.bean;

/**
 * The tags of the song that plays; every text is "" until a tag fills it.
 */
public class AudioInfoBean {
	/**
	 * Text fields start at "", so a getter gives "" rather than null until it is set; a setter
	 * given null stores null.
	 */
	private String mFileName = "";
	private String mFileTitle = "";
	private String mSinger = "";
	private String mAlbum = "";
	private String mYear = "";
	private String mFileType = "";
	private String mFileSize = "";
	private String mAlbumID = "";
	private String mFilePath = "";
	/**
	 * Starts at 0, and its unit is whatever the caller passes.
	 */
	private long mDuration;

	public void setmFileName(String mFileName) {
		this.mFileName = mFileName;
	}

	public void setmFileTitle(String mFileTitle) {
		this.mFileTitle = mFileTitle;
	}

	public void setmSinger(String mSinger) {
		this.mSinger = mSinger;
	}

	public String getmSinger() {
		return mSinger;
	}

	public void setmAlbum(String mAlbum) {
		this.mAlbum = mAlbum;
	}

	public String getmAlbum() {
		return mAlbum;
	}

	public void setmYear(String mYear) {
		this.mYear = mYear;
	}

	public void setmFileType(String mFileType) {
		this.mFileType = mFileType;
	}

	public void setmFileSize(String mFileSize) {
		this.mFileSize = mFileSize;
	}

	public void setmAlbumID(String mAlbumID) {
		this.mAlbumID = mAlbumID;
	}

	public void setmFilePath(String mFilePath) {
		this.mFilePath = mFilePath;
	}

	public String getmFilePath() {
		return mFilePath;
	}

	public void setmDuration(long mDuration) {
		this.mDuration = mDuration;
	}
}
