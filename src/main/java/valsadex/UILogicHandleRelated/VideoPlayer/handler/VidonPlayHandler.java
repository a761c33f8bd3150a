/*
 * Drives a native VidonPlayer that draws onto a SurfaceView, turning its callbacks and the
 * controls' calls into numeric message codes for the host Handler given to the constructor.
 * Creating the surface sets the display, creates the player, opens the path and starts a
 * once-a-second polling loop on mUIHandler that reports cache level and asks the host to refresh
 * progress. A start() request is queued as EVENT_PLAY on a background HandlerThread; while a file
 * is preparing or playing, that thread waits on SYNC_Playing until stop() or destory() notifies
 * it. Saved play positions are looked up per path, device ID and user ID through
 * VideoPlayRecordingDataOpt, and saved when switching videos.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.handler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.VideoPlayer.db.VideoPlayRecording;
import valsadex.UILogicHandleRelated.VideoPlayer.db.VideoPlayRecordingDataOpt;
import valsadex.UILogicHandleRelated.VideoPlayer.itf.IVidonPlayerCompleted;
import valsadex.UILogicHandleRelated.VideoPlayer.itf.VideoHandler;
import valsadex.UILogicHandleRelated.VideoPlayer.util.SaveVideoDecodeValue;
import valsadex.UILogicHandleRelated.VideoPlayer.util.VideoUtils;

import java.io.IOException;

import org.vidonme.player.VidonPlayer;

public class VidonPlayHandler implements VideoHandler, IVidonPlayerCompleted {
    public final static String TAG = "VidonPlayHandler";

    /**
     * Delay in milliseconds between polling rounds; each UI_EVENT_UPDATE_CURRPOSITION message
     * reschedules itself with this delay.
     */
    private final static int DEFAULT_SEND_UI_INTERVAL_TIME = 1000;//默认UI更新时间间隔

    /**
     * Host handler that receives every numeric code this class sends; most methods call it without
     * a null check, so it must be non-null.
     */
    private Handler mVideoPlayerHandler;
    private SurfaceView mSurfaceView;
    /**
     * Set in surfaceCreated and passed to the player as its display.
     */
    SurfaceHolder mSurfaceHolder;
    private VidonPlayer mPlayer;
    private HandlerThread mHandlerThread;
    private EventHandler mEventHandler;
    private String mVideoSourcePath = "";
    public long duration;
    public long position;
    /**
     * Tracked locally rather than read from the player: set by start() and playerOnResumed,
     * cleared by playerOnPaused, stop() and destory().
     */
    private boolean isPlaying = false;
    /**
     * Last level sent to the host; OnPlayBackSeekEnd sets it to 100 and destory() resets it to 0.
     */
    private int bufferCache = 0; //当前缓冲百分比
    /**
     * Remembers that the previous poll saw caching, so the end of caching is reported exactly
     * once.
     */
    private boolean isCacheing = false;
    /**
     * Cycles 0, 1, 2, 3, 0 in videoViewMode and is passed to the player each time.
     */
    private int viewMode = 0;
    /**
     * A successful startSubMethod sets PREPARING, while stop() and destory() set IDLE; any value
     * other than IDLE makes an EVENT_PLAY request wait.
     */
    private PLAYER_STATUS mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
    private final Object SYNC_Playing = new Object();

    /**
     * EVENT_PLAY is handled by mEventHandler and UI_EVENT_UPDATE_CURRPOSITION by mUIHandler, so
     * each code is read only by its own handler.
     */
    private final int EVENT_PLAY = 0;
    private final int UI_EVENT_UPDATE_CURRPOSITION = 1;

    private String currentNetworkSpeed = "0";

    /**
     * 分辨率判断
     *
     * @see Resoluton
     */
    private final static int PERIOD_TIME = 50 * 1000;
    /**
     * Time of the first compareResolution call since the last destory(); the 50-second window for
     * the 480P and 720P branches counts from here.
     */
    private long periodTime = 0;
    private boolean isMaunlCache = false;
    /**
     * 0 after start() or destory(); set to -1 by showToast once a case has been handled for the
     * current video.
     */
    private int catonTimes = 0;

    /**
     * 书签时间
     */
    private long bookmark = 0;
    private String lastOpenTime = "";
    /**
     * Filled lazily by saveRecording and refreshed on every replayVideo call; deletePlayRecording
     * acts only once both are set.
     */
    private RegistDeviceUserInfo reDeviceUserInfo;
    private VideoPlayRecordingDataOpt vRecordingDataOpt;


    private enum Resoluton {
        R480P, R720P, RInternetInter, HighVideo
    }

    private enum PLAYER_STATUS {
        PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
    }


    @SuppressLint("HandlerLeak")
    Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UI_EVENT_UPDATE_CURRPOSITION:
                    // The cache check runs before the progress refresh so the host gets the cache
                    // level first in each round.
                    checkIsLoading();//轮询一次
                    updateCurrentPosition();//更新主页UI进度条
                    // The loop never stops by itself; only destory() removes the pending message.
                    mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, DEFAULT_SEND_UI_INTERVAL_TIME);
                    break;
            }
        }
    };

    /**
     * Construction starts the background thread and registers the surface callback; nothing plays
     * until the surface is created.
     */
    public VidonPlayHandler(SurfaceView surfaceView, Handler handler,
                            String Path) {
        mSurfaceView = surfaceView;
        mVideoPlayerHandler = handler;
        mVideoSourcePath = Path;
        initVideoCore();
    }

    @Override
    public void playerOnCompleted() {
        LogWD.writeMsg(this, 262144, "视频播放自动结束");
        // Code 4 tells the host that playback reached its end.
        mVideoPlayerHandler.sendEmptyMessage(4);
    }

    @Override
    public void playerOnStarted() {
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 0);
        // When a saved position exists, the host gets code 100 and playback is toggled by pause(),
        // leaving the position in bookmark for breakpointPlay.
        if (replayVideo()) {
            VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 100);
            pause();
        }
    }

    @Override
    public void playerOnStopped() {
    }

    @Override
    public void playerOnResumed() {
        isPlaying = true;
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 0);
    }

    @Override
    public void playerOnPaused() {
        isPlaying = false;
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 1);
    }

    @Override
    public void playerOnSeeked() {
    }

    @Override
    public void playerOnHwDecodeFailed() {
    }

    @Override
    public void playerOnFailed() {
    }

    @Override
    public void playerOnSeekState(int state) {
    }

    /**
     * The player is built first because it receives this object's callbacks; the thread must be
     * started before getLooper, which returns null for a thread that has not started.
     */
    private void initVideoCore() {
        mPlayer = new VidonPlayer(this);
        mHandlerThread = new HandlerThread("event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mEventHandler = new EventHandler(mHandlerThread.getLooper());
        initSurfaceView();
    }

    private void initSurfaceView() {
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceHolder = holder;
                if (mVideoSourcePath != null && mPlayer != null) {
                    try {
                        mPlayer.setDisplay(mSurfaceHolder);
                        mPlayer.ntCreatePlayer();
                        mPlayer.ntOpenFile(mVideoSourcePath, "");
                        LogWD.writeMsg(this, 262144, "mPlayer.ntStart; mVideoSourcePath = " + mVideoSourcePath);
                    } catch (IOException ex) {
                        LogWD.writeMsg(this, 262144, "mPlayer.catch IOException !!!!!!!!!!!!!!!!!!!!!!!");
                        LogWD.writeMsg(ex);
                    } catch (IllegalArgumentException ex) {
                        LogWD.writeMsg(this, 262144, "mPlayer.catch IllegalArgumentException !!!!!!!!!!!!!!!!!!!!!!!");
                        LogWD.writeMsg(ex);
                    } catch (IllegalStateException ex) {
                        LogWD.writeMsg(this, 262144, "mPlayer.catch IllegalStateException !!!!!!!!!!!!!!!!!!!!!!!");
                        LogWD.writeMsg(ex);
                    } catch (SecurityException ex) {
                        LogWD.writeMsg(this, 262144, "mPlayer.catch SecurityException !!!!!!!!!!!!!!!!!!!!!!!");
                        LogWD.writeMsg(ex);
                    } catch (Exception e) {
                        LogWD.writeMsg(e);
                    }
                    // Polling starts whether or not the open above succeeded.
                    mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, DEFAULT_SEND_UI_INTERVAL_TIME);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Closing the file when the surface goes away; an IllegalStateException from a
                // player with nothing open is logged and ignored.
                try {
                    mPlayer.ntCloseFile();
                } catch (IllegalStateException e) {
                    LogWD.writeMsg(e);
                }
            }

        });
    }

    /**
     * 获取分辨率
     *
     * @return 分辨率
     */
    @Override
    public String getResolution() {
        // Reports the view's size, not the video's, as "widthxheight", for example "1920x1080".
        int width = mSurfaceView.getWidth();
        int height = mSurfaceView.getHeight();
        String resolution = String.valueOf(width) + "x" + String.valueOf(height);
        LogWD.writeMsg(this, 262144, "---getResolution --- resolution =  " + resolution);
        return resolution;
    }

    /**
     * 获取视频分辨率
     */
    @Override
    public int getVideoResolution() {
        // Area of the view in pixels, such as 1280 × 720 = 921600, or 0 when there is no view.
        int width;
        if (mSurfaceView != null) {
            width = mSurfaceView.getWidth() * mSurfaceView.getHeight();
        } else {
            width = 0;
        }
        LogWD.writeMsg(this, 262144, "---getVideoResolution --- width * height =  " + width);
        return width;
    }


    /**
     * While the player caches, each poll forwards its cache level; the first poll after caching
     * ends sends 100 through OnPlayBackSeekEnd.
     */
    private void checkIsLoading() {
        int progress;
        if (mPlayer != null) {
            if (mPlayer.ntIsCaching()) {
                isCacheing = true;
                progress = mPlayer.ntGetCacheLevel();
                LogWD.writeMsg(this, 262144, "--- checkIsLoading ---" + progress);
                onPlayingBufferCache(progress);
            } else if (isCacheing) {
                isCacheing = false;
                OnPlayBackSeekEnd();
            }
        }
    }

    /**
     * 通知UI更新播放进度
     */
    private void updateCurrentPosition() {
        if (mVideoPlayerHandler != null) {
            // Code 11 asks the host to refresh the progress display.
            mVideoPlayerHandler.sendEmptyMessage(11);
        }
    }

    /**
     * 获取当前网络速度
     *
     * @return
     */
    @Override
    public String getCurrentNetworkSpeed() {
        return currentNetworkSpeed;
    }

    /**
     * 根据画面分辨率和周围WiFi热点数量判断播放是否可能卡顿
     */
    @Override
    public void compareResolution() {
        // Uses the view area from getVideoResolution; for example 1280x720 gives 921600, which is
        // not above the high threshold, so the middle branch applies.
        long resolution = getVideoResolution();
        // The first call starts the 50-second window; later calls measure from this time.
        if (periodTime == 0) {
            periodTime = System.currentTimeMillis();
        }
        //高清分辨率 > 720*1280
        if (resolution > 921600) {
            showToast(Resoluton.HighVideo);
        } else if (resolution <= 345600) {
            if ((System.currentTimeMillis() - periodTime) <= PERIOD_TIME) {
                showToast(Resoluton.R480P);
            }
        } else {
            if ((System.currentTimeMillis() - periodTime) <= PERIOD_TIME) {
                // Ten or more WiFi hotspots counted by UtilTools choose RInternetInter over R720P.
                int count = UtilTools.getUpCurrentWiFiHotSpotStrengthCount();
                if (count >= 10) {
                    showToast(Resoluton.RInternetInter);
                } else {
                    showToast(Resoluton.R720P);
                }
            }
        }
    }

    /**
     * catonTimes用来辨别一个视频播放过程中是否已经提示过，提示过是-1。
     */
    private void showToast(Resoluton resoluton) {
        // Apart from logging, the only effect is on catonTimes: HighVideo and RInternetInter set
        // it to -1 at once, while R720P and R480P do so only when it is already 2 or more.
        LogWD.writeMsg(this, 262144, "---showToast --- " + resoluton.toString());
        if (resoluton == Resoluton.HighVideo) {
            if (catonTimes != -1) {
                catonTimes = -1;
            }
        } else if (resoluton == Resoluton.RInternetInter) {
            if (catonTimes != -1) {
                catonTimes = -1;
            }
        } else if (resoluton == Resoluton.R720P || resoluton == Resoluton.R480P) {
            if (catonTimes >= 2) {
                if (resoluton == Resoluton.R480P) {
                } else if (resoluton == Resoluton.R720P) {

                }
                catonTimes = -1;
            }
        }
    }

    /**
     * 获取手动缓存标记
     *
     * @return
     */
    @Override
    public boolean isManulCache() {
        return isMaunlCache;
    }

    /**
     * 设置手动缓存标记
     *
     * @param is bool
     */
    @Override
    public void setManulCache(boolean is) {
        isMaunlCache = is;
    }

    /**
     * Stores the level for getBufferPercentage and sends it to the host as code 8 with the level
     * in arg1.
     */
    public void onPlayingBufferCache(int percent) {
        LogWD.writeMsg(this, 262144, "---onPlayingBufferCache --- " + percent);
        bufferCache = percent;
        Message msg = mVideoPlayerHandler.obtainMessage(8);
        msg.arg1 = percent;
        mVideoPlayerHandler.sendMessage(msg);
    }

    @Override
    public void startSubMethod() {
        LogWD.writeMsg(this, 262144, "---startSubMethod--- " + mVideoSourcePath);
        try {
            String playfile = mVideoSourcePath;
            if (mVideoSourcePath.startsWith("file://")) {
                playfile = playfile.substring(7);
            }
            if (mPlayer != null && mPlayer.ntOpenFile(playfile, "")) {
                LogWD.writeMsg(this, 262144, "mPlayer.OpenFile success.");
                // Set only on success; from now on a new EVENT_PLAY waits until stop() or
                // destory().
                mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARING;
            } else {
                LogWD.writeMsg(this, 262144, "mPlayer.OpenFile failed.");
            }
        } catch (IOException e) {
            LogWD.writeMsg(e);
        }
    }


    @Override
    public void start() {
        LogWD.writeMsg(this, 262144, "---start---");
        // Dropping a queued request means repeated start() calls leave one pending EVENT_PLAY; a
        // request already waiting on SYNC_Playing is not affected.
        if (mEventHandler.hasMessages(EVENT_PLAY)) {
            mEventHandler.removeMessages(EVENT_PLAY);
        }
        mEventHandler.sendEmptyMessage(EVENT_PLAY);
        // Set as soon as the request is queued, before the player has started anything.
        isPlaying = true;
        catonTimes = 0;
    }

    @Override
    public void pause() {
        LogWD.writeMsg(this, 262144, "---pause ---");
        if (mPlayer != null) {
            mPlayer.ntPauseOrResume();
        }
    }

    @Override
    public void play() {
        LogWD.writeMsg(this, 262144, "---play ---");
        if (mPlayer != null) {
            mPlayer.ntPauseOrResume();
        }
    }

    /**
     * 切换视图模式 (0-3循环)
     */
    @Override
    public void videoViewMode() {
        // For example 3 becomes 4 and wraps to 0.
        viewMode++;
        if (viewMode > 3) {
            viewMode = 0;
        }

        if (mPlayer != null) {
            LogWD.writeMsg(this, 262144, "---videoViewMode ---  viewMode = " + viewMode);
            mPlayer.ntSetViewModeEx(viewMode);
        }
    }

    @Override
    public void stop() {
        LogWD.writeMsg(this, 262144, "---stop ---");
        if (mPlayer != null) {
            // Only a started player is torn down: close, destroy, then detach the surface. The
            // status goes back to IDLE only when closing did not throw.
            if (mPlayer.bStarted && mPlayer != null) {
                try {
                    mPlayer.ntCloseFile();
                    mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
                } catch (IllegalStateException e) {
                    LogWD.writeMsg(e);
                }
                mPlayer.ntDestoryPlayer();
                mPlayer.ntUnSetVideoSurface();
                isPlaying = false;
                // Wakes an EVENT_PLAY request waiting on SYNC_Playing.
                notifyPlaying();
            }
        }
    }

    // Wakes a play request that waits while a file is open (see EVENT_PLAY).
    private void notifyPlaying() {
        synchronized (SYNC_Playing) {
            SYNC_Playing.notifyAll();
        }
    }

    @Override
    public void next() {
        LogWD.writeMsg(this, 262144, "---next ---");
        // Code 6 reaches the host after 500 ms; the position is saved before closing, while the
        // player still reports it for the open file.
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 6, 500);
        saveRecording();
        mPlayer.ntCloseFile();
    }

    @Override
    public void previous() {
        LogWD.writeMsg(this, 262144, "---previous ---");
        // Same order as next(), but the host gets code 7.
        mVideoPlayerHandler.sendEmptyMessageDelayed(7, 500);
        saveRecording();
        mPlayer.ntCloseFile();
    }

    @Override
    public void ramdom(int ramdomIndex) {
        LogWD.writeMsg(this, 262144, "previous btn clicked");
        sendPlayeRamdomVideo(ramdomIndex);
    }

    private void sendPlayeRamdomVideo(int ramdomIndex) {
        LogWD.writeMsg(this, 262144, "---sendPlayeRamdomVideo --- " + ramdomIndex);
        // Removing a pending code 13 means rapid calls keep only the last index, sent in arg2
        // after 1500 ms.
        mVideoPlayerHandler.removeMessages(13);
        Message msg = mVideoPlayerHandler.obtainMessage(13);
        msg.arg2 = ramdomIndex;
        mVideoPlayerHandler.sendMessageDelayed(msg, 1500l);
    }

    @Override
    public long getDuration() {
        // 0 when no player exists; the same holds for getCurrentPosition.
        return mPlayer != null ? mPlayer.ntGetTotalTime() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer != null ? mPlayer.ntGetTime() : 0;
    }

    @Override
    public void seekTo(int pos) {
        LogWD.writeMsg(this, 262144, "---seekTo --- " + pos);
        if (mPlayer != null) {
            // Sets the manual cache flag; in this class only destory() clears it again.
            setManulCache(true);
            mPlayer.ntSeekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public int getBufferPercentage() {
        return bufferCache;
    }

    @Override
    public boolean canPause() {
        boolean flag = false;
        if (mPlayer != null) {
            // True only when a player exists and reports it is not paused.
            if (!mPlayer.ntIsPaused()) {
                flag = true;
            } else {
                flag = false;
            }
        }
        LogWD.writeMsg(this, 262144, "---canPause --- " + flag);
        return flag;
    }

    @Override
    public boolean moveSeekBackward() {
        LogWD.writeMsg(this, 262144, "---moveSeekBackward --- ");
        setManulCache(true);
        // Steps back 10,000 ms and clamps at 0: from 4000 the target is -6000, so the seek goes to
        // 0. Code 2 goes to the host and the result is always false.
        int movePosition = (int) (getCurrentPosition() - 10000);
        if (movePosition < 0) {
            movePosition = 0;
        }
        seekTo(movePosition);
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 2);
        return false;
    }

    @Override
    public boolean moveSeekForward() {
        LogWD.writeMsg(this, 262144, "---moveSeekForward --- ");
        setManulCache(true);
        // Steps forward 10,000 ms and clamps at the duration: at 95000 of 100000 the target is
        // 105000, so the seek goes to 100000. Code 3 goes to the host.
        int movePosition = (int) (getCurrentPosition() + 10000);

        if (movePosition > getDuration()) {
            movePosition = (int) getDuration();
        }
        seekTo(movePosition);
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 3);
        return false;
    }

    @Override
    public void openVideo(String url) {
        LogWD.writeMsg(this, 262144, "---openVideo--- " + url);
        // Replaces the path and opens it directly, without setting a display or changing
        // mPlayerStatus; an IOException is only printed.
        mVideoSourcePath = url;
        try {
            mPlayer.ntCreatePlayer();
            mPlayer.ntOpenFile(mVideoSourcePath, "");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void destory() {
        LogWD.writeMsg(this, 262144, "---destory--- ");
        // stop() runs first while the player is still intact; the second notifyPlaying below wakes
        // a waiting request even when stop() skipped its teardown because the player had not
        // started.
        stop();
        closeBookmark();
        mHandlerThread.quit();
        mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
        isPlaying = false;
        bufferCache = 0;
        bookmark = 0;
        catonTimes = 0;
        periodTime = 0;
        isMaunlCache = false;
        mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
        notifyPlaying();
    }

    /**
     * Runs on mHandlerThread, so play requests and the blocking wait stay off the UI thread.
     */
    class EventHandler extends Handler {

        public EventHandler(Looper mLooper) {
            super(mLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_PLAY:
                    LogWD.writeMsg(this, 262144, "---handleMessage --- EVENT_PLAY");
                    if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
                        synchronized (SYNC_Playing) {
                            try {
                                LogWD.writeMsg(this, 262144, "---handleMessage --- wait-----");
                                // This blocks the event thread while a file is already being
                                // prepared or played, until stop() or destory() notifies
                                // SYNC_Playing; later EVENT_PLAY messages queue behind it.
                                SYNC_Playing.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // After waking, the status is not checked again; the request goes ahead.
                    LogWD.writeMsg(this, 262144, "---handleMessage --- startSubMethod");
                    if (mSurfaceView != null) {
                        // replayVideo queries the saved record on this background thread; with a
                        // record the host gets code 100 and no file is opened here.
                        if (!replayVideo()) {
                            startSubMethod();
                        } else {
                            VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 100);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public String getSubTitleName() {
        return "";
    }

    @Override
    public void isShowSubtitle() {
    }

    @Override
    public void setSubTitleFilePath(String subtitleFilePath) {
    }
    @Override
    public void setDecodeMode(DecodeMode decodeMode) {

    }

    @Override
    public DecodeMode getDecodeMode() {
        // The mode comes from the value stored in SaveVideoDecodeValue; setDecodeMode above leaves
        // it unchanged.
        DecodeMode decodeMode = SaveVideoDecodeValue.getDecodeMode();
        return decodeMode;
    }

    @Override
    public void recordBookmark() {
    }

    /**
     * 关闭书签的时候默认保留之前播放过的视频
     */
    private void closeBookmark() {
    }

    /**
     * 缓冲结束后通知UI缓冲进度为100
     */
    public void OnPlayBackSeekEnd() {
        LogWD.writeMsg(this, 262144, "---OnPlayBackSeekEnd--- ");
        // Reports 100 so the host sees caching as finished.
        onPlayingBufferCache(100);
    }


    @Override
    public void breakpointPlay(boolean config) {
        // Seeks to the position loaded by the last replayVideo call and then toggles pause; config
        // is not read.
        seekTo((int) bookmark);
        pause();
    }


    @Override
    public void setIsShowToast(boolean isShow) {

    }

    @Override
    public void getWiFiHotSpot() {
    }

    @Override
    public void deletePlayRecording() {
        // Deletes only after earlier calls have set up both the store and the user info; a first
        // save in a session with neither set skips the deletion.
        if (vRecordingDataOpt != null && reDeviceUserInfo != null) {
            if (reDeviceUserInfo == null) {
                reDeviceUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
            }
            vRecordingDataOpt.deletePlayRecording(mVideoSourcePath, reDeviceUserInfo.getDeviceInfoBean().getDevID(),
                    reDeviceUserInfo.getUserInfoBean().getUID());
        }
    }

    @Override
    public void saveRecording() {
        long curtime = getCurrentPosition();
        long duration = getDuration();
        LogWD.writeMsg(this, 262144, "保存播放时间 curtime = " + curtime + " duration = " + duration);
        // Saves only when the position is past 10 seconds and before the end: 5000 of 120000 is
        // skipped, 60000 of 120000 is saved.
        if (curtime > 10000L && curtime < duration && curtime != duration) {
            // The existing record for this path, device and user is deleted before the new one is
            // saved.
            deletePlayRecording();
            VideoPlayRecording vRecording = new VideoPlayRecording();
            if (reDeviceUserInfo == null) {
                reDeviceUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
            }
            if (vRecordingDataOpt == null) {
                vRecordingDataOpt = new VideoPlayRecordingDataOpt();
            }
            vRecording.setDeviceID(reDeviceUserInfo.getDeviceInfoBean().getDevID());
            vRecording.setUserID(reDeviceUserInfo.getUserInfoBean().getUID());
            String playPath = mVideoSourcePath;
            vRecording.setPlayPath(playPath);
            vRecording.setPlayedTime(String.valueOf(getCurrentPosition()));
            vRecording.setLastOpenTime(lastOpenTime);
            vRecordingDataOpt.savePlayRecording(vRecording);
        }
    }


    /**
     * 是否有播放记录
     *
     * @return true 有播放记录 false 没有播放记录
     */
    private boolean replayVideo() {
        // Each call fetches the current device and user, creates a new store and loads the saved
        // position into bookmark; only a positive value counts as a record.
        boolean isHavePlayRecode = false;
        reDeviceUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
        vRecordingDataOpt = new VideoPlayRecordingDataOpt();
        bookmark = vRecordingDataOpt.queryPlayRecording(mVideoSourcePath,
                reDeviceUserInfo.getDeviceInfoBean().getDevID(), reDeviceUserInfo.getUserInfoBean().getUID());
        if (bookmark > 0L) {
            isHavePlayRecode = true;
        }
        LogWD.writeMsg(this, 262144, " 是否有播放记录: " + isHavePlayRecode + " 记录的时间为: " + bookmark);
        return isHavePlayRecode;
    }

    @Override
    public int getRecordingTime() {
        // Negative bookmarks map to 0; positive ones are cast to int milliseconds.
        return bookmark > 0 ? (int) bookmark : 0;
    }

}
