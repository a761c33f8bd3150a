/*
 * Stores one player's play list as Java-serialized FileNode objects, one per row, with a position
 * column holding each node's index in the list. The table name given at construction decides which
 * player's list is used. Saving replaces the whole table in one transaction. Loading reads the
 * rows back ordered by position, so a save followed by a load gives the same order.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 播放列表表操作类: mediaphoto, mediamusic, mediavideo 各存一个播放器的文件列表
 */
public class MediaDataOpt {
	private final String tableName;

	public MediaDataOpt(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * 用新的列表替换表中的列表
	 */
	public boolean saveMediaFileNode(List<FileNode> fileNodes) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogWD.writeMsg(this, 16, "saveMediaFileNode() " + tableName + " size " + fileNodes.size());
			SQLiteDatabase db = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				// The delete and every insert share one transaction. If serializing a node throws
				// IOException, setTransactionSuccessful is skipped, endTransaction rolls
				// everything back, and the old list stays.
				db.beginTransaction();
				db.delete(tableName, null, null);
				for (int i = 0; i < fileNodes.size(); i++) {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					ObjectOutputStream out = new ObjectOutputStream(bytes);
					out.writeObject(fileNodes.get(i));
					out.close();
					ContentValues values = new ContentValues();
					// The index is what the load sorts by; e.g. a three-node list is stored at
					// positions 0, 1 and 2.
					values.put("position", i);
					values.put("fileNode", bytes.toByteArray());
					db.insert(tableName, null, values);
				}
				db.setTransactionSuccessful();
				return true;
			} catch (IOException e) {
				LogWD.writeMsg(e);
				return false;
			} finally {
				if (db != null) {
					db.endTransaction();
					db.close();
				}
			}
		}
	}

	public List<FileNode> queryMediaFileNode() {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogWD.writeMsg(this, 16, "queryMediaFileNode() " + tableName);
			List<FileNode> list = new ArrayList<FileNode>();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				cursor = db.query(tableName, new String[]{"fileNode"}, null, null, null, null, "position");
				// An empty table gives an empty list. A row that fails to deserialize ends the
				// loop, and the nodes read before it are still returned.
				while (cursor.moveToNext()) {
					ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0)));
					list.add((FileNode) in.readObject());
				}
			} catch (IOException | ClassNotFoundException e) {
				LogWD.writeMsg(e);
			} finally {
				if (cursor != null)
					cursor.close();
				if (db != null)
					db.close();
			}
			return list;
		}
	}
}
