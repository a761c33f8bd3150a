package valsadex.BasicHandleRelated.transfer.handlemode;

import android.content.Intent;

import com.SelvoTro.transfer.dialog.ReplaceFileDialog;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.CopyTaskInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.DeviceCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.DownloadTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.LocalCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.UploadTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle.DownLoadFolderTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle.UploadFolderTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.iface.ICopyTaskTransferDelegate;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;
import java.util.List;

/**
 * The transfer queue: the copying, failed and finished tasks, kept in the copytaskinfo table.
 * One task runs at a time; the screen follows it through the CopyTaskHandleStatusNotification
 * (param2 1 begin, 2 progress, 3 done, 4 failed) and CopyTaskCommandFinishNotification (param2
 * list 1 copying, 2 failed, 3 finished; param3 command 1 delete, 2 pause, 3 start, 4 delete all)
 * broadcasts. Task status: 1 waiting, 2 paused, 3 running, 4 failed, 5 finished.
 */
public class TransferFileParserHandle implements ICopyTaskTransferDelegate {
	// whether the screen shows the finished list (else the failed one) once nothing is copying
	public static boolean TRANS_FILE_FINISH_STATUS_ISJUMPSUCCESS = true;

	private ArrayList<CopyTaskInfoBean> m_CoppingTaskArray = new ArrayList<CopyTaskInfoBean>();
	private final ArrayList<CopyTaskInfoBean> m_ErrorTaskArray = new ArrayList<CopyTaskInfoBean>();
	private final ArrayList<CopyTaskInfoBean> m_FinishTaskArray = new ArrayList<CopyTaskInfoBean>();
	private final BatchTransferTaskObject batchObject = new BatchTransferTaskObject();
	private final CopyTaskInfoDataOpt dataOpt = SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt();
	private CopyTaskInfoBean mCurTask;
	private CopyTaskTransferHandle mCurHandle;
	// the task that ran last, for the checks reported after its end
	private CopyTaskInfoBean mLastTask;
	private int batchNumber;

	public TransferFileParserHandle() {
		// a task that was running when the app stopped waits again
		for (CopyTaskInfoBean task : dataOpt.acceptAllCopyTaskInfo()) {
			if (task.getStatus() == 5) {
				m_FinishTaskArray.add(task);
			} else if (task.getStatus() == 4) {
				m_ErrorTaskArray.add(task);
			} else {
				if (task.getStatus() == 3) {
					task.setStatus(1);
				}
				m_CoppingTaskArray.add(task);
			}
			batchNumber = Math.max(batchNumber, task.getBatch());
		}
	}

	public BatchTransferTaskObject getBatchObject() {
		return batchObject;
	}

	public ArrayList<CopyTaskInfoBean> getM_CoppingTaskArray() {
		return m_CoppingTaskArray;
	}

	public void setM_CoppingTaskArray(ArrayList<CopyTaskInfoBean> coppingTaskArray) {
		m_CoppingTaskArray = coppingTaskArray;
	}

	public ArrayList<CopyTaskInfoBean> getM_ErrorTaskArray() {
		return m_ErrorTaskArray;
	}

	public ArrayList<CopyTaskInfoBean> getM_FinishTaskArray() {
		return m_FinishTaskArray;
	}

	/**
	 * 1/2 phone to box, 3/4 box to phone, 5/6 within the box, 7/8 within the phone; the even
	 * type is the cut.
	 */
	private static int taskTypeOf(int originSource, int destiSource, boolean isCut) {
		int type;
		if (originSource == BatchTransferTaskObject.SOURCE_LOCAL) {
			type = destiSource == BatchTransferTaskObject.SOURCE_DEVICE ? 1 : 7;
		} else {
			type = destiSource == BatchTransferTaskObject.SOURCE_DEVICE ? 5 : 3;
		}
		return isCut ? type + 1 : type;
	}

	/**
	 * Queues one task for each file of the pasted clipboard; a cut can be pasted only once.
	 */
	public void addCopyTaskFileArrayFromBatch() {
		int taskType = taskTypeOf(batchObject.getOriginSource(), batchObject.getDestiSource(), batchObject.isDelOrigin());
		int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
		synchronized (this) {
			batchNumber++;
			for (FileNode node : batchObject.getClipBoardArray()) {
				CopyTaskInfoBean task = new CopyTaskInfoBean();
				task.setUserID(userID);
				task.setOperateType(1);
				task.setFileFolder(UtilTools.getFilePath(node.getFileDevPath()));
				task.setFileName(node.getFileName());
				task.setSaveFolder(batchObject.getDestiPath());
				task.setSaveName(node.getFileName());
				task.setFileSize(node.getFileSize());
				task.setStatus(1);
				task.setTaskType(taskType);
				task.setCreateTime(node.getFileCreateTime());
				task.setFolder(node.getFileTypeMarked() == 1);
				task.setBatch(batchNumber);
				dataOpt.insertCopyTaskInfoRecord(task);
				synchronized (m_CoppingTaskArray) {
					m_CoppingTaskArray.add(task);
				}
			}
		}
		if (batchObject.isDelOrigin()) {
			batchObject.setClipBoardArray(new ArrayList<FileNode>());
		}
	}

	// the handle for a task: by direction, and for a folder from or to the box its folder handle
	private static CopyTaskTransferHandle transferHandleFor(CopyTaskInfoBean task) {
		switch (task.getTaskType()) {
			case 1:
			case 2:
				return task.isFolder() ? new UploadFolderTaskTransferHandle() : new UploadTaskTransferHandle();
			case 3:
			case 4:
				return task.isFolder() ? new DownLoadFolderTaskTransferHandle() : new DownloadTaskTransferHandle();
			case 5:
			case 6:
				return new DeviceCopyTaskTransferHandle();
			default:
				return new LocalCopyTaskTransferHandle();
		}
	}

	/**
	 * Starts the first waiting task, unless one runs.
	 */
	public void beginCopyTaskFileHandleProcess() {
		synchronized (this) {
			if (mCurTask != null) {
				return;
			}
			for (CopyTaskInfoBean task : new ArrayList<CopyTaskInfoBean>(m_CoppingTaskArray)) {
				if (task.getStatus() == 1) {
					mCurTask = task;
					break;
				}
			}
			if (mCurTask == null) {
				return;
			}
			LogWD.writeMsg(this, 4, "beginCopyTaskFileHandleProcess() task " + mCurTask.getTaskID());
			mCurTask.setStatus(3);
			dataOpt.updateCopyTaskInfoRecord(mCurTask);
			mCurHandle = transferHandleFor(mCurTask);
			NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification", mCurTask.getTaskID(), 1, -1);
			mCurHandle.beginThreadToTransferFile(mCurTask, this);
		}
	}

	@Override
	public void finishCopyTaskCommandHandle(int statusCode) {
		synchronized (this) {
			CopyTaskInfoBean task = mCurTask;
			mCurTask = null;
			mCurHandle = null;
			if (task == null) {
				return;
			}
			mLastTask = task;
			LogWD.writeMsg(this, 4, "finishCopyTaskCommandHandle() task " + task.getTaskID() + " status " + statusCode);
			// a paused task that stopped stays in the copying list; a deleted one is gone
			if (m_CoppingTaskArray.contains(task) && (statusCode == 0 || task.getStatus() != 2)) {
				synchronized (m_CoppingTaskArray) {
					m_CoppingTaskArray.remove(task);
				}
				TRANS_FILE_FINISH_STATUS_ISJUMPSUCCESS = statusCode == 0;
				if (statusCode == 0) {
					task.setStatus(5);
					task.setProgerss(100);
					addTo(m_FinishTaskArray, task);
				} else {
					task.setStatus(4);
					if (statusCode == CopyTaskTransferHandle.HANDLER_REPLACE_SKIP_ALL) {
						task.setErrorCode(50);
					}
					addTo(m_ErrorTaskArray, task);
				}
				dataOpt.updateCopyTaskInfoRecord(task);
				NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification", task.getTaskID(), statusCode == 0 ? 3 : 4, -1);
			}
		}
		WDApplication.getInstance().sendBroadcast(new Intent("TransferRefreshNotify"));
		beginCopyTaskFileHandleProcess();
	}

	private static void addTo(ArrayList<CopyTaskInfoBean> list, CopyTaskInfoBean task) {
		synchronized (list) {
			list.add(task);
		}
	}

	/**
	 * A check stopped the task: no right to write (40, or 41 when the check failed), not enough
	 * room (60/61); for an existing file the user chooses whether to replace it.
	 */
	@Override
	public void checkCopyTaskCommandHandle(JudgeType judgeType, int statusCode) {
		CopyTaskInfoBean task;
		synchronized (this) {
			task = mCurTask != null ? mCurTask : mLastTask;
		}
		if (task == null) {
			return;
		}
		if (judgeType == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST) {
			MainFrameHandleInstance.getInstance().showReplaceFileDialog(task, false);
			ReplaceFileDialog.setCallBack(this);
			return;
		}
		int errorCode = judgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough ? 60 : 40;
		if (statusCode == 12) {
			errorCode++;
		}
		task.setErrorCode(errorCode);
		dataOpt.updateCopyTaskInfoRecord(task);
		NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification", task.getTaskID(), errorCode, -1);
	}

	@Override
	public void finishChooiceReplaceResult(int selectIndex) {
		CopyTaskInfoBean task;
		CopyTaskTransferHandle handle;
		synchronized (this) {
			task = mCurTask;
			handle = mCurHandle;
		}
		if (task == null) {
			return;
		}
		// replaceType 1 replaces, 2 skips (CopyTaskTransferHandle.finishDestCopyFileIsExistJudgeHandle)
		int replaceType = selectIndex <= CopyTaskTransferHandle.HANDLER_REPLACE_OVERRIDE_ALL ? CopyTaskTransferHandle.HANDLER_REPLACE_OVERRIDE : 2;
		if (selectIndex == CopyTaskTransferHandle.HANDLER_REPLACE_OVERRIDE_ALL || selectIndex == CopyTaskTransferHandle.HANDLER_REPLACE_SKIP_ALL) {
			// the rest of this paste gets the same answer
			handle.checkBachReplace(replaceType);
		} else {
			task.setReplaceType(replaceType);
		}
		handle.beginThreadToTransferFile(task, this);
	}

	private CopyTaskInfoBean findTask(List<CopyTaskInfoBean> list, int taskID) {
		synchronized (list) {
			for (CopyTaskInfoBean task : list) {
				if (task.getTaskID() == taskID) {
					return task;
				}
			}
		}
		return null;
	}

	// a paused task waits until it is started again; a running one is stopped
	public void pauseCopyTask(int taskID) {
		CopyTaskTransferHandle running = null;
		synchronized (this) {
			CopyTaskInfoBean task = findTask(m_CoppingTaskArray, taskID);
			if (task == null || task.getStatus() == 2) {
				return;
			}
			if (task == mCurTask) {
				running = mCurHandle;
			}
			task.setStatus(2);
			dataOpt.updateCopyTaskInfoRecord(task);
		}
		if (running != null) {
			running.pauseCurrentTask();
		}
		NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification", taskID, 1, 2);
	}

	public void startCopyTask(int taskID) {
		synchronized (this) {
			CopyTaskInfoBean task = findTask(m_CoppingTaskArray, taskID);
			if (task == null || task.getStatus() != 2) {
				return;
			}
			task.setStatus(1);
			dataOpt.updateCopyTaskInfoRecord(task);
		}
		NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification", taskID, 1, 3);
		beginCopyTaskFileHandleProcess();
	}

	// a failed task is queued again from its start
	public void retryErrorTask(int taskID) {
		CopyTaskInfoBean task = findTask(m_ErrorTaskArray, taskID);
		if (task == null) {
			return;
		}
		synchronized (m_ErrorTaskArray) {
			m_ErrorTaskArray.remove(task);
		}
		task.setStatus(1);
		task.setProgerss(0);
		task.setErrorCode(0);
		task.setReplaceType(0);
		dataOpt.updateCopyTaskInfoRecord(task);
		addTo(m_CoppingTaskArray, task);
		NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification", taskID, 2, 1);
		NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification", taskID, 1, 3);
		beginCopyTaskFileHandleProcess();
	}

	/**
	 * Deletes one task of a list (1 copying, 2 failed, 3 finished); a running one is stopped.
	 */
	public void deleteTransferTask(int status, int taskID) {
		ArrayList<CopyTaskInfoBean> list = listOf(status);
		CopyTaskInfoBean task = findTask(list, taskID);
		if (task == null) {
			return;
		}
		removeTask(list, task);
		NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification", taskID, status, 1);
	}

	/**
	 * @param status the list: 1 copying, 2 failed, 3 finished, 0 none
	 */
	public void deleteAllTransferTask(int status) {
		if (status == 0) {
			return;
		}
		ArrayList<CopyTaskInfoBean> list = listOf(status);
		List<CopyTaskInfoBean> tasks;
		synchronized (list) {
			tasks = new ArrayList<CopyTaskInfoBean>(list);
		}
		for (CopyTaskInfoBean task : tasks) {
			removeTask(list, task);
		}
		NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification", 0, status, 4);
	}

	private ArrayList<CopyTaskInfoBean> listOf(int status) {
		return status == 1 ? m_CoppingTaskArray : status == 2 ? m_ErrorTaskArray : m_FinishTaskArray;
	}

	private void removeTask(ArrayList<CopyTaskInfoBean> list, CopyTaskInfoBean task) {
		CopyTaskTransferHandle running = null;
		synchronized (this) {
			synchronized (list) {
				list.remove(task);
			}
			if (task == mCurTask) {
				running = mCurHandle;
			}
		}
		dataOpt.deleteCopyTaskInfoRecord(task.getTaskID());
		if (running != null) {
			running.deleteCurrentTask();
		}
	}
}
