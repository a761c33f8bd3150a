package com.SelvoTro.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.SelvoTro.Language.Strings;

import rry.wfd.activities.R;

/**
 * The language page: the app's texts in English or in Chinese. A choice tells the open screens
 * to read their texts again (languageChangeNotify).
 */
public class WSLanguageCV extends CenterView implements View.OnClickListener {

	public WSLanguageCV(Context context) {
		super(context);
		getInflater().inflate(R.layout.ws_language, this);
		RadioButton chinese = (RadioButton) findViewById(R.id.ws_language_chinese);
		RadioButton english = (RadioButton) findViewById(R.id.ws_language_english);
		chinese.setChecked(Strings.getString(R.string.Settings_Language_Code, context).equals("zh"));
		english.setChecked(!chinese.isChecked());
		chinese.setOnClickListener(this);
		english.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Strings.setLanguage(getContext(), v.getId() == R.id.ws_language_chinese ? "zh" : "en");
		getContext().sendBroadcast(new Intent("languageChangeNotify"));
	}
}
