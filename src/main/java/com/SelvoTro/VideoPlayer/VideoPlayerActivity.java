/*
 * Sets up a full-screen player that keeps the screen on for the list stored in the mediavideo
 * table, and hands the SurfaceView, mHandler and the first path to VidonPlayHandler. The player
 * reports back through mHandler by message number: 0 and 1 swap the play button's picture, 2, 3
 * and 11 refresh the seek bar and time, 4, 6, 7 and 13 move mCurIndex, and 100 brings up the
 * resume question. Buttons and the seek bar only call into the player, and the list position
 * changes only through openVideoAt. When the activity finishes, onPause saves the recording and
 * releases the player.
 */
package com.SelvoTro.VideoPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.MediaDataOpt;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.UILogicHandleRelated.VideoPlayer.handler.VidonPlayHandler;

import java.util.List;
import java.util.Locale;

import rry.wfd.activities.R;

/**
 * Plays the videos of a list, from the one at "currentindex": play/pause, seek bar, back and
 * forward 10 s, previous and next, and the question whether to go on from a kept position.
 */
public class VideoPlayerActivity extends Activity implements View.OnClickListener {

	private List<FileNode> mVideoList;
	private int mCurIndex;
	private VidonPlayHandler mVidonPlayHandler;
	private SeekBar mSeekBar;
	private TextView mTimeText;
	private ImageButton mPlayButton;
	private View mBuffering;

	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mPlayButton.setBackgroundResource(R.drawable.draw_player_pause_bt);
				break;
			case 1:
				mPlayButton.setBackgroundResource(R.drawable.draw_player_play_bt);
				break;
			case 2:
			case 3:
			case 11:
				refreshPosition();
				break;
			case 4:
				// Message 4 moves to the next video, or after the last one closes the player
				// instead of going round.
				if (mCurIndex + 1 < mVideoList.size()) {
					openVideoAt(mCurIndex + 1);
				} else {
					finish();
				}
				break;
			case 6:
				// Messages 6 and 7 wrap through openVideoAt, so 7 on the first video opens the
				// last one.
				openVideoAt(mCurIndex + 1);
				break;
			case 7:
				openVideoAt(mCurIndex - 1);
				break;
			case 8:
				// An arg1 below 100 shows the buffering view, and 100 or more hides it.
				mBuffering.setVisibility(msg.arg1 < 100 ? View.VISIBLE : View.GONE);
				break;
			case 13:
				// The index to open travels in arg2.
				openVideoAt(msg.arg2);
				break;
			case 100:
				askResume();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the process must restart, the activity closes before it touches any view or the
		// list.
		if (MainFrameHandleInstance.getInstance().isNeedRestartProcess()) {
			finish();
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.videoplayer);

		// This is the list that the file list page saved for the tapped video; mCurIndex indexes
		// it and defaults to 0.
		mVideoList = new MediaDataOpt("mediavideo").queryMediaFileNode();
		mCurIndex = getIntent().getIntExtra("currentindex", 0);
		mSeekBar = (SeekBar) findViewById(R.id.video_seekbar);
		mTimeText = (TextView) findViewById(R.id.video_time);
		mPlayButton = (ImageButton) findViewById(R.id.video_play);
		mBuffering = findViewById(R.id.video_buffering);
		for (int id : new int[] { R.id.video_previous, R.id.video_backward, R.id.video_play, R.id.video_forward, R.id.video_next }) {
			findViewById(id).setOnClickListener(this);
		}
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Seeking happens once, on release. Progress is in the player's position units,
				// because refreshPosition sets the bar's max to the duration.
				mVidonPlayHandler.seekTo(seekBar.getProgress());
			}
		});
		mVidonPlayHandler = new VidonPlayHandler((android.view.SurfaceView) findViewById(R.id.video_surface), mHandler,
				playPath(mVideoList.get(mCurIndex)));
	}

	/** A phone video plays from its file, a box video from the box's address. */
	private static String playPath(FileNode fileNode) {
		if (fileNode.isFileIsLocal()) {
			return fileNode.acceptFileLocalSavePath();
		}
		return UtilTools.strSpaceConversionTo20(UtilTools.getInfoUTF8toStr(fileNode.getFilePath()));
	}

	/** Opens the video at the index, going round the list at either end. */
	private void openVideoAt(int index) {
		// Adding the size before the modulo keeps -1 in range: with 5 videos, index -1 gives 4 and
		// index 5 gives 0.
		mCurIndex = (index + mVideoList.size()) % mVideoList.size();
		mVidonPlayHandler.openVideo(playPath(mVideoList.get(mCurIndex)));
	}

	private void refreshPosition() {
		int position = (int) mVidonPlayHandler.getCurrentPosition();
		int duration = (int) mVidonPlayHandler.getDuration();
		// The max is set before the progress, so a position beyond the old max is not clipped.
		mSeekBar.setMax(duration);
		mSeekBar.setProgress(position);
		mTimeText.setText(timeText(position) + " / " + timeText(duration));
	}

	private static String timeText(int milliseconds) {
		// Minutes do not wrap at an hour, so 3,725,000 ms prints 62:05.
		return String.format(Locale.ENGLISH, "%02d:%02d", milliseconds / 60000, milliseconds / 1000 % 60);
	}

	private void askResume() {
		// The dialog cannot be cancelled, so one of its two player calls is always made.
		new AlertDialog.Builder(this).setMessage(Strings.getString(R.string.VideoPlayer_MSG_Resume, this))
				.setPositiveButton(Strings.getString(R.string.VideoPlayer_Button_Resume, this), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mVidonPlayHandler.breakpointPlay(true);
					}
				})
				.setNegativeButton(Strings.getString(R.string.VideoPlayer_Button_Start_Over, this), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mVidonPlayHandler.play();
					}
				}).setCancelable(false).show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.video_previous) {
			mVidonPlayHandler.previous();
		} else if (id == R.id.video_backward) {
			mVidonPlayHandler.moveSeekBackward();
		} else if (id == R.id.video_play) {
			// This button calls pause; its picture changes through messages 0 and 1, not here.
			mVidonPlayHandler.pause();
		} else if (id == R.id.video_forward) {
			mVidonPlayHandler.moveSeekForward();
		} else if (id == R.id.video_next) {
			mVidonPlayHandler.next();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a finishing activity releases the player, and an ordinary pause leaves it running.
		// Setting the field to null keeps a second onPause from releasing it again.
		if (isFinishing() && mVidonPlayHandler != null) {
			mVidonPlayHandler.saveRecording();
			mVidonPlayHandler.destory();
			mVidonPlayHandler = null;
		}
	}
}
