package valsadex.UILogicHandleRelated.AudioPlayer.handler;

import android.media.MediaPlayer;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's one music player: the play list, the current song and the MediaPlayer that plays it.
 * It lives on when the player screen closes.
 */
public class MusicPlayerInstance {
	private static final MusicPlayerInstance instance = new MusicPlayerInstance();
	private MediaPlayer mediaPlayer;
	private List<FileNode> data;
	private int curIndex;
	private boolean isPrepared;
	// the song loaded last, and whether stopMusic stopped it
	private String url;
	private boolean isStopped;
	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;

	public static MusicPlayerInstance getInstance() {
		return instance;
	}

	public boolean isInitPlayer() {
		return mediaPlayer != null;
	}

	/**
	 * A new player for the list, on its song at curIndex.
	 * @param flag how the list was opened (MusicPlayerActivity.DEFAULT_PLAY_FALG)
	 */
	public void initMusicPlayer(int flag, List<FileNode> data, int curIndex) {
		stop();
		mediaPlayer = new MediaPlayer();
		setData(data);
		this.curIndex = curIndex;
	}

	// releases the player; the list goes with it
	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPrepared = false;
		isStopped = false;
	}

	public void setData(List<FileNode> data) {
		this.data = data instanceof ArrayList ? data : new ArrayList<FileNode>(data);
	}

	public List<FileNode> getData() {
		return data;
	}

	public int getDataSize() {
		return data == null ? 0 : data.size();
	}

	public boolean isNotData() {
		return getDataSize() == 0;
	}

	public void setCurIndex(int curIndex) {
		this.curIndex = curIndex;
	}

	public int getCurIndex() {
		return curIndex;
	}

	// one song on, or back, round the list
	public void changeCurIndex(boolean forward) {
		int size = getDataSize();
		if (size > 0) {
			curIndex = ((forward ? curIndex + 1 : curIndex - 1) % size + size) % size;
		}
	}

	public void setCurIndexToBegin() {
		curIndex = 0;
	}

	public void setCurIndexToEnd() {
		curIndex = Math.max(0, getDataSize() - 1);
	}

	public boolean isEnd() {
		return curIndex >= getDataSize() - 1;
	}

	// where the song stands in the list, -1 when it is not there
	public int isExistFileNode(FileNode fileNode) {
		for (int i = 0; i < getDataSize(); i++) {
			if (data.get(i).getFileDevPath().equals(fileNode.getFileDevPath())) {
				return i;
			}
		}
		return -1;
	}

	public FileNode getCurFileNode() {
		return isNotData() ? null : data.get(Math.min(curIndex, getDataSize() - 1));
	}

	// the song's URL-encoded path or URL
	public String getCurPath() {
		return getCurFileNode().getFilePath();
	}

	public String getCurMusicName() {
		FileNode node = getCurFileNode();
		return node == null ? "" : UtilTools.getUTF8CodeInfoFromURL(node.getFileName());
	}

	public void setCurBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
		bufferingUpdateListener = listener;
	}

	public void setCurPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setCurCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setCurErrorListener(MediaPlayer.OnErrorListener listener) {
		errorListener = listener;
	}

	// gives the running player the listeners set last
	public void setMediaListener() {
		mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setOnCompletionListener(completionListener);
		mediaPlayer.setOnErrorListener(errorListener);
	}

	// loads the song; the prepared listener starts it
	public void prepareMusic(String url) throws IOException {
		mediaPlayer.reset();
		isPrepared = false;
		this.url = url;
		isStopped = false;
		setMediaListener();
		mediaPlayer.setDataSource(url);
		mediaPlayer.prepareAsync();
	}

	public boolean isPrepared() {
		return isPrepared;
	}

	public void setPrepared(boolean isPrepared) {
		this.isPrepared = isPrepared;
	}

	public boolean isStopped() {
		return isStopped;
	}

	public boolean getMusicStatus() {
		try {
			return mediaPlayer != null && mediaPlayer.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	// a stopped song is loaded again and starts from its beginning
	public void playMusic() {
		if (!isStopped) {
			mediaPlayer.start();
			return;
		}
		try {
			prepareMusic(url);
		} catch (IOException e) {
			LogWD.writeMsg(e);
		}
	}

	public void pauseMusic() {
		if (getMusicStatus()) {
			mediaPlayer.pause();
		}
	}

	public void stopMusic() {
		if (mediaPlayer != null && isPrepared) {
			try {
				mediaPlayer.stop();
				isStopped = true;
			} catch (IllegalStateException e) {
				LogWD.writeMsg(e);
			}
		}
		isPrepared = false;
	}

	public int getDuration() {
		return isPrepared ? mediaPlayer.getDuration() : 0;
	}

	public int getCurPosition() {
		return isPrepared ? mediaPlayer.getCurrentPosition() : 0;
	}

	public void seekTo(int position) {
		if (isPrepared) {
			mediaPlayer.seekTo(position);
		}
	}
}
