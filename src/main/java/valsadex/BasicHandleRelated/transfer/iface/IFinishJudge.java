package valsadex.BasicHandleRelated.transfer.iface;

import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

/**
 * Told the result of one check of a transfer: 10 yes, 11 no, 12 the check failed.
 */
public interface IFinishJudge {
	void finishJudgeHandle(JudgeType judgeType, int status);
}
