package valsadex.BasicHandleRelated.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.SelvoTro.AudioPlayer.MusicPlayerActivity;
import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

import java.io.IOException;

import rry.wfd.activities.R;

/**
 * The mini player: notification 7, built from MusicPlayerActivity.miniPlayerView, and the
 * commands its buttons and the home screen give the music player. The player screen follows
 * through the ActionPlayerUpdateInfo, ActionPlayerBtnEnable and ActionPlayerPlayBtnChange
 * broadcasts.
 */
public class MiniPlayerUtils {
	private static final String CHANNEL_ID = "miniplayer";

	// shows the song and whether it plays in notification 7
	public static void changePlayNotification(Context context) {
		RemoteViews view = MusicPlayerActivity.miniPlayerView;
		MusicPlayerInstance player = MusicPlayerInstance.getInstance();
		if (view == null || !player.isInitPlayer()) {
			return;
		}
		view.setImageViewResource(R.id.mini_player_play,
				player.getMusicStatus() ? R.drawable.draw_player_pause_bt : R.drawable.draw_player_play_bt);
		view.setTextViewText(R.id.mini_player_name, player.getCurMusicName());
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					Strings.getString(R.string.Main_Label_Music, context), NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.homepage_title_music_icon).setContent(view).setOngoing(true);
		manager.notify(MusicPlayerActivity.NOTIFICATION_ID, builder.build());
	}

	private static void sendPlayerBroadcast(Context context, String action) {
		context.sendBroadcast(new Intent(action));
	}

	public static void pauseMusicPlay(Context context) {
		if (MusicPlayerInstance.getInstance().getMusicStatus()) {
			MusicPlayerInstance.getInstance().pauseMusic();
			changePlayNotification(context);
			sendPlayerBroadcast(context, "ActionPlayerPlayBtnChange");
		}
	}

	// plays or pauses the song, and plays a stopped song again; nothing happens while no song is ready
	public static void playpause(Context context) {
		MusicPlayerInstance player = MusicPlayerInstance.getInstance();
		if (!player.isInitPlayer() || !player.isPrepared() && !player.isStopped()) {
			return;
		}
		if (player.getMusicStatus()) {
			player.pauseMusic();
		} else {
			player.playMusic();
		}
		changePlayNotification(context);
		sendPlayerBroadcast(context, "ActionPlayerPlayBtnChange");
	}

	// plays the next song of the list, or the one before
	public static void playMusic(boolean next, Context context) {
		MusicPlayerInstance player = MusicPlayerInstance.getInstance();
		if (!player.isInitPlayer() || player.isNotData()) {
			return;
		}
		player.stopMusic();
		player.changeCurIndex(next);
		sendPlayerBroadcast(context, "ActionPlayerBtnEnable");
		FileNode node = player.getCurFileNode();
		String path = UtilTools.getInfoUTF8toStr(node.getFilePath());
		try {
			player.prepareMusic(node.isFileIsLocal() ? path : UtilTools.strSpaceConversionTo20(path));
		} catch (IOException e) {
			LogWD.writeMsg(e);
		}
		sendPlayerBroadcast(context, "ActionPlayerUpdateInfo");
		changePlayNotification(context);
	}

	// the music stops and the player is let go
	public static void stop() {
		MusicPlayerInstance.getInstance().stop();
	}

	public static void startListenerService(Context context) {
		context.startService(new Intent(context, MiniPlayerListenerService.class));
	}

	public static void stopListenerService(Context context) {
		context.stopService(new Intent(context, MiniPlayerListenerService.class));
	}
}
