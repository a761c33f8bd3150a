package com.wd.jnibean.tasksend;

/**
 * Stand-in for the box's native library (no such library can be had here): one command sent to
 * the box, with its type and its send struct; it can be cancelled while it runs.
 */
public class TaskSend {
	private final TaskSendInfo taskSendInfo;
	private final Object sendData;
	private volatile boolean cancelled;

	public TaskSend(int taskTypeID, Object sendData) {
		this.taskSendInfo = new TaskSendInfo(taskTypeID);
		this.sendData = sendData;
	}

	public TaskSendInfo getTaskSendInfo() {
		return taskSendInfo;
	}

	public Object getSendData() {
		return sendData;
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public static class TaskSendInfo {
		private final int taskTypeID;

		TaskSendInfo(int taskTypeID) {
			this.taskTypeID = taskTypeID;
		}

		public int getTaskTypeID() {
			return taskTypeID;
		}
	}
}
