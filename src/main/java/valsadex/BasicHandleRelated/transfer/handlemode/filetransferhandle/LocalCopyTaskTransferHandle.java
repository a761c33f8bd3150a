/*
 * Copies or moves a phone file or folder tree inside the phone. It sizes the whole source tree
 * first, then copyTree walks it depth first, creating folders and streaming files in 64 KiB blocks
 * while reporting the percent of all bytes copied. A copy error or a cancel ends the task with 1.
 * A move then deletes the source tree and ends with 0, or with 2 if that delete fails.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 本地复制/移动操作类: copies (task type 7) or moves (8) a phone file or folder within the phone,
 * on the transfer's own thread.
 */
public class LocalCopyTaskTransferHandle extends CopyTaskTransferHandle {
	private long copiedSize;
	private long totalSize;

	@Override
	public void startCopyTaskCommand() {
		File source = new File(UtilTools.getUTF8CodeInfoFromURL(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()));
		File dest = new File(UtilTools.getUTF8CodeInfoFromURL(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()));
		copiedSize = 0;
		// At least 1, so the percent division below never divides by zero for an empty file or
		// folder.
		totalSize = Math.max(1, UtilTools.getFileTreeSize(source));
		try {
			copyTree(source, dest);
		} catch (IOException e) {
			LogWD.writeMsg(e);
			delegate.finishCopyTaskCommandHandle(1);
			return;
		}
		if (mCurTransferFile.getTaskType() == 8) {
			delegate.finishCopyTaskCommandHandle(UtilTools.deleteFileTree(source) ? 0 : 2);
		} else {
			delegate.finishCopyTaskCommandHandle(0);
		}
	}

	private void copyTree(File source, File dest) throws IOException {
		if (source.isDirectory()) {
			if (!dest.isDirectory() && !dest.mkdirs()) {
				throw new IOException("cannot make " + dest);
			}
			for (File child : source.listFiles()) {
				copyTree(child, new File(dest, child.getName()));
			}
			return;
		}
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
			byte[] buffer = new byte[64 * 1024];
			int n;
			int reported = -1;
			while ((n = in.read(buffer)) > 0) {
				// The flag is checked once per block, so a cancel stops within 64 KiB and reaches
				// the catch as an IOException that ends the task with 1.
				if (mIsCancelTask) {
					throw new IOException("cancelled");
				}
				out.write(buffer, 0, n);
				copiedSize += n;
				int percent = (int) (copiedSize * 100 / totalSize);
				// Progress is pushed only when the whole percent changes: e.g. a 10 MiB file of
				// 160 blocks sends at most 101 values, 0 to 100.
				if (percent != reported) {
					reported = percent;
					setTaskProgress(percent);
				}
			}
		}
	}
}
