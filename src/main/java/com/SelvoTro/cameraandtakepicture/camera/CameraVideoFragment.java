/*
 * Shows a camera preview on a SurfaceView and records video with MediaRecorder into a timestamped
 * .mp4 file. The surface callbacks start and restart the preview and free the camera when the
 * surface goes, and onPause frees both the recorder and the camera. A record tap runs a background
 * task that configures and starts the recorder, sets mIsRecorder and starts a timer thread that
 * updates the time label once a second on the UI thread. A second tap stops the recorder and
 * reports the file path, or an error, to the host activity through IFragmentVideoCallback.
 * mIsRecorder is the flag shared by the UI thread, the task and the timer thread.
 */
package com.SelvoTro.cameraandtakepicture.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import rry.wfd.activities.R;

/**
 * The three buttons call the host listener without a null check, so the host activity is expected
 * to implement IFragmentVideoCallback; newInstance hands out one shared instance until onDetach
 * clears it.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CameraVideoFragment extends Fragment implements View.OnClickListener , SurfaceHolder.Callback{

    /**
     * Set from surfaceChanged and only written to the log in prepareVideoRecorder.
     */
    private int mWidth;
    private int mHeight;

    private ImageView mIvRecorder;
    private ImageView mSwitchModeBtn;
    private ImageView mBackBtn;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private SurfaceHolder mVideoSurfaceHolder;
    /**
     * Set true by the background task only after the recorder has started; cleared by the stop tap
     * or onPause. The timer thread loops while it is true.
     */
    private boolean mIsRecorder=false;
    /**
     * Output file of the current recording, chosen in prepareVideoRecorder; it is deleted when
     * stop() fails.
     */
    private File mSaveFile;
    /**
     * Rotation computed by the last startPreview, reused as the recorder's orientation hint so the
     * clip is tagged with the same angle as the preview.
     */
    private int getPreviewDegreeValue;
    private TextView mTvRecorderTime;
    /**
     * Only touched on the UI thread: incremented on each timer tick, reset to 0 on the first tick
     * after recording ends.
     */
    private int mTotalSecond=0;

    /**
     * Shared instance made by newInstance under mLock and cleared in onDetach.
     */
    private static CameraVideoFragment instance;
    private static Lock mLock = new ReentrantLock();
    private static ProgressDialog mVideoUploadPd;

    /**
     * Callbacks to the host: back, mode switch, a finished clip's path, a failed stop (reported
     * through pictureHandlerError) and the progress dialog.
     */
    public interface IFragmentVideoCallback{
        public void onBackHandler();
        public void onVideoClickHandler();
        public void videoHandlerSuccess(String filePath);
        public void pictureHandlerError();
        public void showProgressDialog(boolean isShow);
    }

    /**
     * Stays null when the attached activity does not implement the interface.
     */
    private IFragmentVideoCallback viewCallbackListener;
    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);

        LogWD.writeMsg(this,262144, "onAttach()");
        if (activity instanceof IFragmentVideoCallback)
        {
            viewCallbackListener = (IFragmentVideoCallback) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogWD.writeMsg(this, 262144, "onCreateView()");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_camera_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogWD.writeMsg(this,262144, "onViewCreated()");

        mIvRecorder = (ImageView) view.findViewById(R.id.iv_record);
        mIvRecorder.setOnClickListener(this);

        mSwitchModeBtn=(ImageView)view.findViewById(R.id.iv_switch);
        mSwitchModeBtn.setOnClickListener(this);

        mBackBtn=(ImageView)view.findViewById(R.id.camerabasic_back_btn);
        mBackBtn.setOnClickListener(this);

        mTvRecorderTime = (TextView) view.findViewById(R.id.tv_recorder_time);

        SurfaceView mVideoSurfaceView = (SurfaceView)view.findViewById(R.id.videocameraSurfaceView);
        mVideoSurfaceHolder = mVideoSurfaceView.getHolder();
        mVideoSurfaceHolder.addCallback(this);
        // Push-buffer surfaces were needed for camera preview on older platform versions; newer
        // ones set the type themselves.
        mVideoSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The camera is opened here and again in onResume after onPause or surfaceDestroyed has
        // released it and set the field to null.
        mCamera = UtilTools.getDefaultCameraInstance();
    }


    @Override
    public void onPause() {
        LogWD.writeMsg(this, 262144, "onPause()");

        super.onPause();

        // A recording in progress ends here: clearing the flag ends the timer loop, and the
        // record button shows record again.
        if (mIsRecorder) {
            mIsRecorder = false;
            mIvRecorder.setImageResource(R.drawable.ic_cameraview_cluevideobtn);
        }
        // The recorder is freed first because it was handed the camera through setCamera;
        // releaseCamera then re-locks and frees the camera.
        releaseMediaRecorder();       // 释放mMediaRecorder对象
        releaseCamera();              // 释放camera对象
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause released the camera; the surface made again on return previews with it.
        if (mCamera == null) {
            mCamera = UtilTools.getDefaultCameraInstance();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The shared instance would keep the closed screen; newInstance makes a new one.
        instance = null;
    }

    /**
     * Double-checked creation: the outer check skips the lock once an instance exists, and the
     * inner check stops two threads that both saw null from each making one.
     */
    public static CameraVideoFragment newInstance() {

        if (instance==null)
        {
            mLock.lock();
            try
            {
                if(instance==null)
                {
                    instance = new CameraVideoFragment();
                }
            }
            finally
            {
                mLock.unlock();
            }
        }

        return instance;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId)
        {
            case R.id.camerabasic_back_btn:
                viewCallbackListener.onBackHandler();
                break;
            case R.id.iv_switch:
                viewCallbackListener.onVideoClickHandler();
                break;
            case R.id.iv_record:
                // mIsRecorder becomes true only after the background task has started the
                // recorder. Until that task ends the button is disabled.
                if(mIsRecorder)
                {
                    // The fragment never calls this with false, so hiding the dialog is left to
                    // the host.
                    viewCallbackListener.showProgressDialog(true);
                    try{
                        // stop() throws RuntimeException when no valid data was recorded, for
                        // example on a very short clip. The broken file is then deleted and the
                        // host is told of the error instead of uploading it.
                        mMediaRecorder.stop();  // stop the recording
                        viewCallbackListener.videoHandlerSuccess(mSaveFile.getPath());
                    }catch( RuntimeException e ){
                        LogWD.writeMsg(e);
                        mSaveFile.delete();
                        viewCallbackListener.pictureHandlerError();
                    }

                    // The recorder is freed but the camera is kept. Clearing the flag lets the
                    // timer thread's next tick, up to a second later, reset the label to 00:00:00
                    // and show the switch and back buttons.
                    mIvRecorder.setImageResource(R.drawable.ic_cameraview_cluevideobtn);

                    releaseMediaRecorder();
                    mIsRecorder=false;
                }
                else
                {
                    // Disabled until the task has started recording, so a second tap cannot
                    // prepare a second recorder.
                    mIvRecorder.setEnabled(false);
                    // The three null Void parameters are ignored by doInBackground.
                    new MediaPrepareTask().execute(null, null, null);
                    // The stop icon and the hidden buttons show at once, before the task result;
                    // onPostExecute puts them back if preparing fails.
                    mIvRecorder.setImageResource(R.drawable.ic_cameraview_pausecluevideobtn);
                    setBtnShowOrHIde(false);
                }
                break;
        }
    }

    /**
     * The switch button's visibility alone decides whether anything changes, and the back button
     * always follows it.
     */
    private void setBtnShowOrHIde(Boolean isShow)
    {

        LogWD.writeMsg(this, 262144, "setBtnShowOrHIde() isShow = " + isShow);

        if(isShow)
        {
            if(mSwitchModeBtn.getVisibility()==View.GONE)
            {
                mSwitchModeBtn.setVisibility(View.VISIBLE);
                mBackBtn.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if(mSwitchModeBtn.getVisibility()==View.VISIBLE)
            {
                mSwitchModeBtn.setVisibility(View.GONE);
                mBackBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogWD.writeMsg(this, 262144, "surfaceCreated()");

        // If mCamera is null, the exception from startPreview is caught and logged there.
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogWD.writeMsg(this, 262144, "surfaceChanged()");

        mWidth=width;
        mHeight=height;

        // Preview is stopped and started again, so the display orientation is recomputed for the
        // new surface.
        if (mCamera != null)
        {
            mCamera.stopPreview();
            startPreview(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogWD.writeMsg(this,262144, "surfaceDestroyed()");

        // The camera is opened again in onResume, and the preview restarts when a new surface is
        // created.
        releaseCamera();
    }

    private void startPreview(SurfaceHolder surfaceHolder)
    {
        LogWD.writeMsg(this,262144, "startPreview()");

        try
        {
            mCamera.setPreviewDisplay(surfaceHolder);
            // Stored for prepareVideoRecorder, which uses the same angle as the recording
            // orientation hint.
            getPreviewDegreeValue = getPreviewDegree();
            mCamera.setDisplayOrientation(getPreviewDegreeValue);
            mCamera.startPreview();
        }
        catch (Exception e)
        {
            LogWD.writeMsg(e);
        }
    }

    /**
     * Prepares and starts the recorder off the UI thread; onPostExecute runs on the UI thread and
     * re-enables the record button in both outcomes.
     */
    private class MediaPrepareTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {

            LogWD.writeMsg(this, 262144, "MediaPrepareTask doInBackground()");


            if (prepareVideoRecorder())
            {
                mMediaRecorder.start();
                // The flag is set only after start(), so the record button cannot reach stop()
                // before the recorder has started.
                mIsRecorder=true;
                new Thread(recodeRunable).start();
                return true;
            }
            else
            {
                // prepareVideoRecorder may already have freed the recorder; releaseMediaRecorder
                // does nothing when the field is null.
                releaseMediaRecorder();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            mIvRecorder.setEnabled(true);
            // On failure mIsRecorder is still false, so restoring the record icon and the buttons
            // returns the screen to idle.
            if (!result)
            {
                mIvRecorder.setImageResource(R.drawable.ic_cameraview_cluevideobtn);
                setBtnShowOrHIde(true);
            }
        }
    }

    /**
     * Configures the camera and a new MediaRecorder and picks the output file. Returns false if
     * the folder cannot be made or prepare() throws; the camera is left unlocked in either case.
     */
    @TargetApi(11)
    private boolean prepareVideoRecorder() {

        LogWD.writeMsg(this, 262144, "prepareVideoRecorder() mWidth = " + mWidth + " mHeight = " + mHeight);

        Camera.Parameters parameters = mCamera.getParameters();//获取各项参数

        List<Camera.Size> mSupportedPreviewSizes = parameters.getSupportedPreviewSizes();
        for(int i = 0; i < mSupportedPreviewSizes.size(); i++) {
            LogWD.writeMsg(this,262144, "prepareVideoRecorder() mSupportedPreviewSizes _" + i +"_ previewWidth = " + mSupportedPreviewSizes.get(i).width + " previewHeight = " + mSupportedPreviewSizes.get(i).height);
        }

        List<Camera.Size> mSupportedVideoSizes = parameters.getSupportedVideoSizes();
        // A camera with no separate video sizes records in its preview sizes.
        if (mSupportedVideoSizes == null) {
            mSupportedVideoSizes = mSupportedPreviewSizes;
        }
        for(int i = 0; i < mSupportedVideoSizes.size(); i++) {
            LogWD.writeMsg(this, 262144,"prepareVideoRecorder() mSupportedVideoSizes _" + i +"_ pictureWidth = "
                    + mSupportedVideoSizes.get(i).width + " pictureHeight = " + mSupportedVideoSizes.get(i).height);
        }

        // The first entry of each list is used as the camera reports it; the lists are not sorted.
        Camera.Size largestPreviewSize = mSupportedPreviewSizes.get(0);
        Camera.Size largestVideoSize = mSupportedVideoSizes.get(0);

        // The high-quality profile supplies format, codecs and bit rates; only its frame size is
        // replaced by the chosen video size.
        CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        profile.videoFrameWidth = largestVideoSize.width;
        profile.videoFrameHeight = largestVideoSize.height;

        LogWD.writeMsg(this, 262144, "prepareVideoRecorder() previewWidth = " + largestPreviewSize.width + " previewHeight = " + largestPreviewSize.height + " videoWidth = " + largestVideoSize.width + " videoHeight = " + largestVideoSize.height);

        parameters.setPreviewSize(largestPreviewSize.width, largestPreviewSize.height);

        // 支持时使用视频连续对焦
        if(parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        mCamera.setParameters(parameters);  //配置好参数

        mMediaRecorder = new MediaRecorder();

        // The camera must be unlocked before setCamera so the recorder can use it; releaseCamera
        // locks it again before freeing it.
        mCamera.unlock();                   // 将Camera与MediaRecorder关联
        mMediaRecorder.reset();             // 开始录制视频前调用（为新的录制会话对配置进行重置）
        mMediaRecorder.setCamera(mCamera);
        // Both sources must be set before setProfile, because the profile sets the output format
        // and encoders that follow them.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
        mMediaRecorder.setProfile(profile);
        mMediaRecorder.setPreviewDisplay(mVideoSurfaceHolder.getSurface());

        // Both branches choose the same file name; the only difference is the early false when
        // mkdirs fails.
        File saveFileFolder = new File(getVideoSaveDir());
        if(!saveFileFolder.exists())
        {
            if(!saveFileFolder.mkdirs())
                return false;

            mSaveFile = new File(saveFileFolder,generateFileName());
        }
        else
        {
            mSaveFile = new File(saveFileFolder,generateFileName());
        }

        mMediaRecorder.setOutputFile(mSaveFile.getPath());  //设置媒体文件输出路径

        // The hint is only stored in the file for players to rotate on playback; the frames
        // themselves are not rotated.
        mMediaRecorder.setOrientationHint(getPreviewDegreeValue);

        try {
            // Any prepare failure frees the recorder and returns false, and doInBackground then
            // restores the idle state.
            mMediaRecorder.prepare();
        } catch (IllegalStateException e) {
            releaseMediaRecorder();
            LogWD.writeMsg(e);
            return false;
        } catch (IOException e) {
            releaseMediaRecorder();
            LogWD.writeMsg(e);
            return false;
        }

        return true;
    }

    // 获取预览的显示方向
    private int getPreviewDegree() {

        LogWD.writeMsg(this, 262144, "getPreviewDegree()");

        // Needs an attached activity; it runs from the surface callbacks while the view exists.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Holds a Surface.ROTATION_* code from 0 to 3, not an angle; the switch below maps each
        // code to a degree value.
        int degrees = wm.getDefaultDisplay().getRotation();
        int degree = 0;

        Camera.CameraInfo mCaneraInfo = new Camera.CameraInfo();
        // Sensor orientation is read for camera id 0.
        Camera.getCameraInfo(0, mCaneraInfo);
        int cameraOffset = mCaneraInfo.orientation;

        // With a camera orientation of 90: ROTATION_0 gives 90, ROTATION_90 gives 0, ROTATION_180
        // gives 270 and ROTATION_270 gives 180.
        switch(degrees)
        {
            case Surface.ROTATION_0:
                degree = cameraOffset;
                break;

            case Surface.ROTATION_90:
                degree = cameraOffset - 90;
                break;

            case Surface.ROTATION_180:
                degree = cameraOffset + 180;
                break;

            case Surface.ROTATION_270:
                degree = cameraOffset + 90 ;
                break;
        }
        // Brings the sum back into 0..359: orientation 270 with ROTATION_180 gives 450, which
        // becomes 90; orientation 0 with ROTATION_90 gives -90, which becomes 270.
        if(degree >= 360)
        {
            degree = degree - 360;
        }
        else if( degree < 0 )
        {
            degree = degree + 360;
        }

        return  degree;
    }

    public String getVideoSaveDir() {

        LogWD.writeMsg(this,262144, "getVideoSaveDir()");
        String saveCacheFolder;
        // Both paths end in the package-name folder with /opensave/ and a trailing slash, so a
        // file name can be added directly.
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            //SD卡已挂载,优先使用SD卡目录
            saveCacheFolder = Environment.getExternalStorageDirectory() + "/" + AppPathInfo.app_package_name + "/opensave/";
        } else {
            //没有SD卡的情况下
            //使用应用的缓存目录
            saveCacheFolder = getActivity().getCacheDir().getAbsolutePath() + "/" + AppPathInfo.app_package_name + "/opensave/";
        }

        return saveCacheFolder;
    }

    private String generateFileName()
    {
        LogWD.writeMsg(this, 262144, "generateFileName()");

        // The name has one-second resolution, so two recordings started in the same second get the
        // same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date();

        return "Video_" + dateFormat.format(date) + ".mp4";
    }

    /**
     * Does nothing once the field is null, so the failure and stop paths may call it more than
     * once.
     */
    private void releaseMediaRecorder()
    {
        LogWD.writeMsg(this,262144, "releaseMediaRecorder()");

        if (mMediaRecorder != null)
        {

            mMediaRecorder.reset();         // 清除recorder配置
            mMediaRecorder.release();       // 释放recorder对象
            mMediaRecorder = null;
        }
    }

    /**
     * Called on pause and when the surface is destroyed. The preview is stopped and the camera
     * re-locked from the recorder before release, and the null field lets onResume open it again.
     */
    public void releaseCamera()
    {
        LogWD.writeMsg(this, 262144, "releaseCamera()");

        if (mCamera != null)
        {
            mCamera.stopPreview();
            mCamera.lock();
            mCamera.release();        // 为其他应用程序释放camera
            mCamera = null;
        }
    }


    /**
     * Timer thread body, started once per recording by the background task. The flag is checked
     * before each one-second sleep, so the loop ends one tick after the flag is cleared.
     */
    private Runnable recodeRunable=new Runnable() {
        @Override
        public void run() {

            LogWD.writeMsg(this, 262144, "recodeRunable run()");

            while (mIsRecorder)
            {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    LogWD.writeMsg(e);
                }

                // After detach getActivity returns null; continue skips posting and checks the
                // flag again.
                Activity activity = getActivity();
                if (activity == null) {
                    // The screen has closed; the loop ends with the flag onPause cleared.
                    continue;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is read again on the UI thread because it may have been cleared
                        // after this tick was posted.
                        if(mIsRecorder)
                        {
                            mTotalSecond++;
                            mTvRecorderTime.setText(getShowTime(mTotalSecond));
                        }
                        else
                        {
                            mTotalSecond=0;
                            mTvRecorderTime.setText("00:00:00");
                            setBtnShowOrHIde(true);
                        }
                    }
                });
            }
        }
    };

    /**
     * Formats a second count as 00:MM:SS with the hour part always 00: 5 gives 00:00:05 and 75
     * gives 00:01:15.
     */
    public String getShowTime(int countTime)
    {
        LogWD.writeMsg(this, 262144, "getShowTime() countTime = " + countTime);

        String result = "";
        if(countTime<10)
        {
            result = "00:00:" + "0"+countTime;
        }
        else if(countTime<60)    // 59 sec
        {
            result = "00:00:" + countTime;
        }
        else
        {
            // Hours are never split out: 3600 gives minutes 60 and second 0, shown as 00:60:00.
            int second = countTime%60;
            int minutes = countTime/60;

            if(minutes<10)
            {
                result = result + "00:" + "0" + minutes+":";
            }
            else
            {
                result = result + "00:" + minutes+":";
            }

            if(second<10)
            {
                result = result + "0" + second;
            }
            else
            {
                result = result + second;
            }
        }

        return result;
    }
}
