/*
 * A lazily created singleton measures the app's cache folder and the thumbnail folder against a
 * megabyte limit kept in the cacheset preferences, 200 by default. startWatchOnCache starts one
 * daemon thread that calls checkCache every minute until setRunning(false) or an interrupt.
 * checkCache deletes both trees and broadcasts ClearCacheFileNotify when their total exceeds the
 * limit.
 */
package valsadex.BasicHandleRelated.cache;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.File;

/**
 * Keeps the app's cache (box files fetched to the phone, thumbnails) under the limit the cache
 * settings keep: a watcher clears it once it grows past the limit and sends ClearCacheFileNotify.
 */
public class CacheSetHandle {
	private static final long CHECK_INTERVAL_MS = 60 * 1000;
	private static final long DEFAULT_LIMIT_MB = 200;
	private static CacheSetHandle instance;
	private final Context mContext;
	private volatile boolean isRunning;

	private CacheSetHandle(Context context) {
		// Keeps only the application context, so the long-lived singleton holds no activity.
		mContext = context.getApplicationContext();
	}

	public static synchronized CacheSetHandle getInstance(Context context) {
		if (instance == null) {
			instance = new CacheSetHandle(context);
		}
		return instance;
	}

	private static File[] cacheFolders() {
		return new File[]{new File(AppPathInfo.getAppPath() + "cache"), new File(AppPathInfo.getThumbPath())};
	}

	private SharedPreferences preferences() {
		return mContext.getSharedPreferences("cacheset", Context.MODE_PRIVATE);
	}

	public long getCacheLimitMB() {
		return preferences().getLong("limit", DEFAULT_LIMIT_MB);
	}

	public void setCacheLimitMB(long limitMB) {
		preferences().edit().putLong("limit", limitMB).apply();
	}

	// bytes the cache holds
	public long getCacheSize() {
		long size = 0;
		for (File folder : cacheFolders()) {
			size += UtilTools.getFileTreeSize(folder);
		}
		return size;
	}

	public void clearCache() {
		for (File folder : cacheFolders()) {
			UtilTools.deleteFileTree(folder);
		}
		mContext.sendBroadcast(new Intent("ClearCacheFileNotify"));
	}

	// clears the cache when it has grown past the limit
	public void checkCache() {
		// The megabyte limit is converted to bytes, so 200 gives 209,715,200; because the limit is
		// a long, the product is computed in long arithmetic.
		if (getCacheSize() > getCacheLimitMB() * 1024 * 1024) {
			LogWD.writeMsg(this, 4, "cache over its limit, cleared");
			clearCache();
		}
	}

	public void startWatchOnCache() {
		// A second call while the flag is set starts no extra thread.
		if (isRunning) {
			return;
		}
		isRunning = true;
		Thread watcher = new Thread(new Runnable() {
			@Override
			public void run() {
				// The volatile flag is read on each pass, so setRunning(false) ends the loop after
				// the current sleep, up to a minute later.
				while (isRunning) {
					checkCache();
					try {
						Thread.sleep(CHECK_INTERVAL_MS);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "cache-watcher");
		watcher.setDaemon(true);
		watcher.start();
	}

	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}
}
