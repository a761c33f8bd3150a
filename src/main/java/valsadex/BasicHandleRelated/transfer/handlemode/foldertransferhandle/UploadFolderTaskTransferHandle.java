/*
 * Uploads one local folder to the device. createFolder sends a folder-create request for the
 * target path. Its success reply lists the local source folder synchronously into child tasks and
 * starts the inherited child loop on the callback thread, while an error or exception ends the
 * folder with status 1. For a move the local source folder is deleted directly, and the result is
 * reported as 0 or 2.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle;

import android.util.Log;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

/**
 * 上传_文件夹操作类(扩展)
 */
public class UploadFolderTaskTransferHandle extends FolderCopyTaskTransferHandle implements IRecallHandle {

    /**
     * 开始
     */
    public void startCopyTaskCommand() {

        LogWD.writeMsg(this, Log.INFO, "开始传输_文件夹判断完成开始传输_上传");

        createFolder();
    }

    /**
     * 创建文件夹
     */
    public void createFolder() {
        String strFolderPath = mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName();
        // The target path is sent as built, without the UtilTools conversion this class applies to
        // local paths.
        wifiDJniDaoImpl.sendMkcolFolderCommand(strFolderPath, this);
    }

    /**
     * 获取指定目录中的文件列表
     * @param folderPath
     */
    public void acceptFileNodeListForFolderPath(String folderPath) {
        folderPath = UtilTools.getUTF8CodeInfoFromURL(folderPath);
        File folderFile = new File(folderPath);

        FileNodeArrayManage fileNodeArrManage = new FileNodeArrayManage();
        // 获取本地文件列表信息
        fileNodeArrManage.addLocalFileInfoToArray(folderFile.listFiles(), FileNodeArrayManage.STATUS_LOCAL);

        // 保存当前的文件列表
        this.saveChildTransferTaskInfo(fileNodeArrManage.getFileNodeArray());

        // 清空文件列表
        fileNodeArrManage.getFileNodeArray().clear();
    }

    /**
     * 删除源文件(删除本地文件)
     */
    public void sendDeleteOriginFileCommand() {
        String sourcePath = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
        sourcePath = UtilTools.getUTF8CodeInfoFromURL(sourcePath);
        File sourceFile = new File(sourcePath);
        // File.delete removes a directory only when it is empty, so status 0 is reported only if
        // nothing is left in the source folder.
        boolean isSuccess = sourceFile.delete();

        // 删除结果处理
        sendDeleteOriginFileFinishHandle(isSuccess ? 0 : 2);
    }

    /**
     * 接收处理返回结果
     */
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        // 创建文件夹处理
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115)
        {
            // The listing must be stored before beginCopyTaskHandle scans it; here both run in
            // order on the reply's thread.
            createFolderSuccessHandle();
            // 开始传输
            this.beginCopyTaskHandle();
        }
    }

    /**
     * 接收处理返回结果
     */
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
    }

    /**
     * 接收处理返回结果(失败)
     */
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        // 创建文件夹失败
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115)
        {
            createFolderFauilHandle();
        }
    }

    /**
     * 接收处理返回结果(失败)
     */
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
        recallHandleError(tasksend, taskreceive);
    }
}
