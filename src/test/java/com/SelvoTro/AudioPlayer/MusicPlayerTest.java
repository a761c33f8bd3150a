/*
 * Robolectric tests that drive the music player the way a user does. Small MP3 files are written
 * into the phone's Music folder or into a test box, the song is opened from the music tile, and
 * the results are checked through the screen's labels and buttons, the notification and the shared
 * MusicPlayerInstance. The player instance, the static play mode and the device status all outlive
 * a single test. So tearDown stops the player and sets the device offline, and some tests click
 * the loop button back to repeat all before they end.
 */
package com.SelvoTro.AudioPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.HomePage.HomePageActivity;
import com.SelvoTro.dlnaorcastcontrol.DlnaPushControlActivity;
import com.wd.renderer.MediaRenderer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import rry.wfd.activities.R;
import rry.wfd.activities.TestBox;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceAcceptHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
	/**
	 * Kept so tearDown can pause, stop and destroy the screen. Tests that close the screen
	 * themselves set this to null so it is not destroyed twice.
	 */
	private ActivityController<MusicPlayerActivity> player;

	/** An MP3 file: an ID3v2.3 tag with title, artist and album (when given), then sound. */
	static byte[] mp3(String title, String artist, String album) throws Exception {
		// Each frame is its four-letter id, a four-byte size, two zero flag bytes, then one zero
		// text-encoding byte (ISO-8859-1) and the text. The size counts that encoding byte, hence
		// body.length + 1, and it sits in the last size byte alone, so each text must fit in one
		// byte of length.
		ByteArrayOutputStream frames = new ByteArrayOutputStream();
		// With no title no frames are built and artist and album are never read, so mp3(null,
		// null, null) gives a file with no tag at all.
		if (title != null) {
			String[][] texts = {{"TIT2", title}, {"TPE1", artist}, {"TALB", album}};
			for (String[] text : texts) {
				byte[] body = text[1].getBytes(StandardCharsets.ISO_8859_1);
				frames.write(text[0].getBytes(StandardCharsets.ISO_8859_1));
				frames.write(new byte[]{0, 0, 0, (byte) (body.length + 1), 0, 0, 0});
				frames.write(body);
			}
		}
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		if (title != null) {
			// The tag size is a syncsafe number with seven bits per byte, written in the last two
			// of its four bytes, which holds sizes below 16384. For Song A, Artist A and Album A
			// the frames take 17 + 19 + 18 = 54 bytes, written as 0 and 54.
			int size = frames.size();
			file.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, (byte) (size >> 7), (byte) (size & 0x7f)});
			file.write(frames.toByteArray());
		}
		// Zero bytes stand in for the sound. The playback length comes from the MediaInfo provider
		// set in setUp, not from these bytes.
		file.write(new byte[2048]);
		return file.toByteArray();
	}

	@Before
	public void setUp() {
		// Every media source reports 180000 ms with no preparation delay, which the seek check
		// depends on. playThreeSongsToTheEndInOrderMode replaces this with 2000 ms for its test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
		TestBox.home();
	}

	@After
	public void tearDown() {
		if (player != null) {
			player.pause().stop().destroy();
		}
		// MusicPlayerInstance outlives the activity, so it is stopped here; otherwise the next
		// test would start with a song still loaded and playing.
		MusicPlayerInstance.getInstance().stop();
		// Box tests set the device online. Both statuses go back to offline so the next test
		// starts with the phone alone.
		RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(RegistDeviceUserInfoInStance.DEVICE_STATUS_OFFLINE);
		RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(RegistDeviceUserInfoInStance.DEVICE_STATUS_OFFLINE);
	}

	/** Opens the music tile, taps the song, and opens the player as the explorer asks. */
	private MusicPlayerActivity openFromMusicTile(String song) throws Exception {
		// tapInCategory returns the Intent the explorer would start for the tapped song, and
		// setup() runs create, start and resume with it.
		Intent open = TestBox.tapInCategory(FileListDataSourceAcceptHandle.CATEGORY_AUDIO, song);
		player = Robolectric.buildActivity(MusicPlayerActivity.class, open).setup();
		awaitPlaying();
		return player.get();
	}

	private void awaitPlaying() throws InterruptedException {
		// Both conditions are needed because the player can report playing before the artist label
		// has been filled.
		TestBox.idleUntil(() -> MusicPlayerInstance.getInstance().getMusicStatus()
				&& text(R.id.artist_name_tx).length() > 0);
	}

	private String text(int id) {
		return ((TextView) player.get().findViewById(id)).getText().toString();
	}

	private static File phoneMusic() {
		File music = new File(Environment.getExternalStorageDirectory(), "Music");
		music.mkdirs();
		return music;
	}

	@Test
	public void phoneSongPlaysWithItsTagsAndTheControlsDriveIt() throws Exception {
		Files.write(new File(phoneMusic(), "a.mp3").toPath(), mp3("Song A", "Artist A", "Album A"));
		Files.write(new File(phoneMusic(), "b.mp3").toPath(), mp3("Song B", "Artist B", "Album B"));
		openFromMusicTile("a.mp3");
		// The name label shows the file name rather than the TIT2 title. The album label joins
		// album and artist with " - ".
		assertEquals("a.mp3", text(R.id.music_name_tx));
		assertEquals("Artist A", text(R.id.artist_name_tx));
		assertEquals("Album A - Artist A", text(R.id.album_name_tx));

		// The same button pauses and resumes; the shared player's status is checked after each
		// click.
		player.get().findViewById(R.id.stop_or_start_bt).performClick();
		assertFalse(MusicPlayerInstance.getInstance().getMusicStatus());
		player.get().findViewById(R.id.stop_or_start_bt).performClick();
		assertTrue(MusicPlayerInstance.getInstance().getMusicStatus());

		android.widget.SeekBar seekBar = player.get().findViewById(R.id.seekbar);
		// Progress 50 and the 90000 ms floor, half of the 180000 ms duration from setUp, expect
		// the drag's end to seek to the middle of the song. The looper is idled so the posted seek
		// runs.
		seekBar.setProgress(50);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(MusicPlayerInstance.getInstance().getCurPosition() >= 90000);

		// Name and artist are awaited together and playback separately, because each can change at
		// a different moment after next.
		player.get().findViewById(R.id.next_bt).performClick();
		TestBox.idleUntil(() -> text(R.id.music_name_tx).equals("b.mp3") && text(R.id.artist_name_tx).equals("Artist B"));
		TestBox.idleUntil(() -> MusicPlayerInstance.getInstance().getMusicStatus());

		android.widget.ImageButton mode = player.get().findViewById(R.id.loop_bt);
		android.graphics.drawable.Drawable before = mode.getDrawable();
		mode.performClick();
		// Each click shows a new drawable object for the next play mode; only object identity is
		// compared.
		assertTrue(before != mode.getDrawable());
	}

	@Test
	public void notificationNextDrivesThePlayerAndTheHomeIconReopensTheSong() throws Exception {
		Files.write(new File(phoneMusic(), "a.mp3").toPath(), mp3("Song A", "Artist A", "Album A"));
		Files.write(new File(phoneMusic(), "b.mp3").toPath(), mp3("Song B", "Artist B", "Album B"));
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		openFromMusicTile("a.mp3");
		// The notification's next action arrives as a broadcast. Index 1 is b.mp3, the song after
		// a.mp3 in the list.
		home.sendBroadcast(new Intent("ActionMiniPlayerNext"));
		TestBox.idleUntil(() -> MusicPlayerInstance.getInstance().getCurIndex() == 1 && MusicPlayerInstance.getInstance().getMusicStatus());

		// With the player screen gone, the home screen's music icon must reopen whichever song the
		// shared player now holds, here b.mp3.
		player.pause().stop().destroy();
		home.findViewById(R.id.main_centre_music_control_iv).performClick();
		player = Robolectric.buildActivity(MusicPlayerActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		awaitPlaying();
		assertEquals("b.mp3", text(R.id.music_name_tx));
		assertEquals("Artist B", text(R.id.artist_name_tx));
	}

	/** Opens the play list and taps the remove button of the entry at the given place. */
	private void removeFromPlayList(int position) {
		// The play list opens in a popup, which the shadow window manager records as the last view
		// added.
		player.get().findViewById(R.id.musicplayer_listimgbt).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowWindowManagerImpl windows = Shadow.extract(player.get().getWindowManager());
		List<View> shown = windows.getViews();
		ListView playList = TestBox.find(shown.get(shown.size() - 1), ListView.class);
		// A ListView makes no rows until it is measured and laid out. Without these two calls
		// getChildAt would return null.
		playList.measure(0, 0);
		playList.layout(0, 0, 480, 800);
		playList.getChildAt(position).findViewById(R.id.music_playlist_remove).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void playListEntryIsRemovedAndVolumeSteps() throws Exception {
		Files.write(new File(phoneMusic(), "a.mp3").toPath(), mp3("Song A", "Artist A", "Album A"));
		Files.write(new File(phoneMusic(), "b.mp3").toPath(), mp3("Song B", "Artist B", "Album B"));
		openFromMusicTile("a.mp3");
		// Removing the second of the two entries leaves one.
		removeFromPlayList(1);
		assertEquals(1, MusicPlayerInstance.getInstance().getDataSize());

		AudioManager audio = (AudioManager) player.get().getSystemService(android.content.Context.AUDIO_SERVICE);
		// Starting at 5 keeps the step up below the stream's maximum. The key goes straight to the
		// activity's onKeyDown, so the check shows the screen itself raises the music stream by
		// one.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		player.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	private static Object field(Object owner, String name) throws Exception {
		// Looks the field up on MusicPlayerActivity by name. owner is null for static fields such
		// as controlplaystatus and audio_random_list, and the activity for instance fields such as
		// random_table_pos.
		java.lang.reflect.Field field = MusicPlayerActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void nextAndPreviousInRandomModePlayTheShuffledSongsAlsoAfterRemovals() throws Exception {
		for (String name : new String[]{"a.mp3", "b.mp3", "c.mp3", "d.mp3"}) {
			Files.write(new File(phoneMusic(), name).toPath(), mp3(name, "Artist", "Album"));
		}
		openFromMusicTile("a.mp3");
		// Each click moves to the next play mode, so the loop stops on random mode whatever mode
		// the player started in.
		while ((Integer) field(null, "controlplaystatus") != MusicPlayerActivity.AUDIO_REPEAT_RANDOM) {
			player.get().findViewById(R.id.loop_bt).performClick();
		}
		// Eight steps: step 2 presses previous and the others press next. Before step 4, two
		// entries are removed, shrinking the list from four songs to two.
		for (int step = 0; step < 8; step++) {
			if (step == 4) {
				removeFromPlayList(1);
				removeFromPlayList(1);
				TestBox.idleUntil(() -> MusicPlayerInstance.getInstance().getMusicStatus());
			}
			// The index stored at the current shuffle position is read before the click. The song
			// playing after either button must be that index, and it must still lie inside the
			// shortened list.
			int position = (Integer) field(player.get(), "random_table_pos");
			int shuffled = ((List<Integer>) field(null, "audio_random_list")).get(position);
			player.get().findViewById(step == 2 ? R.id.pre_bt : R.id.next_bt).performClick();
			TestBox.idleUntil(() -> MusicPlayerInstance.getInstance().getMusicStatus());
			assertEquals(shuffled, MusicPlayerInstance.getInstance().getCurIndex());
			assertTrue(shuffled < MusicPlayerInstance.getInstance().getDataSize());
		}
		// controlplaystatus is static, so it is set back to repeat all before the test ends.
		while ((Integer) field(null, "controlplaystatus") != MusicPlayerActivity.AUDIO_REPEAT_ALL) {
			player.get().findViewById(R.id.loop_bt).performClick();
		}
	}

	private static long timerThreads() {
		// java.util.Timer names its threads Timer-0, Timer-1 and so on, so this counts the live
		// timers.
		return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
	}

	@Test
	public void closedPlayerLeavesNoTimerNorVolumeObserverBehind() throws Exception {
		Files.write(new File(phoneMusic(), "a.mp3").toPath(), mp3("Song A", "Artist A", "Album A"));
		// Counted before opening, so only the timers the player adds are compared.
		long timers = timerThreads();
		openFromMusicTile("a.mp3");
		android.content.ContentResolver resolver = player.get().getContentResolver();
		// The open player is expected to hold exactly one observer on Settings.System.CONTENT_URI,
		// and none once it is destroyed.
		assertEquals(1, shadowOf(resolver).getContentObservers(android.provider.Settings.System.CONTENT_URI).size());
		player.pause().stop().destroy();
		player = null;
		// A cancelled timer's thread ends a little later, so the count is polled until it is back
		// to its value from before the screen opened.
		TestBox.idleUntil(() -> timerThreads() == timers);
		assertTrue(shadowOf(resolver).getContentObservers(android.provider.Settings.System.CONTENT_URI).isEmpty());
	}

	/** Three songs of 2 s play to the end in order mode, and the player screen closes. */
	private void playThreeSongsToTheEndInOrderMode() throws Exception {
		// Songs of 2000 ms end quickly; this provider stays in force for the rest of the calling
		// test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		for (String name : new String[]{"a.mp3", "b.mp3", "c.mp3"}) {
			Files.write(new File(phoneMusic(), name).toPath(), mp3(name, "Artist", "Album"));
		}
		openFromMusicTile("a.mp3");
		// In this mode the player stops after the last song and closes its screen, which the test
		// waits for. Index 2 is c.mp3.
		while ((Integer) field(null, "controlplaystatus") != MusicPlayerActivity.AUDIO_PLAY_LIST) {
			player.get().findViewById(R.id.loop_bt).performClick();
		}
		TestBox.idleUntil(() -> player.get().isFinishing());
		assertEquals(2, MusicPlayerInstance.getInstance().getCurIndex());
		player.pause().stop().destroy();
		player = null;
	}

	@Test
	public void lastSongThatEndedInOrderModePlaysAgainWhenTapped() throws Exception {
		playThreeSongsToTheEndInOrderMode();
		// Tapping the finished last song must start it again: the position is read once and then
		// awaited until it grows.
		openFromMusicTile("c.mp3");
		int position = MusicPlayerInstance.getInstance().getCurPosition();
		TestBox.idleUntil(() -> MusicPlayerInstance.getInstance().getCurPosition() > position);
		while ((Integer) field(null, "controlplaystatus") != MusicPlayerActivity.AUDIO_REPEAT_ALL) {
			player.get().findViewById(R.id.loop_bt).performClick();
		}
	}

	@Test
	public void songThatEndedReopenedFromTheHomeIconPlaysFromItsStartAndResumesAfterPause() throws Exception {
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		playThreeSongsToTheEndInOrderMode();
		home.findViewById(R.id.main_centre_music_control_iv).performClick();
		player = Robolectric.buildActivity(MusicPlayerActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		// Reopened from the home icon, the player only prepares c.mp3 and waits; nothing plays
		// until the button is pressed.
		TestBox.idleUntil(() -> MusicPlayerInstance.getInstance().isPrepared() && text(R.id.music_name_tx).equals("c.mp3"));
		android.widget.ImageButton play = player.get().findViewById(R.id.stop_or_start_bt);
		play.performClick();
		TestBox.idleUntil(() -> MusicPlayerInstance.getInstance().getMusicStatus()
				&& MusicPlayerInstance.getInstance().getCurPosition() > 0);
		// A position under 1000 ms of the 2000 ms song shows playback restarted from the beginning
		// rather than from the end.
		assertTrue(MusicPlayerInstance.getInstance().getCurPosition() < 1000);
		assertEquals(R.drawable.draw_player_pause_bt, shadowOf(play.getDrawable()).getCreatedFromResId());

		// Pause, read the position, then play at once. With no idle in between, resuming must keep
		// exactly the paused position.
		play.performClick();
		int position = MusicPlayerInstance.getInstance().getCurPosition();
		play.performClick();
		assertTrue(MusicPlayerInstance.getInstance().getMusicStatus());
		assertEquals(position, MusicPlayerInstance.getInstance().getCurPosition());
	}

	/** Notification 7 as it shows. */
	private static View notification(HomePageActivity home) {
		android.app.NotificationManager manager = home.getSystemService(android.app.NotificationManager.class);
		// Inflates the notification's RemoteViews content view against the home screen, so its
		// image and text can be read like any view.
		return shadowOf(manager).getNotification(MusicPlayerActivity.NOTIFICATION_ID).contentView.apply(home, null);
	}

	private static int notificationPlayIcon(HomePageActivity home) {
		android.widget.ImageView play = notification(home).findViewById(R.id.mini_player_play);
		return shadowOf(play.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void songThatEndedIsPlayedFromItsStartAndPausedFromTheNotification() throws Exception {
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		playThreeSongsToTheEndInOrderMode();
		// After the songs end, the notification shows the play icon and still names the last song.
		assertEquals(R.drawable.draw_player_play_bt, notificationPlayIcon(home));
		assertEquals("c.mp3", ((TextView) notification(home).findViewById(R.id.mini_player_name)).getText().toString());
		// Play from the notification restarts c.mp3 near its start. The icon turns to pause some
		// time later, so it is awaited.
		home.sendBroadcast(new Intent("ActionMiniPlayerPlayOrPause"));
		TestBox.idleUntil(() -> MusicPlayerInstance.getInstance().getMusicStatus()
				&& MusicPlayerInstance.getInstance().getCurPosition() > 0);
		assertTrue(MusicPlayerInstance.getInstance().getCurPosition() < 1000);
		TestBox.idleUntil(() -> notificationPlayIcon(home) == R.drawable.draw_player_pause_bt);

		// A second broadcast pauses the song, and once the looper is idle the icon is back to
		// play.
		home.sendBroadcast(new Intent("ActionMiniPlayerPlayOrPause"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(MusicPlayerInstance.getInstance().getMusicStatus());
		assertEquals(R.drawable.draw_player_play_bt, notificationPlayIcon(home));
	}

	@Test
	public void songWithNoTagsShowsUnknownArtistAndAlbum() throws Exception {
		// This file has no ID3 tag, so both labels fall back to the unknown texts.
		Files.write(new File(phoneMusic(), "plain.mp3").toPath(), mp3(null, null, null));
		openFromMusicTile("plain.mp3");
		assertEquals("Unknown artist", text(R.id.artist_name_tx));
		assertEquals("Unknown album - Unknown artist", text(R.id.album_name_tx));
	}

	@Test
	public void boxSongPlaysWithItsTagsAndIsPushedToTheTv() throws Exception {
		// TestBox.start makes a box holding that folder and returns its root on disk. online
		// changes the device status, which tearDown sets back.
		File box = TestBox.start("SDCARD/Music");
		Files.write(new File(box, "SDCARD/Music/box song.mp3").toPath(), mp3("Box", "Box Artist", "Box Album"));
		TestBox.online("admin");
		// Box file names are listed URL-encoded, so the space in the name is tapped as %20.
		openFromMusicTile("box%20song.mp3");
		TestBox.idleUntil(() -> text(R.id.artist_name_tx).equals("Box Artist"));
		assertEquals("Box Album - Box Artist", text(R.id.album_name_tx));

		// The TV button opens a popup, which is the last view in the window manager. Clicking its
		// view with id 17 pauses playback on the phone and starts the push screen.
		player.get().findViewById(R.id.top_tool_tv_bt).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowWindowManagerImpl windows = Shadow.extract(player.get().getWindowManager());
		List<View> shown = windows.getViews();
		shown.get(shown.size() - 1).findViewById(17).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(MusicPlayerInstance.getInstance().getMusicStatus());
		Intent push = shadowOf(player.get()).getNextStartedActivity();
		assertEquals(DlnaPushControlActivity.class.getName(), push.getComponent().getClassName());

		// The push screen lists renderers. Tapping the first sends the song's box URL, still
		// encoded, to the first found renderer, and push_play then stops it.
		ActivityController<DlnaPushControlActivity> control = Robolectric.buildActivity(DlnaPushControlActivity.class, push).setup();
		android.view.ViewGroup renderers = control.get().findViewById(R.id.push_renderers);
		renderers.getChildAt(0).performClick();
		MediaRenderer tv = MediaRenderer.search().get(0);
		assertTrue(tv.isPlaying());
		assertTrue(tv.getMediaUrl().endsWith("/SDCARD/Music/box%20song.mp3"));
		control.get().findViewById(R.id.push_play).performClick();
		assertFalse(tv.isPlaying());
		control.pause().stop().destroy();
	}
}
