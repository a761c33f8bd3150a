/*
 * Runs the three checks of a transfer whose side is the box, each as one command to the box, and
 * reports 10, 11 or 12 to the IFinishJudge given at construction. A check call stores its type,
 * and the path or size it needs, in fields, then sends the command. The answer comes later on the
 * main thread, where recallHandleSuccess picks its rule by the answer's task type. The box's IP
 * and port are read from the login session when the call is made.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.judge;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDiskPartInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.transfer.iface.IFinishJudge;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * The checks of a transfer whose side is the box, asked of the box: 10 yes, 11 no, 12 the check
 * failed.
 */
public class CopyTaskJudgeDeviceHandle implements IRecallHandle {
	private final IFinishJudge finishJudge;
	/**
	 * Stored by each check call and read when the answer comes, so one instance should have one
	 * check waiting at a time: a second call before the answer replaces the type that both answers
	 * report.
	 */
	private JudgeType judgeType;
	private String judgePath;
	private long judgeSize;

	public CopyTaskJudgeDeviceHandle(IFinishJudge finishJudge) {
		this.finishJudge = finishJudge;
	}

	private static DeviceInfoBean device() {
		return RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
	}

	// the disk a box path lies on: its first part
	private static String diskOf(String path) {
		String plain = UtilTools.getUTF8CodeInfoFromURL(path);
		// Leading slashes are dropped first, so "/sda1/music" and "sda1/music" both give "sda1",
		// and a path with no slash gives itself whole.
		String[] parts = plain.replaceFirst("^/+", "").split("/");
		return parts[0];
	}

	// may the user write to the folder's disk (410)
	public void judgeCopyFileOperateIsPermit(JudgeType judgeType, String path) {
		this.judgeType = judgeType;
		this.judgePath = path;
		new WifiDiskWebDavJNIDaoImpl().getUdirList(this);
	}

	// does the folder hold a file of that name (619)
	public void judgeCopyFileIsExistHandle(JudgeType judgeType, String path, String fileName) {
		this.judgeType = judgeType;
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 619, 0,
				new GetFileExists(device().getDeviceIP(), device().getPort(), path + "/" + fileName, 0L, 0, 0));
	}

	// is there room on the folder's disk (607)
	public void judgeCapacityIsEnough(JudgeType judgeType, long size, String desPath, String name) {
		this.judgeType = judgeType;
		this.judgeSize = size;
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 607, 1,
				new GetDiskPartInfo(diskOf(desPath), device().getDeviceIP(), device().getPort()));
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// Status starts at 11, which is also what an answer of any other task type reports.
		int status = 11;
		switch (tasksend.getTaskSendInfo().getTaskTypeID()) {
			case 410:
				for (AclPathInfo root : ((AclDirList) taskreceive.getReceiveData()).getListWriteAclInfo()) {
					// Status becomes 10 when any root the user may write has the disk's name; with
					// no such root it stays 11.
					if (root.getName().equals(diskOf(judgePath))) {
						status = 10;
					}
				}
				break;
			case 619:
				status = ((FileExists) taskreceive.getReceiveData()).getFileFlag() == 1 ? 11 : 10;
				break;
			case 607:
				long free = 0;
				for (DiskPartInfo part : ((DiskPartInfoList) taskreceive.getReceiveData()).getListDiskPartInfo()) {
					free += part.getFree();
				}
				// Free space is summed over every partition in the answer and multiplied by 1024
				// before the comparison: parts with 100 and 50 free give 153600, enough for a size
				// of 150000 (10) but not for 153601 (11).
				status = free * 1024 >= judgeSize ? 10 : 11;
				break;
		}
		finishJudge.finishJudgeHandle(judgeType, status);
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// Any failed command reports 12 with the stored type, whichever check sent it.
		finishJudge.finishJudgeHandle(judgeType, 12);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}
}
