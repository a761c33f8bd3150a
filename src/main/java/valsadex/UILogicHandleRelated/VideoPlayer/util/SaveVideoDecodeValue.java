package valsadex.UILogicHandleRelated.VideoPlayer.util;

import android.content.Context;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.UILogicHandleRelated.VideoPlayer.itf.VideoHandler.DecodeMode;

/**
 * The decode mode kept in the app's settings; automatic until one is kept.
 */
public class SaveVideoDecodeValue {

	public static DecodeMode getDecodeMode() {
		String mode = WDApplication.getInstance().getSharedPreferences("video_decode", Context.MODE_PRIVATE)
				.getString("decodemode", DecodeMode.AUTO.name());
		return DecodeMode.valueOf(mode);
	}
}
