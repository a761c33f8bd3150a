/*
 * Drives the copy of one folder as a chain of child transfers, shared by the download and upload
 * subclasses, which supply folder creation, listing and source deletion.
 * beginTransferFileHandleProcess resets state and calls the subclass's startCopyTaskCommand. Once
 * saveChildTransferTaskInfo has stored the listing, beginCopyTaskHandle picks the first waiting
 * child, builds a handle for it by task type and passes itself as that handle's delegate. Each
 * child's result removes it from the list and starts the next on a new thread, until none wait and
 * folderTaskFinishHandle reports upward. A broadcast receiver turns child progress into folder
 * progress, and methods touching the child list lock on this.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.SelvoTro.transfer.TransferActivity;
import com.SelvoTro.transfer.dialog.ReplaceFileDialog;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.DeviceCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.DownloadTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.LocalCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.UploadTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.iface.ICopyTaskTransferDelegate;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹传输操作类
 */
public class FolderCopyTaskTransferHandle extends CopyTaskTransferHandle implements ICopyTaskTransferDelegate {
    /**
     * Folder传输速度广播接收器
     * @Description:
     *  mTransSpeedReceiver: 传输速度广播接收器
     */
    protected TransferSpeedReceiver mTransSpeedReceiver;

    /**
     * 文件夹传输帮助类
     * @Description:
     *  mCurChildTransferHandle: 当前文件传输帮助类
     */
    protected CopyTaskTransferHandle mCurChildTransferHandle;

    /**
     * 文件夹中文件信息
     * @Description:
     *  mCurChildTransferFile: 当前的文件传输对象
     *  mChildCoppingTaskArray: 文件夹中的文件列表缓存
     */
    protected CopyTaskInfoBean mCurChildTransferFile;
    /**
     * Holds only unfinished children: each is removed when its handle reports back, so the size
     * counts the remaining children, the one in progress included.
     */
    protected ArrayList<CopyTaskInfoBean> mChildCoppingTaskArray;

    /**
     * 保存文件夹的大小
     */
    protected long mFolderSize = 0;

    /**
     * 保存文件夹中所有的文件个数
     */
    protected int mAllTaskCount = 0;

    /**
     * 构造函数
     */
    public FolderCopyTaskTransferHandle() {
        // 1-注册广播
        registerBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
    }

    /**
     * Unregisters on the same application context the constructor registered on, as Android
     * requires, unless the folder's end already did. Every folder handle, nested ones included,
     * registers its own receiver.
     */
    @Override
    protected void finalize() throws Throwable {
        // 1-注销广播
        unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());

        super.finalize();
    }

    /**
     * 注册广播处理函数
     */
    private void registerBoadcastReceiverHandle(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        // Broadcasts with this action carry a task ID and a file path; every live folder handle
        // receives them and keeps only those matching one of its own children.
        intentFilter.addAction("CopyTaskFolderSpeedNotification");

        // 2-注册接收处理 传输目标器
        mTransSpeedReceiver = new TransferSpeedReceiver();
        // only this app's own broadcasts reach it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mTransSpeedReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        else {
            context.registerReceiver(mTransSpeedReceiver, intentFilter);
        }
    }

    /**
     * 注销广播处理函数: once, when the folder ends, for the registered receiver holds this handle
     */
    protected synchronized void unRegisterBoadcastReceiverHandle(Context context) {
        // The null check and reset make repeated calls harmless; every end path and finalize call
        // this, and Android throws IllegalArgumentException when a receiver that is not registered
        // is unregistered.
        if (mTransSpeedReceiver != null) {
            context.unregisterReceiver(mTransSpeedReceiver);
            mTransSpeedReceiver = null;
        }
    }

    /**
     * 文件夹处理通知处理
     * @param taskID
     * @param filePath
     */
    private synchronized void handlerTransSpeedNotify(int taskID, String filePath) {
        // 1-通过 taskID 获取当前的任务 (under the lock the worker threads change the child list under)
        CopyTaskInfoBean copyTask = getTaskInfoFromTaskID(taskID, filePath);
        // A broadcast for a child already removed, or for another folder's child, matches nothing
        // and leaves the progress untouched.
        if (copyTask == null) {
            return;
        }

        // 2-根据当前任务结果计算出文件夹所占的速度
        calculateFolderChildFileSpeed(copyTask);

        // 3-设置进度
        setTaskProgress(mCopyTaskTransferSpeed);
    }

    /**
     * 通过任务ID获取当前的文件夹子任务对象
     * @param taskID
     * @return
     */
    private CopyTaskInfoBean getTaskInfoFromTaskID(int taskID, String filePath) {
        CopyTaskInfoBean copyTask = null;

        if (mChildCoppingTaskArray != null)
        {
            for (int i=0; i<mChildCoppingTaskArray.size(); i++)
            {
                // 获取到当前任务的文件路径
                CopyTaskInfoBean taskInfo = mChildCoppingTaskArray.get(i);
                String path = taskInfo.getFileFolder() + "/" + taskInfo.getFileName();

                // Both the task ID and the folder + "/" + name path must match; the first match
                // wins, and a child removed from the list can no longer be found.
                if (taskID == taskInfo.getTaskID() && path.equals(filePath))
                {
                    copyTask = mChildCoppingTaskArray.get(i);
                    break;
                }
            }
        }

        return copyTask;
    }

    /**
     * 获取文件夹中每个子文件的传输百分比
     * @param copyTask
     */
    private void calculateFolderChildFileSpeed(CopyTaskInfoBean copyTask) {
        if (mAllTaskCount != 0 && copyTask != null) {
            int nSize = mChildCoppingTaskArray.size();

            // 计算出单个任务的算法
            if (nSize <= mAllTaskCount) {
                // Example: 10 children counted, 4 still listed (the current one included), current
                // child at 50: taskPercentage = 0.1, singleTaskSpeed = 5, finishTaskSpeed = (10 -
                // 4) * 100 / 10 = 60, folder progress 65. Integer division rounds the finished
                // share down.
                float taskPercentage = (float) 1 / (float) mAllTaskCount;                   // 计算公式:  单独子文件占用百分比 = 1 / 总任务数
                int singleTaskSpeed = (int) (copyTask.getProgerss() * taskPercentage);      // 计算公式:  单个任务进度 = 子文件进度 * 单个子文件占用百分比
                int finishTaskSpeed = ((mAllTaskCount - nSize) * 100) / mAllTaskCount;      // 计算公式:  完成的任务进度 = (总任务数 - 待处理任务个数) * 100 / 总任务个数
                mCopyTaskTransferSpeed = finishTaskSpeed + singleTaskSpeed;                 // 计算公式:  文件夹进度 = 正在处理的任务进度 + 完成的任务进度
            }
        }
    }

    /**
     * 开始传输任务_内部实现
     */
    public void beginTransferFileHandleProcess() {
        // initValue must come first: it replaces the child list that saveChildTransferTaskInfo
        // appends to and every later step reads.
        initValue();
        startCopyTaskCommand();
    }

    /**
     * FolderHandle初始化
     */
    public void initValue() {
        LogWD.writeMsg(this, Log.INFO, "FolderCopyTaskTransferHandle initValue()");

        mCurChildTransferFile = null;
        // mAllTaskCount is left as is here and is only set again when a child is added.
        mChildCoppingTaskArray = new ArrayList<>();
    }

    /**
     * 开始传输命令
     */
    public void startCopyTaskCommand() {
    }

    /**
     * 取消当前任务
     */
    public void sendCancelTaskCommand() {
        // Only the current child's handle is told to cancel; nothing here stops the folder's loop
        // directly.
        if (mCurChildTransferHandle != null) {
            mCurChildTransferHandle.sendCancelTaskCommand();
        }
    }

    /**
     * 创建文件夹
     */
    public void createFolder() {
    }

    /**
     * 创建文件夹成功
     */
    public void createFolderSuccessHandle() {
        // The listing is requested for the source folder (file folder plus file name), not for the
        // target just created.
        this.acceptFileNodeListForFolderPath((mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()));
    }

    /**
     * 创建文件夹失败
     */
    public void createFolderFauilHandle() {
        unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
        delegate.finishCopyTaskCommandHandle(1);
    }

    /**
     * 获取指定目录中的文件列表
     * @param folderPath
     */
    public void acceptFileNodeListForFolderPath(String folderPath) {
    }

    /**
     * 发送删除源文件命令
     */
    public void sendDeleteOriginFileCommand() {
    }

    /**
     * 删除源文件完成后工作
     */
    public void sendDeleteOriginFileFinishHandle(int status) {
        unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
        delegate.finishCopyTaskCommandHandle(status);
    }

    /**
     * 获取指定文件夹下内容列表完成
     * @param childFileArray 子文件列表信息
     */
    public void saveChildTransferTaskInfo(List<FileNode> childFileArray) {
        int dataSize = childFileArray.size();
        LogWD.writeMsg(this, Log.INFO, "FolderCopyTaskTransferHandle saveChildTransferTaskInfo() 获取到的子文件个数为: " + dataSize);

        for (FileNode fileInfo : childFileArray) {
            // Names that fail isSingleNameComponent are dropped silently: no task, no count in
            // mAllTaskCount and no report upward.
            if (!isSingleNameComponent(fileInfo.getFileName())) {
                continue;
            }

            CopyTaskInfoBean copyTask = new CopyTaskInfoBean();
            copyTask.setUserID(mCurTransferFile.getUserID());
            copyTask.setOperateType(1);

            // 文件属性
            copyTask.setFileFolder(UtilTools.getFilePath(fileInfo.getFileDevPath()));
            copyTask.setFileName(fileInfo.getFileName());
            // Each child is saved inside the target folder under its own name and inherits the
            // parent's user and task type, so a nested folder repeats this same flow one level
            // down.
            copyTask.setSaveFolder(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName());
            copyTask.setSaveName(fileInfo.getFileName());
            copyTask.setFileSize(fileInfo.getFileSize());

            // Status 1 marks a child as waiting; acceptNextCopyTaskFileCommand picks children only
            // in that state.
            copyTask.setStatus(1);
            copyTask.setTaskType(mCurTransferFile.getTaskType());

            copyTask.setCreateTime(fileInfo.getFileCreateTime());
            copyTask.setFolder(fileInfo.getFileTypeMarked() == 1);

            mChildCoppingTaskArray.add(copyTask);
            // Recomputed after each add, so after the loop it equals the number of accepted
            // children; both progress formulas divide by it.
            mAllTaskCount = mChildCoppingTaskArray.size();
        }
    }

    /**
     * 判断文件名是否为单一的路径名称(不包含目录分隔符及 "." / "..")
     * @param name 文件名
     * @return
     */
    private static boolean isSingleNameComponent(String name) {
        if (name == null) {
            return false;
        }
        String decodedName = UtilTools.getUTF8CodeInfoFromURL(name);
        // Both the raw name and its form from getUTF8CodeInfoFromURL must pass every test, so a
        // separator, "." or "..", an empty name or a NUL in either form rejects the name.
        for (String part : new String[] {name, decodedName}) {
            if (part == null || part.isEmpty() || part.equals(".") || part.equals("..")
                    || part.indexOf('/') >= 0 || part.indexOf(java.io.File.separatorChar) >= 0
                    || part.indexOf('\0') >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 递归开始传输文件(异步)
     */
    public void beginThreadToHandleChildCopyTaskCommand() {
        // Each next child starts on a new thread rather than on the stack of the finishing child's
        // callback; that thread waits in beginCopyTaskHandle until the caller, still inside
        // synchronized(this), releases the lock.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                beginCopyTaskHandle();
            }
        });
        thread.start();
    }

    /**
     * 开始传输命令
     */
    public void beginCopyTaskHandle() {
        synchronized (this) {
            // When no waiting child is left, including a folder that listed no accepted children,
            // the folder ends through folderTaskFinishHandle.
            if (acceptNextCopyTaskFileCommand()) {
                beginCopyTaskCommmandHandle();
            }
            else {
                folderTaskFinishHandle();
            }
        }
    }

    /**
     * 获取文件夹的子文件进行传输
     * @return
     */
    public boolean acceptNextCopyTaskFileCommand() {
        boolean isAcceptable = false;

        mCurChildTransferFile = null;
        // Scans in list order, so children are transferred one at a time in the order the listing
        // gave them.
        for(CopyTaskInfoBean fileInfo : mChildCoppingTaskArray) {
            if (fileInfo.getStatus() == 1) {
                isAcceptable = true;
                mCurChildTransferFile = fileInfo;
                break;
            }
        }

        return isAcceptable;
    }

    /**
     * 开始传输命令
     */
    public void beginCopyTaskCommmandHandle() {
        boolean isFolder = mCurChildTransferFile.isFolder();

        LogWD.writeMsg(this, Log.INFO, "FolderCopyTaskTransferHandle beginCopyTaskCommmandHandle() 子文件传输_是否是文件夹: " + isFolder);
        // Folders and files use the same task type pairs; only pairs 3/4 and 1/2 choose a folder
        // handle for a subfolder. A type outside 1 to 8 leaves mCurChildTransferHandle unchanged.
        if (isFolder) {
            if (mCurChildTransferFile.getTaskType() == 7 || mCurChildTransferFile.getTaskType() == 8) {
                mCurChildTransferHandle = new LocalCopyTaskTransferHandle();
            }
            else if (mCurChildTransferFile.getTaskType() == 5 || mCurChildTransferFile.getTaskType() == 6) {
                mCurChildTransferHandle = new DeviceCopyTaskTransferHandle();
            }
            else if (mCurChildTransferFile.getTaskType() == 3 || mCurChildTransferFile.getTaskType() == 4) {
                mCurChildTransferHandle = new DownLoadFolderTaskTransferHandle();
            }
            else if (mCurChildTransferFile.getTaskType() == 1 || mCurChildTransferFile.getTaskType() == 2) {
                mCurChildTransferHandle = new UploadFolderTaskTransferHandle();
            }
        }
        else {
            if (mCurChildTransferFile.getTaskType() == 7 || mCurChildTransferFile.getTaskType() == 8) {
                mCurChildTransferHandle = new LocalCopyTaskTransferHandle();
            }
            else if (mCurChildTransferFile.getTaskType() == 5 || mCurChildTransferFile.getTaskType() == 6) {
                mCurChildTransferHandle = new DeviceCopyTaskTransferHandle();
            }
            else if (mCurChildTransferFile.getTaskType() == 3 || mCurChildTransferFile.getTaskType() == 4) {
                mCurChildTransferHandle = new DownloadTaskTransferHandle();
            }
            else if (mCurChildTransferFile.getTaskType() == 1 || mCurChildTransferFile.getTaskType() == 2) {
                mCurChildTransferHandle = new UploadTaskTransferHandle();
            }
        }

        // 设置文件的状态为正在处理
        mCurChildTransferFile.setStatus(3);
        // 开始处理任务
        mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile, this);
    }

    /**
     * 子文件夹下文件处理完成
     */
    public void folderTaskFinishHandle() {
        // 如果是剪切则要处理源文件
        if (mCurTransferFile.getTaskType() == 2 || mCurTransferFile.getTaskType() == 4) {
            // For task types 2 and 4 the folder ends only when the subclass reports the deletion
            // through sendDeleteOriginFileFinishHandle.
            sendDeleteOriginFileCommand();
        }
        else {
            unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
            delegate.finishCopyTaskCommandHandle(0);
        }
    }

    /**
     * 处理文件判断命令结果
     */
    public void checkCopyTaskCommandHandle(JudgeType judgeType, int statuscode) {
        // 如果是提示失败
        if (statuscode == 11) {
            // Case_1: 判断权限
            if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == judgeType) {
                // With status 11 each judge type records an error code on the current child;
                // permission and capacity broadcast task ID 0, while the file-exists case
                // broadcasts the child's ID and only when a child is current.
                copyTaskJudgeNoPermit();
            }
            // Case_2: 判断文件是否存在
            else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgeType) {
                copyTaskJudgeFileExist();
            }
            // Case_3: 判断目标空间是否足够
            else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == judgeType) {
                copyTaskJudgeCapacityNotEnough();
            }
        }
        // 如果是出错失败
        else if (statuscode == 12) {
            // Case_1: 判断权限
            if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == judgeType) {
                // With status 12 only the file-exists case leads to user interaction; the other
                // two just record a code on the current child.
                copyTaskJudgeGetPermitError();
            }
            // Case_2: 判断文件是否存在
            else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgeType) {
                copyTaskJudgeGetFileExistError();
            }
            // Case_3: 判断目标空间是否足够
            else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == judgeType) {
                copyTaskJudgeCapacityGetEnoughError();
            }
        }
    }

    /**
     * 判断结果为无权限
     */
    private void copyTaskJudgeNoPermit() {
        synchronized (this) {
            if (mCurChildTransferFile != null) {
                mCurChildTransferFile.setErrorCode(40);
            }

            // 发送当前判断文件夹失败的广播
            NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification",
                        0,
                        40,
                        -1);
        }
    }

    /**
     * 判断结果为文件存在
     */
    private void copyTaskJudgeFileExist() {
        synchronized (this) {
            if (mCurChildTransferFile != null) {
                mCurChildTransferFile.setErrorCode(50);

                // 发送当前判断文件夹失败的广播
                NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification",
                        mCurChildTransferFile.getTaskID(),
                        50,
                        -1);
            }
        }
    }

    /**
     * 判断结果为空间不足
     */
    private void copyTaskJudgeCapacityNotEnough() {
        synchronized (this) {
            if (mCurChildTransferFile != null) {
                mCurChildTransferFile.setErrorCode(60);
            }

            // 发送当前判断文件夹失败的广播
            NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification",
                    0,
                    60,
                    -1);
        }
    }

    /**
     * 判断返回权限判断性错误
     */
    private void copyTaskJudgeGetPermitError() {
        synchronized (this) {
            if (mCurChildTransferFile != null) {
                mCurChildTransferFile.setErrorCode(40);
            }
        }
    }

    /**
     * 判断返回文件存在性错误
     */
    private void copyTaskJudgeGetFileExistError() {
        synchronized (this) {
            // 显示替换文件弹出框
            MainFrameHandleInstance.getInstance().showReplaceFileDialog(mCurChildTransferFile, true);
            // 设置弹出框的回调函数
            ReplaceFileDialog.setCallBack(this);
        }
    }

    /**
     * 判断返回容量判断性错误
     */
    private void copyTaskJudgeCapacityGetEnoughError() {
        synchronized (this) {
            if (mCurChildTransferFile != null) {
                mCurChildTransferFile.setErrorCode(61);
            }
        }
    }

    /**
     * 刷新文件夹移动或者复制的进度
     */
    public void refershFolderTaskProgress() {
        if (mAllTaskCount != 0) {
            int nSize = mChildCoppingTaskArray.size();

            // 计算出单个任务的算法
            if (nSize < mAllTaskCount) {
                // Runs only after a removal, so nSize < mAllTaskCount. Example: 10 counted, 3 left
                // gives (10 - 3) * 100 / 10 = 70.
                mCopyTaskTransferSpeed = ((mAllTaskCount - nSize) * 100) / mAllTaskCount;   // 计算公式:  完成的任务进度 = (总任务数 - 待处理任务个数) * 100 / 总任务个数

                // 设置进度
                setTaskProgress(mCopyTaskTransferSpeed);
            }
        }
    }

    /**
     * 完成复制或者剪切命令处理
     */
    public void  finishCopyTaskCommandHandle(int statusCode) {
        // Case_1： 成功后继续处理下一个文件
        if (statusCode == 0) {
            // Status 0 and a skipped child (4) continue with the next child. Any other status is
            // passed upward at once, and the remaining children are not started.
            copyChildTaskSuccessHandle();
        }
        else if (statusCode == HANDLER_REPLACE_SKIP_ALL) {
            // A status equal to HANDLER_REPLACE_SKIP_ALL marks the child failed (status 4) but
            // still continues with the next child.
            copyChildTaskFailHandle();
        }
        // Case_2： 失败后将结果通知上层
        else {
            unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
            delegate.finishCopyTaskCommandHandle(statusCode);
        }
    }

    /**
     * 获取选择结果
     */
    public void finishChooiceReplaceResult(int selectIndex) {
        // A value other than the four constants is ignored, and the current child is not
        // restarted.
        switch (selectIndex) {
            case HANDLER_REPLACE_OVERRIDE:
                // Each choice sets a replace type on the current child and restarts it with the
                // same child handle built in beginCopyTaskCommmandHandle; the static
                // TransferActivity.isReplaceAll is set true only by override-all.
                overrideFileHandler();
                break;
            case HANDLER_REPLACE_OVERRIDE_ALL:
                overrideAllFileHandler();
                break;
            case HANDLER_REPLACE_SKIP:
                skipFileHandler();
                break;
            case HANDLER_REPLACE_SKIP_ALL:
                skipAllFileHandler();
                break;
        }
    }

    /**
     * 替换当前文件
     */
    public void overrideFileHandler() {
        // 标记不是全部替换
        TransferActivity.isReplaceAll = false;

        // 设置当前对象为 替换 对象
        mCurChildTransferFile.setReplaceType(HANDLER_REPLACE_OVERRIDE);

        // 进行加入队列
        mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile, this);
    }

    /**
     * 替换后面所有文件
     */
    public void overrideAllFileHandler() {
        // 标记全部替换
        TransferActivity.isReplaceAll = true;

        // 设置当前对象为 替换 对象
        mCurChildTransferFile.setReplaceType(HANDLER_REPLACE_OVERRIDE);

        // 设置所有文件替换
        for (int i=0; i<mChildCoppingTaskArray.size(); i++) {
            // The list holds only unfinished children, so this presets the choice for the current
            // child and every later one, while finished ones keep theirs.
            mChildCoppingTaskArray.get(i).setReplaceType(HANDLER_REPLACE_OVERRIDE);
        }

        // 进行加入队列
        mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile, this);
    }

    /**
     * 跳过当前文件
     */
    public void skipFileHandler() {
        // 标记不是全部替换
        TransferActivity.isReplaceAll = false;

        // 设置当前对象
        mCurChildTransferFile.setReplaceType(2);

        // 进行加入队列
        mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile, this);
    }

    /**
     * 跳过所有文件
     */
    public void skipAllFileHandler() {
        // 标记不是全部替换
        TransferActivity.isReplaceAll = false;

        // 设置当前对象
        mCurChildTransferFile.setReplaceType(2);

        // 设置所有文件跳过
        for (int i=0; i<mChildCoppingTaskArray.size(); i++) {
            // Skip-all presets the same replace type 2 that skipFileHandler sets, on every
            // remaining child.
            mChildCoppingTaskArray.get(i).setReplaceType(2);
        }

        // 进行加入队列
        mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile, this);
    }

    /**
     * 复制子任务后成功处理
     */
    public void copyChildTaskSuccessHandle() {
        // Runs on the child's callback thread; the lock keeps this removal from overlapping
        // handlerTransSpeedNotify, which scans the same list for the receiver.
        synchronized (this) {
            // 设置当前文件转移完毕
            mCurChildTransferFile.setStatus(5);

            // 列表中移除结束的任务
            mChildCoppingTaskArray.remove(mCurChildTransferFile);

            // 刷新文件夹的复制或着剪切任务
            refershFolderTaskProgress();

            // 递归开始新任务
            beginThreadToHandleChildCopyTaskCommand();
        }
    }

    /**
     * 复制子任务后失败处理
     */
    public void copyChildTaskFailHandle() {
        // Same steps as the success path but with status 4, so the progress still counts the
        // failed child as done.
        synchronized (this) {
            // 设置当前文件转移失败
            mCurChildTransferFile.setStatus(4);

            // 列表中移除结束的任务
            mChildCoppingTaskArray.remove(mCurChildTransferFile);

            // 刷新文件夹的复制或着剪切任务
            refershFolderTaskProgress();

            // 递归开始新任务
            beginThreadToHandleChildCopyTaskCommand();
        }
    }

    /**
     * 广播通知Folder 文件处理过程广播
     */
    public class TransferSpeedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras give task ID 0 and a null path; a built path never equals null, so
            // such a broadcast is dropped.
            if (intent.getAction().equals("CopyTaskFolderSpeedNotification")) {
                // 获取到任务参数
                int taskID = intent.getIntExtra(NotifyCode.PARAM1_KEY, 0);
                String filePath = intent.getStringExtra(NotifyCode.STRING_KEY);

                // 处理文件夹下的文件任务处理速度
                handlerTransSpeedNotify(taskID, filePath);
            }
        }
    }
}
