package valsadex.BasicHandleRelated.transfer.handlemode.judge;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.transfer.iface.IFinishJudge;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

import java.io.File;

/**
 * The checks of a transfer whose side is the phone. Each answers at once: 10 yes, 11 no,
 * 12 the check failed.
 */
public class CopyTaskJudgeLocalHandle {
	private final IFinishJudge finishJudge;

	public CopyTaskJudgeLocalHandle(IFinishJudge finishJudge) {
		this.finishJudge = finishJudge;
	}

	private static File localFile(String path) {
		return new File(UtilTools.getUTF8CodeInfoFromURL(path));
	}

	// may the folder be written: 12 when it does not exist
	public void judgeCopyFileOperateIsPermit(JudgeType judgeType, String path) {
		File folder = localFile(path);
		int status = !folder.isDirectory() ? 12 : folder.canWrite() ? 10 : 11;
		LogWD.writeMsg(this, 4, "judgeCopyFileOperateIsPermit() " + folder + " " + status);
		finishJudge.finishJudgeHandle(judgeType, status);
	}

	// 10 when the folder holds no file of that name, 11 when it does
	public void judgeCopyFileIsExistHandle(JudgeType judgeType, String path, String fileName) {
		finishJudge.finishJudgeHandle(judgeType, localFile(path + "/" + fileName).exists() ? 11 : 10);
	}

	public void judgeCapacityIsEnough(JudgeType judgeType, long size, String desPath) {
		finishJudge.finishJudgeHandle(judgeType, localFile(desPath).getUsableSpace() >= size ? 10 : 11);
	}
}
