package com.wd.renderer;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a TV the app pushes media to, by DLNA or Chromecast (a device, not rebuilt here).
 * The search finds one renderer, named by the setting wifidisk.renderer.name; it keeps what it
 * was told: the media, whether it plays, the position and the volume.
 */
public class MediaRenderer {
	private static final MediaRenderer instance = new MediaRenderer(System.getProperty("wifidisk.renderer.name", "Living room TV"));

	private final String name;
	private String mediaUrl;
	private String mediaTitle;
	private boolean playing;
	private long playStartedAt;
	private int positionMs;
	private int volume = 50;

	private MediaRenderer(String name) {
		this.name = name;
	}

	// the renderers on the network
	public static List<MediaRenderer> search() {
		return Collections.singletonList(instance);
	}

	public String getName() {
		return name;
	}

	public synchronized void setMedia(String url, String title, int startMs) {
		mediaUrl = url;
		mediaTitle = title;
		positionMs = startMs;
		playing = false;
	}

	public synchronized String getMediaUrl() {
		return mediaUrl;
	}

	public synchronized String getMediaTitle() {
		return mediaTitle;
	}

	public synchronized void play() {
		if (mediaUrl != null && !playing) {
			playing = true;
			playStartedAt = System.currentTimeMillis();
		}
	}

	public synchronized void pause() {
		positionMs = getPosition();
		playing = false;
	}

	public synchronized void stop() {
		playing = false;
		positionMs = 0;
		mediaUrl = null;
		mediaTitle = null;
	}

	public synchronized boolean isPlaying() {
		return playing;
	}

	// where the media is, in ms; it moves on while it plays
	public synchronized int getPosition() {
		return playing ? positionMs + (int) (System.currentTimeMillis() - playStartedAt) : positionMs;
	}

	public synchronized void setVolume(int volume) {
		this.volume = Math.max(0, Math.min(100, volume));
	}

	public synchronized int getVolume() {
		return volume;
	}
}
