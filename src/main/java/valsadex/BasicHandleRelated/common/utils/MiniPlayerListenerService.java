/*
 * Ties a receiver's lifetime to the service: it is registered in onCreate and unregistered in
 * onDestroy, so the pause on unplugging works only while the service runs.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.IBinder;

/**
 * Runs while the music player is in use and pauses the music when the headphones are
 * unplugged.
 */
public class MiniPlayerListenerService extends Service {
	private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			MiniPlayerUtils.pauseMusicPlay(context);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// If the system kills the service, it is not recreated until something starts it again, so
		// the pause on unplugging stops with it.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(noisyReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
