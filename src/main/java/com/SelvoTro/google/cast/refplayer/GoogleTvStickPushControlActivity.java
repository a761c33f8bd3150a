package com.SelvoTro.google.cast.refplayer;

import com.SelvoTro.dlnaorcastcontrol.DlnaPushControlActivity;
import com.google.android.gms.cast.MediaInfo;

import valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils.Utils;

/**
 * 推送控制界面 (Chromecast): the media comes as extra "media" (Utils.fromMediaInfo), starting at
 * "startPoint" and playing at once when "shouldStart".
 */
public class GoogleTvStickPushControlActivity extends DlnaPushControlActivity {

	private MediaInfo mediaInfo() {
		return Utils.toMediaInfo(getIntent().getBundleExtra("media"));
	}

	@Override
	protected String getMediaUrl() {
		return mediaInfo().getContentId();
	}

	@Override
	protected String getMediaTitle() {
		return mediaInfo().getTitle();
	}

	@Override
	protected int getStartPoint() {
		return getIntent().getIntExtra("startPoint", 0);
	}

	@Override
	protected boolean isShouldStart() {
		return getIntent().getBooleanExtra("shouldStart", true);
	}
}
