/*
 * Lays out one ImageView per FileNode side by side, each a full view wide, and scrolls sideways so
 * that only the page at mCurScreen fills the view. initScrollLayoutValues must run first, because
 * it sets the handler and the list that every other method reads, and then it builds the pages.
 * Touches go to a GestureDetector for tap, drag and long press, and onTouchEvent settles the page
 * when the finger lifts. Decoded bitmaps live in mBitmaps by page index, and mLoadOriginal marks
 * the pages that hold the full picture. snapToScreen frees pages far from the shown one, and
 * sendRefreshImageShowMessage paints a page again.
 */
package com.SelvoTro.PhotoPlayer.showview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rry.wfd.activities.R;

/**
 * The viewer's pages, one picture each, side by side. A drag pages left or right, a tap asks for
 * the toolbars, and a long press on a phone photo offers e-mail or the phone's photos. Page
 * changes are sent as 3 with the new index; 1002 follows once the shown page holds its original
 * picture.
 */
public class PhotoScrollViewLayout extends ViewGroup {

	/**
	 * Static flags set by the share menu and read elsewhere; no code here ever clears them.
	 */
	public static boolean isShareToEmail = false;
	public static boolean isShareToPhotos = false;

	// the pages kept decoded on each side of the shown one
	private static final int KEEP_PAGES = 3;

	private Handler mHandler;
	private List<FileNode> mFileNodes;
	private int mCurScreen;
	/**
	 * Decoded picture per page index. recycleCurBmp removes an entry and clears its page in the
	 * same step.
	 */
	private final SparseArray<Bitmap> mBitmaps = new SparseArray<Bitmap>();
	/**
	 * Page indexes whose bitmap is the original file rather than the thumbnail; an entry leaves
	 * together with its bitmap in recycleCurBmp.
	 */
	private final Set<Integer> mLoadOriginal = new HashSet<Integer>();
	private final GestureDetector mGestureDetector;
	/**
	 * X of the last ACTION_DOWN, compared with the lift point in onTouchEvent to decide whether to
	 * change page.
	 */
	private float mDownX;

	public PhotoScrollViewLayout(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				App.sendCommandHandlerEmptyMessage(mHandler, 1001);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// The drag follows the finger's horizontal step only; the final page is settled
				// later, when the finger lifts.
				scrollBy((int) distanceX, 0);
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				// e-mail and Photos take a phone file; a box photo has none
				if (mCurScreen < mFileNodes.size() && mFileNodes.get(mCurScreen).isFileIsLocal()) {
					showShareMenu();
				}
			}
		});
	}

	public void initScrollLayoutValues(Handler handler, List<FileNode> fileNodes, int beginIndex) {
		mHandler = handler;
		mFileNodes = fileNodes;
		mCurScreen = beginIndex;
		// Rebuilding the pages drops every decoded bitmap, so the caller must ask again for the
		// pages it wants painted.
		showGridView();
	}

	/** Builds one page for each picture of the list. */
	public void showGridView() {
		// Bitmaps are freed before the views are removed, because recycleCurBmp clears each
		// ImageView by index and needs the old children still present.
		recycleAllBmp();
		removeAllViews();
		for (int i = 0; i < mFileNodes.size(); i++) {
			ImageView page = new ImageView(getContext());
			page.setScaleType(ImageView.ScaleType.FIT_CENTER);
			addView(page);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every page is measured exactly as large as this view, so each child fills one screen.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Page i sits at i * width; with a width of 720, page 2 spans 1440 to 2160, and
			// scrollTo(2 * 720) shows it.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
		}
		// The detector sees every event, so tap, drag and long press work while this method also
		// watches for the lift.
		mGestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			float moved = mDownX - event.getX();
			// Moving more than a quarter of the width changes page: with a width of 800, a
			// leftward move of 250 (250 > 200) goes to the next page. A leftward move on the last
			// page asks for one past the end, which snapToScreen only reports; a rightward move
			// never goes below page 0.
			if (Math.abs(moved) > getWidth() / 4) {
				snapToScreen(moved > 0 ? mCurScreen + 1 : Math.max(mCurScreen - 1, 0));
			} else {
				// A shorter drag springs back to the current page.
				scrollTo(mCurScreen * getWidth(), 0);
			}
		}
		// Every touch is consumed, so this view keeps receiving the rest of the gesture.
		return true;
	}

	private void showShareMenu() {
		String[] items = { Strings.getString(R.string.Explorer_Label_Share_Email, getContext()),
				Strings.getString(R.string.Explorer_Label_Share_Photo, getContext()) };
		new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 is the e-mail entry and any other choice is the Photos entry, matching
				// the order of items.
				if (which == 0) {
					isShareToEmail = true;
					App.sendCommandHandlerEmptyMessage(mHandler, PhotoShowViewLayout.HANDLER_MESSAGE_SHARE_TO_EMAIL);
				} else {
					isShareToPhotos = true;
					App.sendCommandHandlerEmptyMessage(mHandler, PhotoShowViewLayout.HANDLER_MESSAGE_SHARE_TO_PHOTOS);
				}
			}
		}).show();
	}

	/**
	 * Shows the given page. An index past the last picture stays on the current page and is only
	 * reported, so that more pictures can be fetched.
	 */
	public void snapToScreen(int whichScreen) {
		// Only an index inside the list moves mCurScreen and frees far pages: with mCurScreen at
		// 5, the pages at 0, 1 and 9 lose their bitmaps while 2 through 8 keep them.
		if (whichScreen < mFileNodes.size()) {
			mCurScreen = Math.max(whichScreen, 0);
			for (int i = 0; i < mBitmaps.size(); i++) {
				if (Math.abs(mBitmaps.keyAt(i) - mCurScreen) > KEEP_PAGES) {
					// i steps back because removing a key shifts the next entry into slot i.
					recycleCurBmp(mBitmaps.keyAt(i--));
				}
			}
		}
		scrollTo(mCurScreen * getWidth(), 0);
		// The requested index is sent as arg1 even when it lay past the end and the page did not
		// move.
		App.sendCommandHandlerMessage(mHandler, 3, whichScreen, -1, App.DEFAULT_Obj);
		// A page that already holds its original reports 1002 at once, because
		// sendRefreshImageShowMessage skips such a page.
		if (mLoadOriginal.contains(mCurScreen)) {
			App.sendCommandHandlerEmptyMessage(mHandler, 1002);
		}
	}

	public void sendRefreshScrollPageMessage() {
		// Posted, so the scroll runs later on the UI thread and uses the width at that time rather
		// than the width now.
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(mCurScreen * getWidth(), 0);
			}
		});
	}

	/** Paints the page with its original picture when the phone holds it, else with its thumbnail. */
	public void sendRefreshImageShowMessage(int index) {
		// Out-of-range indexes and pages already showing their original are left alone, so a
		// thumbnail never replaces an original.
		if (index < 0 || index >= mFileNodes.size() || index >= getChildCount() || mLoadOriginal.contains(index)) {
			return;
		}
		FileNode fileNode = mFileNodes.get(index);
		boolean isOriginal = fileNode.isExistFileForLocal();
		Bitmap bitmap = decodePicture(isOriginal ? fileNode.acceptFileLocalSavePath() : fileNode.acceptFileThumbLocalSavePath());
		// When decoding fails, the page keeps whatever it showed before.
		if (bitmap == null) {
			return;
		}
		// The old bitmap is recycled before the new one is stored; this also clears the page's
		// original mark until the check below sets it again.
		recycleCurBmp(index);
		mBitmaps.put(index, bitmap);
		((ImageView) getChildAt(index)).setImageBitmap(bitmap);
		if (isOriginal) {
			mLoadOriginal.add(index);
			// Only the shown page reports 1002 here; any other page reports it in snapToScreen
			// when it becomes current.
			if (index == mCurScreen) {
				App.sendCommandHandlerEmptyMessage(mHandler, 1002);
			}
		}
	}

	private Bitmap decodePicture(String path) {
		if (!new File(path).isFile()) {
			return null;
		}
		// Before the first layout the view's size is 0, so the screen size is used in its place.
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The sample size is the smaller of the two whole-number ratios, and at least 1. A
		// 4000x3000 picture in a 1080x1920 view gives min(3, 1) = 1, so it is decoded at full
		// size; in a 1000x700 view it gives min(4, 4) = 4.
		options.inSampleSize = Math.max(1, Math.min(options.outWidth / Math.max(width, 1), options.outHeight / Math.max(height, 1)));
		options.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	public int getCurScreen() {
		return mCurScreen;
	}

	public boolean getCurImageisLoadOriginal(int screen) {
		return mLoadOriginal.contains(screen);
	}

	public void setScrollLayoutPageCountAndCurrScreen(int currScreen) {
		// Sets the index without scrolling or freeing pages; a later snapToScreen or
		// sendRefreshScrollPageMessage moves the view.
		mCurScreen = currScreen;
	}

	public FileNode getCurShowFileNode() {
		// Null when the index lies past the end of the list.
		return mCurScreen < mFileNodes.size() ? mFileNodes.get(mCurScreen) : null;
	}

	/** Frees the picture of one page; it is painted again when it is next refreshed. */
	public void recycleCurBmp(int index) {
		Bitmap bitmap = mBitmaps.get(index);
		mBitmaps.remove(index);
		mLoadOriginal.remove(index);
		if (index < getChildCount()) {
			((ImageView) getChildAt(index)).setImageDrawable(null);
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public void recycleAllBmp() {
		// Each pass takes the first key, which recycleCurBmp then removes, so the array shrinks
		// until it is empty.
		while (mBitmaps.size() > 0) {
			recycleCurBmp(mBitmaps.keyAt(0));
		}
	}
}
