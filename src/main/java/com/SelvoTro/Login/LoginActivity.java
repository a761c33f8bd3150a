/*
 * Lists the names of the devices the search module currently knows, with the first one checked. On
 * OK it starts registration with the checked device and the typed user name and password. Failure
 * is reported in registerFinished as a short toast. On success the screen does not close itself;
 * it waits for the status broadcast to say online.
 */
package com.SelvoTro.Login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.DeviceInfo;

import valsadex.BasicHandleRelated.userrecord.RegisterDeviceHandle;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;

import java.util.List;

import rry.wfd.activities.R;

/**
 * Logs in to one of the boxes the search finds, with a user name and a password. The screen
 * closes once the box is announced online, so the home screen comes back in its online look.
 */
public class LoginActivity extends Activity implements RegisterDeviceHandle.IRegisterResult {
	private List<DeviceInfo> mDevices;
	private ListView mDeviceList;
	/**
	 * Closes the screen when a status broadcast carries DeviceStatus 1; other values are ignored,
	 * and a missing extra counts as 0.
	 */
	private final BroadcastReceiver mOnlineReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getIntExtra("DeviceStatus", 0) == 1) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		setTitle(Strings.getString(R.string.Main_Label_Login_Out_Status, this));
		mDevices = DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfo();
		ArrayAdapter<String> names = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);
		// Names are added in list order, so a row's place is also the device's index in mDevices.
		for (DeviceInfo device : mDevices) {
			names.add(device.getDeviceName());
		}
		mDeviceList = (ListView) findViewById(R.id.login_devices);
		mDeviceList.setAdapter(names);
		mDeviceList.setItemChecked(0, true);
		((EditText) findViewById(R.id.login_user)).setHint(Strings.getString(R.string.Login_Label_User, this));
		((EditText) findViewById(R.id.login_password)).setHint(Strings.getString(R.string.Login_Label_Password, this));
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(mOnlineReceiver, new IntentFilter("DeviceStatusChangeNotify"));
		findViewById(R.id.login_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		int position = mDeviceList.getCheckedItemPosition();
		// With no row checked the position is negative, and a place past the list cannot pick a
		// device, so in either case nothing happens.
		if (position < 0 || position >= mDevices.size()) {
			return;
		}
		String user = ((EditText) findViewById(R.id.login_user)).getText().toString();
		String password = ((EditText) findViewById(R.id.login_password)).getText().toString();
		new RegisterDeviceHandle(mDevices.get(position), user, password, this).register();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mOnlineReceiver);
		super.onDestroy();
	}

	@Override
	public void registerFinished(boolean isSuccess) {
		// Only failure needs handling here; on success the online broadcast closes the screen.
		if (!isSuccess) {
			Toast.makeText(this, Strings.getString(R.string.Login_MSG_Login_Failed, this), Toast.LENGTH_SHORT).show();
		}
	}
}
