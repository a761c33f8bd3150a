/*
 * Decodes a picture at reduced size, then scales it so that its longer side is at most THUMB_SIZE
 * pixels; any file that cannot be decoded gives null.
 */
package valsadex.BasicHandleRelated.thumbnails;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Makes small copies of pictures.
 */
public class GenerateThumb {
	private static final int THUMB_SIZE = 200;

	// the picture scaled down to about THUMB_SIZE pixels on its longer side, or null
	public static Bitmap HandlePictureThumb(String imagePath) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, bounds);
		int longer = Math.max(bounds.outWidth, bounds.outHeight);
		if (longer <= 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Example: a 4000x3000 picture has longer 4000 and gets inSampleSize 20, so the decoder
		// reads a much smaller bitmap, and the exact fit is done below.
		options.inSampleSize = Math.max(1, longer / THUMB_SIZE);
		Bitmap sampled = BitmapFactory.decodeFile(imagePath, options);
		if (sampled == null) {
			return null;
		}
		// The scale is capped at 1, so a sampled bitmap already within 200 pixels is returned as
		// it is, never enlarged.
		float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(sampled.getWidth(), sampled.getHeight()));
		if (scale >= 1f) {
			return sampled;
		}
		Bitmap thumb = Bitmap.createScaledBitmap(sampled, Math.max(1, Math.round(sampled.getWidth() * scale)),
				Math.max(1, Math.round(sampled.getHeight() * scale)), true);
		if (thumb != sampled) {
			sampled.recycle();
		}
		return thumb;
	}
}
