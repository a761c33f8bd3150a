/*
 * Shows an about screen inside a CenterView: company name, device firmware version, app version
 * and a button that opens an external link. The constructor path inflates the layout into this
 * view, looks up its children, sets a different logo for one vendor, fills the texts and attaches
 * the click listener, in that order. The firmware text is read from RegistDeviceUserInfoInStance,
 * the app version from the PackageManager. sendHandleMsg fills the texts again.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.wd.vendor.DeviceVendor;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import rry.wfd.activities.R;

/**
 * 设备信息，关于界面
 * 
 */
public class WSAboutCV extends CenterView {

	/**
	 * Kept for string lookups, package queries and starting the link activity.
	 */
	private Context mContext;
	private TextView ws_about_infoll_companyll_companytitletv;
	private TextView ws_about_infoll_companyll_companyinfotv;
	private TextView ws_about_infoll_firmwarell_firmwaretitletv;
	private TextView ws_about_infoll_firmwarell_firmwareninfotv;
	private TextView ws_about_infoll_versionll_versiontitletv;
	private TextView ws_about_infoll_versionll_versioninfotv;
	private ImageView ws_about_infoll_logo;
	private Button ws_about_accessll_accessbtn;

	public WSAboutCV(Context context) {
		super(context);
		init(context);
	}

	public WSAboutCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Inflating must come before the findViewById calls below, which look up children of this
		// view.
		getInflater().inflate(R.layout.ws_about_info, this);
		// mContext has to be set before initUI, which passes it to every Strings.getString call.
		this.mContext = context;
		ws_about_infoll_logo= (ImageView) findViewById(R.id.imageView1);
		ws_about_infoll_companyll_companytitletv = (TextView) findViewById(R.id.ws_about_infoll_companyll_companytitletv);
		ws_about_infoll_companyll_companyinfotv = (TextView) findViewById(R.id.ws_about_infoll_companyll_companyinfotv);
		ws_about_infoll_firmwarell_firmwaretitletv = (TextView) findViewById(R.id.ws_about_infoll_firmwarell_firmwaretitletv);
		ws_about_infoll_firmwarell_firmwareninfotv = (TextView) findViewById(R.id.ws_about_infoll_firmwarell_firmwareninfotv);
		ws_about_infoll_versionll_versiontitletv = (TextView) findViewById(R.id.ws_about_infoll_versionll_versiontitletv);
		ws_about_infoll_versionll_versioninfotv = (TextView) findViewById(R.id.ws_about_infoll_versionll_versioninfotv);

		ws_about_accessll_accessbtn = (Button) findViewById(R.id.ws_about_accessll_accessbtn);

		// Only when DeviceVendor.DEVICEVENDOR is "POWER7" is the logo replaced with the download
		// QR code image; otherwise the layout's own image stays.
		if(DeviceVendor.DEVICEVENDOR.equals("POWER7")){
			ws_about_infoll_logo.setImageResource(R.drawable.app_download_qrcode);
		}
		initUI();
		initlistener();
	}
	
	@SuppressLint("NewApi")
	public void initUI(){
		ws_about_infoll_companyll_companytitletv.setText(Strings.getString(R.string.Settings_Label_Company_Name, mContext));
		ws_about_infoll_companyll_companyinfotv.setText(Strings.getString(R.string.App_Company_FullName, mContext));
		ws_about_infoll_firmwarell_firmwaretitletv.setText(Strings.getString(R.string.Settings_Label_FirmWare_Name, mContext));
		// Expects the registered device user info and its device info bean to be present when the
		// view is built, since the getters are chained directly.
		ws_about_infoll_firmwarell_firmwareninfotv.setText(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceVersion());
		ws_about_infoll_versionll_versiontitletv.setText(Strings.getString(R.string.Settings_Label_Version_Name, mContext));
		ws_about_infoll_versionll_versioninfotv.setText(getVersion());
		// Only on API 21 and later is the button text kept in the case it is given.
		if (Build.VERSION.SDK_INT >= 21 ) {
			ws_about_accessll_accessbtn.setAllCaps(false);
		}
		ws_about_accessll_accessbtn.setText(Strings.getString(R.string.Settings_Button_Visit, mContext));
	}
	
	public void initlistener(){
		ws_about_accessll_accessbtn.setOnClickListener(onListener);
	}
	
	/**
	 * 获取版本号 @return 当前应用的版本号
	 */
	public String getVersion() {
		// Reads versionName for this app's own package; if the package lookup throws
		// NameNotFoundException, the error is logged and a localized error message is returned
		// instead.
		PackageManager manager = mContext.getPackageManager();
		String version;
		try {
			PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogWD.writeMsg(e);
			version = Strings.getString(R.string.Error_MSG_Device_Error_No_Version, mContext);
		}
		return version;
	}
	
	/**
	 * Each click opens FunctionSwitch.phone_about_link_url with an ACTION_VIEW intent started from
	 * mContext.
	 */
	View.OnClickListener onListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Uri uri = Uri.parse(FunctionSwitch.phone_about_link_url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			mContext.startActivity(it);
		}
	};

	@Override
	public void sendHandleMsg(int msgVal) {
		super.sendHandleMsg(msgVal);
		
		// Any incoming message refills every label, including the firmware and app version, after
		// the parent's handling.
		this.initUI();

	}

	@Override
	public void refreshChildValue() {
		// Adds nothing to the parent's refresh.
		super.refreshChildValue();
	}

}
