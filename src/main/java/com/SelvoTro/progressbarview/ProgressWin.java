/*
 * Wraps an indeterminate ProgressBar in a non-focusable PopupWindow centred on the parent view.
 * Open and close may be called repeatedly, because each first checks whether the popup is already
 * showing.
 */
package com.SelvoTro.progressbarview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

/**
 * A turning wheel over the middle of a view while the app waits.
 */
public class ProgressWin {
	private final View parent;
	private final PopupWindow popupWindow;

	// style 1: the large wheel
	public ProgressWin(Context context, View parent, int style) {
		this.parent = parent;
		ProgressBar bar = new ProgressBar(context, null,
				style == 1 ? android.R.attr.progressBarStyleLarge : android.R.attr.progressBarStyle);
		popupWindow = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void Open_Menu_PopWin() {
		// Showing needs the parent's window token, so before the parent is attached the call does
		// nothing instead of failing.
		if (!popupWindow.isShowing() && parent.getWindowToken() != null) {
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}

	public void Close_Menu_PopWin() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
