/*
 * Opens the app database at version 1 and creates the preference and inforfav tables from the SQL
 * that those classes build.
 */
package com.lanvelin.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "BFDAPP.db";

	private static final int DATABASE_VERSION = 1;

	public AppDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(PreferenceStore.createTableSql());
		db.execSQL(FavoriteTable.createTableSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version increase drops both tables and creates them again, so all stored preferences
		// and favorites are lost.
		if (newVersion > oldVersion) {
			db.execSQL(PreferenceStore.dropTableSql());
			db.execSQL(FavoriteTable.dropTableSql());
			onCreate(db);
		}
	}

}
