/*
 * Reads every contact data row from the contacts provider, ordered by contact id. It copies names,
 * phone numbers and e-mail addresses into a new SQLite file named with the current time and
 * returns that file's path. A map from provider contact id to the inserted contactstable row id
 * links each phone and e-mail row to its backup contact.
 */
package valsadex.BasicHandleRelated.backup.contacts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;

import valsadex.BasicHandleRelated.backup.contacts.bean.DatabaseHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Writes the phone's contacts (names, phone numbers, e-mail addresses) into a new backup database.
 */
public class ContactsBackupHandle {

	/** @return the database file that holds the contacts */
	public static File backupContacts(Context context) {
		// The timestamp has one-second resolution, so two backups started within the same second
		// get the same file name.
		String name = "contacts_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date()) + ".db";
		DatabaseHelper helper = new DatabaseHelper(context, name);
		SQLiteDatabase db = helper.getWritableDatabase();
		Map<Long, Long> backupIds = new HashMap<Long, Long>();
		String[] projection = { Data.CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3, Data.DATA4, Data.DATA5, Data.DATA6 };
		try (Cursor cursor = context.getContentResolver().query(Data.CONTENT_URI, projection, null, null, Data.CONTACT_ID)) {
			while (cursor != null && cursor.moveToNext()) {
				long contactId = cursor.getLong(0);
				// The first row seen for a contact inserts a contactstable row with a null
				// firstName, because an insert with empty ContentValues fails. Its generated id is
				// remembered and reused for that contact's later rows.
				if (!backupIds.containsKey(contactId)) {
					ContentValues contact = new ContentValues();
					contact.putNull("firstName");
					backupIds.put(contactId, db.insert("contactstable", null, contact));
				}
				String backupId = String.valueOf(backupIds.get(contactId));
				String mimeType = cursor.getString(1);
				ContentValues values = new ContentValues();
				if (StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
					// Indexes follow the projection: 3 to 7 are DATA2 to DATA6, which for a
					// structured name hold the given, family, prefix, middle and suffix parts.
					values.put("firstName", cursor.getString(3));
					values.put("lastName", cursor.getString(4));
					values.put("namePrefix", cursor.getString(5));
					values.put("middleName", cursor.getString(6));
					values.put("nameSuffix", cursor.getString(7));
					db.update("contactstable", values, "contactsID=?", new String[] { backupId });
				} else if (Phone.CONTENT_ITEM_TYPE.equals(mimeType) || Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
					boolean isPhone = Phone.CONTENT_ITEM_TYPE.equals(mimeType);
					values.put("contactsID", backupId);
					// For both phone and e-mail rows, DATA2 is the type, DATA3 the custom label,
					// and DATA1 the number or address.
					values.put("typeID", cursor.getInt(3));
					values.put("label", cursor.getString(4));
					values.put(isPhone ? "phone" : "email", cursor.getString(2));
					db.insert(isPhone ? "phonetable" : "emailtable", null, values);
				}
			}
		} finally {
			// try-with-resources closes the cursor first; this finally block then closes the
			// helper even if the query or a write throws.
			helper.close();
		}
		return context.getDatabasePath(name);
	}
}
