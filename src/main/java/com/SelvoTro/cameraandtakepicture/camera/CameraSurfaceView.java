/*
 * Shows a camera preview on a SurfaceView and saves a taken photo to disk. The preview needs both
 * the camera, opened in onResume, and a ready surface; whichever of onResume and surfaceCreated
 * comes last starts it. takePicture hands the JPEG bytes to savePicture, which writes them and
 * reports the path, or an error, through the callback.
 */
package com.SelvoTro.cameraandtakepicture.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The camera's preview for taking photos. The camera is held between onResume and onPause; a photo
 * is saved as a JPEG in the app's opensave folder and its path handed to the callback.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	public interface IPictureCallback {
		void pictureSuccessCallback(String filePath);

		void pictureErrorCallback();
	}

	private Camera mCamera;
	private IPictureCallback mCallback;
	/**
	 * Set and cleared by the surface callbacks; startPreview waits for it.
	 */
	private boolean mIsSurfaceReady;

	public CameraSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setSuccessCallback(IPictureCallback callback) {
		mCallback = callback;
	}

	public void onResume() {
		mCamera = UtilTools.getDefaultCameraInstance();
		startPreview();
	}

	public void onPause() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	private void startPreview() {
		// If either is missing, the later of onResume and surfaceCreated starts the preview.
		if (mCamera == null || !mIsSurfaceReady) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(getHolder());
			mCamera.startPreview();
		} catch (IOException e) {
			LogWD.writeMsg(e);
		}
	}

	public void takePicture() {
		if (mCamera == null) {
			// The callback must be set before any capture, since every outcome here calls it.
			mCallback.pictureErrorCallback();
			return;
		}
		try {
			mCamera.takePicture(null, null, new Camera.PictureCallback() {
				@Override
				public void onPictureTaken(byte[] data, Camera camera) {
					savePicture(data);
					// The Android camera stops its preview after a capture, so it is restarted for
					// the next photo.
					camera.startPreview();
				}
			});
		} catch (RuntimeException e) {
			LogWD.writeMsg(e);
			mCallback.pictureErrorCallback();
		}
	}

	private void savePicture(byte[] data) {
		File folder = new File(AppPathInfo.getAppPath() + "opensave/");
		// Locale.ENGLISH keeps the time-stamp digits ASCII whatever the device language; the name
		// is IMG_ plus the time from year down to second.
		String name = "IMG_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date()) + ".jpg";
		File picture = new File(folder, name);
		try {
			// The folder is made when it is missing; failing to make it reaches the error callback
			// the same way a failed write does.
			if (!folder.isDirectory() && !folder.mkdirs()) {
				throw new IOException("cannot make " + folder);
			}
			try (FileOutputStream out = new FileOutputStream(picture)) {
				out.write(data);
			}
			mCallback.pictureSuccessCallback(picture.getPath());
		} catch (IOException e) {
			LogWD.writeMsg(e);
			mCallback.pictureErrorCallback();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mIsSurfaceReady = true;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mIsSurfaceReady = false;
		// Only the preview stops here; the camera stays held until onPause releases it.
		if (mCamera != null) {
			mCamera.stopPreview();
		}
	}
}
