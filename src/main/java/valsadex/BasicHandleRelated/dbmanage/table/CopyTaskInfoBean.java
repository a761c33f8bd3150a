/*
 * Holds one copy-task row as plain fields, each with a getter and a setter and no logic of its
 * own. The string fields start as empty strings rather than null, so a bean that was built but
 * never filled can be written or shown without null checks. The numeric fields start at zero, and
 * folder starts at false.
 */
package valsadex.BasicHandleRelated.dbmanage.table;

/**
 * A transfer task (table copytaskinfo). status: 1 waiting, 3 running, 4 failed, 5 finished; taskType: 1/2 upload copy/cut, 3/4 download copy/cut, 5/6 box copy/cut, 7/8 phone copy/cut.
 */
public class CopyTaskInfoBean {
	private int taskID;
	private int userID;
	private int operateType;
	private String fileFolder = "";
	private String fileName = "";
	private String saveFolder = "";
	private String saveName = "";
	/**
	 * The size is stored as text rather than a number, so callers must parse it before doing any
	 * arithmetic with it.
	 */
	private String fileSize = "";
	/**
	 * The default of zero is none of the status codes listed above, so a new bean has no valid
	 * status until one is set.
	 */
	private int status;
	/**
	 * The default of zero is outside the listed task types 1 to 8, so the type must be set before
	 * the task means anything.
	 */
	private int taskType;
	/**
	 * The time is kept as text; its format is whatever the code filling it writes.
	 */
	private String createTime = "";
	private boolean folder;
	private int replaceType;
	private int progerss;
	private int errorCode;
	private int batch;

	public int getTaskID() {
		return taskID;
	}

	public void setTaskID(int taskID) {
		this.taskID = taskID;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getOperateType() {
		return operateType;
	}

	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}

	public String getFileFolder() {
		return fileFolder;
	}

	public void setFileFolder(String fileFolder) {
		this.fileFolder = fileFolder;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getSaveFolder() {
		return saveFolder;
	}

	public void setSaveFolder(String saveFolder) {
		this.saveFolder = saveFolder;
	}

	public String getSaveName() {
		return saveName;
	}

	public void setSaveName(String saveName) {
		this.saveName = saveName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public boolean isFolder() {
		return folder;
	}

	public void setFolder(boolean folder) {
		this.folder = folder;
	}

	public int getReplaceType() {
		return replaceType;
	}

	public void setReplaceType(int replaceType) {
		this.replaceType = replaceType;
	}

	public int getProgerss() {
		return progerss;
	}

	public void setProgerss(int progerss) {
		this.progerss = progerss;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getBatch() {
		return batch;
	}

	public void setBatch(int batch) {
		this.batch = batch;
	}
}
