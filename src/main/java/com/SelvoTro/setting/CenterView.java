package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.SelvoTro.Language.Strings;

/**
 * One page of the settings screen. The screen that shows it hands it its handler, which the page
 * uses to ask for pages, the busy sign and going back.
 */
public class CenterView extends LinearLayout {
	private Handler mHostHandler;
	private int mTitleResId;
	private String mTitle = "";

	public CenterView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public CenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public LayoutInflater getInflater() {
		return LayoutInflater.from(getContext());
	}

	public void setHandler(Handler handler) {
		mHostHandler = handler;
	}

	/** The handler of the screen that shows this page, not the view's own. */
	@Override
	public Handler getHandler() {
		return mHostHandler;
	}

	public void setCvTitle(int titleResId) {
		mTitleResId = titleResId;
	}

	public void setCvTitle(String title) {
		mTitleResId = 0;
		mTitle = title;
	}

	public String getCvTitle() {
		return mTitleResId != 0 ? Strings.getString(mTitleResId, getContext()) : mTitle;
	}

	public void sendHandleMsg(int what) {
		if (mHostHandler != null) {
			mHostHandler.sendEmptyMessage(what);
		}
	}

	/** The page is shown again after the one above it was closed. */
	public void refreshChildValue() {
	}

	/** The page was closed. */
	public void deleteObject() {
	}

	/** The texts are read again, after a change of language. */
	public void uiTextReflush() {
	}
}
