/*
 * Keeps one shared handler that finds the device's storage root, derives a "/Camera" and a
 * "/Video" folder under it, and uploads local files into those folders. Creating the handler sends
 * a directory-list request, and the 410 success reply, read as an AclDirList, fixes the root and
 * both folder paths. judgeCanUploadPicture or judgeCanUploadVideo records which kind is pending in
 * curIsUploadWhat and sends a 619 folder-exists query. A "missing" reply creates that folder,
 * while an "exists" reply is reported to the WiFiCmdRecallHandle set through
 * setCmdViewRecallHandler. Replies of other task types, and all errors, go straight to that
 * callback.
 */
package com.SelvoTro.cameraandtakepicture;

import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CameraVideoUploadDevcieHandler implements IRecallHandle {
    /**
     * 设备根目录路径
     */
    private String deviceRootPath;
    /**
     * Static derived folder paths stay null until the directory reply is parsed, and both judge
     * methods check for that before querying.
     */
    private static String devicePictureDefaultPath;
    private static String deviceVideoDefaultPath;
    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
    /**
     * 设备存储设备下面的拍照文件夹名及路径
     */
    private static final String PICTURE_FOLDER_NAME = "/Camera";

    /**
     * 设备存储设备下面的录像文件夹名及路径
     */
    private static final String VIDEO_FOLDER_NAME = "/Video";

    private static CameraVideoUploadDevcieHandler instance;
    private static Lock mLock = new ReentrantLock();
    private static WiFiCmdRecallHandle mWiFiCmdRecallHandle;

    /**
     * Pending upload kind read by the 619 reply: 1 means picture and 2 means video. Starting at
     * -1, or holding 0, means a missing folder is not created.
     */
    public static int curIsUploadWhat = -1;

    /**
     * The directory-list request goes out during construction with this as its callback, so the
     * folder paths are filled in asynchronously, after getInstance has already returned.
     */
    private CameraVideoUploadDevcieHandler() {
        LogWD.writeMsg(this,262144,"CameraVideoUploadDevcieHandler() getUdirList");
        wifiDJniDaoImpl.getUdirList(this);
    }
    /**
     * Double-checked locking builds at most one handler, and so sends one directory request, even
     * when several threads call this at once.
     */
    public static CameraVideoUploadDevcieHandler getInstance() {
        if (instance == null) {
            mLock.lock();
            try {
                if (instance == null) {
                    instance = new CameraVideoUploadDevcieHandler();
                }
            } finally {
                mLock.unlock();
            }
        }
        return instance;
    }

    /**
     * 设置浏览界面的回调
     * @param cmdHandler
     */
    public void setCmdViewRecallHandler(WiFiCmdRecallHandle cmdHandler){
        LogWD.writeMsg(this, 262144,"setCmdViewRecallHandler()");
        this.mWiFiCmdRecallHandle = cmdHandler;
    }

    /**
     * 查看文件夹是否存在
     * @param path 查询的文件路径
     */
    public void isFolderExist(String path) {
        LogWD.writeMsg(this, 262144,"isFolderExist()");
        //此处判断是否为文件夹，所以是文件夹
        int isFolder = 1;
        // A null or empty path sends nothing, so no 619 reply and no callback follow.
        if(path != null && !path.equals("")){
            String urlCodeInfoFromUTF8 = UtilTools.getURLCodeInfoFromUTF8(path);
            // The query targets the IP and port of the registered device user, with the path
            // URL-encoded from UTF-8 and isFolder set to 1.
            GetFileExists getFileExistsInfo = new GetFileExists(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                    .getDeviceInfoBean().getDeviceIP(),
                    RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort(),
                    urlCodeInfoFromUTF8,0L,isFolder,0);
            // Sent as task type 619, which recallHandleSuccess reads as a FileExists reply.
            DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,619,0,getFileExistsInfo);
        }
    }

    /**
     * 创建相机文件夹
     */
    private void createPictureFolder(){
        LogWD.writeMsg(this, 262144,"createPictureFolder()");
        // The folder is made at the derived picture path, and its reply comes back through this
        // handler's success or error callback.
        wifiDJniDaoImpl.sendMkcolFolderCommand(devicePictureDefaultPath,this);
    }

    /**
     * 创建录像文件夹
     */
    private void createVideoFolder(){
        LogWD.writeMsg(this, 262144,"createVideoFolder()");
        wifiDJniDaoImpl.sendMkcolFolderCommand(deviceVideoDefaultPath,this);
    }

    /**
     * 上传相机拍摄的照片
     * @param desDir 相机拍摄照片的地址
     */
    public void uploadPicture(String desDir){
        // The file keeps its local name on the device: "/storage/DCIM/a.jpg" is uploaded as
        // "a.jpg" into the picture folder.
        String fileName = getFileNameFromePath(desDir);
        LogWD.writeMsg(this, 262144,"uploadPicture() desDir = " + desDir + " devicePictureDefaultPath = " + devicePictureDefaultPath);
        wifiDJniDaoImpl.sendUploadCommand(this,desDir,fileName,devicePictureDefaultPath);
    }

    /**
     * 上传摄像拍摄的视频
     * @param desDir 摄像拍摄视频的地址
     */
    public void uploadVideo(String desDir){
        LogWD.writeMsg(this, 262144,"uploadVideo() desDir = " + desDir);
        String fileName = getFileNameFromePath(desDir);
        wifiDJniDaoImpl.sendUploadCommand(this,desDir,fileName,deviceVideoDefaultPath);
    }

    private String getFileNameFromePath(String pathStr){
        LogWD.writeMsg(this, 262144,"getFileNameFromePath() pathStr = " + pathStr);
        // With no '/', lastIndexOf gives -1, so substring(0) returns the whole string as the name.
        int subIndex = pathStr.lastIndexOf('/');
        String subStr = pathStr.substring(subIndex + 1,pathStr.length());
        return subStr;
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        // The type ID of the sent task, not the reply, decides how the result is handled.
        int successTypeID = tasksend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, 262144,"recallHandleSuccess() successTypeID = " + successTypeID);
        switch (successTypeID) {
            case 410:
                //获取设备存储根目录
                getDeviceDefaultPath(taskreceive);
                break;
            case 619:
                FileExists fileExists = (FileExists)taskreceive.getReceiveData();
                // Flag 0 creates the folder for the pending kind, and flag 1 reports 619 as a
                // success. Any other flag, or a missing folder with no pending kind, produces no
                // callback.
                if(fileExists.getFileFlag() == 0){//文件不存在
                    if(curIsUploadWhat != 0){
                        if(curIsUploadWhat == 1){
                            createPictureFolder();
                        }else if(curIsUploadWhat == 2){
                            createVideoFolder();
                        }
                    }
                }else if(fileExists.getFileFlag() == 1){
                    mWiFiCmdRecallHandle.successRecall(successTypeID);
                }
                break;
            default:
                // Other task types, such as upload and folder-creation replies, are passed on to
                // the view with their type ID.
                mWiFiCmdRecallHandle.successRecall(successTypeID);
                break;
        }
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        int errorTypeID = tasksend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, 262144,"recallHandleError errorTypeID = "
                + errorTypeID + " ErrorCode = " + taskreceive.getErrorinfo().getErrCode());
        // Every error is passed on to the view with its task type.
        mWiFiCmdRecallHandle.errorRecall(errorTypeID);
    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
        // Exceptions are only logged, and the view callback is not told.
        LogWD.writeMsg(this, 262144,"recallHandleException");
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
        // Progress is only logged and is not forwarded to the view.
        RecallProgressInfo progrssInfo = (RecallProgressInfo)taskreceive.getReceiveData();
        LogWD.writeMsg(this, 262144,"recallHandleProcess " + progrssInfo.getPorgress());
    }

    /**
     * 拿到设备根目录
     * @param taskreceive
     */
    protected void getDeviceDefaultPath(TaskReceive taskreceive){
        LogWD.writeMsg(this, 262144,"getDeviceDefaultPath()");
        AclDirList adlist = (AclDirList)taskreceive.getReceiveData();
        // One entry becomes the root directly. An empty list leaves the root and both folder paths
        // unchanged.
        if (adlist.getListAclInfo().size() == 1) {
            AclPathInfo rf = adlist.getListAclInfo().get(0);
            deviceRootPath = rf.getPath();
            devicePictureDefaultPath = deviceRootPath + PICTURE_FOLDER_NAME;
            deviceVideoDefaultPath = deviceRootPath + VIDEO_FOLDER_NAME;
        } else if (adlist.getListAclInfo().size() > 1) {
            // With several entries, the first one whose name has neither "SD Card" nor "SDCard"
            // wins. When all are SD cards, the first entry is kept.
            deviceRootPath = adlist.getListAclInfo().get(0).getPath();
            for (int i = 0; i < adlist.getListAclInfo().size(); i++) {
                AclPathInfo rf = adlist.getListAclInfo().get(i);
                if (rf.getName().contains("SD Card") ||
                        rf.getName().contains("SDCard")) {/*跳过SD卡，寻找设备内存*/
                    continue;
                } else {
                    deviceRootPath = rf.getPath();/*找到第一个设备内存就立马停止寻找*/
                    break;
                }
            }
            // For example, entries "SD Card" at /a and "Internal" at /b give root /b, so the
            // picture folder is /b/Camera and the video folder is /b/Video.
            devicePictureDefaultPath = deviceRootPath + PICTURE_FOLDER_NAME;
            deviceVideoDefaultPath = deviceRootPath + VIDEO_FOLDER_NAME;
        }
    }

    /**
     * The picture kind is marked pending before the query, so the 619 reply knows which folder to
     * create. Nothing happens while the path is still unknown.
     */
    public void judgeCanUploadPicture(){
        LogWD.writeMsg(this, 262144,"judgeCanUploadPicture()");
        if(devicePictureDefaultPath != null && !devicePictureDefaultPath.equals("")){
            curIsUploadWhat = 1;
            instance.isFolderExist(devicePictureDefaultPath);
        }
    }
    public void judgeCanUploadVideo(){
        LogWD.writeMsg(this, 262144,"judgeCanUploadVideo()");
        if(deviceVideoDefaultPath != null && !deviceVideoDefaultPath.equals("")) {
            // Setting this to 2 makes a missing-folder reply create the video folder, not the
            // picture folder.
            curIsUploadWhat = 2;
            instance.isFolderExist(deviceVideoDefaultPath);
        }
    }

}
