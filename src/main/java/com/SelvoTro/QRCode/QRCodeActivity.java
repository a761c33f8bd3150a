/*
 * Opens the system picker for a picture as soon as it starts, does all its work in
 * onActivityResult, and then finishes. readWifiCode reads a QR code from the chosen picture with
 * ZXing and splits its WIFI: text into fields keyed by letter. joinWifi builds a WifiConfiguration
 * from those fields and enables it. Without an S field nothing is joined, and the not-found toast
 * appears only when a picture was actually chosen.
 */
package com.SelvoTro.QRCode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import rry.wfd.activities.R;

/**
 * Reads the box's Wi-Fi QR code (WIFI:S:name;T:WPA;P:password;;) from a picture, joins that
 * Wi-Fi, and leaves the home screen to log in to the box again.
 */
public class QRCodeActivity extends Activity {
	private static final int PICK_PICTURE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelling the picker leaves wifi null and resultCode other than OK, so the activity
		// just closes with no toast.
		Map<String, String> wifi = resultCode == RESULT_OK && data != null ? readWifiCode(data) : null;
		if (wifi != null && wifi.containsKey("S")) {
			joinWifi(wifi);
			MainFrameHandleInstance.getInstance().setNFCorQRcodeConnectWifi(2);
		} else if (resultCode == RESULT_OK) {
			Toast.makeText(this, Strings.getString(R.string.QRCode_MSG_Not_Found, this), Toast.LENGTH_SHORT).show();
		}
		finish();
	}

	/** The fields of the picture's Wi-Fi code by their letter, or null when it holds none. */
	private Map<String, String> readWifiCode(Intent data) {
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// The pixels are copied as ARGB ints because RGBLuminanceSource reads them row by row
			// over the full width and height.
			int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
			bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
			String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
			if (!text.startsWith("WIFI:")) {
				return null;
			}
			Map<String, String> fields = new HashMap<String, String>();
			// Fields are split only on semicolons that have no backslash before them, and the
			// backslash escapes are then dropped. For WIFI:S:my\;net;P:pw;; the parts are
			// S:my\;net and P:pw, and S becomes my;net.
			for (String field : text.substring(5).split("(?<!\\\\);")) {
				int colon = field.indexOf(':');
				// Only fields with a key before the colon are kept, and a later field with the
				// same key replaces the earlier one.
				if (colon > 0) {
					fields.put(field.substring(0, colon), field.substring(colon + 1).replaceAll("\\\\(.)", "$1"));
				}
			}
			return fields;
		} catch (IOException | ReaderException | RuntimeException e) {
			LogWD.writeMsg(e);
			return null;
		}
	}

	@SuppressWarnings("deprecation")
	private void joinWifi(Map<String, String> wifi) {
		WifiConfiguration configuration = new WifiConfiguration();
		// Quotes mark the SSID and the key as plain text for WifiConfiguration.
		configuration.SSID = "\"" + wifi.get("S") + "\"";
		// The password is used unless T is nopass; without a password the network is set up as
		// open.
		if (wifi.containsKey("P") && !"nopass".equals(wifi.get("T"))) {
			configuration.preSharedKey = "\"" + wifi.get("P") + "\"";
		} else {
			configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// addNetwork returns the new network's id, and the true argument to enableNetwork disables
		// the other saved networks.
		wifiManager.enableNetwork(wifiManager.addNetwork(configuration), true);
	}
}
