package valsadex.UILogicHandleRelated.AudioPlayer.logic;

import valsadex.BasicHandleRelated.logmanage.LogWD;

/**
 * Loads the tags of one song away from the main thread.
 */
public class AudioPlayThreadHandle implements Runnable {
	private final AudioPlayUILogic logic;
	private final String url;
	private final boolean isLocal;

	/**
	 * @param playingPath the song that played when the load was asked for
	 */
	public AudioPlayThreadHandle(AudioPlayUILogic logic, String url, String playingPath, boolean isLocal) {
		this.logic = logic;
		this.url = url;
		this.isLocal = isLocal;
	}

	@Override
	public void run() {
		try {
			logic.lockDownlaodMusic(url, isLocal);
		} catch (Exception e) {
			LogWD.writeMsg(e);
		}
	}
}
