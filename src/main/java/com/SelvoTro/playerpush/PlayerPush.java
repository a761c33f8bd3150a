package com.SelvoTro.playerpush;

import android.content.Context;
import android.widget.ImageButton;

import rry.wfd.activities.R;

/**
 * The look of the players' push button.
 */
public class PlayerPush {

	public static void setImageResourceForImageButton(ImageButton button, Context context) {
		button.setImageResource(R.drawable.draw_media_push_btn_new);
	}
}
