/*
 * Hosts the settings pages in one frame as a stack: the main page sits at the bottom, each page
 * opened is pushed and shown, and closing pops back to the one below. Pages reach the screen
 * through its handler. A broadcast receiver shows error texts, sends an offline device-status
 * notice and finishes on logout, and re-reads texts after a language change.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.LinkedList;

import rry.wfd.activities.R;

/**
 * The settings screen: the main list, and the pages it opens stacked above it, each with its title.
 */
public class SettingActivity extends Activity {
	/**
	 * A stack whose head is the page on screen; both push and peek work at the head.
	 */
	private final LinkedList<CenterView> mPages = new LinkedList<CenterView>();
	private FrameLayout mContent;
	private TextView mTitle;

	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Both codes carry the page to show in msg.obj, built and given this handler by the
			// sender.
			case 21:
			case 22:
				showPage((CenterView) msg.obj);
				break;
			case 26:
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
				break;
			case 27:
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				break;
			case 11:
				// After a save, the current page is closed as well, returning to the one below.
				Toast.makeText(SettingActivity.this, Strings.getString(R.string.Settings_MSG_Saved, SettingActivity.this), Toast.LENGTH_SHORT).show();
				closePage();
				break;
			case 1003:
				closePage();
				break;
			default:
				break;
			}
		}
	};

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("settingError".equals(intent.getAction())) {
				Toast.makeText(context, intent.getStringExtra(NotifyCode.STRING_KEY), Toast.LENGTH_SHORT).show();
			} else if ("settinglogout".equals(intent.getAction())) {
				MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(RegistDeviceUserInfoInStance.DEVICE_STATUS_OFFLINE);
				finish();
			} else {
				// The filter has only three actions, so this branch is the language change: the
				// top page re-reads its texts and the title is read again in the new language.
				mPages.peek().uiTextReflush();
				mTitle.setText(mPages.peek().getCvTitle());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		mContent = (FrameLayout) findViewById(R.id.setting_content);
		mTitle = (TextView) findViewById(R.id.setting_title);
		findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closePage();
			}
		});
		CenterView mainView = new WSMainCV(this);
		mainView.setHandler(mHandler);
		mainView.setCvTitle(R.string.Settings_Label);
		// The main page is pushed first and never popped, so the stack is not empty while the
		// screen is open.
		showPage(mainView);
		IntentFilter filter = new IntentFilter("settingError");
		filter.addAction("settinglogout");
		filter.addAction("languageChangeNotify");
		// The receiver stays registered for the screen's whole life and is removed in onDestroy.
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	private void showPage(CenterView page) {
		mPages.push(page);
		mContent.removeAllViews();
		mContent.addView(page);
		mTitle.setText(page.getCvTitle());
	}

	/** Closes the page on top; the main list closes the screen. */
	private void closePage() {
		if (mPages.size() == 1) {
			finish();
			return;
		}
		// The closed page is notified through deleteObject. The page below is notified through
		// refreshChildValue once it is back in the frame.
		mPages.pop().deleteObject();
		CenterView page = mPages.peek();
		mContent.removeAllViews();
		mContent.addView(page);
		page.refreshChildValue();
		mTitle.setText(page.getCvTitle());
	}

	@Override
	public void onBackPressed() {
		closePage();
	}
}
