package com.wd.jnibean.receivestruct.receivewebdavstruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the box's native library (no such library can be had here): the reply to a
 * WebDAV PROPFIND (2101), one entry per file or folder, never the listed folder itself.
 */
public class ReceiveWebdavProfindFileList {
	private final List<ProfindFile> listFile = new ArrayList<ProfindFile>();

	public List<ProfindFile> getListFile() {
		return listFile;
	}

	public static class ProfindFile {
		private final String href;
		private final String path;
		private final String name;
		private final boolean folder;
		private final long size;
		private final String createTime;

		/**
		 * @param href absolute URL the box serves the file at
		 * @param path URL-encoded path on the box
		 * @param name plain name
		 */
		public ProfindFile(String href, String path, String name, boolean folder, long size, String createTime) {
			this.href = href;
			this.path = path;
			this.name = name;
			this.folder = folder;
			this.size = size;
			this.createTime = createTime;
		}

		public String getHref() {
			return href;
		}

		public String getPath() {
			return path;
		}

		public String getName() {
			return name;
		}

		public boolean isFolder() {
			return folder;
		}

		public long getSize() {
			return size;
		}

		public String getCreateTime() {
			return createTime;
		}
	}
}
