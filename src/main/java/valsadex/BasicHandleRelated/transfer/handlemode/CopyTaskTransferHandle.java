/*
 * Runs a copy task's destination checks as a chain: beginThreadToTransferFile stores the task and
 * delegate and starts a thread that calls startCopyTaskCheck, which begins with the permission
 * check. Results come back through finishJudgeHandle, and a status of 10 advances from permission
 * to existence to capacity and finally to startCopyTaskCommand. Any other status is reported to
 * the delegate. The task type decides whether source and destination are judged as device or
 * local. The current task and delegate are shared fields read by every step, and setTaskProgress
 * saves progress and broadcasts it.
 */
package valsadex.BasicHandleRelated.transfer.handlemode;

import com.SelvoTro.transfer.TransferActivity;
import com.SelvoTro.transfer.TransferFileHandleInStance;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.transfer.iface.ICopyTaskTransferDelegate;
import valsadex.BasicHandleRelated.transfer.iface.IFinishJudge;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

import java.util.ArrayList;

public class CopyTaskTransferHandle implements IFinishJudge {

    /**
     * Replace-type values compared with the task's getReplaceType(); a stored 0 is handled
     * separately as "no choice made yet".
     */
    public static final int HANDLER_REPLACE_OVERRIDE = 1; //覆盖
    public static final int HANDLER_REPLACE_OVERRIDE_ALL = 2;
    public static final int HANDLER_REPLACE_SKIP = 3;  //跳过

    public static final int HANDLER_REPLACE_SKIP_ALL = 4;

    /**
     * Handle types passed to CopyTaskTransferCheck to pick the device or the local judge.
     */
    public static final int JUDGE_HANDLE_TYPE_DEVICE = 1; //涉及目录为网络盘
    public static final int JUDGE_HANDLE_TYPE_LOCAL = 2; // 涉及目录为本地


    /**
     * Receives check outcomes and finish codes; it must be set before any non-10 check result
     * arrives.
     */
    protected ICopyTaskTransferDelegate delegate;

    /**
     * The task every check and setTaskProgress reads; it is null until beginThreadToTransferFile
     * or sendGetProgressCommand sets it.
     */
    protected CopyTaskInfoBean mCurTransferFile;
    /**
     * Pausing sets both flags true and deleting sets only cancel, so mIsPauseTask is what tells
     * the two apart.
     */
    protected boolean mIsPauseTask = false;
    protected boolean mIsCancelTask = false;
    /**
     * Holds the last value passed to setTaskProgress.
     */
    protected int mCopyTaskTransferSpeed = 0;

    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();

    protected CopyTaskTransferCheck mTaskTransferCheck;


    public CopyTaskTransferHandle()
    {
        super();
        // Passing this means both judges inside the router are bound to this handle.
        mTaskTransferCheck = new CopyTaskTransferCheck(this);
    }

    // 开启线程，开始传输任务
    public void beginThreadToTransferFile(CopyTaskInfoBean copyFile, ICopyTaskTransferDelegate delegate) {
        LogWD.writeMsg(this, 4, "CopyTaskTransferHandle beginThreadToTransferFile()");
        // Both fields are written before thread.start(), so the new thread sees them; a second
        // call overwrites them for any chain still running.
        this.delegate = delegate;
        mCurTransferFile = copyFile;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The whole check chain runs on this worker thread, not on the caller's thread.
                beginTransferFileHandleProcess(); //线程中调用
            }
        });
        thread.start();
    }


    /**
     * 接收网络传输速度 * */
    public void acceptCopySpeedForTimer()
    {

    }

    /**
     * Runs synchronously on whatever thread calls it; beginThreadToTransferFile is the path that
     * puts it on a worker thread.
     */
    public void beginTransferFileHandleProcess()
    {
        LogWD.writeMsg(this, 4, "CopyTaskTransferHandle beginTransferFileHandleProcess() 开始传输_传输线程开始");
        startCopyTaskCheck();//开始任务检测，进入判断流程
    }


    // 停止线程，停止传输
    public void pauseCurrentTask() {
        mIsPauseTask = true;
        mIsCancelTask = true;
        sendCancelTaskCommand();
    }

    // 停止线程，停止传输
    public void deleteCurrentTask() {
        mIsPauseTask = false;
        mIsCancelTask = true;
        sendCancelTaskCommand();
    }


    // 获取整个任务当前进度
    public void sendGetProgressCommand(CopyTaskInfoBean copyFile, ICopyTaskTransferDelegate delegate) {
        // Sets the same shared fields as beginThreadToTransferFile but starts no checks.
        this.delegate = delegate;
        mCurTransferFile = copyFile;

        acceptCopySpeedForTimer();//加入定时器
    }



    //判断传输类型，获取操作服务端还是本地端
    private int getDestHandleType()
    {
        int handleType = CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL;
        // Task types 1, 2, 5 and 6 give a device destination; every other type gives a local one.
        // Example: type 3 has a local destination but a device origin, because getOriginHandleType
        // treats 3, 4, 5 and 6 as device.
        if(mCurTransferFile.getTaskType() == 5
                ||mCurTransferFile.getTaskType() == 6
           ||  mCurTransferFile.getTaskType() == 1
                ||  mCurTransferFile.getTaskType() == 2)
        {
            handleType = CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE;
        }
        else
        {
            handleType = CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL;
        }
        return handleType;
    }

    private int getOriginHandleType()
    {
        int handleType = CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL;
        if(mCurTransferFile.getTaskType() == 5
                ||mCurTransferFile.getTaskType() == 6
                ||  mCurTransferFile.getTaskType() == 3
                ||  mCurTransferFile.getTaskType() == 4)
        {
            handleType = CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE;
        }
        else
        {
            handleType = CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL;
        }
        return handleType;
    }

    public int converJudgeTypeToHandleType(JudgeType judgeType)
    {
        LogWD.writeMsg(this, 4, "CopyTaskTransferHandle converJudgeTypeToHandleType() judgeType = "+judgeType);
        // Stays 0 when judgeType matches none of the six cases below, for example null.
        int handleType = 0;
        if(judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit) //拷贝源文件操作是否允许
        {
            handleType = getOriginHandleType();
        }
        else if(judgeType == JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit) //拷贝目标文件操作是否允许
        {
            handleType = getDestHandleType();
        }
        else if(judgeType == JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST) //拷贝文件是否存在
        {
            handleType = getOriginHandleType();
        }
        else if(judgeType == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST) //拷贝目标文件是否存在
        {
            handleType = getDestHandleType();
        }
        else if(judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough) //拷贝空间是否充足
        {
            handleType = getOriginHandleType();
        }
        else if(judgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough) //拷贝空间是否充足
        {
            handleType = getDestHandleType();
        }
        return handleType;
    }


    /*
    *判断目标目录是否能操作.
    */
    public void judgeDestCopyFileOperateIsPermit() //判断目标目录权限
    {
        LogWD.writeMsg(this, 4, "CopyTaskTransferHandle judgeDestCopyFileOperateIsPermit() Judge dest copy File operate is permit");
        int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit);
        // Permission is judged on the save folder alone.
        mTaskTransferCheck.judgeCopyFileOperateIsPermit(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit, handleType,mCurTransferFile.getSaveFolder());
    }

    /*
    *判断目标目录的文件是否存在.
    */
    public void judgeDestCopyFileIsExistHandle() //判断目标文件是否存在
    {
        LogWD.writeMsg(this, 4, "CopyTaskTransferHandle judgeDestCopyFileIsExistHandle() Judge dest copy File is exist");
        int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST);
        // Existence is judged on the save folder plus the save name.
        mTaskTransferCheck.judgeCopyFileIsExistHandle(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST,handleType,
                mCurTransferFile.getSaveFolder(),mCurTransferFile.getSaveName());
    }

    /*
    *判断目标空间是否充足.
    */
    public void judgeDestCapacityIsEnough() //判断目标空间是否允许
    {
        LogWD.writeMsg(this, 4, "CopyTaskTransferHandle judgeDestCapacityIsEnough() Judge dest capacity is enough");
        int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough);
        String sizeStr = mCurTransferFile.getFileSize();
        // With a null or empty size the capacity judge is never called, so this path never reaches
        // startCopyTaskCommand. Long.parseLong needs plain decimal digits; text such as "12KB"
        // throws NumberFormatException.
        if(sizeStr != null && !sizeStr.isEmpty())
        {
             mTaskTransferCheck.judgeCapacityIsEnough(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough,handleType,
                    Long.parseLong(sizeStr),mCurTransferFile.getSaveFolder(),mCurTransferFile.getSaveName());
        }

    }


    //为同批次的传输任务设置替换类型
    public void checkBachReplace(int replaceType)
    {
        LogWD.writeMsg(this, 4, "CopyTaskTransferHandle checkBachReplace() replaceType = "+replaceType);
        // Every task in the copying list whose batch equals the current task's batch gets
        // replaceType, then the list is written back.
        ArrayList<CopyTaskInfoBean> copylist = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
        for(int i=0; i<copylist.size(); i++)
        {
            if(copylist.get(i).getBatch() == mCurTransferFile.getBatch())
            {
                copylist.get(i).setReplaceType(replaceType);
            }
        }
        TransferFileHandleInStance.getInstance().getTransferFileParserHandle().setM_CoppingTaskArray(copylist);
    }


    /**
     * 处理完成判断的操作 * */
    @Override
    public void finishJudgeHandle(JudgeType judgeType, int status)
    {
        LogWD.writeMsg(this, 4, "CopyTaskTransferHandle finishJudgeHandle()");
        // Destination results drive the chain; the three origin handlers only log.
        if(judgeType == JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit)//拷贝目标文件操作是否允许
        {
            finishDestCopyFileOperateIsPermitJudgeHandle(judgeType,status);
        }
        else if(judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit)//拷贝源文件操作是否允许
        {
            finishOriginCopyFileOperateIsPermitJudgeHandle(status);
        }
        else if(judgeType == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST)//拷贝目标文件是否存在
        {
            finishDestCopyFileIsExistJudgeHandle(judgeType,status);
        }
        else if(judgeType == JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST)//拷贝源文件是否存在
        {
            finishOriginCopyFileIsExistJudgeHandle(status);
        }
        else if(judgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough)//拷贝空间是否充足
        {
            finishDestCapacityIsEnoughJudgeHandle(judgeType,status);
        }
        else if(judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough)//拷贝源空间是否充足
        {
            finishOriginCapacityIsEnoughJudgeHandle(status);
        }
    }

    //完成
    //目标目录是否允许操作判断完成
    public void finishDestCopyFileOperateIsPermitJudgeHandle(JudgeType judgeType, int status)
    {
        // 10 means the destination may be used, so the existence check follows. Otherwise finish
        // code 1 is sent before the check result, which is the reverse of the order used on a
        // capacity failure.
        if(status == 10) //允许操作
        {
            judgeDestCopyFileIsExistHandle();
        }
        else
        {
            delegate.finishCopyTaskCommandHandle(1);
            delegate.checkCopyTaskCommandHandle(judgeType, status);
        }
    }

    //完成
    //源目录是否允许操作判断完成
    public void finishOriginCopyFileOperateIsPermitJudgeHandle(int status)
    {
        LogWD.writeMsg(this, 4, "CopyTaskTransferHandle finishOriginCopyFileOperateIsPermitJudgeHandle()");
    }

    //完成
    //目标文件是否存在判断完成
    public void finishDestCopyFileIsExistJudgeHandle(JudgeType judgeType, int status) {
        LogWD.writeMsg(this, 4, "CopyTaskTransferHandle This is dest path file isExist judge finish   finishDestCopyFileIsExistJudgeHandle()");
        // 10 means no file of that name exists yet. Otherwise the replace type decides: 0
        // continues only if TransferActivity.isReplaceAll is set and otherwise asks the delegate
        // with status 12; 1 continues; 2 finishes with code 4; 3, 4 or any other value does
        // nothing further. Example: replaceType 0 with isReplaceAll false calls
        // checkCopyTaskCommandHandle(judgeType, 12) and the chain stops.
        if (status == 10) //拷贝文件不存在
        {
            judgeDestCapacityIsEnough();
        }
        else
        {
            if (mCurTransferFile.getReplaceType() == 0)
            {
                if (TransferActivity.isReplaceAll) {
                    judgeDestCapacityIsEnough();
                } else {
                    delegate.checkCopyTaskCommandHandle(judgeType, 12);
                }
            }
            else if (mCurTransferFile.getReplaceType() == HANDLER_REPLACE_OVERRIDE)//                            1                         覆盖
            {
                judgeDestCapacityIsEnough();
            }
            // 2 is what the replace choices store for skip and skip all; replace all stores 1
            else if (mCurTransferFile.getReplaceType() == HANDLER_REPLACE_OVERRIDE_ALL)
            {
                delegate.finishCopyTaskCommandHandle(HANDLER_REPLACE_SKIP_ALL);
            }
        }
    }


    //完成
    //源文件是否存在判断完成
    public void finishOriginCopyFileIsExistJudgeHandle(int status)
    {
        LogWD.writeMsg(this, 4, "CopyTaskTransferHandle finishOriginCopyFileIsExistJudgeHandle() status = "+status);
    }

    //完成
    //目标空间是否充足判断完成
    public void finishDestCapacityIsEnoughJudgeHandle(JudgeType judgeType, int status) {
        LogWD.writeMsg(this, 4, "CopyTaskTransferHandle finishDestCapacityIsEnoughJudgeHandle() This is dest path volume judge finish");
      // 10 here is the last passing check, so the copy command is issued.
      if (status == 10) {
          startCopyTaskCommand();
      } else {
          delegate.checkCopyTaskCommandHandle(judgeType, status);
          delegate.finishCopyTaskCommandHandle(1);
      }
    }

    //完成
    //源空间是否充足判断完成
    public void finishOriginCapacityIsEnoughJudgeHandle(int status)
    {
        LogWD.writeMsg(this, 4, "CopyTaskTransferHandle finishOriginCapacityIsEnoughJudgeHandle()");
    }



    public void startCopyTaskCheck()
    {
        LogWD.writeMsg(this, 4, "CopyTaskTransferHandle startCopyTaskCheck() 开始传输_任务判断");
        // Only the first check is started here; each later check is triggered from the previous
        // check's finish handler.
        judgeDestCopyFileOperateIsPermit(); //判断是否操作目录,跳转判断目标文件是否存在

    }


    /**
     * 开始复制文件指令 * */
    public void  startCopyTaskCommand() {
          // Reached through the chain only after all three destination checks have reported 10.
          LogWD.writeMsg(this, 4, "CopyTaskTransferHandle startCopyTaskCommand() Begin transfer task");
    }

    public void  sendCancelTaskCommand()
    {
        // Called by both pauseCurrentTask and deleteCurrentTask after they set their flags.
        LogWD.writeMsg(this, 4, "CopyTaskTransferHandle sendCancelTaskCommand()");
    }


    /**
     * 设置相应的进度 * */
    public void setTaskProgress(int progress)
    {
        mCopyTaskTransferSpeed = progress;

        // The progress is saved to the task record before the broadcasts, so listeners that read
        // the database see the new value.
        mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
        SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().updateCopyTaskInfoRecord(mCurTransferFile);

        NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification", mCurTransferFile.getTaskID(), 2, -1);
        // The second broadcast carries folder and name joined by "/", for example folder "/a" and
        // name "b.txt" give "/a/b.txt".
        NotifyCode.sendBoradcastNotify("CopyTaskFolderSpeedNotification", mCurTransferFile.getTaskID(), mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName());
    }


}
