/*
 * Drives a box-to-phone download for the current task and, for a cut, a second step.
 * startCopyTaskCommand sends the download from the box path to the phone target, passing the
 * target through getUTF8CodeInfoFromURL. Progress callbacks forward the percent to
 * setTaskProgress. When 2111 succeeds on a type 4 task, the box file is deleted, and the delegate
 * is told only once that delete answers; any other success ends the task with 0.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle;

import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * 下载_文件操作类: fetches a box file to the phone (2111); a cut (task type 4) then deletes the
 * box file (2114).
 */
public class DownloadTaskTransferHandle extends CopyTaskTransferHandle implements IRecallHandle {

	private String sourcePath() {
		return mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
	}

	@Override
	public void startCopyTaskCommand() {
		wifiDJniDaoImpl.sendDownloadCommand(this, sourcePath(), UtilTools.getUTF8CodeInfoFromURL(
				mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()), 0);
	}

	@Override
	public void sendCancelTaskCommand() {
		wifiDJniDaoImpl.cancelTask(this, 2111, 0);
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2111 && mCurTransferFile.getTaskType() == 4) {
			wifiDJniDaoImpl.deleteFile(sourcePath(), this);
		} else {
			delegate.finishCopyTaskCommandHandle(0);
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// An error on the delete (2114) reports 2 and one on the download reports 1; the delegate
		// moves the task to the failed list for either.
		delegate.finishCopyTaskCommandHandle(tasksend.getTaskSendInfo().getTaskTypeID() == 2114 ? 2 : 1);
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
