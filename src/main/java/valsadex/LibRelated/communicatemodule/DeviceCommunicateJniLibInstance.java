package valsadex.LibRelated.communicatemodule;

import android.os.Handler;
import android.os.Looper;

import com.wd.box.WifiDiskBox;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends commands to the box through its library. Each command runs on its own thread; its
 * answers come back to the caller's IRecallHandle on the main thread, after the send returned.
 */
public class DeviceCommunicateJniLibInstance {
	private static final DeviceCommunicateJniLibInstance instance = new DeviceCommunicateJniLibInstance();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "device-command");
		t.setDaemon(true);
		return t;
	});
	private final List<Running> runningTasks = new CopyOnWriteArrayList<Running>();

	private static class Running {
		final IRecallHandle handle;
		final TaskSend send;

		Running(IRecallHandle handle, TaskSend send) {
			this.handle = handle;
			this.send = send;
		}
	}

	public static DeviceCommunicateJniLibInstance getInstance() {
		return instance;
	}

	/**
	 * @param flag how the library queues the command; this library runs every command at once
	 */
	public int sendTaskSendcommand(final IRecallHandle handle, int taskTypeID, int flag, Object sendStruct) {
		LogWD.writeMsg(this, 4, "sendTaskSendcommand() " + taskTypeID);
		final TaskSend send = new TaskSend(taskTypeID, sendStruct);
		final Running running = new Running(handle, send);
		runningTasks.add(running);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				TaskReceive receive;
				boolean isException = false;
				try {
					receive = WifiDiskBox.getInstance().execute(send, new WifiDiskBox.Progress() {
						@Override
						public void onProgress(final int percent) {
							post(new Runnable() {
								@Override
								public void run() {
									handle.recallHandleProcess(send, TaskReceive.success(new RecallProgressInfo(percent)));
								}
							});
						}
					});
				} catch (RuntimeException e) {
					LogWD.writeMsg(e);
					receive = TaskReceive.error(WifiDiskBox.ERR_FAILED, String.valueOf(e.getMessage()));
					isException = true;
				}
				runningTasks.remove(running);
				final TaskReceive answer = receive;
				final boolean exception = isException;
				post(new Runnable() {
					@Override
					public void run() {
						if (exception) {
							handle.recallHandleException(send, answer);
						} else if (answer.isSuccess()) {
							handle.recallHandleSuccess(send, answer);
						} else {
							handle.recallHandleError(send, answer);
						}
					}
				});
			}
		});
		return 0;
	}

	// stops the running commands of this type that the handle sent; each ends in an error
	public void cancelTask(IRecallHandle handle, int taskTypeID) {
		for (Running running : runningTasks) {
			if (running.handle == handle && running.send.getTaskSendInfo().getTaskTypeID() == taskTypeID) {
				running.send.cancel();
			}
		}
	}

	private void post(Runnable runnable) {
		mainHandler.post(runnable);
	}
}
