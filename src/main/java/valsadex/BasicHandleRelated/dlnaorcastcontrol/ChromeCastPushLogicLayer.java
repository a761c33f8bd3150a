package valsadex.BasicHandleRelated.dlnaorcastcontrol;

import android.webkit.MimeTypeMap;

import com.google.android.gms.cast.MediaInfo;

import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * What a Chromecast can be sent: music, pictures and videos of the kinds it plays.
 */
public class ChromeCastPushLogicLayer {
	private static final List<String> CASTABLE = Arrays.asList(
			"mp3", "m4a", "aac", "wav", "jpg", "jpeg", "png", "gif", "bmp", "webp", "mp4", "m4v", "webm");

	// the MIME type of the file, "" when a Chromecast cannot play it
	public static String getMediaType(String path) {
		String type = UtilTools.getFileType(path);
		String extension = type == null ? "" : type.substring(1).toLowerCase(Locale.ENGLISH);
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		return CASTABLE.contains(extension) && mime != null ? mime : "";
	}

	// the media for the file's URL, or null when it cannot be cast
	public static MediaInfo buildMediaInfoFromPath(String path) {
		String type = getMediaType(path);
		return type.equals("") ? null : new MediaInfo(path, type, UtilTools.getUTF8CodeInfoFromURL(UtilTools.getFileName(path)));
	}
}
