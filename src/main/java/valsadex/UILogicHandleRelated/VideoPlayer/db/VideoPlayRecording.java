/*
 * Holds one row of the videoplayrecording table: which device and user played which path, where
 * playback stopped and when the path was last opened. VideoPlayRecordingDataOpt reads these
 * getters to fill the row's columns.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.db;

/**
 * Where a video stopped (table videoplayrecording): playedTime in ms, as text.
 */
public class VideoPlayRecording {
	private int deviceID;
	private int userID;
	private String playPath = "";
	/**
	 * Holds milliseconds as text. queryPlayRecording reads it back with Long.parseLong, so it must
	 * hold only a whole number.
	 */
	private String playedTime = "";
	private String lastOpenTime = "";

	public int getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(int deviceID) {
		this.deviceID = deviceID;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getPlayPath() {
		return playPath;
	}

	public void setPlayPath(String playPath) {
		this.playPath = playPath;
	}

	public String getPlayedTime() {
		return playedTime;
	}

	public void setPlayedTime(String playedTime) {
		this.playedTime = playedTime;
	}

	public String getLastOpenTime() {
		return lastOpenTime;
	}

	public void setLastOpenTime(String lastOpenTime) {
		this.lastOpenTime = lastOpenTime;
	}
}
