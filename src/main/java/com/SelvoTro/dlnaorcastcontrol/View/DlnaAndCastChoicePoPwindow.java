/*
 * Builds a small white drop-down menu under a given view, with one button per push method. A tap
 * closes the menu and posts that method's code as an empty message to the caller's handler.
 */
package com.SelvoTro.dlnaorcastcontrol.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.SelvoTro.Language.Strings;

import rry.wfd.activities.R;

/**
 * Asks how to push the media to a TV: DLNA posts 17, Chromecast 18.
 */
public class DlnaAndCastChoicePoPwindow {

	// the player that pushes
	public enum DlnaPushMark {
		MusicPush, PicturePush
	}

	private final Context mContext;

	public DlnaAndCastChoicePoPwindow(Context context, DlnaPushMark pushMark) {
		this.mContext = context;
	}

	public void initGoogleTvStickPoPwindow(View dropView, final Handler handler) {
		LinearLayout menu = new LinearLayout(mContext);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(Color.WHITE);
		final PopupWindow popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Each row pairs a label resource with the message code its button posts and also uses as
		// its id.
		int[][] choices = {{R.string.Push_Label_Dlna, 17}, {R.string.Push_Label_Chromecast, 18}};
		for (final int[] choice : choices) {
			Button button = new Button(mContext);
			button.setText(Strings.getString(choice[0], mContext));
			button.setId(choice[1]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The menu is dismissed before the message goes out, so whatever the handler
					// opens next is not covered by it.
					popupWindow.dismiss();
					handler.sendEmptyMessage(choice[1]);
				}
			});
			menu.addView(button);
		}
		// A view not yet attached to a window has no token; in that case nothing is shown, so no
		// code can be posted.
		if (dropView.getWindowToken() != null) {
			popupWindow.showAsDropDown(dropView);
		}
	}
}
