package valsadex.UILogicHandleRelated.AudioPlayer.logic;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.SelvoTro.AudioPlayer.widget.MusicVoiceDialog;

/**
 * Watches the system settings for a change of the music volume made outside the player, and
 * posts 15 (louder) or 16 (softer) to the player.
 */
public class SettingsContentObserver extends ContentObserver {
	private final AudioManager audioManager;
	private final Handler handler;
	private int lastVolume;

	public SettingsContentObserver(Context context, Handler handler) {
		super(handler);
		this.handler = handler;
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onChange(boolean selfChange) {
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// the player's own volume dialog made this change
		if (volume != lastVolume && volume != MusicVoiceDialog.getVolumeSetByDialog()) {
			handler.sendEmptyMessage(volume > lastVolume ? 15 : 16);
		}
		lastVolume = volume;
	}
}
