package valsadex.BasicHandleRelated.transfer.iface;

import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

/**
 * Follows a transfer task: its end (0 done, 1 failed, 2 the source could not be deleted,
 * 4 skipped), the checks that stopped it, and the user's answer when its file exists
 * (1 replace, 2 replace all, 3 skip, 4 skip all).
 */
public interface ICopyTaskTransferDelegate {
	void finishCopyTaskCommandHandle(int statusCode);

	void checkCopyTaskCommandHandle(JudgeType judgeType, int statusCode);

	void finishChooiceReplaceResult(int selectIndex);
}
