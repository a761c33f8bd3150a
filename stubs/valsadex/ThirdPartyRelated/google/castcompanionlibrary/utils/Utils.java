package valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils;

import android.os.Bundle;

import com.google.android.gms.cast.MediaInfo;

/**
 * Stand-in for the app's copy of a Cast helper library (not in the sources given): a MediaInfo
 * packed into a Bundle for an Intent, and back.
 */
public class Utils {
	private static final String KEY_URL = "movie-urls";
	private static final String KEY_CONTENT_TYPE = "content-type";
	private static final String KEY_TITLE = "title";

	public static Bundle fromMediaInfo(MediaInfo info) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_URL, info.getContentId());
		bundle.putString(KEY_CONTENT_TYPE, info.getContentType());
		bundle.putString(KEY_TITLE, info.getTitle());
		return bundle;
	}

	public static MediaInfo toMediaInfo(Bundle bundle) {
		return new MediaInfo(bundle.getString(KEY_URL), bundle.getString(KEY_CONTENT_TYPE), bundle.getString(KEY_TITLE));
	}
}
