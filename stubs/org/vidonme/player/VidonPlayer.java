/*
 * Calls go ntCreatePlayer, then ntOpenFile, which returns false before creation and plays only
 * after the asynchronous prepare calls onPrepared. Until then, and after an error, close or
 * destroy clears mPrepared, seeking and pausing do nothing, and both times read 0.
 */
package org.vidonme.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import valsadex.UILogicHandleRelated.VideoPlayer.itf.IVidonPlayerCompleted;

import java.io.IOException;

/**
 * Stand-in for the box maker's native video engine, which cannot be had here. It plays a phone
 * path or a box URL through android.media.MediaPlayer on the given surface, starts once the file is
 * open, and reports through IVidonPlayerCompleted. Times are in milliseconds.
 */
public class VidonPlayer {
	public boolean bStarted = false;

	private final IVidonPlayerCompleted mCallback;
	private SurfaceHolder mHolder;
	private MediaPlayer mPlayer;
	private boolean mPrepared = false;
	private boolean mPaused = false;
	private int mViewMode = 0;

	public VidonPlayer(IVidonPlayerCompleted callback) {
		mCallback = callback;
	}

	public void setDisplay(SurfaceHolder holder) {
		mHolder = holder;
	}

	public void ntCreatePlayer() {
		if (mPlayer != null) {
			return;
		}
		mPlayer = new MediaPlayer();
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mPrepared = true;
				mPaused = false;
				mp.start();
				bStarted = true;
				mCallback.playerOnStarted();
			}
		});
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mCallback.playerOnCompleted();
			}
		});
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				mPrepared = false;
				mCallback.playerOnFailed();
				return true;
			}
		});
		mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				mCallback.playerOnSeeked();
			}
		});
	}

	/** Opens the file and starts it once it is ready; a source that cannot be read throws. */
	public boolean ntOpenFile(String path, String options) throws IOException {
		if (mPlayer == null) {
			return false;
		}
		mPlayer.reset();
		mPrepared = false;
		try {
			mPlayer.setDataSource(path);
			if (mHolder != null) {
				mPlayer.setDisplay(mHolder);
			}
		} catch (IllegalArgumentException | IllegalStateException e) {
			throw new IOException(e);
		}
		mPlayer.prepareAsync();
		return true;
	}

	public void ntCloseFile() {
		if (mPlayer != null) {
			mPlayer.reset();
			mPrepared = false;
			mCallback.playerOnStopped();
		}
	}

	public void ntDestoryPlayer() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
			mPrepared = false;
		}
	}

	public void ntUnSetVideoSurface() {
		mHolder = null;
	}

	public void ntPauseOrResume() {
		if (!mPrepared) {
			return;
		}
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
			mPaused = true;
			mCallback.playerOnPaused();
		} else {
			mPlayer.start();
			mPaused = false;
			mCallback.playerOnResumed();
		}
	}

	public boolean ntIsPaused() {
		return mPaused;
	}

	public void ntSeekTo(int milliseconds) {
		if (mPrepared) {
			mPlayer.seekTo(milliseconds);
		}
	}

	public long ntGetTime() {
		return mPrepared ? mPlayer.getCurrentPosition() : 0;
	}

	public long ntGetTotalTime() {
		return mPrepared ? mPlayer.getDuration() : 0;
	}

	public boolean ntIsCaching() {
		return false;
	}

	public int ntGetCacheLevel() {
		return 100;
	}

	public void ntSetViewModeEx(int viewMode) {
		mViewMode = viewMode;
	}
}
