package com.zenravex.sdk.download2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Owns the "download" table; any schema change needs a version bump, and the upgrade path discards
 * existing rows.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

	public DownloadDbHelper(Context context) {
		// Database file name and schema version 1; raising the version runs onUpgrade, which drops
		// all stored downloads.
		super(context, "cmge_dounload_db", null, 1);
	}

	// Called when no database exists in disk and the helper class needs
	// to create a new one.
	@Override
	public void onCreate(SQLiteDatabase db) {
		String newerTableSQL;
		// Declared types like String and long are accepted by SQLite through type affinity. "if
		// not exists" keeps a second call harmless.
		newerTableSQL  = "create table if not exists download ( _id integer primary key autoincrement , id integer, name String, url String , file String , totalsize long , downloadedsize long , state integer , mode integer, eTag String,image blob,type int, attach1 String, attach2 String, attach3 String );";
		db.execSQL(newerTableSQL);

	}

	// Called when there is a database version mismatch meaning that
	// the version of the database on disk needs to be upgraded to
	// the current version.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Log the version upgrade.
		Log.d("android__log", "Upgrading database from version " + oldVersion + " to " + newVersion
				+ ", which will destroy all old data");

		// Drop the old table and create a new one.
		db.execSQL("DROP TABLE IF EXISTS download");
		// Create a new one.
		onCreate(db);
	}

}
