/*
 * Stores search keywords in one SQLite table whose autoincrement _id follows insertion order.
 * insertDataToo deletes any equal name before inserting, so each keyword appears once and its
 * latest use holds the highest id. queryData sorts by that id in descending order.
 */
package com.briterel.xiangls.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录（SQLite），最近搜索的排在最前
 */
public class DbDao {
    private static final String DB_NAME = "search_history.db";
    private static final String TABLE = "records";

    private SQLiteOpenHelper helper;

    public DbDao(Context context) {
        // The application context is passed so the helper does not keep a reference to the
        // caller's activity.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * 记录一次搜索；已有同名记录时先删掉旧的，使其排到最前
     */
    public void insertDataToo(String name) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TABLE, "name = ?", new String[]{name});
        ContentValues values = new ContentValues();
        values.put("name", name);
        db.insert(TABLE, null, values);
    }

    /**
     * 模糊查询历史记录，"" 返回全部，按时间倒序
     */
    public List<String> queryData(String keyword) {
        List<String> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"name"},
                "name LIKE ?", new String[]{"%" + keyword + "%"}, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 清空历史记录
     */
    public void deleteData() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
