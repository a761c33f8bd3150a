/*
 * Pushes one media file to a DLNA renderer and controls playback there. onCreate adds one button
 * for each renderer that MediaRenderer.search returns. Tapping one makes it the current renderer,
 * sends it the file's path, title and start point, and plays it when isShouldStart allows. The
 * control buttons act only on that renderer, and a one-second loop on the main thread shows its
 * state until onDestroy stops it.
 */
package com.SelvoTro.dlnaorcastcontrol;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.wd.renderer.MediaRenderer;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import rry.wfd.activities.R;

/**
 * 推送控制界面 (DLNA): lists the TVs found, sends the file (extra "file", at "currIndex" of its
 * list) to the one chosen, and plays, pauses, stops it there and sets its volume.
 */
public class DlnaPushControlActivity extends Activity implements View.OnClickListener {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaRenderer renderer;
	private TextView stateTv;

	/**
	 * Reschedules itself every second; before a renderer is chosen it only waits, and the choose
	 * prompt stays on screen.
	 */
	private final Runnable showState = new Runnable() {
		@Override
		public void run() {
			if (renderer != null) {
				// The format is given the renderer's name, its play state, its position divided by
				// 1000 with the remainder dropped, and its volume.
				stateTv.setText(String.format(Strings.getString(R.string.Push_Label_State, DlnaPushControlActivity.this),
						renderer.getName(), Strings.getString(renderer.isPlaying() ? R.string.Push_Label_Playing
								: R.string.Transfer_Label_Paused, DlnaPushControlActivity.this),
						renderer.getPosition() / 1000, renderer.getVolume()));
			}
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushcontrol);
		((TextView) findViewById(R.id.push_title)).setText(getMediaTitle());
		stateTv = (TextView) findViewById(R.id.push_state);
		stateTv.setText(Strings.getString(R.string.Push_Label_Choose, this));
		LinearLayout renderers = (LinearLayout) findViewById(R.id.push_renderers);
		for (final MediaRenderer found : MediaRenderer.search()) {
			Button button = new Button(this);
			button.setText(found.getName());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pushTo(found);
				}
			});
			renderers.addView(button);
		}
		// Each pair is a button id and the string id of its label.
		int[][] controls = {{R.id.push_play, R.string.Push_Button_Play_Pause}, {R.id.push_stop, R.string.Push_Button_Stop},
				{R.id.push_volume_down, R.string.Push_Button_Volume_Down}, {R.id.push_volume_up, R.string.Push_Button_Volume_Up}};
		for (int[] control : controls) {
			Button button = (Button) findViewById(control[0]);
			button.setText(Strings.getString(control[1], this));
			button.setOnClickListener(this);
		}
		handler.post(showState);
	}

	protected String getMediaUrl() {
		return ((FileNode) getIntent().getSerializableExtra("file")).getFilePath();
	}

	protected String getMediaTitle() {
		FileNode file = (FileNode) getIntent().getSerializableExtra("file");
		// Without the extra the title is empty, whereas getMediaUrl needs the extra to be present.
		return file == null ? "" : UtilTools.getUTF8CodeInfoFromURL(file.getFileName());
	}

	protected int getStartPoint() {
		// Hooks for subclasses: by default playback starts from 0 and begins at once.
		return 0;
	}

	protected boolean isShouldStart() {
		return true;
	}

	private void pushTo(MediaRenderer chosen) {
		// Choosing another renderer replaces this one, and the control buttons then act on the new
		// one.
		renderer = chosen;
		renderer.setMedia(getMediaUrl(), getMediaTitle(), getStartPoint());
		if (isShouldStart()) {
			renderer.play();
		}
	}

	@Override
	public void onClick(View v) {
		// The controls do nothing until a renderer has been chosen.
		if (renderer == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.push_play:
				if (renderer.isPlaying()) {
					renderer.pause();
				} else {
					renderer.play();
				}
				break;
			case R.id.push_stop:
				renderer.stop();
				break;
			case R.id.push_volume_down:
				// Each tap moves the volume by 10 from the renderer's current value.
				renderer.setVolume(renderer.getVolume() - 10);
				break;
			case R.id.push_volume_up:
				renderer.setVolume(renderer.getVolume() + 10);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the state loop, which would otherwise keep running on the main looper after the
		// screen ends.
		handler.removeCallbacks(showState);
		super.onDestroy();
	}
}
