/*
 * Lists the calls the video player screen makes on the object that drives playback: transport and
 * seeking, subtitles, decode mode, resume-position records, network speed and resolution.
 * DecodeMode values are kept by name in the app's settings, and SaveVideoDecodeValue turns the
 * stored string back into a value with valueOf.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.itf;

/**
 * The video player screen's calls to the handler that drives the engine.
 */
public interface VideoHandler {

	/** How the engine decodes the picture. */
	enum DecodeMode {
		/**
		 * Stored settings hold these constant names. A renamed constant makes valueOf throw for a
		 * mode that was kept under the old name.
		 */
		AUTO, HARDWARE, SOFTWARE
	}

	String getResolution();

	int getVideoResolution();

	String getCurrentNetworkSpeed();

	void compareResolution();

	boolean isManulCache();

	void setManulCache(boolean is);

	void startSubMethod();

	void start();

	void pause();

	void play();

	void videoViewMode();

	void stop();

	void next();

	void previous();

	void ramdom(int ramdomIndex);

	long getDuration();

	long getCurrentPosition();

	void seekTo(int pos);

	boolean isPlaying();

	int getBufferPercentage();

	boolean canPause();

	boolean moveSeekBackward();

	boolean moveSeekForward();

	void openVideo(String url);

	void destory();

	String getSubTitleName();

	void isShowSubtitle();

	void setSubTitleFilePath(String subtitleFilePath);

	void setDecodeMode(DecodeMode decodeMode);

	DecodeMode getDecodeMode();

	void recordBookmark();

	void breakpointPlay(boolean config);

	void deletePlayRecording();

	void saveRecording();

	int getRecordingTime();

	void setIsShowToast(boolean isShow);

	void getWiFiHotSpot();
}
