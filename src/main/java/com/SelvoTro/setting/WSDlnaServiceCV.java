/*
 * Settings panel for a device's DLNA service. It shows an on/off switch, the service name and up
 * to five shared folders, lets the user add or remove folders, and saves the result. The
 * constructor sends the get-status command. successRecall then stores the returned DlnaInfo and
 * asks for the root path list. When that list arrives, the UI is redrawn through mHandler. Folder
 * paths live in mSelectListPaths in server form and are mapped to display names through
 * rootArrayData. The save button sends isOpen, the edited name and that list back in one set
 * command.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.WiFiApInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;
import java.util.List;

import rry.wfd.activities.R;

/**
 * Listens for clicks on its own switch, add, delete and save views, and receives command results
 * from cmdSendHandler through successRecall and errorRecall.
 */
public class WSDlnaServiceCV extends CenterView implements View.OnClickListener,WiFiCmdRecallHandle
{
	private View parentView;
	
	private TextView dlnaSwitchBtn;
	private TextView dlnaServiceTitleTv;
	private TextView dlnaNameTitleTv;
	private TextView dlnaDirTitleTv;
	
	private TextView addDirBtn;
	private EditText showNameEdt;
	private LinearLayout showDirLayout1;
	private LinearLayout showDirLayout2;
	private LinearLayout showDirLayout3;
	private LinearLayout showDirLayout4;
	private LinearLayout showDirLayout5;
	
	private TextView showDirTv1;
	private TextView showDirTv2;
	private TextView showDirTv3;
	private TextView showDirTv4;
	private TextView showDirTv5;
	
	private TextView delDirViewTv1;
	private TextView delDirViewTv2;
	private TextView delDirViewTv3;
	private TextView delDirViewTv4;
	private TextView delDirViewTv5;
	
	private LinearLayout contentView;
	private TextView saveOperationBtn;
	
	private WSDlnaServiceSelectDirView sDirectory;
	
	/**
	 * Switch state that the UI shows and that save sends; it is set from the device's enable flag,
	 * cleared on a failed status fetch, and flipped by the switch.
	 */
	private boolean isOpen;
	
	/**
	 * Message codes handled by mHandler; each one is posted rather than acted on directly, so the
	 * work runs on the thread that built this view.
	 */
	private final int WSDLNA_SERVICE_REFRESH_UI = 1;
	private final int WSDLNA_SERVICE_SHOW_PG = 2;
	private final int WSDLNA_SERVICE_CLOSE_PG = 3;
	private final int WSDLNA_SERVICE_BACK = 4;
	/**
	 * Public so code outside this class can post it; the handler casts its obj to String as the
	 * picked path.
	 */
	public static final int WSDLNA_SERVICE_SELECT_DIR_SUCCESS = 9;
	
	/**
	 * Matches the five row layouts, so showDirView and the add limit both stop at this count.
	 */
	private static final int DLNA_SERVICE_DIRECTORY_MAXIMUM = 5;
	
	/**
	 * Root entries from command 410, each pairing a server path with a display name; null until
	 * that reply comes in.
	 */
	private List<AclPathInfo> rootArrayData;
	
	/**
	 * Folders in server form; entry i is drawn in row i+1 by showDirView.
	 */
	private List<String> mSelectListPaths = new ArrayList<String>();
	
	private DlnaInfo mDlnaInfo;
	
	private WiFiApInfoHandle cmdSendHandler;
	
	/**
	 * mHandler is a field initializer, so it already exists when the constructor body runs after
	 * super(context).
	 */
	public WSDlnaServiceCV(Context context)
	{
		super(context);
		parentView = getInflater().inflate(R.layout.ws_dlnaserver_info, this);
		initUI();
		initlistener();
		
		// cmdSendHandler must exist before any command is sent, because its replies come back to
		// this object.
		cmdSendHandler = new WiFiApInfoHandle(this);
		cmdSendHandler.sendGetDlnaSwitchStatusCmd();
		
		this.mHandler.sendEmptyMessage(WSDLNA_SERVICE_SHOW_PG);
	}
	
	/**
	 * This constructor inflates nothing and sends no command, so the view fields and
	 * cmdSendHandler stay null.
	 */
	public WSDlnaServiceCV(Context context,AttributeSet attributeset)
	{
		super(context, attributeset);
	}
	
	/**
	 * 初始化界面元素
	 */
	public void initUI()
	{
		dlnaSwitchBtn = (TextView)findViewById(R.id.ws_dlna_service_switch_tv);
		dlnaServiceTitleTv = (TextView)findViewById(R.id.ws_dlna_service_dlnaServiceTitle_tv);
		dlnaNameTitleTv = (TextView)findViewById(R.id.ws_dlna_service_dlnaNameTitle_tv);
		dlnaDirTitleTv = (TextView)findViewById(R.id.ws_dlna_service_dlnaDirTitle_tv);
		
		addDirBtn = (TextView)findViewById(R.id.ws_dlna_service_addDir_tv);
		saveOperationBtn = (TextView)findViewById(R.id.ws_dlna_service_saveOpt_tv);
		
		contentView = (LinearLayout)findViewById(R.id.ws_dlna_service_contentView_layout);
		showNameEdt = (EditText)findViewById(R.id.ws_dlna_service_nameContent_tv);
		
		showDirLayout1 = (LinearLayout)findViewById(R.id.ws_dlna_Service_showdir_layout1);
		showDirLayout2 = (LinearLayout)findViewById(R.id.ws_dlna_Service_showdir_layout2);
		showDirLayout3 = (LinearLayout)findViewById(R.id.ws_dlna_Service_showdir_layout3);
		showDirLayout4 = (LinearLayout)findViewById(R.id.ws_dlna_Service_showdir_layout4);
		showDirLayout5 = (LinearLayout)findViewById(R.id.ws_dlna_Service_showdir_layout5);
		
		showDirTv1 = (TextView)findViewById(R.id.ws_dlna_service_showdir_tv1);
		showDirTv2 = (TextView)findViewById(R.id.ws_dlna_service_showdir_tv2);
		showDirTv3 = (TextView)findViewById(R.id.ws_dlna_service_showdir_tv3);
		showDirTv4 = (TextView)findViewById(R.id.ws_dlna_service_showdir_tv4);
		showDirTv5 = (TextView)findViewById(R.id.ws_dlna_service_showdir_tv5);
		
		delDirViewTv1 = (TextView)findViewById(R.id.ws_dlna_service_deldirView_tv1);
		delDirViewTv2 = (TextView)findViewById(R.id.ws_dlna_service_deldirView_tv2);
		delDirViewTv3 = (TextView)findViewById(R.id.ws_dlna_service_deldirView_tv3);
		delDirViewTv4 = (TextView)findViewById(R.id.ws_dlna_service_deldirView_tv4);
		delDirViewTv5 = (TextView)findViewById(R.id.ws_dlna_service_deldirView_tv5);
		
		// The panel starts drawn as off with the save button hidden; save appears only after the
		// user changes something.
		dlnaSwitchBtn.setBackground(getContext().getResources().getDrawable(R.drawable.system_setting_off));
		saveOperationBtn.setVisibility(View.GONE);
		
		dlnaServiceTitleTv.setText(Strings.getString(R.string.Settings_Label_Dlna_Service, getContext()));
		
		dlnaNameTitleTv.setText(Strings.getString(R.string.Settings_Label_Dlna_Service_Name, getContext()));
		
		dlnaDirTitleTv.setText(Strings.getString(R.string.Settings_Label_Dlna_Service_Directory_Select, getContext()));
		
		addDirBtn.setText(Strings.getString(R.string.Login_Label_Remote_Add, getContext()));
		
		saveOperationBtn.setText(Strings.getString(R.string.Settings_Button_Save, getContext()));
	}
	
	/**
	 * 初始化监听器
	 */
	public void initlistener()
	{
		dlnaSwitchBtn.setOnClickListener(this);
		addDirBtn.setOnClickListener(this);
		saveOperationBtn.setOnClickListener(this);
		delDirViewTv1.setOnClickListener(this);
		delDirViewTv2.setOnClickListener(this);
		delDirViewTv3.setOnClickListener(this);
		delDirViewTv4.setOnClickListener(this);
		delDirViewTv5.setOnClickListener(this);
		showNameEdt.addTextChangedListener(dlnaNameChangeListener);
	}
	
	/**
	 * 更新界面显示
	 * isOpen 确定页面显示是否开启
	 */
	private void updataViewShow()
	{
		// Both the switch and the fetched data are needed for the open view, because
		// showOpenDlnaView reads mDlnaInfo.
		if(isOpen && mDlnaInfo != null)
			showOpenDlnaView();
		else
			showCloseDlnaView();
	}
	
	/**
	 * 打开dlna服务状态时显示页面
	 */
	private void showOpenDlnaView()
	{
		dlnaSwitchBtn.setBackground(getContext().getResources().getDrawable(R.drawable.system_setting_on));
		contentView.setVisibility(View.VISIBLE);
		showNameEdt.setText(mDlnaInfo.getDlnaName());
		
		// From here on, adds and deletes work on the list returned by getDlnaPathList.
		mSelectListPaths = mDlnaInfo.getDlnaPathList();
		
		int pathSize = mSelectListPaths.size();
		
		LogWD.writeMsg(this, 4096, "获取到的Dlna路径数量为: " + pathSize);
		
		showDirView(pathSize);
	}
	
	/**
	 * 当dlna状态开关为false时的页面
	 */
	private void showCloseDlnaView()
	{
		dlnaSwitchBtn.setBackground(getContext().getResources().getDrawable(R.drawable.system_setting_off));
		contentView.setVisibility(View.GONE);
	}
	
	/**
	 * 显示目录显示栏，最多可显示五个
	 * @param pathSize  显示的数量
	 */
	private void showDirView(int pathSize)
	{
		// Only 1 to 5 paths are drawn; with 0 the rows are left as they were, so selectDirSuccess
		// hides them itself.
		if(pathSize > 0 && pathSize <= DLNA_SERVICE_DIRECTORY_MAXIMUM)
		{
			// Hiding all rows first clears rows for paths that are gone; with three paths, rows
			// 1–3 are shown and rows 4–5 stay hidden.
			hideAllDirView();
			
			for(int i = 0;i < pathSize;i++)
			{
				switch(i)
				{
					case 0:
						String dlnaPath1 = changePathToName(mSelectListPaths.get(i));
						// An empty display name from changePathToName leaves this row hidden.
						if(!dlnaPath1.isEmpty()){
							showDirLayout1.setVisibility(View.VISIBLE);
							showDirTv1.setText(dlnaPath1);
						}
						break;
					case 1:
						String dlnaPath2 = changePathToName(mSelectListPaths.get(i));
						if(!dlnaPath2.isEmpty()){
							showDirLayout2.setVisibility(View.VISIBLE);
							showDirTv2.setText(dlnaPath2);
						}
						break;
					case 2:
						String dlnaPath3 = changePathToName(mSelectListPaths.get(i));
						if(!dlnaPath3.isEmpty()){
							showDirLayout3.setVisibility(View.VISIBLE);
							showDirTv3.setText(dlnaPath3);
						}
						break;
					case 3:
						String dlnaPath4 = changePathToName(mSelectListPaths.get(i));
						if(!dlnaPath4.isEmpty()){
							showDirLayout4.setVisibility(View.VISIBLE);
							showDirTv4.setText(changePathToName(mSelectListPaths.get(i)));
						}
						break;
					case 4:
						String dlnaPath5 = changePathToName(mSelectListPaths.get(i));
						if(!dlnaPath5.isEmpty()){
							showDirLayout5.setVisibility(View.VISIBLE);
							showDirTv5.setText(changePathToName(mSelectListPaths.get(i)));
						}
						break;
					default:
					break;
				}
			}
		}
	}
	
	/**
	 * 隐藏所有目录显示栏
	 */
	private void hideAllDirView()
	{
		showDirLayout1.setVisibility(View.GONE);
		showDirLayout2.setVisibility(View.GONE);
		showDirLayout3.setVisibility(View.GONE);
		showDirLayout4.setVisibility(View.GONE);
		showDirLayout5.setVisibility(View.GONE);
	}
	
	@Override
	public void sendHandleMsg(int what)
	{
		super.sendHandleMsg(what);
	}
		
	public Handler mHandler = new Handler()
	{
        @Override
        public void dispatchMessage(Message msg)
        {
            super.dispatchMessage(msg);
            // super.dispatchMessage is called first, so handleMessage still runs before this
            // switch.
            switch (msg.what)
            {
	            case WSDLNA_SERVICE_REFRESH_UI:
	            	updataViewShow();
	            	break;
	            case WSDLNA_SERVICE_SHOW_PG:
	            	MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
	            	break;
	            case WSDLNA_SERVICE_CLOSE_PG:
	            	MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
	            	break;
	            case WSDLNA_SERVICE_SELECT_DIR_SUCCESS:
	            	String selectPath = (String)msg.obj;
	            	selectDirSuccess(selectPath);
	            	break;
	            case WSDLNA_SERVICE_BACK:
	            	getHandler().sendEmptyMessage(1003);
	            	break;
	            default:
	                    break;
            }
        }
		
	};
	
	/**
	 * 成功选择路径后进行的操作
	 * @param path  主机返回的路径
	 */
	private void selectDirSuccess(String path)
	{
		// The path from the message is passed through UtilTools.getInfoUTF8toStr before it is
		// compared with stored entries.
		String selectPath = UtilTools.getInfoUTF8toStr(path);
		
		boolean isContainOrEqual = false;
		boolean isAdd = false;
		
		// The loop runs backwards so that remove(i) does not shift entries not yet visited. The
		// picked path is appended at the end, so it is never revisited either. Example: with
		// ["/a/Music/Rock","/a/Music/Pop"] and a pick of "/a/Music", i=1 removes Pop and appends
		// "/a/Music", and i=0 removes Rock without adding again, which leaves ["/a/Music"].
		for(int i = mSelectListPaths.size() - 1;i >= 0;i--)
		{
			// A pick that lies inside or equals a stored entry is not added. Paths are compared by
			// whole folders, so "/a/Music2" is beside "/a/Music", not inside it.
			if(selectPath.startsWith(mSelectListPaths.get(i) + "/") || selectPath.equals(mSelectListPaths.get(i)) ){
				isContainOrEqual = true;		// 新选择的路径已被已有路径包含或与其相等，不再添加
			}
			else if(mSelectListPaths.get(i).startsWith(selectPath + "/")){	// 已有路径为新选择路径的子路径时，用新路径替换
				mSelectListPaths.remove(i);
				if(!isAdd){
					mSelectListPaths.add(selectPath);
					isAdd = true;
				}
			}
		}
		
		// A pick that neither is covered by an entry nor replaced one is appended as a new entry.
		if(!isContainOrEqual && !isAdd)
			mSelectListPaths.add(selectPath);

		// sDirectory is the popup made by the last add click.
		sDirectory.Close_Menu_PopWin();
		
		// The save button appears only while at least one folder remains.
		if(mSelectListPaths.size()>0){
			saveOperationBtn.setVisibility(View.VISIBLE);
			showDirView(mSelectListPaths.size());
		}
		else
			hideAllDirView();
	}
	
	/**
	 * 将服务器返回的路径转换成可显示的名字
	 * @param origPath  服务器返回的路径
	 * @return 可显示的名字
	 */
	private String changePathToName(String origPath)
	{
		// With a non-null but empty root list the loop never runs and "" is returned, which
		// showDirView treats as a row to leave hidden.
		String changePath = "";
		if(rootArrayData != null)
		{
			// indexOf matches the root path anywhere in the string, and replace swaps every
			// occurrence of it.
			for(int i = 0; i < rootArrayData.size(); i++)
			{
				 String name = rootArrayData.get(i).getName();
				 String path = rootArrayData.get(i).getPath();
				 // Swaps a root path for its display name. With a root whose path is "/mnt/sd1"
				 // and name "SD", "/mnt/sd1/Music" shows as "SD/Music"; the first matching root
				 // wins, so later roots do not undo it.
				 if(origPath.indexOf(path)!=-1) {
					 changePath = origPath.replace(path, name);
					 break;
				 }
				 else
					 changePath = origPath;
			}
		}
		else
			changePath = origPath;
		
		return changePath;
	}
	
	/**
	 * 将文件夹的名字转换为服务器识别的标准路径
	 * @param changeName  要转换的文件夹名字
	 * @return 服务器识别的标准路径
	 */
	private String changeNameToPath(String changeName)
	{
		String delPath = changeName;
		if(changeName != null && rootArrayData != null)
		{
			// Unlike the forward mapping there is no break, so every root whose name occurs in the
			// text is replaced, in list order.
			for(int i = 0; i < rootArrayData.size(); i++)
			{
				 String name = rootArrayData.get(i).getName();
				 String path = rootArrayData.get(i).getPath();
				 // Inverse of changePathToName. Text with no root name in it was shown as the
				 // path itself and is returned as it is.
				 if(changeName.indexOf(name)!=-1)
					 delPath = changeName.replace(name, path);		// 将显示的名称替换为服务器路径
			}
		}
		else
			delPath = changeName;
		
		return delPath;
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.ws_dlna_service_switch_tv:
				// Turning off only hides the content locally; nothing is sent to the device until
				// save is pressed.
				if(isOpen){
					dlnaSwitchBtn.setBackground(getContext().getResources().getDrawable(R.drawable.system_setting_off));
					isOpen = false;
					showCloseDlnaView();
				}
				else{
					isOpen = true;
					dlnaSwitchBtn.setBackground(getContext().getResources().getDrawable(R.drawable.system_setting_on));
					// If no status was ever fetched, turning on fetches it again, and the reply
					// chain redraws the open view.
					if(mDlnaInfo == null){
						cmdSendHandler.sendGetDlnaSwitchStatusCmd();
						mHandler.sendEmptyMessage(WSDLNA_SERVICE_SHOW_PG);
					}else
						showOpenDlnaView();
				}
				// Any switch change counts as an unsaved edit, so save is shown in both
				// directions.
				saveOperationBtn.setVisibility(View.VISIBLE);
			break;
			
			case R.id.ws_dlna_service_addDir_tv:
				// Five entries already fill every row, so a short toast (duration 0 is
				// Toast.LENGTH_SHORT) refuses a sixth.
				if(mSelectListPaths != null && mSelectListPaths.size() >= DLNA_SERVICE_DIRECTORY_MAXIMUM){
					Toast.makeText(getContext(), Strings.getString(R.string.Settings_MSG_Dlna_Directory_Maximum, getContext()), 0).show();
					break;
				}
				// A new popup is built for each add and given mHandler, so the pick can come back
				// as a message.
				sDirectory = new WSDlnaServiceSelectDirView(getContext(),parentView,mHandler);
				sDirectory.Open_Menu_PopWin();
			break;
			
			case R.id.ws_dlna_service_deldirView_tv1:
				showDirLayout1.setVisibility(View.GONE);
				// The row text is mapped back to server form and the first equal entry is removed;
				// if nothing matches, the list is unchanged and only the row is hidden.
				mSelectListPaths.remove(changeNameToPath(showDirTv1.getText().toString()));
				saveOperationBtn.setVisibility(View.VISIBLE);
			break;
			
			case R.id.ws_dlna_service_deldirView_tv2:
				showDirLayout2.setVisibility(View.GONE);
				mSelectListPaths.remove(changeNameToPath(showDirTv2.getText().toString()));
				saveOperationBtn.setVisibility(View.VISIBLE);
			break;
			
			case R.id.ws_dlna_service_deldirView_tv3:
				showDirLayout3.setVisibility(View.GONE);
				mSelectListPaths.remove(changeNameToPath(showDirTv3.getText().toString()));
				saveOperationBtn.setVisibility(View.VISIBLE);
			break;
			
			case R.id.ws_dlna_service_deldirView_tv4:
				showDirLayout4.setVisibility(View.GONE);
				mSelectListPaths.remove(changeNameToPath(showDirTv4.getText().toString()));
				saveOperationBtn.setVisibility(View.VISIBLE);
			break;
			
			case R.id.ws_dlna_service_deldirView_tv5:
				showDirLayout5.setVisibility(View.GONE);
				mSelectListPaths.remove(changeNameToPath(showDirTv5.getText().toString()));
				saveOperationBtn.setVisibility(View.VISIBLE);
			break;
			case R.id.ws_dlna_service_saveOpt_tv:
				// The progress dialog stays up until successRecall or errorRecall posts the close
				// message.
				mHandler.sendEmptyMessage(WSDLNA_SERVICE_SHOW_PG);
				String name = showNameEdt.getText().toString();
				// The command carries the whole state at once: the switch, the name as typed, and
				// the current folder list.
				cmdSendHandler.sendSetDlnaSwitchStatusCmd(isOpen,name,mSelectListPaths);
			break;
			default:
			break;
		}
	}

	/**
	 * @函数名：successRecall
	 * @簡述：当成功获取指定ID的信息后，应用层调用此函数。
	 * @param commandSendID
	 */
	
	@Override
	public void successRecall(int commandSendID) 
	{
		// Every reply first closes the progress dialog; a reply that starts another request
		// reopens it.
		mHandler.sendEmptyMessage(WSDLNA_SERVICE_CLOSE_PG);
		switch(commandSendID)
		{
			case 518:	// 获取dlna开关状态
				mDlnaInfo = cmdSendHandler.getmDlnaInfo();
				// An enable value of 1 means on, and any other value means off.
				if(mDlnaInfo.getEnable() == 1)
					isOpen = true;
				else
					isOpen = false;
				// Root names are needed before paths can be shown, so the redraw waits for the 410
				// reply.
				cmdSendHandler.sendRootPathArray();
				this.mHandler.sendEmptyMessage(WSDLNA_SERVICE_SHOW_PG);
			break;
			
			case 410:	// 获取根路径列表
				// Storing the roots and then redrawing lets changePathToName map paths to names
				// for the first display.
				rootArrayData = cmdSendHandler.getAdlist().getListWriteAclInfo();
				this.mHandler.sendEmptyMessage(WSDLNA_SERVICE_REFRESH_UI);
			break;
			
	    	case 519:	// 设置dlna开关状态
	    		getHandler().sendEmptyMessage(11);
	    	break;
	    	
	    	default:
	    	break;
		}
	}

	/**
	 * @详述：	当获取或设置指定ID信息失败时，应用层调用此函数
	 * @param commandSendID,命令ID
	 */
	
	@Override
	public void errorRecall(int commandSendID) 
	{
		// Progress is closed on failure as well, so the dialog does not stay up.
		mHandler.sendEmptyMessage(WSDLNA_SERVICE_CLOSE_PG);
		switch(commandSendID)
		{
			case 518:
				// A failed status fetch leaves mDlnaInfo as it was and draws the panel as off.
				isOpen = false;
				mHandler.sendEmptyMessage(WSDLNA_SERVICE_REFRESH_UI);
			break;
			case 410:
				// The panel is redrawn even without roots; if rootArrayData is still null, paths
				// are shown unchanged.
				mHandler.sendEmptyMessage(WSDLNA_SERVICE_REFRESH_UI);
			break;
			default:
					// Every other failure, a failed save included, sends the handler's error text
					// as a "settingError" broadcast.
					String errContentStr = cmdSendHandler.getErrorInfo();
					NotifyCode.sendBoradcastNotify("settingError", 0, errContentStr);
			break;
		}
	}
	
	private TextWatcher dlnaNameChangeListener = new TextWatcher()
	{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count)
		{
			// The save button appears only when the typed text differs from the stored name. The
			// setText in showOpenDlnaView fires this too, but its text is equal to the stored
			// name, so save stays hidden.
			if(mDlnaInfo != null)
				if(!mDlnaInfo.getDlnaName().equals(s.toString()))
					saveOperationBtn.setVisibility(View.VISIBLE);
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}
		
	};
}
