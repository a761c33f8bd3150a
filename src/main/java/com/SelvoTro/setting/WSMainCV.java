/*
 * Builds the main settings screen as four stacked lists: WiFi disk configuration, a guest user
 * switch, general entries (cache, language, privacy policy, about and optional cloud storage rows)
 * and logout. Construction fills each list from WSBean rows and asks the device for the guest lock
 * state through WifiDeviceHandle and the mWSHandler message queue. The success callback stores
 * that state in mUserLock and triggers a rebuild, so the switch reflects it. Taps go to
 * onItemClick, which moves the highlight tracked in the static selection fields and hands a new
 * CenterView to the handler from getHandler(). Row positions in the third list depend on which
 * cloud rows were added, so its click handling relies on the order built by addBeansToThreeLLList.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.adapter.WSAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.HomePage.GetSupportService;

import java.util.ArrayList;

import rry.wfd.activities.R;

/**
 * 系统设置
 */
public class WSMainCV extends WSCenterView {

	/**
	 * Message code handled by mWSHandler that writes the guest row's switch state to the device.
	 * It is public so code given mWSHandler can post it; the guest list's adapter is the one that
	 * receives that handler.
	 */
	public static final int SEND_SETUSERNAME = 1001;

	/**
	 * Backing rows for the four lists. The addBeansTo methods clear and refill them on every
	 * uiTextReflush, and each adapter is built over one of them.
	 */
	private ArrayList<WSBean> mOnellWcWsbeans = new ArrayList<WSBean>();
	private ArrayList<WSBean> mTwollGuWsbeans = new ArrayList<WSBean>();
	private ArrayList<WSBean> mThreellClaWsbeans = new ArrayList<WSBean>();
	private ArrayList<WSBean> mFourllCrpWsbeans = new ArrayList<WSBean>();

	/**
	 * Records which list and row are highlighted, with -1 meaning none. The fields are static, so
	 * the selection outlives this instance and is shared with any other WSMainCV. cancelHeightList
	 * reads them to clear the old highlight.
	 */
	private static int selectListViewId = -1; 
	private static long selectListViewPos = -1;

	private WSAdapter mOnellWcAdapter;
	private WSAdapter mTwollGuAdapter;
	private WSAdapter mThreellClaAdapter;
	private WSAdapter mFourllCrpAdapter;

	/**
	 * Guest lock state read from the device; it stays null until successRecall runs. While it is
	 * null, the guest row keeps WSBean's default on state.
	 */
	private UserLock mUserLock = null;

	private WifiDeviceHandle mWifiDeviceHandle;

	private Context context;

	public WSMainCV(Context context) {
		super(context);
		this.context = context;

		mOnellWcAdapter = new WSAdapter(context, mOnellWcWsbeans, null);
		// Only the guest list's adapter gets mWSHandler, because that list is the only one whose
		// row carries a switch.
		mTwollGuAdapter = new WSAdapter(context, mTwollGuWsbeans,mWSHandler);
		mThreellClaAdapter = new WSAdapter(context, mThreellClaWsbeans, null);
		mFourllCrpAdapter = new WSAdapter(context, mFourllCrpWsbeans, null);

		// Runs before the adapters are attached, but it only queues messages. Their handling waits
		// for a later pass of the handler's looper and does not run inline.
		sendCmd();

		getWs_main_onell_lv().setAdapter(mOnellWcAdapter);
		getWs_main_twoll_lv().setAdapter(mTwollGuAdapter);
		getWs_main_threell_lv().setAdapter(mThreellClaAdapter);
		getWs_main_fourll_lv().setAdapter(mFourllCrpAdapter);

		// Hides the guest ListView itself when the feature is off, separately from the container
		// visibility that initUI sets.
		if (!FunctionSwitch.support_guest_user) {
			getWs_main_twoll_lv().setVisibility(View.GONE);
		}

		uiTextReflush();
		initUI();

	}

	/**
	 * Creates the device handle whose callbacks land in mWifiCmdRecallHandle. Online with guest
	 * support, it queues message 3 to fetch the guest lock. Offline, it queues message 1, a plain
	 * rebuild. Online without guest support, it queues nothing.
	 */
	private void sendCmd() {
		mWifiDeviceHandle = new WifiDeviceHandle(mWifiCmdRecallHandle);
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE) {
			if (FunctionSwitch.support_guest_user) {
				mWSHandler.sendEmptyMessage(3);
			}
		} else {
			mWSHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Shows the lower three containers and hides the second title, then trims by login state.
	 * Offline leaves only the general list. The guest account loses the configuration and guest
	 * lists but keeps general and logout. Other online users get no further changes.
	 */
	private void initUI() {

		getWs_main_twoll().setVisibility(View.VISIBLE);

		getWs_main_threell().setVisibility(View.VISIBLE);

		getWs_main_fourll().setVisibility(View.VISIBLE);

		getTwoTile().setVisibility(View.GONE);

		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE) {
			getWs_main_onell().setVisibility(View.GONE);
			getWs_main_twoll().setVisibility(View.GONE);
			getWs_main_fourll().setVisibility(View.GONE);
		} else if (RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo()
				.getUserInfoBean().getUname().equals("guest")) {
			getWs_main_onell().setVisibility(View.GONE);
			getWs_main_twoll().setVisibility(View.GONE);
		} 
	}

	/**
	 * Rebuilds all four row lists from the current strings, mUserLock, switches and login state.
	 * It then sizes each ListView from its rows so the stacked lists show every row, and finally
	 * notifies the adapters. It is called from the constructor and on message 1.
	 */
	@Override
	public void uiTextReflush() {

		addBeansToOnellList();
		addBeansToTwollList();
		addBeansToThreeLLList();
		addBeansToFourLLList();

		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_threell_lv());
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_fourll_lv());

		mOnellWcAdapter.notifyDataSetChanged();
		mTwollGuAdapter.notifyDataSetChanged();
		mThreellClaAdapter.notifyDataSetChanged();
		mFourllCrpAdapter.notifyDataSetChanged();
	}
	
	private void addBeansToOnellList() {

		mOnellWcWsbeans.clear();

		WSBean mWSBean = new WSBean();
		mWSBean.setWSTitle(Strings.getString(
				R.string.Settings_Label_WiFi_Disk_Confi, context));
		mWSBean.setHasOnOff(false);
		mOnellWcWsbeans.add(mWSBean);
	}

	private void addBeansToTwollList() {

		mTwollGuWsbeans.clear();

		WSBean mWSBean = new WSBean();
		mWSBean.setWSTitle(Strings.getString(R.string.Settings_Label_Guest_User, context));
		mWSBean.setHasOnOff(true);
		mWSBean.setCanNotSelect(true);
		// The switch shows the inverse of the lock. A locked guest account (isUserLock true) shows
		// off, and an unlocked one shows on.
		if (mUserLock != null) {
			mWSBean.setOn(!mUserLock.isUserLock());
		}
		mTwollGuWsbeans.add(mWSBean);
	}

	private void addBeansToThreeLLList() {

		mThreellClaWsbeans.clear();

		WSBean mWSBean = new WSBean();
		mWSBean.setWSTitle(Strings.getString(R.string.Settings_Label_Cache, context));
		mWSBean.setHasOnOff(false);
		mThreellClaWsbeans.add(mWSBean);

		mWSBean = new WSBean();
		mWSBean.setWSTitle(Strings.getString(R.string.Settings_Label_Language, context));
		mWSBean.setHasOnOff(false);
		mThreellClaWsbeans.add(mWSBean);

		mWSBean = new WSBean();
		mWSBean.setWSTitle(Strings.getString(R.string.Settings_Label_A_PrivacyPolicy, context));
		mWSBean.setHasOnOff(false);
		mThreellClaWsbeans.add(mWSBean);

		mWSBean = new WSBean();
		mWSBean.setWSTitle(Strings.getString(R.string.Settings_Label_About, context));
		mWSBean.setHasOnOff(false);
		mThreellClaWsbeans.add(mWSBean);

		// A cloud row is appended after About only when its build switch is on, the device reports
		// the service and the device is online. With both rows added, the order is cache 0,
		// language 1, privacy 2, about 3, Dropbox 4, Baidu 5. With only Baidu added, Baidu sits at
		// 4.
		boolean dropbox = FunctionSwitch.dropbox_cloud_function_switch;
		boolean baidu = FunctionSwitch.baidu_cloud_function_switch;

		boolean hasDropbox = GetSupportService.getInstance().isSupportDropBox();
		boolean hasBaidu = GetSupportService.getInstance().isSupportBaiduCloud();

		if (hasDropbox && dropbox) {
			if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE) {
				mWSBean = new WSBean();
				mWSBean.setWSTitle(Strings.getString(R.string.Settings_Label_Dropbox, context));
				mWSBean.setHasOnOff(false);
				mThreellClaWsbeans.add(mWSBean);
			}
		}

		if (hasBaidu && baidu) {
			if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE) {
				mWSBean = new WSBean();
				mWSBean.setWSTitle(Strings.getString(R.string.Settings_Label_baidu, context));
				mWSBean.setHasOnOff(false);
				mThreellClaWsbeans.add(mWSBean);
			}
		}
	}
	
	private void addBeansToFourLLList() {

		mFourllCrpWsbeans.clear();

		WSBean mWSBean = new WSBean();
		mWSBean.setWSTitle(Strings.getString(R.string.Settings_Label_Logout, context));
		mWSBean.setHasOnOff(false);
		mFourllCrpWsbeans.add(mWSBean);
	}

	/**
	 * Handles taps in all four lists and tells them apart by the AdapterView id. The previous
	 * highlight is cleared only when the tap hits a different list or row, so tapping the same row
	 * again keeps it. A guest tap only highlights and returns. Privacy opens an activity and
	 * leaves mCenterView null. Logout broadcasts and returns. Every other row builds a CenterView,
	 * which is titled and sent to getHandler() as message 21 on phones or 22 otherwise.
	 */
	@SuppressLint("InflateParams")
	@Override
	public void onItemClick(AdapterView<?> arg0, final View view, int position,
			long id) {

		reflushList();
		
		CenterView mCenterView = null;
		int title = 0;

		if(arg0.getId() != selectListViewId || position != selectListViewPos){
			cancelHeightList();
			selectListViewId = arg0.getId(); 
			selectListViewPos = position;
		}

		if (arg0.getId() == R.id.ws_main_onell_lv) {
			mCenterView = new WSConfigurationCV(context);
			title = R.string.Settings_Label_WiFi_Disk_Confi;

			view.setBackgroundResource(R.drawable.app_list_corner_shape);
			View mOneLastitemIV = ListHeightUtils.getShowViewFromPosition(getWs_main_onell_lv(), 0);

			setItemViewSelect(mOnellWcAdapter, mOneLastitemIV, true);

		} else  if (arg0.getId() == R.id.ws_main_twoll_lv) {


			view.setBackgroundResource(R.drawable.app_list_corner_shape);
			View mTwoLastitemIV = ListHeightUtils.getShowViewFromPosition(getWs_main_twoll_lv(), 0);
			setItemViewSelect(mTwollGuAdapter, mTwoLastitemIV, true);
			mTwollGuAdapter.notifyDataSetChanged();

			return;
		}
		else if (arg0.getId() == R.id.ws_main_threell_lv){


			// Positions follow the order built in addBeansToThreeLLList.
			if (position == 0) {
				View mTwoLastitemIV = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), position);
				mTwoLastitemIV.setBackgroundResource(R.drawable.app_list_corner_shape);
				mCenterView = new WSCacheCV(context);
				title = R.string.Settings_Label_Cache;
			} else if (position == 1) {
				View mTwoLastitemIV = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), position);
				mTwoLastitemIV.setBackgroundResource(R.drawable.app_list_corner_shape);
				mCenterView = new WSLanguageCV(context);
				title = R.string.Settings_Label_Language;
			} else if (position == 2) {
				MainFrameHandleInstance.getInstance().showPrivacyActivity();
			} else if (position == 3) {
				View mTwoLastitemIV = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), position);
				mTwoLastitemIV.setBackgroundResource(R.drawable.app_list_corner_shape);
				mCenterView = new WSAboutCV(context);
				title = R.string.Settings_Label_About;
			} else if (position == 4) {
				View mTwoLastitemIV = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), position);
				mTwoLastitemIV.setBackgroundResource(R.drawable.app_list_corner_shape);
				// Position 4 picks its page from the build switches alone, Dropbox first. With the
				// Dropbox switch on it opens the Dropbox layout; otherwise, with the Baidu switch
				// on, it opens the Baidu layout.
				boolean dropbox = FunctionSwitch.dropbox_cloud_function_switch;
				boolean baidu = FunctionSwitch.baidu_cloud_function_switch;
				if (dropbox) {						
					mCenterView = (CenterView) getInflater().inflate(
							R.layout.ws_cloud_storage, null);
					title = R.string.Settings_Label_Dropbox;
				} else if (baidu) {
					mCenterView = (CenterView) getInflater().inflate(
							R.layout.ws_baidu_cloud_storage, null);
					title = R.string.Settings_Label_baidu;
				} 
			} else if (position == 5) {
				// Position 5 exists only when both cloud rows were added, with Baidu second.
				boolean baidu = FunctionSwitch.baidu_cloud_function_switch;
				if (baidu) {
					View mTwoLastitemIV = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), position);
					mTwoLastitemIV.setBackgroundResource(R.drawable.app_list_corner_shape);
					mCenterView = (CenterView) getInflater().inflate(
							R.layout.ws_baidu_cloud_storage, null);
					title = R.string.Settings_Label_baidu;
				}
			} 
			// Privacy at 2 is skipped because it opens an activity, not a CenterView on this
			// screen.
			if (position != 2) {
				View mTwoLastitemIV = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), position);
				setItemViewSelect(mThreellClaAdapter, mTwoLastitemIV, true);
			}

		} else if (arg0.getId() == R.id.ws_main_fourll_lv){

			view.setBackgroundResource(R.drawable.app_list_corner_shape);
			View mFourLastitemIV = ListHeightUtils.getShowViewFromPosition(getWs_main_fourll_lv(), position);
			setItemViewSelect(mFourllCrpAdapter, mFourLastitemIV, true);
			// Logout is only broadcast here; this screen opens no page for it.
			NotifyCode.sendBoradcastNotify("settinglogout" , 0, "");

		}


		// Logout and a null page end here: privacy, or position 4 or 5 when the switches it checks
		// are off. Only a built page is handed on.
		if (arg0.getId() == R.id.ws_main_fourll_lv) {
			return;
		} else {
			if (mCenterView == null)
				return;
			mCenterView.setHandler(getHandler());
			mCenterView.setCvTitle(title);
			Message mMessage = new Message();
			if(AppSrceenInfo.getInstance().isPhoneVersion()){
				mMessage.what = 21;	
			} else{
				mMessage.what = 22;
			}
			mMessage.obj = mCenterView;
			getHandler().sendMessage(mMessage);
		}
	}

	/**
	 * Restores the row recorded in the static selection to its plain look: a white background with
	 * unselected text and arrow. Lists one, two and four have a single row, so position 0 is used
	 * for them, while list three uses the stored position. The logout row gets the round white
	 * shape and the others get the cornered white one. A row that getShowViewFromPosition returns
	 * as null is left alone.
	 */
	public void cancelHeightList(){
		if(selectListViewId != -1){
			if(selectListViewId == R.id.ws_main_onell_lv){
				View mOneLastitemIV = ListHeightUtils.getShowViewFromPosition(getWs_main_onell_lv(), 0);
				if(mOneLastitemIV != null){
					mOneLastitemIV.setBackgroundResource(R.drawable.app_list_corner_shape_white);
					setItemViewSelect(mOnellWcAdapter, mOneLastitemIV, false);
					mOnellWcAdapter.notifyDataSetChanged();
					getWs_main_onell_lv().refreshDrawableState();
				}
			} else if(selectListViewId == R.id.ws_main_twoll_lv){
				View mTwoLastitemIV = ListHeightUtils.getShowViewFromPosition(getWs_main_twoll_lv(), 0);
				if(mTwoLastitemIV != null){
					mTwoLastitemIV.setBackgroundResource(R.drawable.app_list_corner_shape_white);
					setItemViewSelect(mTwollGuAdapter, mTwoLastitemIV, false);
					mTwollGuAdapter.notifyDataSetChanged();
					getWs_main_twoll_lv().refreshDrawableState();
				}
			} else if(selectListViewId == R.id.ws_main_threell_lv){
				View mThreeLastitemIV = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), (int)selectListViewPos);
				if(mThreeLastitemIV != null){
					if(selectListViewPos == 0){
						mThreeLastitemIV.setBackgroundResource(R.drawable.app_list_corner_shape_white);
					} else if(selectListViewPos == 1){
						mThreeLastitemIV.setBackgroundResource(R.drawable.app_list_corner_shape_white);
					} else if(selectListViewPos == 2){
						mThreeLastitemIV.setBackgroundResource(R.drawable.app_list_corner_shape_white);
					} else if(selectListViewPos == 3){
						boolean dropbox = FunctionSwitch.dropbox_cloud_function_switch;
						boolean baidu = FunctionSwitch.baidu_cloud_function_switch;
						if (dropbox && baidu) {
							mThreeLastitemIV.setBackgroundResource(R.drawable.app_list_corner_shape_white);
						} else {
							mThreeLastitemIV.setBackgroundResource(R.drawable.app_list_corner_shape_white);
						}
					} else if(selectListViewPos == 4){
						mThreeLastitemIV.setBackgroundResource(R.drawable.app_list_corner_shape_white);
					} else if(selectListViewPos == 5){
						mThreeLastitemIV.setBackgroundResource(R.drawable.app_list_corner_shape_white);
					}
					setItemViewSelect(mThreellClaAdapter, mThreeLastitemIV, false);
					mThreellClaAdapter.notifyDataSetChanged();
					getWs_main_threell_lv().refreshDrawableState();
				}
			} else if(selectListViewId == R.id.ws_main_fourll_lv){
				View mFourLastitemIV = ListHeightUtils.getShowViewFromPosition(getWs_main_fourll_lv(), 0);
				if(mFourLastitemIV != null){
					mFourLastitemIV.setBackgroundResource(R.drawable.app_list_corner_round_white);
					setItemViewSelect(mFourllCrpAdapter, mFourLastitemIV, false);
					mFourllCrpAdapter.notifyDataSetChanged();
					getWs_main_fourll_lv().refreshDrawableState();
				}
			}
		}
	}

	/**
	 * Asks all four lists to refresh from their current rows without rebuilding them. onItemClick
	 * does this before it moves the highlight.
	 */
	private void reflushList(){
		mOnellWcAdapter.notifyDataSetChanged();
		mTwollGuAdapter.notifyDataSetChanged();
		mThreellClaAdapter.notifyDataSetChanged();
		mFourllCrpAdapter.notifyDataSetChanged();
	}


	/**
	 * Forces a default highlight without a tap. True selects the configuration row and clears the
	 * guest, general and logout rows. False selects the cache row at the top of the general list
	 * and clears its other rows. Either way, the static selection is set to that row at position
	 * 0, so the next tap elsewhere clears it through cancelHeightList.
	 */
	public void setFirstlvSelect(boolean isOne){
		if(isOne){
			View mOneFirstItemIV = getWs_main_onell_lv().getChildAt(0);
			mOneFirstItemIV.setBackgroundResource(R.drawable.app_list_corner_round);
			setItemViewSelect(mOnellWcAdapter, mOneFirstItemIV, true);

			View mTwoFirstItemIV = getWs_main_twoll_lv().getChildAt(0);
			setItemViewSelect(mTwollGuAdapter, mTwoFirstItemIV, false);

			// Iterates by item count but reads on-screen children. getChildAt returns null for an
			// index past the children, and setItemViewSelect skips a null row.
			for(int i = 0; i < getWs_main_threell_lv().getCount(); i++){
				View mThreeLastitemIV = getWs_main_threell_lv().getChildAt(i);
				setItemViewSelect(mThreellClaAdapter, mThreeLastitemIV, false);
			}

			View mFourFirstItemIV = getWs_main_fourll_lv().getChildAt(0);
			setItemViewSelect(mFourllCrpAdapter, mFourFirstItemIV, false);
			selectListViewId = getWs_main_onell_lv().getId();
			selectListViewPos = 0;
		} else {
			for(int i = 0; i < getWs_main_threell_lv().getCount(); i++){
				View mThreeLastitemIV = getWs_main_threell_lv().getChildAt(i);
				if(i == 0){
					mThreeLastitemIV.setBackgroundResource(R.drawable.app_list_corner_round_top);
					setItemViewSelect(mThreellClaAdapter, mThreeLastitemIV, true);
				} else {
					setItemViewSelect(mThreellClaAdapter, mThreeLastitemIV, false);
				}
			}
			selectListViewId = getWs_main_threell_lv().getId();
			selectListViewPos = 0;
		}
	}

	/**
	 * Gives a selected row white text and the white arrow, and an unselected row black text and
	 * the gray arrow. The row background is left to the caller.
	 */
	public void setItemViewSelect(WSAdapter mAdapter, View view, boolean isSelect){
		// This holder is always replaced by the view's tag, so the view must be tagged with a
		// GridHolder by WSAdapter. A list that is hidden has no rows, and its null row is skipped.
		if (view == null) {
			return;
		}
		WSAdapter.GridHolder holder = mAdapter.new GridHolder();
		if(isSelect) {
			holder = (WSAdapter.GridHolder) view.getTag();
			holder.getItemTv().setTextColor(Color.WHITE);
			holder.getItemIv().setBackgroundResource(R.drawable.system_setting_whitecrrow);
		} else {
			holder = (WSAdapter.GridHolder) view.getTag();
			holder.getItemTv().setTextColor(Color.BLACK);
			holder.getItemIv().setBackgroundResource(R.drawable.system_setting_graycrrow);
		}
	}

	@Override
	public void deleteObject() {
		super.deleteObject();
	}

	/**
	 * Runs on the looper of the thread that constructs this view. Message 1 rebuilds the lists, 3
	 * requests the guest lock and SEND_SETUSERNAME writes it. Both device calls report through
	 * mWifiCmdRecallHandle, and each is followed by sendHandleMsg(26), which the callbacks pair
	 * with 27.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mWSHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			WSBean mWSBean;
			switch (msg.what) {

			case 1:
				uiTextReflush();
				break;
			case 3:
				mWifiDeviceHandle
						.sendGetUserLock("guest");
				sendHandleMsg(26);
				break;

			case SEND_SETUSERNAME:
				// msg.obj must be the guest row's WSBean as it stands before the tap. An on row
				// (unlocked) is tapped to lock, so its on state is passed as the lock flag.
				mWSBean = (WSBean) msg.obj;
				mWifiDeviceHandle.sendSetUserLock("guest",
						mWSBean.isOn());
				sendHandleMsg(26);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Receives the result of both guest commands. On success it re-reads the lock from the handle,
	 * logs it and rebuilds through refreshChildValue. On error, mUserLock keeps its earlier value.
	 * Both paths send 27.
	 */
	private WiFiCmdRecallHandle mWifiCmdRecallHandle = new WiFiCmdRecallHandle() {

		@Override
		public void successRecall(int CommandSendID) {
			mUserLock = mWifiDeviceHandle.getUserLock();

			LogWD.writeMsg(this, 4096, "当前返回的Guest状态为: "
					+ mUserLock.isUserLock());

			refreshChildValue();

			sendHandleMsg(27);
		}

		@Override
		public void errorRecall(int CommandSendID) {

			sendHandleMsg(27);
		}
	};

	/**
	 * Queues the rebuild as message 1 instead of running it inline, so it happens on mWSHandler's
	 * thread whichever thread calls this. It then resets the screen title to the settings label.
	 */
	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		mWSHandler.sendEmptyMessage(1);
		setCvTitle(Strings.getString(R.string.Settings_Label, context));
	}
	
	
}
