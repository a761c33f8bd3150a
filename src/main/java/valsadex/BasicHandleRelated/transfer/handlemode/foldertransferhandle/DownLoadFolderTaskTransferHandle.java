/*
 * Downloads one device folder into a local folder. startCopyTaskCommand creates the local target
 * (save folder plus save name). Once it exists, the inherited createFolderSuccessHandle asks for
 * the source folder's listing one level deep. The reply arrives later in recallHandleSuccess,
 * which turns the listing into child tasks and starts the inherited child loop. A move (task type
 * 2 or 4) ends with a delete request for the device source, whose reply ends the folder.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle;

import android.net.Uri;
import android.util.Log;

import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

/**
 * 下载_文件夹操作类(扩展)
 */
public class DownLoadFolderTaskTransferHandle extends FolderCopyTaskTransferHandle implements IRecallHandle {

    /**
     * 开始
     */
    public void startCopyTaskCommand() {
        LogWD.writeMsg(this, Log.INFO, "startCopyTaskCommand() 文件夹传输_下载_文件夹判断完成开始传输");

        createFolder();
    }

    /**
     * 创建文件夹
     */
    public void createFolder() {
        String strFolderPath = mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName();
        // The local path goes through UtilTools.getUTF8CodeInfoFromURL before it touches the file
        // system; the device paths built in this class are sent without it.
        strFolderPath = UtilTools.getUTF8CodeInfoFromURL(strFolderPath);

        File createFileFolder = new File(strFolderPath);
        // An already existing folder counts as success, so the download merges into it; only a
        // failed mkdirs ends the task, with status 1.
        if (createFileFolder.exists() == false)
        {
            if (createFileFolder.mkdirs()) {
                createFolderSuccessHandle();
            }
            else {
                createFolderFauilHandle();
            }
        }
        else {
            createFolderSuccessHandle();
        }
    }

    /**
     * 获取指定目录中的文件列表
     * @param folderPath
     */
    public void acceptFileNodeListForFolderPath(String folderPath) {
        // Depth 1 asks for the direct children only; each subfolder among them is listed later by
        // its own nested folder handle.
        getFileListForPath(folderPath, 1);
    }

    /**
     * 删除源文件
     */
    public void sendDeleteOriginFileCommand() {
        String strFilePath = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()).toString();
        wifiDJniDaoImpl.deleteFile(strFilePath, this);
    }

    /**
     * 获取文件夹中所有文件
     * @param path 首个文件路径信息
     * @param depth 深度
     */
    public void getFileListForPath(String path, int depth) {
        LogWD.writeMsg(this,  Log.INFO, "getFileListForPath() 文件夹传输_下载_发送获取文件夹子文件命令");

        wifiDJniDaoImpl.getFileListWithDepth(path, this, depth);
    }

    /**
     * 下载_分析父文件夹中的文件列表
     * @param param
     */
    public void alterDataFromDevice(Object param) {
        // The cast expects the reply data of a listing request; recallHandleSuccess calls this
        // only for task type 2101.
        ReceiveWebdavProfindFileList pFileList = (ReceiveWebdavProfindFileList)param;
        FileNodeArrayManage fileNodeArrManage = new FileNodeArrayManage();
        fileNodeArrManage.setFileNodeArrayValueFromPropFind(pFileList, FileNodeArrayManage.STATUS_DEVICE);

        // 保存文件信息
        this.saveChildTransferTaskInfo(fileNodeArrManage.getFileNodeArray());

        // 清空文件列表
        fileNodeArrManage.getFileNodeArray().clear();
    }

    /**
     * 接收处理返回结果
     */
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        // A 2101 reply is handled as the listing and starts the child loop on this callback's
        // thread; a 2114 reply ends the folder with status 0. Other types are ignored, and an
        // error ends the folder with status 1 (listing) or 2 (delete).
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101)
        {
            this.alterDataFromDevice(taskreceive.getReceiveData());
            this.beginCopyTaskHandle();
        }
        else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2114)
        {
            sendDeleteOriginFileFinishHandle(0);
        }
    }

    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101)
        {
            // The receiver is released before the delegate hears of the end, as on every other
            // path that finishes this folder.
            unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
            delegate.finishCopyTaskCommandHandle(1);
        }
        else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2114)
        {
            sendDeleteOriginFileFinishHandle(2);
        }
    }

    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
        this.recallHandleError(tasksend, taskreceive);
    }

    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
    }
}
