/*
 * Checks the contact backup screen from its first dialog through the upload to the file left on
 * the box. A test contacts provider registered under the contacts authority serves two people,
 * each with a name row and a phone row. setUp starts a box with an SDCARD folder, goes online,
 * registers the provider and opens the backup screen from the intent the main frame starts, so
 * each test begins with the screen's dialog showing. One test confirms, carries the upload intent
 * through ShareToWifiDiskActivity by hand and opens the resulting SQLite file to check its rows;
 * the other cancels and expects no file.
 */
package com.SelvoTro.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.SelvoTro.sharetowifidisk.ShareToWifiDiskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rry.wfd.activities.R;
import rry.wfd.activities.TestBox;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
	private File box;
	private ActivityController<BackupActivity> backup;

	/** The phone's contacts: Ann Lee and Bob Ray, each with a phone number. */
	public static class PhoneContacts extends ContentProvider {
		/**
		 * Each row is contact id, mime type and three values whose meaning depends on the type:
		 * display, given and family name for a name row; number and phone type for a phone row.
		 */
		private static final Object[][] ROWS = {
				{1L, StructuredName.CONTENT_ITEM_TYPE, "Ann Lee", "Ann", "Lee"},
				{1L, Phone.CONTENT_ITEM_TYPE, "555-0101", 2, null},
				{2L, StructuredName.CONTENT_ITEM_TYPE, "Bob Ray", "Bob", "Ray"},
				{2L, Phone.CONTENT_ITEM_TYPE, "555-0102", 1, null}};

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Selection, arguments and sort order are ignored: every query gets all four rows.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : ROWS) {
				Object[] values = new Object[projection.length];
				// Values are copied by position, not by column name, so the projection must list
				// columns in the order above; a longer projection leaves the extra columns null
				// and a shorter one truncates each row.
				System.arraycopy(row, 0, values, 0, Math.min(row.length, values.length));
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// Returning true tells Android the provider started and can serve queries.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		box = TestBox.start("SDCARD");
		TestBox.online("admin");
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		// A plain activity acts as the launching screen so the intent the main frame starts can be
		// captured from it.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		MainFrameHandleInstance.getInstance().showBackupActivity(home);
		// Building the backup screen from that exact intent keeps its extras as the main frame set
		// them.
		backup = Robolectric.buildActivity(BackupActivity.class, shadowOf(home).getNextStartedActivity()).setup();
	}

	private void answer(int button) {
		// The id must belong to the latest dialog's layout, or findViewById returns null and the
		// click throws.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
	}

	private File[] backups() {
		// Backups are told apart by the contacts_ prefix; listFiles returns null when the folder
		// is missing, which becomes an empty array.
		File[] files = new File(box, "SDCARD").listFiles((folder, name) -> name.startsWith("contacts_"));
		return files == null ? new File[0] : files;
	}

	@Test
	public void contactsAreBackedUpToTheBox() throws Exception {
		answer(R.id.ok);
		// Waits until the backup screen has started its next activity, the upload.
		TestBox.idleUntil(() -> shadowOf(backup.get()).peekNextStartedActivity() != null);
		Intent upload = shadowOf(backup.get()).getNextStartedActivity();
		// Robolectric does not launch started activities, so the share screen is built from the
		// captured intent here.
		ActivityController<ShareToWifiDiskActivity> share = Robolectric.buildActivity(ShareToWifiDiskActivity.class, upload).setup();
		TestBox.idleUntil(() -> share.get().isFinishing());
		// Hands the share screen's result code back to the backup screen, which then shows its
		// outcome dialog.
		shadowOf(backup.get()).receiveResult(upload, shadowOf(share.get()).getResultCode(), null);
		assertEquals(backup.get().getString(R.string.Backup_MSG_Backup_Success),
				((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString());

		assertEquals(1, backups().length);
		// The join pairs each contact with its phone by contactsID; ordering by firstName puts Ann
		// first, so row 0 must read Ann Lee 555-0101.
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(backups()[0].getPath(), null, SQLiteDatabase.OPEN_READONLY);
			 Cursor names = db.rawQuery("select firstName, lastName, phone from contactstable join phonetable using (contactsID) order by firstName", null)) {
			assertEquals(2, names.getCount());
			names.moveToFirst();
			assertEquals("Ann Lee 555-0101", names.getString(0) + " " + names.getString(1) + " " + names.getString(2));
		}
	}

	@Test
	public void cancelUploadsNothing() throws Exception {
		answer(R.id.cancel);
		// Lets pending work finish so a late write would still show up below.
		TestBox.settle();
		assertTrue(backup.get().isFinishing());
		assertEquals(0, backups().length);
	}
}
