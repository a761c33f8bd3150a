/*
 * Builds the cache page from a layout plus one radio button per size limit, reading and writing
 * the limit and the size through the CacheSetHandle obtained for the context. uiTextReflush fills
 * in the size line and all labels. It runs at creation, after a clear and on a language change.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.cache.CacheSetHandle;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

import rry.wfd.activities.R;

/**
 * The cache page: how much the cache holds, the size past which it is cleared, and clear now.
 */
public class WSCacheCV extends CenterView {
	private static final long[] LIMITS_MB = { 100, 200, 500, 1000 };
	private final CacheSetHandle mCacheSetHandle;

	public WSCacheCV(Context context) {
		super(context);
		getInflater().inflate(R.layout.ws_cache, this);
		mCacheSetHandle = CacheSetHandle.getInstance(context);
		RadioGroup limits = (RadioGroup) findViewById(R.id.ws_cache_limits);
		for (final long limit : LIMITS_MB) {
			RadioButton button = new RadioButton(context);
			button.setText(limit + " MB");
			limits.addView(button);
			// A button starts checked only when its value equals the stored limit. If the stored
			// limit is none of these four, no button starts checked.
			button.setChecked(limit == mCacheSetHandle.getCacheLimitMB());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCacheSetHandle.setCacheLimitMB(limit);
				}
			});
		}
		findViewById(R.id.ws_cache_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCacheSetHandle.clearCache();
				// Re-reading the texts after clearing makes the shown size match the emptied
				// cache.
				uiTextReflush();
				Toast.makeText(getContext(), Strings.getString(R.string.Settings_MSG_Cache_Cleared, getContext()), Toast.LENGTH_SHORT).show();
			}
		});
		uiTextReflush();
	}

	/**
	 * The cache size is divided by 1024 and passed on as a decimal string, so 2048 becomes "2"
	 * before it is formatted.
	 */
	@Override
	public void uiTextReflush() {
		((TextView) findViewById(R.id.ws_cache_size)).setText(Strings.getString(R.string.Settings_Label_Cache_Size, getContext())
				+ " " + UtilTools.FormetkbTo(String.valueOf(mCacheSetHandle.getCacheSize() / 1024)));
		((TextView) findViewById(R.id.ws_cache_limit_title)).setText(Strings.getString(R.string.Settings_Label_Cache_Limit, getContext()));
		((Button) findViewById(R.id.ws_cache_clear)).setText(Strings.getString(R.string.Settings_Button_Clear_Cache, getContext()));
	}
}
