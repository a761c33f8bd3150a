/*
 * Sends a phone file to the box for the current task and ends the task through the delegate.
 * startCopyTaskCommand passes the decoded phone path together with the save name and folder, and
 * the box's progress callbacks feed setTaskProgress. On success a cut (type 2) deletes the phone
 * file and reports 0, or 2 if that delete fails, while a copy reports 0. Any error or exception
 * reports 1, and the delegate files the task as failed.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle;

import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

/**
 * 上传_文件操作类: sends a phone file to the box (2112); a cut (task type 2) then deletes the
 * phone file.
 */
public class UploadTaskTransferHandle extends CopyTaskTransferHandle implements IRecallHandle {

	private String sourcePath() {
		return UtilTools.getUTF8CodeInfoFromURL(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName());
	}

	@Override
	public void startCopyTaskCommand() {
		wifiDJniDaoImpl.sendUploadCommand(this, sourcePath(), mCurTransferFile.getSaveName(), mCurTransferFile.getSaveFolder());
	}

	@Override
	public void sendCancelTaskCommand() {
		wifiDJniDaoImpl.cancelTask(this, 2112, 0);
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if (mCurTransferFile.getTaskType() == 2) {
			// The phone file is deleted only after the box has confirmed the upload, so a failed
			// upload leaves it in place.
			delegate.finishCopyTaskCommandHandle(new File(sourcePath()).delete() ? 0 : 2);
		} else {
			delegate.finishCopyTaskCommandHandle(0);
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		delegate.finishCopyTaskCommandHandle(1);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		setTaskProgress(((RecallProgressInfo) taskreceive.getReceiveData()).getPorgress());
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}
}
