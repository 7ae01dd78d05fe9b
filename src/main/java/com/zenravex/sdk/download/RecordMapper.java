/*
 * Converts between a DownloadRecord and one row of the download table, reading columns by name so
 * their order does not matter. Several fields are stored under other column names: info in eTag,
 * payload in image, priority in type, and label, packageName and extraData in attach1 to attach3.
 * fromCursor and toValues must stay mirror images, or a saved record will not read back the same.
 */
package com.zenravex.sdk.download;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * DownloadRecord 与 download 表（download2.DownloadDbHelper）之间的转换
 */
public class RecordMapper {

	public DownloadRecord fromCursor(Cursor cs) {
		DownloadRecord record = new DownloadRecord();
		// getColumnIndex returns -1 for a column that is missing, so the cursor must select every
		// one of these columns.
		record.jobId = cs.getInt(cs.getColumnIndex("id"));
		record.name = cs.getString(cs.getColumnIndex("name"));
		record.url = cs.getString(cs.getColumnIndex("url"));
		record.file = cs.getString(cs.getColumnIndex("file"));
		record.totalBytes = cs.getLong(cs.getColumnIndex("totalsize"));
		record.downloaded = cs.getLong(cs.getColumnIndex("downloadedsize"));
		record.state = cs.getInt(cs.getColumnIndex("state"));
		record.mode = cs.getInt(cs.getColumnIndex("mode"));
		record.info = cs.getString(cs.getColumnIndex("eTag"));
		record.payload = cs.getBlob(cs.getColumnIndex("image"));
		record.priority = cs.getInt(cs.getColumnIndex("type"));
		record.label = cs.getString(cs.getColumnIndex("attach1"));
		record.packageName = cs.getString(cs.getColumnIndex("attach2"));
		record.extraData = cs.getString(cs.getColumnIndex("attach3"));
		return record;
	}

	/**
	 * Includes the id, so the values carry the row's key; null strings and a null payload are
	 * written as SQL null.
	 */
	public ContentValues toValues(DownloadRecord record) {
		ContentValues values = new ContentValues();
		values.put("id", record.jobId);
		values.put("name", record.name);
		values.put("url", record.url);
		values.put("file", record.file);
		values.put("totalsize", record.totalBytes);
		values.put("downloadedsize", record.downloaded);
		values.put("state", record.state);
		values.put("mode", record.mode);
		values.put("eTag", record.info);
		values.put("image", record.payload);
		values.put("type", record.priority);
		values.put("attach1", record.label);
		values.put("attach2", record.packageName);
		values.put("attach3", record.extraData);
		return values;
	}
}
