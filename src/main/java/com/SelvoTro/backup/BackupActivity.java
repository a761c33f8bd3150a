/*
 * Shows a ContactBackupDialog at start and drives everything else from the dialog messages: 20
 * starts the backup, and 21 to 23 close the activity. backupContacts writes the backup file on a
 * worker thread. Back on the main thread it adds the file's path to the shared paths and starts
 * ShareToWifiDiskActivity, whose result decides between the success dialog and the failure dialog.
 */
package com.SelvoTro.backup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.sharetowifidisk.ShareToWifiDiskActivity;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.backup.contacts.ContactBackupDialog;
import valsadex.BasicHandleRelated.backup.contacts.ContactsBackupHandle;

import rry.wfd.activities.R;

/**
 * Backs the phone's contacts up to the box: after the user agrees, they are written into a
 * database that is uploaded like a shared file, and the outcome is shown.
 */
public class BackupActivity extends Activity {
	private static final int UPLOAD_BACKUP = 1;
	private ProgressDialog mProgressDialog;

	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 20:
				backupContacts();
				break;
			case 21:
			case 22:
			case 23:
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built at start but shown only while the backup file is written; it cannot be cancelled,
		// so the user waits for it.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage(Strings.getString(R.string.Explorer_Label_Saving, this));
		new ContactBackupDialog(this, mHandler, R.string.Backup_MSG_Backup_Files, 1).dialogShow();
	}

	private void backupContacts() {
		mProgressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Writing the contacts runs off the main thread while the progress dialog stays
				// up.
				final String path = ContactsBackupHandle.backupContacts(BackupActivity.this).getPath();
				// Back on the main thread, the dialog closes and the path is queued for sharing
				// before the upload screen opens.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mProgressDialog.dismiss();
						WDApplication.getInstance().getSharePaths().add(path);
						startActivityForResult(new Intent(BackupActivity.this, ShareToWifiDiskActivity.class), UPLOAD_BACKUP);
					}
				});
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, including the user leaving the upload screen, is shown
		// as a failure.
		if (resultCode == RESULT_OK) {
			new ContactBackupDialog(this, mHandler, R.string.Backup_MSG_Backup_Success, 2).dialogShow();
		} else {
			new ContactBackupDialog(this, mHandler, R.string.Backup_MSG_Backup_Faild, 3).dialogShow();
		}
	}
}
