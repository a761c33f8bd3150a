/*
 * Runs a copy or a move inside the box for the current task. startCopyTaskCommand builds
 * "folder/name" paths for the source and the target, then sends a move for task type 6 and a copy
 * for any other type. The box's answer comes back through the IRecallHandle callbacks, which
 * report to the delegate: 0 on success, after setting progress to 100, and 1 on an error or
 * exception. No progress arrives in between, so the task shows no partial percent while the box
 * works.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * 设备内复制/移动操作类: the box copies (task type 5) or moves (6) a file or folder within itself.
 */
public class DeviceCopyTaskTransferHandle extends CopyTaskTransferHandle implements IRecallHandle {

	@Override
	public void startCopyTaskCommand() {
		String source = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
		String dest = mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName();
		if (mCurTransferFile.getTaskType() == 6) {
			wifiDJniDaoImpl.sendMoveCommand(this, source, dest);
		} else {
			wifiDJniDaoImpl.sendCopyCommand(this, source, dest);
		}
	}

	@Override
	public void sendCancelTaskCommand() {
		wifiDJniDaoImpl.cancelTask(this, mCurTransferFile.getTaskType() == 6 ? 2117 : 2116, 0);
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		setTaskProgress(100);
		delegate.finishCopyTaskCommandHandle(0);
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		delegate.finishCopyTaskCommandHandle(1);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}
}
