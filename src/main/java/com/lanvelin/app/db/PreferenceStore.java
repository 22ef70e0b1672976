package com.lanvelin.app.db;

import android.content.Context;
import android.database.Cursor;

/**
 * Stores string key/value pairs in the preference table through a single shared instance. The
 * first caller's context creates the database helper. The table has no unique key, so putValue
 * checks hasKey before choosing between update and insert.
 */
public class PreferenceStore {
	private static PreferenceStore instance;

	AppDatabaseHelper helper;

	private PreferenceStore(Context context) {
		helper = new AppDatabaseHelper(context);
	}

	/**
	 * Synchronized, so concurrent first calls can't create two instances. Later calls ignore the
	 * context they pass.
	 */
	public synchronized static PreferenceStore getInstance(Context context) {
		if (PreferenceStore.instance == null) {
			PreferenceStore.instance = new PreferenceStore(context);
		}
		return PreferenceStore.instance;
	}

	public static String createTableSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("create table if not exists ");
		sb.append("preference");
		sb.append(" (");
		sb.append("key").append(" varchar, ");
		sb.append("value").append(" varchar");
		sb.append(")");
		return sb.toString();
	}

	public static String dropTableSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("drop table if exists ");
		sb.append("preference");
		return sb.toString();
	}

	private void updateValue(String key, String value) {
		helper.getWritableDatabase().execSQL(
				"update preference set value=? where key=?",
				new Object[] { value, key });
	}

	public String getValue(String key) {
		// Returns the first matching row's value, or null when the key is absent.
		Cursor cursor=helper.getWritableDatabase().rawQuery("select value from preference where key=?", new String[] { key });
		String value = null;
		if (cursor.moveToNext()) {
			value= cursor.getString(0);
		}
		cursor.close();
		return value;
	}

	/**
	 * The check and the write are two separate statements. If two threads call this at once for a
	 * new key, they can insert duplicate rows, and after that updateValue changes all of them.
	 */
	public void putValue(String key, String value) {
		if (hasKey(key)) {
			updateValue(key, value);
		} else {
			helper.getWritableDatabase().execSQL(
					"insert into preference (key,value) Values (?,?)",
					new Object[] { key, value });
		}
	}

	public boolean hasKey(String key) {
		boolean result = false;
		Cursor cursor = helper.getWritableDatabase().rawQuery(
				"select key from preference where key=?", new String[] { key });
		if (cursor.moveToNext()) {
			result = true;
		}
		cursor.close();
		return result; 
	}

}
