/*
 * Wraps the SQLite table that holds the push ids: APPID, UID and APPUID. Callers open the store,
 * run one or more queries or writes, and close it, since each method uses the database handle that
 * open sets.
 */
package com.welvaren.sdk.base.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvaren.sdk.base.util.Logger;

public class UserInfoStore {


	private UserInfoDbHelper dbHelper;
	private SQLiteDatabase database;

	private final Context context;

	public UserInfoStore(Context context) {
		this.context = context;
	}

	/**
	 * Each call creates a new helper and writable handle, so each open needs its own close.
	 */
	public UserInfoStore open() {
		dbHelper = new UserInfoDbHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	/**
	 * 插入用户信息
	 *
	 * @param appId
	 *            appid
	 * @param uid
	 *            uid
	 */
	public long insert(String appId, String uid, String appuid) {
		Logger.log("DatabaseUtil", "appId:" + appId);
		Logger.log("DatabaseUtil", "uid:" + uid);
		Logger.log("DatabaseUtil", "appuid:" + appuid);
		ContentValues values = new ContentValues();
		values.put("APPID", appId);
		values.put("UID", uid);
		values.put("APPUID", appuid);
		// Returns the new row id, or -1 if SQLite rejects the insert.
		return database.insert("userInfo_table", null, values);
	}


	/**
	 * 取出所有用户信息
	 * 
	 */
	public Cursor queryAll() {
		// Callers must close the returned cursor; PushInfoManager reads only its first row.
		return database.rawQuery("SELECT * FROM userInfo_table", null);
	}

	/**
	 * 按appuid取出用户信息
	 * 
	 */
	public Cursor queryByAppUid(String appUid) {
		return database.rawQuery("SELECT * FROM userInfo_table WHERE APPUID =?", new String[] { appUid });
	}

	/**
	 * 更新用户数据
	 * 
	 * @param appId
	 *            appid
	 * @param uid
	 *            uid
	 */
	public boolean update(String appId, String uid, String appUid) {
		ContentValues cv = new ContentValues();
		cv.put("APPID", appId);
		cv.put("UID", uid);
		cv.put("APPUID", appUid);

		// Only the row with _id 1 is changed, so the result is false when that row does not exist,
		// even if other rows do.
		return database.update("userInfo_table", cv, "_id=1", null) > 0;
	}

	/**
	 * 更新用户数据某一字段
	 * 
	 * @param column
	 *            需要更改数据字段名称
	 * @param text
	 *            需要更改的字段新值
	 */
	public boolean updateField(String column, String text) {
		ContentValues cv = new ContentValues();
		cv.put(column, text);
		// The column name is taken as given, so it must match a table column.
		return database.update("userInfo_table", cv, "_id=1", null) > 0;
	}
}
