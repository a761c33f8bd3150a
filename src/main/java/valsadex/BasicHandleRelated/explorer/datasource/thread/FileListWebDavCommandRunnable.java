/*
 * Wraps one call on a FileListWebDavCommandHandle so it can run on a worker thread. The
 * constructor stores a command number and its argument, and run dispatches on that number.
 */
package valsadex.BasicHandleRelated.explorer.datasource.thread;

import valsadex.BasicHandleRelated.explorer.datasource.webdavcmd.FileListWebDavCommandHandle;

/**
 * Runs a file command away from the main thread: 1 select all (or none), 2 make a folder,
 * 3 copy, 4 cut, 5 paste, 6 rename, 7 delete, 8 transfer.
 */
public class FileListWebDavCommandRunnable implements Runnable {
	private final FileListWebDavCommandHandle commandHandle;
	private final int command;
	/**
	 * Only commands 1 and 5 read flag. The constructors without it pass false.
	 */
	private final boolean flag;
	/**
	 * Only commands 2 and 6 read name. The constructors without it pass null, so build those
	 * commands with the String constructor.
	 */
	private final String name;

	public FileListWebDavCommandRunnable(FileListWebDavCommandHandle commandHandle, int command) {
		this(commandHandle, command, false, null);
	}

	public FileListWebDavCommandRunnable(FileListWebDavCommandHandle commandHandle, int command, boolean flag) {
		this(commandHandle, command, flag, null);
	}

	public FileListWebDavCommandRunnable(FileListWebDavCommandHandle commandHandle, int command, String name) {
		this(commandHandle, command, false, name);
	}

	private FileListWebDavCommandRunnable(FileListWebDavCommandHandle commandHandle, int command, boolean flag, String name) {
		this.commandHandle = commandHandle;
		this.command = command;
		this.flag = flag;
		this.name = name;
	}

	@Override
	public void run() {
		// A number outside 1 to 8 matches no case, and the call does nothing.
		switch (command) {
			case 1:
				commandHandle.selectAllData(flag);
				break;
			case 2:
				commandHandle.createFolder(name);
				break;
			case 3:
				commandHandle.copyData();
				break;
			case 4:
				commandHandle.cutData();
				break;
			case 5:
				commandHandle.pasteData(flag);
				break;
			case 6:
				commandHandle.renameData(name);
				break;
			case 7:
				commandHandle.deleteData();
				break;
			case 8:
				commandHandle.transferData();
				break;
		}
	}
}
