/*
 * Shows the localised privacy statement as plain text inside a ScrollView, with the screen title
 * set to the localised policy label.
 */
package com.SelvoTro.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;

import rry.wfd.activities.R;

/**
 * The privacy policy: a statement to read.
 */
public class PrivacyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(Strings.getString(R.string.Settings_Label_A_PrivacyPolicy, this));
		TextView statement = new TextView(this);
		// setPadding takes pixels, so the margin looks different at different screen densities.
		statement.setPadding(24, 24, 24, 24);
		statement.setText(Strings.getString(R.string.Settings_MSG_Privacy_Statement, this));
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(statement);
		setContentView(scrollView);
	}
}
