/*
 * Opens the push database file and creates its single user-info table the first time the file is
 * made.
 */
package com.welvaren.sdk.base.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The push user database: one table, userInfo_table, whose first row (_id 1) UserInfoStore updates.
 */
class UserInfoDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "welvaren_push.db";
    /**
     * Raising this calls onUpgrade, which leaves the table as it is.
     */
    private static final int DB_VERSION = 1;

    UserInfoDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. The columns hold the app id, user
        // id, app uid and token.
        db.execSQL("CREATE TABLE userInfo_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, APPID TEXT, UID TEXT, APPUID TEXT, TOKEN TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
