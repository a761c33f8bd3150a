package com.wd.jnibean.taskreceive;

/**
 * Stand-in for the box's native library (no such library can be had here): the box's answer to a
 * command, its data or its error.
 */
public class TaskReceive {
	private final Object receiveData;
	private final ErrorInfo errorinfo;

	private TaskReceive(Object receiveData, ErrorInfo errorinfo) {
		this.receiveData = receiveData;
		this.errorinfo = errorinfo;
	}

	public static TaskReceive success(Object receiveData) {
		return new TaskReceive(receiveData, null);
	}

	public static TaskReceive error(int errCode, String errMsg) {
		return new TaskReceive(null, new ErrorInfo(errCode, errMsg));
	}

	public boolean isSuccess() {
		return errorinfo == null;
	}

	public Object getReceiveData() {
		return receiveData;
	}

	public ErrorInfo getErrorinfo() {
		return errorinfo;
	}

	public static class ErrorInfo {
		private final int errCode;
		private final String errMsg;

		ErrorInfo(int errCode, String errMsg) {
			this.errCode = errCode;
			this.errMsg = errMsg;
		}

		public int getErrCode() {
			return errCode;
		}

		public String getErrMsg() {
			return errMsg;
		}
	}
}
