package com.SelvoTro.AudioPlayer.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

/**
 * The play list over the player: choose a song to play it, or remove it from the list.
 */
public class MusicPlayListPopWindowView {
	private final Context mContext;
	private final Handler mHandler;
	private final List<FileNode> songs;
	private MusicPlayListAdapter mMusicPlayListAdapter;
	private PopupWindow popupWindow;

	public MusicPlayListPopWindowView(Context context, Handler handler, List<FileNode> songs) {
		this.mContext = context;
		this.mHandler = handler;
		this.songs = songs;
	}

	// null until the list has been shown
	public MusicPlayListAdapter getmMusicPlayListAdapter() {
		return mMusicPlayListAdapter;
	}

	/**
	 * @param playMode the player's mode (1 repeat one, 2 list, 3 repeat all, 4 random)
	 */
	public void showPopupWindow(View anchor, int curIndex, int playMode) {
		if (mMusicPlayListAdapter == null) {
			mMusicPlayListAdapter = new MusicPlayListAdapter(mContext, mHandler, songs);
			ListView listView = new ListView(mContext);
			listView.setBackgroundColor(Color.WHITE);
			listView.setAdapter(mMusicPlayListAdapter);
			popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
		mMusicPlayListAdapter.setCurPosition(curIndex);
		mMusicPlayListAdapter.notifyDataSetChanged();
		if (anchor.getWindowToken() != null) {
			popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		}
	}
}
