package valsadex.UILogicHandleRelated.VideoPlayer.itf;

/**
 * What the video engine reports while it plays.
 */
public interface IVidonPlayerCompleted {
	void playerOnCompleted();

	void playerOnStarted();

	void playerOnStopped();

	void playerOnResumed();

	void playerOnPaused();

	void playerOnSeeked();

	void playerOnHwDecodeFailed();

	void playerOnFailed();

	void playerOnSeekState(int state);
}
