package valsadex.BasicHandleRelated.common.utils;

/**
 * Error codes the box reports in TaskReceive.getErrorinfo().getErrCode().
 */
public class ErrorInfo {
	// the session is gone: the box asks for a new login
	public static final int ERROR_CODE_NO_USERNAME_LOGIN = 20101001;
	public static final int IDC_STRING_DEVICE_ERROR_20101602 = 20101602;
}
