/*
 * Raises or lowers the music stream one step through the system audio service. The level is
 * mirrored in a progress bar whose maximum is the stream's own maximum, so levels map one to one.
 * Each change also records the resulting level in a static field that other code can read.
 */
package com.SelvoTro.AudioPlayer.widget;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;

import rry.wfd.activities.R;

/**
 * Shows the music volume, one step louder or softer on each call.
 */
public class MusicVoiceDialog extends Dialog {
	// the volume this dialog set last, so that the change it makes is not reported back to it
	private static int volumeSetByDialog = -1;
	private final AudioManager audioManager;
	private ProgressBar volumeBar;

	public MusicVoiceDialog(Context context) {
		super(context, R.style.wdDialog);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		setCanceledOnTouchOutside(true);
	}

	public static int getVolumeSetByDialog() {
		return volumeSetByDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.musicvoicedialog);
		((TextView) findViewById(R.id.voice_title)).setText(Strings.getString(R.string.MusicPlayer_Label_Volume, getContext()));
		volumeBar = (ProgressBar) findViewById(R.id.voice_progress);
		volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		showVolume();
	}

	public void addVoice() {
		changeVolume(AudioManager.ADJUST_RAISE);
	}

	public void subVoice() {
		changeVolume(AudioManager.ADJUST_LOWER);
	}

	private void changeVolume(int direction) {
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, 0);
		// Read back after the change, because at either end of the range the step may leave the
		// level where it was.
		volumeSetByDialog = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		showVolume();
	}

	private void showVolume() {
		// The bar exists only after onCreate, so a step taken before the dialog is first shown
		// changes the volume without drawing it.
		if (volumeBar != null) {
			volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
	}
}
