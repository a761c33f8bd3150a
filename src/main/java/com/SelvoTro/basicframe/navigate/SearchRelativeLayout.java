/*
 * Builds a one-line search box with a clear button and a Search button, and posts the typed
 * keyword to a Handler. A text watcher shows the clear button only while there is text. The
 * handler comes from setmCmdHandler, and Search taps made before it is set send nothing.
 */
package com.SelvoTro.basicframe.navigate;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.SelvoTro.Language.Strings;

import rry.wfd.activities.R;

/**
 * A search box: its Search button posts NavigateBarView.NAVI_SEARCH with the keyword; "x" clears
 * the text.
 */
public class SearchRelativeLayout extends RelativeLayout implements View.OnClickListener {
	private final EditText searchEt;
	private final Button searchDelBtn;
	private final Button searchBtn;
	private Handler mCmdHandler;

	public SearchRelativeLayout(Context context) {
		super(context);
		LinearLayout row = new LinearLayout(context);
		searchEt = new EditText(context);
		searchEt.setSingleLine(true);
		searchEt.setHint(Strings.getString(R.string.Explorer_Label_Search_Hint, context));
		searchDelBtn = new Button(context);
		searchDelBtn.setText("x");
		searchBtn = new Button(context);
		searchBtn.setText(Strings.getString(R.string.Explorer_Button_Search, context));
		// Zero width with weight 1 lets the text field take whatever width the two buttons leave.
		row.addView(searchEt, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		row.addView(searchDelBtn);
		row.addView(searchBtn);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		searchDelBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		searchEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the field by any route, including setSearchEtEmpty and the clear
				// button, hides the clear button.
				searchDelBtn.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
			}
		});
	}

	/**
	 * The watcher runs only when the text changes, so this is how the clear button is hidden
	 * before anything has been typed.
	 */
	public void hideSearchDelBtn() {
		searchDelBtn.setVisibility(View.GONE);
	}

	public void setmCmdHandler(Handler handler) {
		mCmdHandler = handler;
	}

	// empties the box
	public void setSearchEtEmpty(boolean isOpenRootFolder) {
		searchEt.setText("");
	}

	@Override
	public void onClick(View v) {
		if (v == searchDelBtn) {
			searchEt.setText("");
		} else if (mCmdHandler != null) {
			mCmdHandler.obtainMessage(NavigateBarView.NAVI_SEARCH, searchEt.getText().toString()).sendToTarget();
		}
	}
}
