/*
 * Shows the camera screen: it inflates a layout holding back, capture and mode-switch buttons and
 * a CameraSurfaceView, and passes every click and picture result to the hosting activity through
 * IFragmentBasicCallback. The capture button has the host show a progress dialog, then asks the
 * surface view to take the picture. The surface view answers through pictureSuccessCallback or
 * pictureErrorCallback. The fragment's resume and pause are forwarded to the surface view.
 */
package com.SelvoTro.cameraandtakepicture.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import rry.wfd.activities.R;

@TargetApi(11)
public class CameraBasicFragment extends Fragment implements View.OnClickListener, CameraSurfaceView.IPictureCallback {
    private ImageView takePictureBtn;
    private ImageView switchModeBtn;
    private ImageView mBackBtn;
    /**
     * 相机显示层SurfaceView
     */
    private CameraSurfaceView mCameraSurfaceView;

    /**
     * 正在上传照片的进度条
     */
    private ProgressDialog mPictureUploadPd;

    /**
     * The host activity, set in onAttach only when it implements the interface. Otherwise it stays
     * null.
     */
    private IFragmentBasicCallback viewCallbackListener;

    /**
     * newInstance hands back this one shared fragment, while it is attached, instead of building
     * a new one each time.
     */
    private static CameraBasicFragment instance;
    private static Lock mLock = new ReentrantLock();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is checked with instanceof before the cast, so an activity of another type
        // attaches without a ClassCastException.
        if (activity instanceof IFragmentBasicCallback) {
            viewCallbackListener = (IFragmentBasicCallback)activity;
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // The shared instance would keep the closed screen; newInstance makes a new one.
        instance = null;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_basic, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        takePictureBtn = (ImageView) view.findViewById(R.id.takepicture);
        takePictureBtn.setOnClickListener(this);
        switchModeBtn = (ImageView) view.findViewById(R.id.iv_switch);
        switchModeBtn .setOnClickListener(this);
        mBackBtn = (ImageView) view.findViewById(R.id.camerabasic_back_btn);
        mBackBtn.setOnClickListener(this);
        // Registering this fragment as the surface view's callback sends picture results back
        // here.
        mCameraSurfaceView = (CameraSurfaceView) view.findViewById(R.id.cameraSurfaceView);
        mCameraSurfaceView.setSuccessCallback(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The surface view follows the fragment's lifecycle, so it resumes and pauses along with
        // it.
        mCameraSurfaceView.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        mCameraSurfaceView.onPause();
    }

    /**
     * Double-checked locking returns the same fragment until onDetach clears it. After that, the
     * next call builds a new one.
     */
    public static CameraBasicFragment newInstance()
    {
        if (instance == null) {
            mLock.lock();
            try {
                if (instance == null) {
                    instance = new CameraBasicFragment();
                }
            } finally {
                mLock.unlock();
            }
        }
        return instance;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camerabasic_back_btn:
                viewCallbackListener.onBackHandler();
                break;
            case R.id.takepicture:
                // The host shows the progress dialog before the capture starts, so the wait is
                // covered until a success or error result arrives.
                viewCallbackListener.showProgressDialog(true);
                mCameraSurfaceView.takePicture();
                break;
            case R.id.iv_switch:
                // Switching mode is left entirely to the host activity.
                viewCallbackListener.onBasicClickHandler();
                break;
        }
    }

    /**
     * 拍照成功的回调
     * @param filePath 照片存在手机本地的路径
     */
    @Override
    public void pictureSuccessCallback(String filePath) {
        LogWD.writeMsg(this,262144,"pictureSuccessCallback() filePath = " + filePath);
        // The phone-local path of the saved photo is handed to the host.
        viewCallbackListener.pictureHandlerSuccess(filePath);
    }

    /**
     * 拍照错误的回调
     */
    @Override
    public void pictureErrorCallback() {
        LogWD.writeMsg(this,262144,"pictureErrorCallback()");
        viewCallbackListener.pictureHandlerError();
    }
    /**
     * The host implements this to handle navigation, the progress dialog and picture results.
     */
    public interface IFragmentBasicCallback {
        void onBasicClickHandler();
        void onBackHandler();
        void showProgressDialog(boolean swhich);
        void pictureHandlerError();
        void pictureHandlerSuccess(String filePath);
    }
}
