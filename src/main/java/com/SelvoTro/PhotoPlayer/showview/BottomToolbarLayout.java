/*
 * Lays out five equal-width areas in one row, each holding one image button, built from a table of
 * area id, command and starting icon. A button's id is always its area id times ten plus one. That
 * rule lets onClick map a tap on either view back to its area, and lets the setters find buttons
 * by the public constants. The setters only change icons and the remembered state; the handler
 * decides what each command does.
 */
package com.SelvoTro.PhotoPlayer.showview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.SelvoTro.PhotoPlayer.PhotoPreviewActivity;

import valsadex.BasicHandleRelated.common.utils.App;

import rry.wfd.activities.R;

/**
 * The viewer's bottom bar: repeat mode, slideshow play/stop, background music, share and push.
 * Each area n holds button n1, and a tap on either sends the area's command.
 */
@SuppressLint("ViewConstructor")
public class BottomToolbarLayout extends RelativeLayout implements View.OnClickListener {

	public final static int ID_BOTTOM_TOOLBAR_REPEAT_LAYOUT = 1;
	public final static int ID_BOTTOM_TOOLBAR_PLAY_LAYOUT = 2;
	public final static int ID_BOTTOM_TOOLBAR_MUSIC_LAYOUT = 3;
	public final static int ID_BOTTOM_TOOLBAR_SHARE_LAYOUT = 4;
	/**
	 * Push's area is 7, so its button is 71; the ids need not be consecutive as long as the
	 * times-ten-plus-one rule holds.
	 */
	public final static int ID_BOTTOM_TOOLBAR_PUSH_LAYOUT = 7;
	public final static int ID_BOTTOM_TOOLBAR_REPEAT_BUTTON = 11;
	public final static int ID_BOTTOM_TOOLBAR_PLAY_BUTTON = 21;
	public final static int ID_BOTTOM_TOOLBAR_MUSIC_BUTTON = 31;
	public final static int ID_BOTTOM_TOOLBAR_SHARE_BUTTON = 41;
	public final static int ID_BOTTOM_TOOLBAR_PUSH_BUTTON = 71;

	// area id → the command it sends: repeat 1, play 2, music 3, share 4, push 6
	private static final int[][] AREAS = { { ID_BOTTOM_TOOLBAR_REPEAT_LAYOUT, 1, R.drawable.draw_player_repeat_all_bt },
			{ ID_BOTTOM_TOOLBAR_PLAY_LAYOUT, 2, R.drawable.draw_player_play_bt },
			{ ID_BOTTOM_TOOLBAR_MUSIC_LAYOUT, PhotoPreviewActivity.HANDLER_MUSIC_PLAY_STATUS_CHANGE, R.drawable.photo_music_off },
			{ ID_BOTTOM_TOOLBAR_SHARE_LAYOUT, PhotoPreviewActivity.HANDLER_SHARE_PHOTO, R.drawable.phone_explore_share_btn },
			{ ID_BOTTOM_TOOLBAR_PUSH_LAYOUT, 6, R.drawable.draw_media_push_btn_new } };

	private Context mContext;
	private Handler mComHandler;
	private LinearLayout mAreasLayout;
	/**
	 * True at start to match the play icon the table gives the play button.
	 */
	private boolean mPlaySelected = true;
	/**
	 * False at start to match the music-off icon.
	 */
	private boolean mMusicSelected = false;

	public BottomToolbarLayout(Context c, Handler h) {
		super(c);
		mContext = c;
		mComHandler = h;

		initChildContentAndLayoutViewInfo();
	}

	public void initChildContentAndLayoutViewInfo() {
		mAreasLayout = new LinearLayout(mContext);
		mAreasLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The row fills the bar's width; each area below gets width 0 and weight 1, so the five
		// share it equally.
		addView(mAreasLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		for (int[] area : AREAS) {
			RelativeLayout areaLayout = new RelativeLayout(mContext);
			areaLayout.setId(area[0]);
			areaLayout.setGravity(Gravity.CENTER);
			areaLayout.setOnClickListener(this);
			mAreasLayout.addView(areaLayout, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

			ImageButton button = new ImageButton(mContext);
			// For example, area 3 gets button 31, which is ID_BOTTOM_TOOLBAR_MUSIC_BUTTON.
			button.setId(area[0] * 10 + 1);
			button.setBackgroundResource(area[2]);
			// The button takes its own clicks, so both the area and the button need this listener.
			button.setOnClickListener(this);
			areaLayout.addView(button);
		}
	}

	@Override
	public void onClick(View v) {
		// Button ids are above 10 and are divided by 10, so 21 becomes 2; area ids are at most 10
		// and are kept as they are.
		int areaId = v.getId() > 10 ? v.getId() / 10 : v.getId();
		// Each area id appears once in the table, so a tap sends one command; an id not in the
		// table sends nothing.
		for (int[] area : AREAS) {
			if (area[0] == areaId) {
				App.sendCommandHandlerEmptyMessage(mComHandler, area[1]);
			}
		}
	}

	public View getViewFromId(int id) {
		return findViewById(id);
	}

	public View getImgBtnDlnaPush() {
		return findViewById(ID_BOTTOM_TOOLBAR_PUSH_BUTTON);
	}

	/** Selected means the slideshow is stopped and the play icon shows. */
	public void setPlaySelect(boolean isSelected) {
		mPlaySelected = isSelected;
		// The play icon shows while selected, the pause icon while the slideshow runs.
		findViewById(ID_BOTTOM_TOOLBAR_PLAY_BUTTON).setBackgroundResource(
				isSelected ? R.drawable.draw_player_play_bt : R.drawable.draw_player_pause_bt);
	}

	public boolean isPlaySelected() {
		return mPlaySelected;
	}

	/** Selected means the music is playing. */
	public void setMusicSelect(boolean isSelected) {
		mMusicSelected = isSelected;
		findViewById(ID_BOTTOM_TOOLBAR_MUSIC_BUTTON).setBackgroundResource(
				isSelected ? R.drawable.photo_music_on : R.drawable.photo_music_off);
	}

	public boolean isMusicSelected() {
		return mMusicSelected;
	}

	public void setRepeatImageSource(int drawableRes) {
		findViewById(ID_BOTTOM_TOOLBAR_REPEAT_BUTTON).setBackgroundResource(drawableRes);
	}

	public void setPushEnable(boolean isEnable) {
		// Both the area and its button are set, since either one can take a tap.
		findViewById(ID_BOTTOM_TOOLBAR_PUSH_LAYOUT).setEnabled(isEnable);
		getImgBtnDlnaPush().setEnabled(isEnable);
	}
}
