/*
 * Asks the user whether to update and, once they accept, shows a timed progress count. Tapping OK
 * swaps the prompt for a progress bar, sends MSG_UPDATA_START to the caller's Handler and starts
 * an internal Handler chain. That chain advances the bar one step every 500 milliseconds; after
 * 600 steps it sends MSG_HANDLE_OVER to the caller and dismisses the dialog. Either button first
 * saves the do-not-remind choice, together with the version set through setVersion, to
 * WDApplication.
 */
package com.SelvoTro.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SelvoTro.HomePage.HomePageActivity;
import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.application.WDApplication;

import rry.wfd.activities.R;

public class UpdataDialog extends Dialog implements android.view.View.OnClickListener,android.widget.CompoundButton.OnCheckedChangeListener{

	private Context context;//上下文对象
	private TextView textView;//正文
	private CheckBox checkbox;//多选框
	private Button btnCancel;//取消按钮
	private Button btnOk;//确定按钮
	private ImageView imageview;//提示图片
	private ProgressBar progressbar;//进度条
	private TextView textProgress;//进度文字
	private int progress = 0;//当前进度
	/**
	 * At one step per 500 ms, 600 steps make the bar take 300 seconds to fill.
	 */
	private int total = 600;//当前总的进度
	private Handler handler;//接收升级消息的Handler
	private boolean isProgress = false;//是否显示进度条
	private boolean isPromit =true;//是否进行更新提醒
	private String version = "";//版本号
	public UpdataDialog(Context context,Handler handler) {
		super(context, R.style.wdDialog);
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 每500毫秒推进一次进度
	 * 进度满后通知handler并关闭对话框
	 */
	@SuppressLint("HandlerLeak")
	private Handler handle = new Handler() {
		
		// Each message advances progress by one and reposts itself, so showUpdataView must start
		// exactly one chain; a second start would double the speed.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progress++;
			progressbar.setProgress(progress);
			// Float division comes before scaling: with progress 150 the ratio is 0.25, shown as
			// 25%, and the int cast truncates, so progress 1 (0.00167) shows 0%.
			float precent = (float)progress/total;//算出进度百分比
			int intprecent = (int)(precent*100);
			textProgress.setText(""+intprecent+"%");
			// Once the count reaches total the chain stops and the caller is told the update is
			// over; otherwise the next step is scheduled.
			if(progress >= total)
			{//进度已满
				handler.sendEmptyMessage(HomePageActivity.MSG_HANDLE_OVER);
				dismiss();//取消对话框
			}else
			{
				handle.sendEmptyMessageDelayed(0, 500);
			}
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatadialog);
		initChildValue();
		// Neither back nor an outside tap can close the dialog, so only the buttons or the
		// finished progress end it.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
	
	/**
	 * 初始化各项控件并设置文字和监听
	 * 
	 */
	private void initChildValue() {
		textView = (TextView)findViewById(R.id.msg);
		checkbox = (CheckBox)findViewById(R.id.check);
		btnCancel = (Button)findViewById(R.id.cancel);
		btnOk = (Button)findViewById(R.id.ok);
		imageview = (ImageView)findViewById(R.id.waring);
		progressbar = (ProgressBar)findViewById(R.id.progress);
		textProgress = (TextView)findViewById(R.id.progresstext);
		textView.setText(Strings.getString(R.string.Settings_MSG_Can_Updata, context));
		checkbox.setText(Strings.getString(R.string.Main_not_prompt, context));
		checkbox.setOnCheckedChangeListener(this);
		btnCancel.setText(Strings.getString(R.string.App_Button_Cancel, context));
		btnOk.setText(Strings.getString(R.string.App_Button_OK, context));
		btnCancel.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The reminder choice and version are saved before the switch, so they are stored
		// whichever button is tapped; version is still empty if setVersion was not called first.
		WDApplication.getInstance().setPormit(isPromit,version);
		switch (v.getId()) {
		case R.id.cancel://取消
			this.dismiss();
			break;
		case R.id.ok://确定升级
			// isProgress keeps a second OK tap from restarting the chain and sending another start
			// message.
			if(!isProgress)
			{
				showUpdataView();
				System.out.println("升级弹窗发的升级命令");
				handler.sendEmptyMessage(HomePageActivity.MSG_UPDATA_START);
				this.isProgress = true;
			}else
			{
				this.dismiss();
			}
			
			break;
		default:
			break;
		}
		
	}
	/**
	 * 设置版本号,点击按钮时与提醒设置一起传给WDApplication
	 * @param version
	 */
	public void setVersion(String version)
	{
		this.version = version;
	}
	
	/**
	 * 显示进度条
	 */
	public void showUpdataView()
	{
		imageview.setVisibility(View.GONE);//隐藏提示图标
		textView.setText(Strings.getString(R.string.Main_updata_progress, context));//设置正文文字
		checkbox.setVisibility(View.GONE);//隐藏多选框
		progressbar.setVisibility(View.VISIBLE);//显示进度条
		progressbar.setProgress(progress);//设置当前进度
		progressbar.setMax(total);//设置进度条总数
		textProgress.setVisibility(View.VISIBLE);/*显示进度文字*/
		textProgress.setText("0%");//将进度文字设置为0%
		btnCancel.setVisibility(View.GONE);
		btnOk.setVisibility(View.GONE);
		handle.sendEmptyMessageDelayed(0, 500);//发送更新进度消息
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked means do not remind again; the value only reaches WDApplication when a button is
		// clicked.
		isPromit = !isChecked;//选中时不进行更新提醒,未选中时进行更新提醒
	}

	
}
