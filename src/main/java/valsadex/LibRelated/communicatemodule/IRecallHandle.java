package valsadex.LibRelated.communicatemodule;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

/**
 * Receives the box's answers to a command, on the main thread.
 */
public interface IRecallHandle {
	void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive);

	void recallHandleError(TaskSend tasksend, TaskReceive taskreceive);

	// a transfer's progress: taskreceive.getReceiveData() is a RecallProgressInfo
	void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive);

	void recallHandleException(TaskSend tasksend, TaskReceive taskreceive);
}
