/*
 * Feeds the play list's songs to a list view, one row per song, and turns taps in a row into
 * messages on the owner's handler, with the row's place as arg1. The adapter reads the caller's
 * list directly, so after the list changes the owner must call notifyDataSetChanged.
 * setCurPosition only picks which row is coloured, and also needs a refresh before it shows.
 */
package com.SelvoTro.AudioPlayer.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

import rry.wfd.activities.R;

/**
 * The songs of the play list, the playing one marked. A tap on a song posts 9 (arg1 its
 * place), its remove button 8.
 */
public class MusicPlayListAdapter extends BaseAdapter {
	private final Context mContext;
	private final Handler mHandler;
	private final List<FileNode> songs;
	/**
	 * Row drawn in the highlight colour; it is 0 until setCurPosition is called, so the first song
	 * is marked by default.
	 */
	private int curPosition;

	public MusicPlayListAdapter(Context context, Handler handler, List<FileNode> songs) {
		this.mContext = context;
		this.mHandler = handler;
		this.songs = songs;
	}

	public void setCurPosition(int curPosition) {
		this.curPosition = curPosition;
	}

	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old listeners, so both are set again below with this row's
		// position; otherwise a tap could report the song the row showed before.
		View row = convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(R.layout.music_playlist_item, parent, false);
		TextView name = (TextView) row.findViewById(R.id.music_playlist_name);
		name.setText(UtilTools.getUTF8CodeInfoFromURL(songs.get(position).getFileName()));
		// Only the row whose place equals curPosition gets the blue; every other row is set back
		// to black, which a reused row needs.
		name.setTextColor(position == curPosition ? Color.rgb(0x15, 0x65, 0xc0) : Color.BLACK);
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHandler.obtainMessage(9, position, 0).sendToTarget();
			}
		});
		Button remove = (Button) row.findViewById(R.id.music_playlist_remove);
		remove.setText(Strings.getString(R.string.Transfer_Button_Delete, mContext));
		remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHandler.obtainMessage(8, position, 0).sendToTarget();
			}
		});
		return row;
	}
}
