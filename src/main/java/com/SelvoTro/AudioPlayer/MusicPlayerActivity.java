/*
 * Runs an audio player screen on top of the shared MusicPlayerInstance. It reads the playlist and
 * start index from the launching intent, loads the current track, and shows its title, artist,
 * album art and progress. It reacts to play, pause, previous, next, seek, play-mode, share and
 * push controls. Much of the work goes through mAudioHandle: AUDIO_LOADDATAOPT starts a background
 * thread that posts AUDIO_LOADING, and handling that message prepares playback; MediaPlayer
 * callbacks and a one-second TimerTask also post messages there. Play mode, the shuffled order in
 * audio_random_list and several flags are static, so they outlive one activity instance.
 */
package com.SelvoTro.AudioPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.AudioPlayer.widget.MusicPlayListPopWindowView;
import com.SelvoTro.AudioPlayer.widget.MusicVoiceDialog;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dlnaorcastcontrol.DlnaPushControlActivity;
import com.SelvoTro.dlnaorcastcontrol.View.DlnaAndCastChoicePoPwindow;
import com.SelvoTro.google.cast.refplayer.GoogleTvStickPushControlActivity;
import com.SelvoTro.playerpush.PlayerPush;
import com.SelvoTro.progressbarview.ProgressWin;
import com.google.android.gms.cast.MediaInfo;
import com.wd.vendor.DeviceVendor;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandleObserver;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.MediaDataOpt;
import valsadex.BasicHandleRelated.dlnaorcastcontrol.ChromeCastPushLogicLayer;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.DownloadFileProgressPop;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.IDownloadFileProgress;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils.Utils;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;
import valsadex.UILogicHandleRelated.AudioPlayer.logic.AudioPlayUILogic;
import valsadex.UILogicHandleRelated.AudioPlayer.logic.SettingsContentObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import rry.wfd.activities.R;

public class MusicPlayerActivity extends Activity implements View.OnClickListener,MediaPlayer.OnBufferingUpdateListener,
   MediaPlayer.OnPreparedListener
{
    /**
     * Passed to initMusicPlayer whenever getBundleData starts a new playlist rather than keeping
     * the one already loaded.
     */
    public static final int DEFAULT_PLAY_FALG = 133;
    /**
     * One of the four play-mode values kept in controlplaystatus (1, 2, 3 and 4). In this mode
     * onCompletion stops and finishes after the last track instead of wrapping. It shares the
     * value 2 with the message code AUDIO_INITMUSICUI, but mode values and message codes are
     * checked in different switches.
     */
    public static final int AUDIO_PLAY_LIST = 2;
    /**
     * Message code that re-highlights the current row in the playlist pop window after previous or
     * next changes the index.
     */
    public static final int REFRESH_POP_WINDOW_PLAY_LIST = 118;

    private ImageButton imgBtnPlayMode = null;
    private ImageButton imgBtnPlayPre = null;
    private ImageButton imgBtnPlayOrStop = null;
    private ImageButton imgBtnPlayNext = null;
    private ImageButton imgBtnShare = null;
    private ImageButton imgBtnMusicList = null;
    private ImageView imgViewAlbum = null;
    private ImageButton imgBtnDlnaPush = null;
    private Button btnBack = null;
    private Button btnDelete = null;
    private Button btnPush = null;
    private SeekBar sekbarTime = null;
    private TextView tvTimeUsed = null;
    private TextView tvTimeAll = null;
    private TextView tvMusicName = null;
    private TextView tvMusicArt = null;
    private TextView tvMusicAlbum = null;
    private TextView tvMusicTopTitle = null;

    /**
     * Static, and replaced by initObj with a new AudioPlayUILogic bound to this instance's
     * mAudioHandle. It holds the info bean (getAib) that the title, album and singer are read
     * from.
     */
    public static AudioPlayUILogic mApuLogic;
    public static final int AUDIO_UPDATE_UI = 6;
    public static final int AUDIO_CURRENT_PLAY = 9;
    public static final int AUDIO_LOADING = 5;
    public static final int AUDIO_PREPAREINFO = 0;
    public static final int AUDIO_INITMUSICUI = 2;
    public static final int AUDIO_LOADDATAOPT = 3;
    public static final int AUDIO_UPDATE_LOCAL_UI = 111;
    public static final int HANDLER_SHOW_PROGRESS_WIN = 13;
    public static final int HANDLER_CLOSE_PROGRESS_WIN = 14;
    public static final int HANDLER_REDUCE_VOICE = 16;
    public static final int HANDLER_INCREASE_VOICE = 15;
    public static final int BUTTON_PLAY_STATUS_PAUSE = 1;
    public static final int BUTTON_PLAY_STATUS_PLAY = 0;
    /**
     * Static, so the chosen play mode carries over to the next instance of this screen. It starts
     * at repeat-all, and setplaymodel cycles it.
     */
    private static int controlplaystatus = MusicPlayerActivity.AUDIO_REPEAT_ALL;
    /**
     * Set from the "isNotDevice" extra. When true, paths are read as local files and their tags
     * are loaded directly. When false, paths go through strSpaceConversionTo20 and the info is
     * downloaded through mApuLogic.
     */
    public static boolean isLocal = false;
    private LinearLayout lineLyBack;
    /**
     * Shuffled order of playlist indices used by random mode. A null value tells
     * initTimeProgressBar to rebuild it in plain order. getBundleData sets it to null when a new
     * list is started.
     */
    private static ArrayList<Integer> audio_random_list = null;
    /**
     * Must equal the size of audio_random_list. handlerForAudioRemove and mergeDataToPlayerList
     * change both together, and get_random indexes the list up to this count.
     */
    private static int total_music_num = 0;
    /**
     * Set by the previous button and read by the AUDIO_OPEROR handler to pick a direction.
     * getAudioInfo clears it when the chosen track starts loading, so a later completion normally
     * moves forward.
     */
    private boolean press_previous = false;
    /**
     * Next slot of audio_random_list to play in random mode. It wraps to 0 once it reaches
     * total_music_num.
     */
    private int random_table_pos = 0;
    /**
     * Static mirror of the play button: BUTTON_PLAY_STATUS_PLAY while playing,
     * BUTTON_PLAY_STATUS_PAUSE while paused. onBufferingUpdate resumes only in the play state.
     */
    public static int pause_button_press = BUTTON_PLAY_STATUS_PLAY;
    /**
     * Set to 1 when the user drags past the buffered part, and back to 0 once buffering catches up
     * and play() is called.
     */
    private int need_resume_play = 0;
    private ProgressWin progressWin;
    private MusicPlayListPopWindowView mMusicPlayListPopWindowView;
    /**
     * Static album bitmap of the current track. initMiniPlayerView reads it for the notification
     * thumbnail.
     */
    public static Bitmap ablumbit = null;
    private String mDownloadSavePath = "";
    /**
     * Static RemoteViews built by initMiniPlayerView. It is public static, so code outside this
     * class can reach it without an activity reference.
     */
    public static RemoteViews miniPlayerView = null;
    private UpdateMusicInfoReceiver mUpdateMusicInfoReceiver;
    public static final int AUDIO_OPEROR = 1;
    /**
     * AUDIO_REPEAT_ONE shares the value 1 with the message code AUDIO_OPEROR, but the two are used
     * in different switches.
     */
    public static final int AUDIO_REPEAT_ONE = 1;
    public static final int AUDIO_REPEAT_ALL = 3;
    public static final int AUDIO_REPEAT_RANDOM = 4;
    /**
     * True when the intent reopens a track that is already playing. playUrl consumes it once and
     * then calls sameSongDo instead of preparing the track again.
     */
    private boolean isSameSong = false;
    private DataSourceOptHandleObserver observer;

    private MusicVoiceDialog mVoiceDialog;
    /**
     * Kept so the download callback can pick the MIME type of the node that was being shared.
     */
    FileNode tempFileNode;
    DownloadFileProgressPop downloadFileProgressPop;
    private SettingsContentObserver mSettingsContentObserver;
    private Timer mTimer;
 
    public static final int AUDIO_UNENABLE = 7;
    public static final int AUDIO_REMOVE = 8;
    public static final int NOTIFICATION_ID = 7;
    /**
     * Although it is an instance field, it is final and set from a constant, so Java treats it as
     * a constant expression, and it can serve as a case label in mAudioHandle.
     */
    public final int start_miniplayer_flag = 115;

    private View parentView;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. Every case below therefore runs there, even when the message was sent from the Timer
     * or the loader thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mAudioHandle = new Handler() {
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case AUDIO_PREPAREINFO:
		// Sent by the timer, by play() and by sameSongDo to refresh the seek bar and the elapsed
		// and total time.
		handlerForAudioPrepareInfo();
		break;
	    case AUDIO_OPEROR:
		// Sent by onCompletion after the player has been stopped. The next track depends on
		// press_previous.
		handlerForAudioProOrNext();
		break;
	    case AUDIO_INITMUSICUI:
		setPlayBtnRes();
		initMusicInfoShow();
		break;
	    case AUDIO_LOADDATAOPT:
		// The play icon is set from the player state first, then the track is loaded off the main
		// thread.
		setPlayBtnRes();
		loadDataOperation();
		break;
	    case AUDIO_LOADING:
		handlerForAudioLoading();
		break;
	    case AUDIO_UPDATE_UI:
		handlerForAudioUpdataUI();
		break;
	    case AUDIO_CURRENT_PLAY:
		// arg1 is the playlist index to jump to. auto_current_play(false) keeps that index instead
		// of applying the delete rules.
		MusicPlayerInstance.getInstance().setCurIndex(msg.arg1);
		auto_current_play(false);
		break;
	    case AUDIO_UPDATE_LOCAL_UI:
	    {
		// Key written by loadLocalInfo.
		String path = msg.getData().getString("playPath");
		handlerForAudioUpdataLocalUI(path);
	    }
		break;
	    case AUDIO_REMOVE:
		// arg1 is the playlist position to delete.
		handlerForAudioRemove(msg.arg1);
		break;
	    case AUDIO_UNENABLE:
		handlerForAudioUnable();
		break;
	    case HANDLER_SHOW_PROGRESS_WIN:
		showProgressWin(true);
		break;
	    case HANDLER_CLOSE_PROGRESS_WIN:
		showProgressWin(false);
		break;
	    // Cases 15 and 16 do what the volume keys do in onKeyDown: showVoice makes sure the dialog
	    // is showing before the level is changed.
	    case HANDLER_INCREASE_VOICE:
		// 增加音量
		showVoice();
		if (mVoiceDialog != null && mVoiceDialog.isShowing()) {
		    mVoiceDialog.addVoice();
		}
		break;
	    case HANDLER_REDUCE_VOICE:
		// 减少音量
		showVoice();
		if (mVoiceDialog != null && mVoiceDialog.isShowing()) {
		    mVoiceDialog.subVoice();
		}
		break;
	    // Cases 17 and 18 open the DLNA or the cast control screen. They then pause local
	    // playback, which pauseByPush does only while a prepared track is playing.
	    case 17:
		openDlnaPushActivity();
		pauseByPush();
		break;
	    case 18:
		openChromeCastActivity();
		pauseByPush();
		break;
	    // Posted one second after onPrepared, so the notification is built once the track is
	    // playing.
	    case start_miniplayer_flag:
		startMiniPlayer();
		break;
	    case REFRESH_POP_WINDOW_PLAY_LIST:
		// mMusicPlayListPopWindowView exists only if initObj found the player initialised.
		mMusicPlayListPopWindowView.getmMusicPlayListAdapter().setCurPosition(MusicPlayerInstance.getInstance().getCurIndex());
		mMusicPlayListPopWindowView.getmMusicPlayListAdapter().notifyDataSetChanged();
		break;
	    default:
		break;
	    }
	}
    };

    // 获取控件信息
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	// Window features must be requested before any content is added, so this call comes before
	// setContentView.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	super.onCreate(savedInstanceState);
	// On a pending restart the activity finishes with nothing registered. The null checks in
	// onDestroy cover that path.
	if (MainFrameHandleInstance.getInstance().isNeedRestartProcess()) {
	    finish();
	} else {
	    if (AppSrceenInfo.getInstance().isPhoneVersion()) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    } else {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    }
	    // Inflated once and kept, so onConfigurationChanged can attach the same tree and the share
	    // pop window has a parent.
	    parentView = getLayoutInflater().inflate(R.layout.musicplayer, null);
	    setContentView(parentView);
	    // The views must be found first because initLogic sets icons and listeners on them.
	    // initMusicInfoShow then resets the labels before the delayed load message arrives.
	    this.initChildViewContentInfo();
	    this.initLogic();
	    this.initMusicInfoShow();
	    this.registerUpdateReciver();
	    observer = new DataSourceOptHandleObserver();
	    // The observer is added only when the data source exists; onDestroy removes it under the
	    // same condition.
	    if(RegistDeviceUserInfoInStance.getInstance().getOpt()!=null)
	    RegistDeviceUserInfoInStance.getInstance().getOpt().addFileListDataSourceHandleObserver(observer);
	    MiniPlayerUtils.startListenerService(this);
	}
    }

    @Override
    protected void onResume() {
	// Registers this activity as the current context on resume, so the most recently shown screen
	// is the one recorded.
	MainFrameHandleInstance.getInstance().setCurrentContext(this);
	super.onResume();
    }

    @Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	// 设置内容布局
	setContentView(parentView);
	// setContentView reattaches the existing parentView, so the views are looked up again and the
	// listeners rebound before the icons are redrawn.
	this.initChildViewContentInfo();
	this.registerSeekBarChangeListener();
	this.adjustShowViewContentInfo();
	super.onConfigurationChanged(newConfig);
    }

    @Override
	public void finish() {
    	super.finish();
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes each registration made in onCreate: the receiver, the Timer thread, the settings
		// observer and the data source observer.
		if (mUpdateMusicInfoReceiver != null) {
		    unregisterReceiver(mUpdateMusicInfoReceiver);
		}
		if (mTimer != null) {
		    mTimer.cancel();
		}
		if (mSettingsContentObserver != null) {
		    getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
		}
		if (observer != null && RegistDeviceUserInfoInStance.getInstance().getOpt() != null) {
		    RegistDeviceUserInfoInStance.getInstance().getOpt().removeFileListDataSourceHandleObserver(observer);
		}
	}

    /**
     * Called from onCreate and again after a configuration change.
     */
    public void initChildViewContentInfo() {
	this.initShowViewContentInfo();
	this.bindViewOnclick();
    }

    private void initShowViewContentInfo() {
	imgBtnPlayMode = (ImageButton) findViewById(R.id.loop_bt);
	imgBtnPlayPre = (ImageButton) findViewById(R.id.pre_bt);
	imgBtnPlayOrStop = (ImageButton) findViewById(R.id.stop_or_start_bt);
	imgBtnPlayNext = (ImageButton) findViewById(R.id.next_bt);
	imgBtnShare = (ImageButton) findViewById(R.id.share_bt);
	imgBtnDlnaPush = (ImageButton) findViewById(R.id.dlan_push_btn);
	imgBtnMusicList = (ImageButton) findViewById(R.id.musicplayer_listimgbt);
	imgViewAlbum = (ImageView) findViewById(R.id.picture);
	btnBack = (Button) findViewById(R.id.top_tool_back_bt);
	btnDelete = (Button) findViewById(R.id.top_tool_delete_bt);
	btnPush = (Button) findViewById(R.id.top_tool_tv_bt);
	lineLyBack = (LinearLayout)findViewById(R.id.top_tool_back_layout) ;
	tvMusicTopTitle = (TextView)findViewById(R.id.top_tool_title_textview);
	sekbarTime = (SeekBar) findViewById(R.id.seekbar);
	tvTimeUsed = (TextView) findViewById(R.id.time_used_tx);
	tvTimeAll = (TextView) findViewById(R.id.all_time_tx);
	tvMusicName = (TextView) findViewById(R.id.music_name_tx);
	tvMusicArt = (TextView) findViewById(R.id.artist_name_tx);
	tvMusicAlbum = (TextView) findViewById(R.id.album_name_tx);
    }

    /**
     * Each control goes to onClick, which tells them apart by view id.
     */
    private void bindViewOnclick() {
	imgBtnPlayMode.setOnClickListener(this);
	imgBtnPlayPre.setOnClickListener(this);
	imgBtnPlayOrStop.setOnClickListener(this);
	imgBtnPlayNext.setOnClickListener(this);
	imgBtnShare.setOnClickListener(this);
	imgBtnDlnaPush.setOnClickListener(this);
	btnPush.setOnClickListener(this);
	btnBack.setOnClickListener(this);
	btnDelete.setOnClickListener(this);
	imgBtnMusicList.setOnClickListener(this);
	lineLyBack.setOnClickListener(this);
    }

    /**
     * Reads the extras "same", "currentindex" and "isNotDevice", and decides whether to start a
     * new list or keep the current playback.
     */
    public void getBundleData() {
	int same = 0;
	int curIndex = 0;
	List<FileNode> data = null;
	Bundle bundle = getIntent().getExtras();
	if (bundle != null) {
	    same = bundle.getInt("same");
	    curIndex = bundle.getInt("currentindex");
	    isLocal = bundle.getBoolean("isNotDevice");
	    // The playlist is read again from the "mediamusic" media table whenever extras are
	    // present.
	    data = new MediaDataOpt("mediamusic").queryMediaFileNode();
	    // "same" equal to 1 keeps the current song only if the player is already initialised.
	    // Otherwise the list is started fresh.
	    if (same == 1) {
		if (MusicPlayerInstance.getInstance().isInitPlayer()) {
		    isSameSong = true;
		    btnEnable(true);
		}
	    } else {
		isSameSong = false;
	    }
	} else {
	    // With no extras, an initialised player is treated as a return to the current song. data
	    // stays null, so the list is left untouched.
	    if (MusicPlayerInstance.getInstance().isInitPlayer()) {
		isSameSong = true;
		btnEnable(true);
	    }
	}

	if (data != null) {
	    // Example: a new list of 10 with currentindex 3 clears the shuffle order and starts at
	    // index 3. For the same song, only the list and the index are replaced.
	    if (!isSameSong) {
		audio_random_list = null;
		MusicPlayerInstance.getInstance().initMusicPlayer(DEFAULT_PLAY_FALG, data, curIndex);
	    } else {
		MusicPlayerInstance.getInstance().setData(data);
		MusicPlayerInstance.getInstance().setCurIndex(curIndex);
	    }
	}
    }

    /**
     * Resets the labels, time and seek bar for a track about to load. It shows the file node's own
     * thumbnail and disables the transport buttons until playback or info loading enables them
     * again.
     */
    private void initMusicInfoShow() {
	deletedownlaodmuiscfile();
	imageProBarShow(false);
	tvTimeAll.setText("00:00");
	tvTimeAll.setTextColor(Color.BLACK);
	tvTimeUsed.setText("00:00");
	tvTimeUsed.setTextColor(Color.BLACK);
	tvMusicName.setText("");
	tvMusicName.setTextColor(Color.BLACK);
	tvMusicArt.setText("");
	tvMusicArt.setTextColor(Color.BLACK);
	tvMusicAlbum.setText("");
	tvMusicAlbum.setTextColor(Color.BLACK);
	sekbarTime.setProgress(0);
	sekbarTime.setEnabled(false);
	ablumbit = MusicPlayerInstance.getInstance().getCurFileNode().acceptFileThumbImage();
	if (ablumbit == null) {
	    imgViewAlbum.setImageResource(R.drawable.music_default_album);
	} else {
	    imgViewAlbum.setImageBitmap(ablumbit);
	}
	AudioPlayUILogic.isContinueDown = false;
	this.btnEnable(false);
    }

    // 初始化处理逻辑
    public void initLogic() {
	// The bundle is read first because initObj and initTimeProgressBar check isInitPlayer and size
	// the shuffle list from the data set here.
	this.getBundleData();
	this.initObj();
	this.initSystemVoiceListener();
	this.initTimeProgressBar();
	this.registerSeekBarChangeListener();
	this.adjustShowViewContentInfo();
    }

    // 调整UI显示内容
    public void adjustShowViewContentInfo() {
	this.adjustTopToolbarShowView();
	this.adjustDlnaPushShowView();
	this.adjustPlayBtnShowView();
    }

    // 调整TopToolbar显示View
    public void adjustTopToolbarShowView() {
	btnDelete.setBackgroundResource(R.drawable.draw_music_sound_bt);
	btnPush.setBackgroundResource(R.drawable.draw_media_push_btn_new);
    }

    // 调整播放按钮View
    public void adjustPlayBtnShowView() {
	this.draw_control_status();
    }

    /**
     * Everything here depends on an initialised player. When it is not, the progress window, logic
     * object and playlist window are not created.
     */
    private void initObj() {
	if (MusicPlayerInstance.getInstance().isInitPlayer()) {
	    progressWin = new ProgressWin(this, findViewById(R.id.musicplayer_layout), 1);
	    mApuLogic = new AudioPlayUILogic(mAudioHandle);
	    // Because the load is posted, it starts only after onCreate has finished resetting the
	    // views in initMusicInfoShow.
	    mAudioHandle.sendEmptyMessageDelayed(AUDIO_LOADDATAOPT, 300);
	    pause_button_press = BUTTON_PLAY_STATUS_PLAY;
	    mMusicPlayListPopWindowView = new MusicPlayListPopWindowView(this, mAudioHandle, MusicPlayerInstance.getInstance().getData());
	}
    }

    /**
     * Schedules the single mTimerTask instance; a TimerTask can be scheduled only once, so a
     * second call on the same activity throws IllegalStateException. Each call also starts a new
     * Timer thread, which onDestroy cancels.
     */
    public void initTimeProgressBar() {
	if (MusicPlayerInstance.getInstance().isInitPlayer()) {
	    mTimer = new Timer();
	    // A null list means a new session. The indices are added in play order, for example [0, 1,
	    // 2] for three tracks, and are shuffled only when random mode is drawn.
	    if (audio_random_list == null) {
		mTimer.schedule(mTimerTask, 0, 1000);
		total_music_num = 0;
		audio_random_list = new ArrayList<Integer>();
		for (int i = 0; i < MusicPlayerInstance.getInstance().getDataSize(); i++) {
		    audio_random_list.add(i);
		    total_music_num++;
		}
	    } else {
		// An existing list means playback is being resumed, so the pause icon is shown straight
		// away.
		imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
		mTimer.schedule(mTimerTask, 0, 1000);
	    }
	}
    }

    public void registerSeekBarChangeListener() {
	sekbarTime.setOnSeekBarChangeListener(audioplay_skbListen);
    }

    /**
     * Runs every second on the Timer thread and only posts AUDIO_PREPAREINFO. The views are
     * updated by mAudioHandle on the main thread.
     */
    TimerTask mTimerTask = new TimerTask() {
	@Override
	public void run() {
	    if (MusicPlayerInstance.getInstance().isInitPlayer()) {
		try {
		    // Skipped while the seek bar is hidden, while the user holds it, or before the track
		    // is prepared, so a drag is not overwritten by the timer.
		    if (sekbarTime.isShown() && (!sekbarTime.isPressed()) && (MusicPlayerInstance.getInstance().isPrepared())) {
			Message msg = mAudioHandle.obtainMessage();
			msg.what = AUDIO_PREPAREINFO;
			msg.sendToTarget();
		    }
		} catch (Exception e) {
		    LogWD.writeMsg(e);
		}
	    }
	}
    };

    private SeekBar.OnSeekBarChangeListener audioplay_skbListen = new SeekBar.OnSeekBarChangeListener() {
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	    // Dragging beyond the buffered (secondary) progress sets need_resume_play.
	    // onBufferingUpdate then calls play() once the buffer catches up.
	    switch (seekBar.getId()) {
	    case R.id.seekbar:
		int secprogress = sekbarTime.getSecondaryProgress();
		int firstprogress = sekbarTime.getProgress();
		if (firstprogress > secprogress) {
		    need_resume_play = 1;
		}
		break;
	    default:
		break;
	    }

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	    int progress = sekbarTime.getProgress();
	    int duration = MusicPlayerInstance.getInstance().getDuration();
	    // The product is computed in int. With a max of 100 it stays in range for durations up to
	    // about 21,474,836 ms. Example: progress 25, duration 240000, max 100 gives 60000 ms.
	    MusicPlayerInstance.getInstance().seekTo(progress * duration / sekbarTime.getMax());
	}

    };

    /**
     * Runs when a track ends. It also runs after an error, because erroraction returns false.
     */
    MediaPlayer.OnCompletionListener comnpletaction = new MediaPlayer.OnCompletionListener() {
	@Override
	public void onCompletion(MediaPlayer mp) {
	    // Continues only for local files or when the device is not offline. Otherwise the
	    // completion is ignored.
	    if(!(isLocal||RegistDeviceUserInfoInStance.getInstance().getDeviceStatus()!=RegistDeviceUserInfoInStance.DEVICE_STATUS_OFFLINE)){
		return;
	    }
	    try {
		MusicPlayerInstance.getInstance().setPrepared(true);
		// In play-list mode the last track stops playback, updates the notification and closes the
		// screen. Earlier tracks move on as in the other modes.
		if (controlplaystatus == AUDIO_PLAY_LIST) {// 顺序播放，播完最后一首即结束
		    if (MusicPlayerInstance.getInstance().isEnd()) {
			stop();
			MiniPlayerUtils.changePlayNotification(MusicPlayerActivity.this);
			finish();
		    } else {
			stop();
			mAudioHandle.sendEmptyMessage(AUDIO_OPEROR);
		    }
		} else {
		    // Every other mode hands the move to AUDIO_OPEROR, so the track change runs on the
		    // main thread.
		    stop();
		    mAudioHandle.sendEmptyMessage(AUDIO_OPEROR);
		}
	    } catch (Exception e) {
		LogWD.writeMsg(e);
	    }

	}
    };

    /**
     * Returning false makes MediaPlayer call the completion listener after the error, so
     * comnpletaction still moves to another track.
     */
    MediaPlayer.OnErrorListener erroraction = new MediaPlayer.OnErrorListener() {
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
	    MusicPlayerInstance.getInstance().setPrepared(false);
	    return false;
	}
    };

    /**
     * Cycles repeat-one, play-list, repeat-all, random and back to repeat-one. Entering random
     * restarts the shuffle from slot 0 with a new order.
     */
    private void setplaymodel() {
	if (controlplaystatus == AUDIO_REPEAT_ONE) {
	    controlplaystatus = AUDIO_PLAY_LIST;
	} else if (controlplaystatus == AUDIO_PLAY_LIST) {
	    controlplaystatus = AUDIO_REPEAT_ALL;
	} else if (controlplaystatus == AUDIO_REPEAT_ALL) {
	    controlplaystatus = AUDIO_REPEAT_RANDOM;
	    random_table_pos = 0;
	    get_random();
	} else if (controlplaystatus == AUDIO_REPEAT_RANDOM) {
	    controlplaystatus = AUDIO_REPEAT_ONE;
	}
	this.draw_control_status();
    }

    /**
     * Draws the play-mode icon. In random mode it also reshuffles, so each redraw (onCreate,
     * configuration change, mode change) gives a new order.
     */
    private void draw_control_status() {
	switch (controlplaystatus) {
	case AUDIO_REPEAT_ONE:
	    imgBtnPlayMode.setImageResource(R.drawable.draw_player_repeat_one_bt);
	    break;
	case AUDIO_REPEAT_ALL:
	    imgBtnPlayMode.setImageResource(R.drawable.draw_player_repeat_all_bt);
	    break;
	case AUDIO_REPEAT_RANDOM:
	    imgBtnPlayMode.setImageResource(R.drawable.draw_player_random_bt);
	    get_random();
	    break;
	case AUDIO_PLAY_LIST:
	    imgBtnPlayMode.setImageResource(R.drawable.draw_player_order_bt);
	    break;
	default:
	    imgBtnPlayMode.setImageResource(R.drawable.draw_player_order_bt);
	    break;
	}
    }

    /**
     * Fills the labels from the info bean, then prepares the track path: device paths go through
     * strSpaceConversionTo20, and local paths are used as stored.
     */
    private void updateUI() {
	if (mApuLogic.getAib() == null) {
	    return;
	}
	loadShowInfo();
	String playUrl = "";
	if (!isLocal) {
	    playUrl = UtilTools.strSpaceConversionTo20(mApuLogic.getAib().getmFilePath());
	} else {
	    playUrl = mApuLogic.getAib().getmFilePath();
	}
	playUrl(playUrl);
    }

    /**
     * Stops the current track and frees the previous album art before picking the previous index.
     * Repeat-one only reloads the same index.
     */
    private void auto_previous_play() {
	btnEnable(false);
	stop();
	initBitmap();
	if (controlplaystatus == AUDIO_REPEAT_ONE) {
	    mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
	    return;
	}
	if (controlplaystatus == AUDIO_REPEAT_RANDOM) {
	    // Random mode takes the next shuffled entry and stores it one above, before the
	    // changeCurIndex(false) call below is applied.
	    int randomIndex = audio_random_list.get(random_table_pos);
	    MusicPlayerInstance.getInstance().setCurIndex(randomIndex + 1);
	    random_table_pos++;
	    if (random_table_pos >= total_music_num) {
		random_table_pos = 0;
	    }
	}
	MusicPlayerInstance.getInstance().changeCurIndex(false);
	this.initMusicInfoShow();
	// Repeat-one returned early, so this refresh only runs when the index may have changed.
	if (controlplaystatus != AUDIO_REPEAT_ONE && mMusicPlayListPopWindowView.getmMusicPlayListAdapter() != null) {
	    mAudioHandle.sendEmptyMessage(REFRESH_POP_WINDOW_PLAY_LIST);
	}
	mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
    }

    /**
     * Mirrors auto_previous_play for the forward direction, with the same stop, art cleanup and
     * repeat-one shortcut.
     */
    private void auto_next_play() {
	btnEnable(false);
	stop();
	initBitmap();
	if (controlplaystatus == AUDIO_REPEAT_ONE) {
	    mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
	    return;
	}

	if (controlplaystatus == AUDIO_REPEAT_RANDOM) {
	    int randomIndex = audio_random_list.get(random_table_pos);
	    // The shuffled entry is stored one below, before changeCurIndex(true) is applied to it.
	    MusicPlayerInstance.getInstance().setCurIndex(randomIndex - 1);
	    random_table_pos++;
	    if (random_table_pos >= total_music_num) {
		random_table_pos = 0;
	    }
	}
	MusicPlayerInstance.getInstance().changeCurIndex(true);
	this.initMusicInfoShow();
	if (controlplaystatus != AUDIO_REPEAT_ONE && mMusicPlayListPopWindowView.getmMusicPlayListAdapter() != null) {
	    mAudioHandle.sendEmptyMessage(REFRESH_POP_WINDOW_PLAY_LIST);
	}
	mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
    }

    /**
     * isDelete false replays the current index. After a delete, play-list and repeat-all modes go
     * to the start, random takes the next shuffled entry, and repeat-one goes to setCurIndexToEnd.
     */
    private void auto_current_play(boolean isDelete) {
	btnEnable(false);
	stop();
	initBitmap();
	if (isDelete) {
	    if (controlplaystatus == AUDIO_PLAY_LIST || controlplaystatus == AUDIO_REPEAT_ALL) {
		MusicPlayerInstance.getInstance().setCurIndexToBegin();
	    } else if (controlplaystatus == AUDIO_REPEAT_RANDOM) {
		MusicPlayerInstance.getInstance().setCurIndex(audio_random_list.get(random_table_pos));
		random_table_pos++;
		if (random_table_pos >= total_music_num) {
		    random_table_pos = 0;
		}
	    } else {
		MusicPlayerInstance.getInstance().setCurIndexToEnd();
	    }
	}
	this.initMusicInfoShow();
	mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
    }

    /**
     * Does nothing until the track is prepared. A stopped player is started with the pause icon
     * shown, and a playing one is paused with the play icon shown. The notification is then
     * updated.
     */
    private void playpause() {
	if (MusicPlayerInstance.getInstance().isPrepared()) {
	    if (!MusicPlayerInstance.getInstance().getMusicStatus()) {
		pause_button_press = BUTTON_PLAY_STATUS_PLAY;
		imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
		play();
	    } else {
		pause_button_press = BUTTON_PLAY_STATUS_PAUSE;
		imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_play_bt);
		pause();
	    }
	    MiniPlayerUtils.changePlayNotification(this);
	}
    }

    /**
     * Pauses only a prepared, playing track, so pushing to another device from a paused state
     * changes nothing here.
     */
    private void pauseByPush() {
	if (MusicPlayerInstance.getInstance().isPrepared() && MusicPlayerInstance.getInstance().getMusicStatus()) {
	    pause_button_press = BUTTON_PLAY_STATUS_PAUSE;
	    imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_play_bt);
	    pause();
	    MiniPlayerUtils.changePlayNotification(this);
	}
    }

    /**
     * Shows the pause icon, because the next track is about to be prepared and started.
     */
    private void stop() {
	imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
	MusicPlayerInstance.getInstance().stopMusic();
    }

    private void pause() {
	MusicPlayerInstance.getInstance().pauseMusic();
    }

    /**
     * Asks for an immediate progress refresh instead of waiting up to a second for the timer.
     */
    private void play() {
	try {
	    MusicPlayerInstance.getInstance().playMusic();
	    mAudioHandle.sendEmptyMessage(AUDIO_PREPAREINFO);
	} catch (Exception e) {
	    LogWD.writeMsg(e);
	}
    }

    /**
     * Swaps each slot with a random slot, then moves the current index to the last slot so it
     * comes last in the cycle. Example: [2, 0, 1] with current 0: the last entry is 1, 0 is found
     * at slot 1, giving [2, 1, 0].
     */
    private void get_random() {
	int i = 0;
	for (i = 0; i < total_music_num; i++) {
	    int readomWordNum = (int) (Math.random() * (total_music_num));
	    int tmp = audio_random_list.get(i);
	    audio_random_list.set(i, audio_random_list.get(readomWordNum));
	    audio_random_list.set(readomWordNum, tmp);
	}

	if (audio_random_list != null) {
	    int tmp = audio_random_list.get(total_music_num - 1);
	    if (tmp != MusicPlayerInstance.getInstance().getCurIndex()) {
		for (i = 0; i < total_music_num; i++) {
		    if ((audio_random_list.get(i)) == MusicPlayerInstance.getInstance().getCurIndex())
			break;
		}
		audio_random_list.set(total_music_num - 1, MusicPlayerInstance.getInstance().getCurIndex());
		audio_random_list.set(i, tmp);
	    }
	}

    }

    /**
     * Runs getAudioInfo on a new thread each time AUDIO_LOADDATAOPT is handled. The thread only
     * reads paths and posts messages back to mAudioHandle.
     */
    protected void loadDataOperation() {
	Thread t = new Thread() {
	    public void run() {
		getAudioInfo(MusicPlayerInstance.getInstance().getCurIndex());
	    }
	};
	t.start();
    }

    /**
     * Called off the main thread. It returns when the list is empty or the index exceeds the list
     * size.
     */
    private void getAudioInfo(int index) {
	if (MusicPlayerInstance.getInstance().isNotData()) {
	    return;
	}
	if (index > MusicPlayerInstance.getInstance().getDataSize()) {
	    return;
	}
	// AUDIO_LOADING is queued first, so the new info bean and the prepare call come before the tag
	// or download message queued below.
	mAudioHandle.sendEmptyMessage(AUDIO_LOADING);
	press_previous = false;
	// The stored path is UTF-8 decoded before use.
	String mPlayPath = UtilTools.getInfoUTF8toStr(MusicPlayerInstance.getInstance().getCurPath());
	if (!isLocal) {
	    final String devicePath = UtilTools.strSpaceConversionTo20(mPlayPath);
	    mApuLogic.setPlayingMuiscPath(devicePath);
	    // Like the local tags, the download starts after AUDIO_LOADING has made the new info bean.
	    mAudioHandle.post(new Runnable() {
		public void run() {
		    mApuLogic.downloadMuiscInfo(devicePath, false);
		}
	    });
	} else {
	    loadLocalInfo(mPlayPath);
	}
    }

    /**
     * Enables the controls and marks the player prepared through AUDIO_UNENABLE, queues the mini
     * player, and starts playback.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
	mAudioHandle.sendEmptyMessage(AUDIO_UNENABLE);
	mAudioHandle.sendEmptyMessageDelayed(start_miniplayer_flag, 1000);
	// At the last track of a device list whose paging is not complete, the next page is requested.
	// Its arrival reaches finishAcceptDataHandle and then mergeDataToPlayerList.
	if (MusicPlayerInstance.getInstance().isEnd() && RegistDeviceUserInfoInStance.getInstance().getOpt() != null
	    && RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle() != null
	    && !RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle().isDataComplete()) {
		RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle().queryFileListForNextPage();
	}
	mp.start();
	
    }

    private void loadLocalInfo(String path) {
	// The tags are read when AUDIO_UPDATE_LOCAL_UI is handled, after AUDIO_LOADING has made the
	// new info bean they are written into.
	mApuLogic.setPlayingMuiscPath(path);
	Message msg = mAudioHandle.obtainMessage();
	msg.what = AUDIO_UPDATE_LOCAL_UI;
	msg.getData().putString("playPath", path);
	msg.sendToTarget();
    }

    /**
     * Formats milliseconds as zero-padded minutes and seconds. Example: 125000 ms gives 2 minutes
     * and 5 seconds, "02:05". Durations of 100 minutes or more show three minute digits.
     */
    private String get_time_str(int milsecond) {
	StringBuilder minsec = new StringBuilder();
	int minute = (milsecond / 1000) / 60;
	int secend = (milsecond / 1000) % 60;
	if (minute < 10) {
	    minsec.append("0");
	}
	minsec.append(minute);
	minsec.append(":");
	if (secend < 10) {
	    minsec.append("0");
	}
	minsec.append(secend);
	return minsec.toString();
    }

    /**
     * Starts a new info bean for the current track and records its decoded path, which updateUI
     * and the tag loading then use.
     */
    private void getPlayPath() {
	if (MusicPlayerInstance.getInstance().isNotData()) {
	    return;
	}
	String audioPath = UtilTools.getInfoUTF8toStr(MusicPlayerInstance.getInstance().getCurPath());
	mApuLogic.initAib();
	mApuLogic.getAib().setmFilePath(audioPath);

    }

    /**
     * Device tracks use the art downloaded by mApuLogic, and local tracks read the art from the
     * file path.
     */
    private void loadingMuisc() {
	if (!isLocal) {
	    getAudioInfo();
	} else {
	    getAudioInfo(MusicPlayerInstance.getInstance().getCurPath());
	}
    }

    /**
     * Needs the info bean from getPlayPath. An album or singer that is blank after trimming is
     * replaced by the localized unknown label.
     */
    @SuppressLint("DefaultLocale")
    private void loadShowInfo() {
	tvMusicName.setText(MusicPlayerInstance.getInstance().getCurMusicName());
	tvMusicTopTitle.setText(MusicPlayerInstance.getInstance().getCurMusicName());
	
	// A marquee only scrolls while its TextView has focus, so the title asks for focus before the
	// ellipsize mode is set.
	tvMusicTopTitle.requestFocus();
	tvMusicTopTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
	
	String alubm = mApuLogic.getAib().getmAlbum();
	String singer = mApuLogic.getAib().getmSinger();

	if (alubm.trim().equals("")) {
	    alubm = Strings.getString(R.string.MusicPlayer_Label_Unknown_Album_Name, this);// "未知专辑";
	}

	if (singer.trim().equals("")) {
	    singer = Strings.getString(R.string.MusicPlayer_Label_Unknown_Artist_Name, this);//"未知歌手";
	}
	tvMusicAlbum.setText(alubm + " - " + singer);

	tvMusicArt.setText(singer);

    }

    private void getAudioInfo(String audioPath) {
	getBitmap(audioPath);
	loadShowInfo();
    }

    private void getAudioInfo() {
	getBitmap();
	loadShowInfo();

    }

    /**
     * Reads the embedded art of a local file, or falls back to the default album image.
     */
    private void getBitmap(String path) {
	ablumbit = UtilTools.getLocalMusicBitmap(path);
	if (ablumbit == null) {
	    imgViewAlbum.setImageResource(R.drawable.music_default_album);
	} else {
	    imgViewAlbum.setImageBitmap(ablumbit);
	}
    }

    /**
     * Takes the art downloaded into AudioPlayUILogic.mAlbumsPic, gives it to the view, and clears
     * both static references, so ablumbit is left null on this path.
     */
    public void getBitmap() {
	if (AudioPlayUILogic.mAlbumsPic == null) {
	    imgViewAlbum.setImageResource(R.drawable.music_default_album);
	    ablumbit = null;
	} else {
	    ablumbit = AudioPlayUILogic.mAlbumsPic;
	    imgViewAlbum.setImageBitmap(ablumbit);
	    AudioPlayUILogic.mAlbumsPic = null;
	    ablumbit = null;
	}
    }

    /**
     * Enables or disables previous, next and play together. The mode, list and share buttons stay
     * usable.
     */
    private void btnEnable(boolean flag) {
	imgBtnPlayNext.setEnabled(flag);
	imgBtnPlayPre.setEnabled(flag);
	imgBtnPlayOrStop.setEnabled(flag);
    }

    /**
     * The prepared flag starts as the current playing state, so a track that is already playing
     * counts as prepared. The listeners are attached before prepareMusic so the callbacks reach
     * this activity.
     */
    private void playUrl(String videoUrl) {
	try {
	    if (MusicPlayerInstance.getInstance().getMusicStatus()) {
		MusicPlayerInstance.getInstance().setPrepared(true);
	    } else {
		MusicPlayerInstance.getInstance().setPrepared(false);
	    }

	    MusicPlayerInstance.getInstance().setCurBufferingUpdateListener(this);
	    MusicPlayerInstance.getInstance().setCurPreparedListener(this);
	    MusicPlayerInstance.getInstance().setCurCompletionListener(comnpletaction);
	    MusicPlayerInstance.getInstance().setCurErrorListener(erroraction);
	    if (isSameSong) {
		isSameSong = false;
		sameSongDo();
	    } else {
		MusicPlayerInstance.getInstance().prepareMusic(videoUrl);
	    }
	} catch (Exception e) {
	    LogWD.writeMsg(e);
	    isSameSong = false;
	}
    }

    /**
     * Keeps the track that is already loaded instead of preparing it again. A paused track shows
     * the play icon and gets one progress refresh, because the paused player will not produce a
     * prepared callback for this screen.
     */
    private void sameSongDo() {
	MusicPlayerInstance.getInstance().setPrepared(true);
	MusicPlayerInstance.getInstance().setMediaListener();
	if (!MusicPlayerInstance.getInstance().getMusicStatus()) {
	    pause_button_press = BUTTON_PLAY_STATUS_PAUSE;
	    imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_play_bt);
	    Message msg = mAudioHandle.obtainMessage();
	    msg.what = AUDIO_PREPAREINFO;
	    msg.sendToTarget();
	} else {
	    pause_button_press = BUTTON_PLAY_STATUS_PLAY;
	    imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
	}
	MiniPlayerUtils.changePlayNotification(this);
    }

    /**
     * true shows the album view. false keeps the seek bar visible and hides the album view.
     */
    private void imageProBarShow(boolean flag) {
	if (flag) {
	    imgViewAlbum.setVisibility(View.VISIBLE);
	} else {
	    sekbarTime.setVisibility(View.VISIBLE);
	    imgViewAlbum.setVisibility(View.GONE);
	}
    }

    /**
     * Buffering percent is scaled to the bar's range. Example: max 100 and 40 percent give
     * secondary progress 40; a thumb at 55 then waits, and play() resumes it once the buffer
     * reaches 55.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
	sekbarTime.setSecondaryProgress(sekbarTime.getMax() * bufferingProgress / 100);
	if (pause_button_press == BUTTON_PLAY_STATUS_PLAY && need_resume_play == 1) {
	    int secprogress = sekbarTime.getSecondaryProgress();
	    int firstprogress = sekbarTime.getProgress();
	    if (firstprogress <= secprogress) {
		need_resume_play = 0;
		this.play();
	    }
	}
    }

    /**
     * Volume keys are consumed (true), so they drive this screen's dialog. Other keys go to the
     * default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean handled = true;
	switch (keyCode) {
	case KeyEvent.KEYCODE_VOLUME_UP:
	    // 增加音量
	    this.showVoice();
	    if (mVoiceDialog != null && mVoiceDialog.isShowing()) {
		mVoiceDialog.addVoice();
	    }
	    break;
	case KeyEvent.KEYCODE_VOLUME_DOWN:
	    // 减少音量
	    this.showVoice();
	    if (mVoiceDialog != null && mVoiceDialog.isShowing()) {
		mVoiceDialog.subVoice();
	    }
	    break;
	default:
	    handled = super.onKeyDown(keyCode, event);
	    break;
	}
	return handled;
    }

    /**
     * Creates the dialog on first use and reuses it afterwards.
     */
    private void showVoice() {
	if (mVoiceDialog == null) {
	    mVoiceDialog = new MusicVoiceDialog(MusicPlayerActivity.this);
	}
	if (!mVoiceDialog.isShowing()) {
	    mVoiceDialog.show();
	}
    }

    private void deletedownlaodmuiscfile() {
	File file = new File(mDownloadSavePath);
	if (file != null) {
	    file.delete();
	}
    }

    /**
     * Recycles the last downloaded album art before the next track loads, so the bitmap does not
     * stay in memory across tracks.
     */
    private void initBitmap() {
	if (AudioPlayUILogic.mAlbumsPic != null) {
	    AudioPlayUILogic.mAlbumsPic.recycle();
	    AudioPlayUILogic.mAlbumsPic = null;
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.top_tool_back_layout:
	case R.id.top_tool_back_bt:
	    // The back layout and the back button both close the screen.
	    finish();
	    break;
	case R.id.top_tool_delete_bt:
	    this.showVoice();
	    break;
	case R.id.top_tool_tv_bt:
	    this.startDlnaPushActivity(v);
	    break;
	case R.id.musicplayer_listimgbt:
	    mMusicPlayListPopWindowView.showPopupWindow(v, MusicPlayerInstance.getInstance().getCurIndex(), controlplaystatus);
	    break;
	case R.id.loop_bt:
	    this.setplaymodel();
	    break;
	case R.id.pre_bt:
	    press_previous = true;
	    auto_previous_play();
	    break;
	case R.id.stop_or_start_bt:
	    playpause();
	    break;
	case R.id.next_bt:
	    // In play-list mode, next does nothing at the last index instead of wrapping.
	    if (controlplaystatus == AUDIO_PLAY_LIST
		    && MusicPlayerInstance.getInstance().getCurIndex() == (MusicPlayerInstance.getInstance().getData().size() - 1)) {
		break;
	    }
	    press_previous = false;
	    auto_next_play();
	    break;
	case R.id.share_bt:
	    FileNode mFileNode = MusicPlayerInstance.getInstance().getCurFileNode();
	    // Only files are shared. A local file goes straight to the share chooser, and a device
	    // file is downloaded first.
	    if (mFileNode != null && !(mFileNode.isFileFolder())) {
		if (mFileNode.isFileIsLocal()) {
		    LogWD.writeMsg(this, 4, "mHandler dispatchMessage() shareLocalFile");
		    String path = mFileNode.getFilePath();
		    path = UtilTools.getUTF8CodeInfoFromURL(path);
		    File file = new File(path);
		    Uri uri = Uri.fromFile(file);

		    Intent intent = new Intent(Intent.ACTION_SEND);
		    intent.putExtra(Intent.EXTRA_STREAM, uri);
		    // The node's type code selects the MIME type. A code not listed here leaves the type
		    // unset.
		    if (mFileNode.getFileTypeMarked() == 2) {
			intent.setType("image/*");
		    } else if (mFileNode.getFileTypeMarked() == 4) {
			intent.setType("audio/*");
		    } else if (mFileNode.getFileTypeMarked() == 6) {
			intent.setType("video/*");
		    } else if (mFileNode.getFileTypeMarked() == 8 || mFileNode.getFileTypeMarked() == 10
			    || mFileNode.getFileTypeMarked() == 11 || mFileNode.getFileTypeMarked() == 12
			    || mFileNode.getFileTypeMarked() == 13 || mFileNode.getFileTypeMarked() == 14) {
			intent.setType("text/*;application/*");
		    }

		    intent.putExtra(Intent.EXTRA_SUBJECT, Strings.getString(R.string.EditModel_Share_Title, this));
		    intent.putExtra(Intent.EXTRA_TEXT, Strings.getString(R.string.EditModel_Share_Extre, this));
		    // Puts the chooser in a new task, as FLAG_ACTIVITY_NEW_TASK requires.
		    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    startActivity(Intent.createChooser(intent, Strings.getString(R.string.EditModel_ToolBtn_Title_Share, this)));
		} else {
		    LogWD.writeMsg(this, 4, "mHandler dispatchMessage() shareDeviceFile");
		    // tempFileNode is kept for iDownloadFileProgress, which shares the downloaded copy
		    // once the pop window reports success.
		    tempFileNode = mFileNode;
		    downloadFileProgressPop = new DownloadFileProgressPop(parentView, iDownloadFileProgress, mFileNode);
		    downloadFileProgressPop.Open_Menu_PopWin();
		}
	    } else {
		LogWD.writeMsg(this, 4, "mHandler dispatchMessage() No file to Share");
	    }
	    break;
	case R.id.dlan_push_btn:
	    this.startDlnaPushActivity(v);
	    break;
	default:
	    break;
	}
    }

    public String getFileDevPushPath() {
	String path = MusicPlayerInstance.getInstance().getCurFileNode().getFilePath();
	return path;
    }

    /**
     * Runs after the entry is removed. An empty list stops playback and closes the screen.
     * Removing the current track starts another one, and removing an earlier one moves the index
     * back with changeCurIndex(false), as previous does, so it keeps pointing at the same song.
     */
    private void deleteList(int position) {
	if (MusicPlayerInstance.getInstance().getDataSize() <= 0) {
	    stop();
	    finish();
	} else {
	    if (position == MusicPlayerInstance.getInstance().getCurIndex()) {
		auto_current_play(true);
	    } else if (MusicPlayerInstance.getInstance().getCurIndex() > position) {
		MusicPlayerInstance.getInstance().changeCurIndex(false);
	    }
	}
    }

    /**
     * progressWin exists only after initObj found the player initialised.
     */
    public void showProgressWin(boolean isShow) {
	if (isShow) {
	    progressWin.Open_Menu_PopWin();
	} else {
	    progressWin.Close_Menu_PopWin();
	}
    }

    /**
     * Example: max 100, position 60000 ms and duration 240000 ms give progress 25 and "01:00".
     * With a duration of 0 the bar is left alone and the total reads "00:00".
     */
    private void handlerForAudioPrepareInfo() {
	if (MusicPlayerInstance.getInstance().isInitPlayer()) {
	    int position = MusicPlayerInstance.getInstance().getCurPosition();
	    int duration = MusicPlayerInstance.getInstance().getDuration();
	    if (duration > 0) {
		sekbarTime.setProgress(sekbarTime.getMax() * position / duration);
		tvTimeUsed.setText(this.get_time_str(position));
		sekbarTime.setEnabled(true);
		this.btnEnable(true);
	    }
	    tvTimeAll.setText(this.get_time_str(MusicPlayerInstance.getInstance().getDuration()));
	}
    }

    private void handlerForAudioProOrNext() {
	if (press_previous) {
	    auto_previous_play();
	} else {
	    auto_next_play();
	}
    }

    /**
     * Makes a new info bean with the track path, then fills the labels and prepares playback.
     */
    private void handlerForAudioLoading() {
	imageProBarShow(true);
	getPlayPath();
	updateUI();

    }

    private void handlerForAudioUpdataUI() {
	try {
	    loadingMuisc();
	    sekbarTime.setEnabled(true);
	    btnEnable(true);
	} catch (Exception e) {
	    LogWD.writeMsg(e);
	}
    }

    /**
     * Reads the tags into the info bean that AUDIO_LOADING created, then shows the art and labels
     * and enables the controls.
     */
    private void handlerForAudioUpdataLocalUI(String path) {
	try {
	    mApuLogic.loadLocalMusicInfo(path);
	    getBitmap(path);
	    loadShowInfo();
	    sekbarTime.setEnabled(true);
	    btnEnable(true);
	} catch (Exception e) {
	    LogWD.writeMsg(e);
	}
    }

    /**
     * Syncs the icon and pause_button_press with the player: a stopped player shows the play icon,
     * and a playing one shows the pause icon.
     */
    private void setPlayBtnRes() {

	if (MusicPlayerInstance.getInstance().isInitPlayer()) {
	    if (!MusicPlayerInstance.getInstance().getMusicStatus()) {
		pause_button_press = BUTTON_PLAY_STATUS_PAUSE;
		imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_play_bt);
	    } else {
		pause_button_press = BUTTON_PLAY_STATUS_PLAY;
		imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
	    }
	}
    }

    /**
     * Handled after onPrepared and before the player starts, so the controls and the pause icon
     * are ready for playback.
     */
    private void handlerForAudioUnable() {
	this.btnEnable(true);
	sekbarTime.setEnabled(true);
	imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
	MusicPlayerInstance.getInstance().setPrepared(true);
    }

    /**
     * Example: shuffle [3,1,4,0,2], removing position 1 at slot 2 gives [2,3,0,1] with slot 1.
     * indexOf takes the boxed position, while remove(slot) removes by index.
     */
    private void handlerForAudioRemove(int position) {
	if (MusicPlayerInstance.getInstance().getDataSize() > position) {
	    MusicPlayerInstance.getInstance().getData().remove(position);
	    // The shuffled order loses the entry too, and the entries after it move up one place.
	    int slot = audio_random_list == null ? -1 : audio_random_list.indexOf(position);
	    if (slot != -1) {
		audio_random_list.remove(slot);
		total_music_num--;
		for (int i = 0; i < total_music_num; i++) {
		    if (audio_random_list.get(i) > position) {
			audio_random_list.set(i, audio_random_list.get(i) - 1);
		    }
		}
		if (slot < random_table_pos) {
		    random_table_pos--;
		}
		if (random_table_pos >= total_music_num) {
		    random_table_pos = 0;
		}
	    }
	    deleteList(position);
	    mMusicPlayListPopWindowView.getmMusicPlayListAdapter().notifyDataSetChanged();
	}
    }

    /**
     * Only what 0, sent from finishAcceptDataHandle, does anything: it merges the new page on the
     * main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mGetMoreDataHandle = new Handler() {

	    @Override
	    public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 0:
		    mergeDataToPlayerList();
		    break;

		default:
		    break;
		}
	    }

	};

    /**
     * Success closes the download pop window and shares the local copy, with the type picked from
     * tempFileNode. Failure only closes the pop window.
     */
    private IDownloadFileProgress iDownloadFileProgress = new IDownloadFileProgress() {

	@Override
	public void downloadFileSuccess(String path) {
	    downloadFileProgressPop.Close_Menu_PopWin();
	    Uri uri = Uri.fromFile(new File(path));

	    Intent intent = new Intent(Intent.ACTION_SEND);
	    intent.putExtra(Intent.EXTRA_STREAM, uri);
	    if (tempFileNode.getFileTypeMarked() == 2) {
		intent.setType("image/*");
	    } else if (tempFileNode.getFileTypeMarked() == 4) {
		intent.setType("audio/*");
	    } else if (tempFileNode.getFileTypeMarked() == 6) {
		intent.setType("video/*");
	    } else if (tempFileNode.getFileTypeMarked() == 8 || tempFileNode.getFileTypeMarked() == 10
		    || tempFileNode.getFileTypeMarked() == 11 || tempFileNode.getFileTypeMarked() == 12
		    || tempFileNode.getFileTypeMarked() == 13 || tempFileNode.getFileTypeMarked() == 14) {
		intent.setType("text/*;application/*");
	    }
	    intent.putExtra(Intent.EXTRA_SUBJECT, Strings.getString(R.string.EditModel_Share_Title, MusicPlayerActivity.this));
	    intent.putExtra(Intent.EXTRA_TEXT, Strings.getString(R.string.EditModel_Share_Extre, MusicPlayerActivity.this));
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(Intent.createChooser(intent, Strings.getString(R.string.EditModel_ToolBtn_Title_Share, MusicPlayerActivity.this)));
	}

	@Override
	public void downloadFileFailed() {
	    downloadFileProgressPop.Close_Menu_PopWin();
	}

    };

    /**
     * Watches every system setting with descendants, using the observer built around mAudioHandle.
     * onDestroy unregisters it.
     */
    public void initSystemVoiceListener() {
	mSettingsContentObserver = new SettingsContentObserver(this, mAudioHandle);
	this.getApplicationContext().getContentResolver()
		.registerContentObserver(Settings.System.CONTENT_URI, true, mSettingsContentObserver);
    }

    /**
     * The text push button shows only for device files, from any vendor except one excluded vendor
     * string, and only when DLNA or cast is switched on. The image push button is then hidden.
     */
    public void adjustDlnaPushShowView() {

	PlayerPush.setImageResourceForImageButton(imgBtnDlnaPush, this);
	if (!isLocal && !(DeviceVendor.DEVICEVENDOR.toUpperCase(Locale.getDefault()).equals("RATOC"))) {
	    boolean isDlnaOpen = FunctionSwitch.dlna_push_function_switch;
	    boolean isCastOpen = FunctionSwitch.chromecast_function_switch;
	    if (!isDlnaOpen && !isCastOpen) {
		imgBtnDlnaPush.setVisibility(View.GONE);
		btnPush.setVisibility(View.GONE);
	    } else {
		imgBtnDlnaPush.setVisibility(View.GONE);
		btnPush.setVisibility(View.VISIBLE);
	    }
	} else {
		btnPush.setVisibility(View.GONE);
	}
    }

    /**
     * With cast enabled, a choice window gets mAudioHandle, whose cases 17 and 18 open each
     * screen. Otherwise DLNA opens directly.
     */
    private void startDlnaPushActivity(View v) {
	boolean isCanChromeCast = FunctionSwitch.chromecast_function_switch;
	if (isCanChromeCast) {
	    // 弹出界面
	    initPopViewInfo(v, mAudioHandle);
	} else {
	    openDlnaPushActivity();
	}
    }

    private void initPopViewInfo(View dropView, Handler handler) {
	DlnaAndCastChoicePoPwindow gtsppPwindow = new DlnaAndCastChoicePoPwindow(this,DlnaAndCastChoicePoPwindow.DlnaPushMark.MusicPush);
	gtsppPwindow.initGoogleTvStickPoPwindow(dropView, handler);
    }

    /**
     * Passes the current index and the serializable file node to the DLNA control screen.
     */
    private void openDlnaPushActivity() {
	Intent intent = new Intent(this, DlnaPushControlActivity.class);
	Bundle bundle = new Bundle();
	bundle.putInt("currIndex", MusicPlayerInstance.getInstance().getCurIndex());
	bundle.putSerializable("file", MusicPlayerInstance.getInstance().getCurFileNode());
	intent.putExtras(bundle);
	startActivity(intent);
    }

    /**
     * An empty media type shows a message instead of pushing. Otherwise the cast screen starts at
     * position 0 and begins playing.
     */
    protected void openChromeCastActivity() {
	String devFilePath = getFileDevPushPath();
	if (ChromeCastPushLogicLayer.getMediaType(devFilePath).equals("")) {
	    Toast.makeText(this, Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Contect, this), Toast.LENGTH_SHORT).show();
	} else {
	    MediaInfo mInfo = ChromeCastPushLogicLayer.buildMediaInfoFromPath(devFilePath);
	    if (mInfo != null) {
		Intent intent = new Intent(this, GoogleTvStickPushControlActivity.class);
		intent.putExtra("media", Utils.fromMediaInfo(mInfo));
		intent.putExtra("startPoint", 0);
		intent.putExtra("shouldStart", true);
		intent.putExtra("currIndex", MusicPlayerInstance.getInstance().getCurIndex());
		startActivity(intent);
	    }
	}
    }

    /**
     * The notification view is rebuilt only for a new track. The notification itself is refreshed
     * every time.
     */
    private void startMiniPlayer() {
	if (!isSameSong) {
	    initMiniPlayerView();
	}
	MiniPlayerUtils.changePlayNotification(this);
    }

    /**
     * Each button sends a broadcast with its own action. They all use request code 0 but remain
     * separate PendingIntents because their actions differ.
     */
    private void initMiniPlayerView() {
	miniPlayerView = new RemoteViews(getPackageName(), R.layout.notification_music_view);
	miniPlayerView.setOnClickPendingIntent(R.id.mini_player_pre,
		PendingIntent.getBroadcast(this, 0, new Intent("ActionMiniPlayerLast"), PendingIntent.FLAG_UPDATE_CURRENT));
	miniPlayerView.setOnClickPendingIntent(R.id.mini_player_play,
		PendingIntent.getBroadcast(this, 0, new Intent("ActionMiniPlayerPlayOrPause"), PendingIntent.FLAG_UPDATE_CURRENT));
	miniPlayerView.setOnClickPendingIntent(R.id.mini_player_next, PendingIntent.getBroadcast(this, 0,
		new Intent("ActionMiniPlayerNext"), PendingIntent.FLAG_UPDATE_CURRENT));
	miniPlayerView.setOnClickPendingIntent(R.id.mini_player_close, PendingIntent.getBroadcast(this, 0,
		new Intent("ActionMiniPlayerClose"), PendingIntent.FLAG_UPDATE_CURRENT));
	miniPlayerView.setTextViewText(R.id.mini_player_name, MusicPlayerInstance.getInstance().getCurMusicName());
	if (ablumbit == null) {
	    miniPlayerView.setImageViewResource(R.id.mini_player_thum, R.drawable.music_default_album);
	} else {
	    miniPlayerView.setImageViewBitmap(R.id.mini_player_thum, ablumbit);
	}
    }

    /**
     * onDestroy unregisters this receiver.
     */
    private void registerUpdateReciver() {
	IntentFilter mIntentFilter = new IntentFilter();
	mIntentFilter.addAction("ActionPlayerUpdateInfo");
	mIntentFilter.addAction("ActionPlayerBtnEnable");
	mIntentFilter.addAction("ActionPlayerPlayBtnChange");
	mUpdateMusicInfoReceiver = new UpdateMusicInfoReceiver();
	registerReceiver(mUpdateMusicInfoReceiver, mIntentFilter);
    }

    /**
     * UpdateInfo reloads the track info: device info is downloaded, and local tags are read
     * through AUDIO_UPDATE_LOCAL_UI. BtnEnable disables the transport buttons, and PlayBtnChange
     * syncs the play icon.
     */
    class UpdateMusicInfoReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	    String action = "";
	    action = intent.getAction();
	    if (action.equals("ActionPlayerUpdateInfo")) {
		try {
		    String curPath = UtilTools.getInfoUTF8toStr(MusicPlayerInstance.getInstance().getCurPath());
		    if (!isLocal) {
			String changeAfterPath = UtilTools.strSpaceConversionTo20(curPath);
			mApuLogic.setPlayingMuiscPath(changeAfterPath);
			mApuLogic.downloadMuiscInfo(changeAfterPath, false);
		    } else {
			loadLocalInfo(curPath);
		    }
		    btnEnable(true);
		} catch (Exception e) {
		    LogWD.writeMsg(e);
		}
	    } else if (action.equals("ActionPlayerBtnEnable")) {
		btnEnable(false);
	    } else if (action.equals("ActionPlayerPlayBtnChange")) {
		if (!MusicPlayerInstance.getInstance().getMusicStatus()) {
		    pause_button_press = BUTTON_PLAY_STATUS_PAUSE;
		    imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_play_bt);
		} else {
		    pause_button_press = BUTTON_PLAY_STATUS_PLAY;
		    imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
		}
	    } else if (action.equals("ActionPlayerPauseMusic")) {
		if (MusicPlayerInstance.getInstance().getMusicStatus()) {
		    pause_button_press = BUTTON_PLAY_STATUS_PAUSE;
		    imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
		}
	    }
	}

    }

    /**
     * Appends only the entries past the current list length. Example: 25 old and 50 new append
     * indices 25 to 49 to the end of the shuffle order, unshuffled. With no list yet, the source
     * list is used as is.
     */
    private void mergeDataToPlayerList()
    {
    	List<FileNode> tempList = RegistDeviceUserInfoInStance.getInstance().getOpt().getFileNodeArrayManage().getFileNodeArray();
    	List<FileNode> oldList = MusicPlayerInstance.getInstance().getData();
    	if (oldList!= null) {
    		if(tempList.size() > oldList.size()){
		    int startAddIdx = oldList.size();
		    for(int i = startAddIdx;i < tempList.size();i++){
			FileNode fileNode = tempList.get(i);
			oldList.add(fileNode);
			if (audio_random_list !=null) {
				audio_random_list.add(Integer.valueOf(i));
				total_music_num++;
			}
		    }
		    MusicPlayerInstance.getInstance().setData(oldList);
    		}
    	}else{
    	    MusicPlayerInstance.getInstance().setData(tempList);
    	}
    }
    
    /**
     * Added to the data source in onCreate. It merges new pages and drops nodes deleted from the
     * list that is playing.
     */
    class DataSourceOptHandleObserver extends FileListDataSourceOptHandleObserver {
    	
    	@Override
    	public void callback(int result) {
    	    switch (result) {
    	    default:
    	    	break;
    	    }
        }
    	
    	
    
        @Override
        public void finishAcceptDataHandle(int result) {
            switch (result) {
            case 0:
            	mGetMoreDataHandle.sendEmptyMessage(0);
            	break;
            default:
            	break;
            }
        }
        
        
        
        @Override
        public void didFinishedAddTop25File(FileNode node, Boolean isSuccess) {
        	
        }
    
    
    
        /**
         * Removes the deleted node only when the playlist's first entry has origin type 1, and
         * only if isExistFileNode finds it.
         */
        @Override
        public void didFinishedDelTop25File(FileNode node, Boolean isSuccess)
        {
        	if(isSuccess) {
        		if(MusicPlayerInstance.getInstance().getData()!=null
        		&&MusicPlayerInstance.getInstance().getData().size()>=1
        		&&MusicPlayerInstance.getInstance().getData().get(0).getfileOriginType()== 1) {
    			int index = MusicPlayerInstance.getInstance().isExistFileNode(node);
    			if(-1!=index) {
    					MusicPlayerInstance.getInstance().getData().remove(index);
    			}
        		}
    	    }
        }
    
    
    
        @Override
        public void didFinishedAddFavoriteFile(FileNode node, Boolean isSuccess)
        {
    
        }
    
        
    
    
        /**
         * Same as the handler above, for origin type 2 lists.
         */
        @Override
        public void didFinishedDelFavoriteFile(FileNode node, Boolean isSuccess)
        {
        	if(isSuccess) {
    			if(MusicPlayerInstance.getInstance().getData()!=null
                		&&MusicPlayerInstance.getInstance().getData().size()>=1
                		&&MusicPlayerInstance.getInstance().getData().get(0).getfileOriginType()== 2){
                	int index = MusicPlayerInstance.getInstance().isExistFileNode(node);
                    if(-1!=index){
                    	MusicPlayerInstance.getInstance().getData().remove(index);
                    }
    		}
    	    }
        }
    }

    public void clearProperMemory() {
    }
}
