/*
 * Part of the small working replacement of OkGo 3 (see com.lzy.okgo.OkGo): the stored list of
 * downloads, one row per task in a small SQLite table in the app's databases, so that the list
 * and each download's state survive a restart.
 */
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager extends SQLiteOpenHelper {
    private static final String TABLE = "download";
    private static DownloadManager instance;

    private final Context context;

    private DownloadManager(Context context) {
        super(context, "okgo_download.db", null, 1);
        this.context = context;
    }

    /** Opened in the context that OkGo was last initialised with. */
    public static synchronized DownloadManager getInstance() {
        Context context = OkGo.getInstance().getContext();
        if (instance == null || instance.context != context) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table keeps only the extra1 column. It sits in its own database, okgo_download.db.
        // OkGo 3 puts its download table, which also holds extra2 and extra3, in the shared
        // okgo.db.
        db.execSQL("CREATE TABLE " + TABLE + " (tag TEXT PRIMARY KEY, url TEXT, folder TEXT, fileName TEXT,"
                + " filePath TEXT, totalSize INTEGER, currentSize INTEGER, fraction REAL, status INTEGER,"
                + " priority INTEGER, date INTEGER, request BLOB, extra1 BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public List<Progress> getAll() {
        return query(null, null);
    }

    public List<Progress> getFinished() {
        return query("status = ?", new String[]{String.valueOf(Progress.FINISH)});
    }

    public List<Progress> getDownloading() {
        return query("status != ?", new String[]{String.valueOf(Progress.FINISH)});
    }

    public Progress get(String tag) {
        List<Progress> list = query("tag = ?", new String[]{tag});
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized void replace(Progress progress) {
        ContentValues values = new ContentValues();
        values.put("tag", progress.tag);
        values.put("url", progress.url);
        values.put("folder", progress.folder);
        values.put("fileName", progress.fileName);
        values.put("filePath", progress.filePath);
        values.put("totalSize", progress.totalSize);
        values.put("currentSize", progress.currentSize);
        values.put("fraction", progress.fraction);
        values.put("status", progress.status);
        values.put("priority", progress.priority);
        values.put("date", progress.date);
        values.put("request", toBytes(progress.request));
        values.put("extra1", toBytes(progress.extra1));
        getWritableDatabase().replace(TABLE, null, values);
    }

    public synchronized void delete(String tag) {
        getWritableDatabase().delete(TABLE, "tag = ?", new String[]{tag});
    }

    private synchronized List<Progress> query(String selection, String[] args) {
        List<Progress> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, "date ASC");
        try {
            while (cursor.moveToNext()) {
                Progress progress = new Progress();
                progress.tag = cursor.getString(cursor.getColumnIndex("tag"));
                progress.url = cursor.getString(cursor.getColumnIndex("url"));
                progress.folder = cursor.getString(cursor.getColumnIndex("folder"));
                progress.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
                progress.filePath = cursor.getString(cursor.getColumnIndex("filePath"));
                progress.totalSize = cursor.getLong(cursor.getColumnIndex("totalSize"));
                progress.currentSize = cursor.getLong(cursor.getColumnIndex("currentSize"));
                progress.fraction = cursor.getFloat(cursor.getColumnIndex("fraction"));
                progress.status = cursor.getInt(cursor.getColumnIndex("status"));
                progress.priority = cursor.getInt(cursor.getColumnIndex("priority"));
                progress.date = cursor.getLong(cursor.getColumnIndex("date"));
                progress.request = (GetRequest<?>) fromBytes(cursor.getBlob(cursor.getColumnIndex("request")));
                progress.extra1 = (Serializable) fromBytes(cursor.getBlob(cursor.getColumnIndex("extra1")));
                list.add(progress);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static byte[] toBytes(Object object) {
        if (object == null) return null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            throw new IllegalArgumentException("not serializable: " + object.getClass().getName(), e);
        }
    }

    private static Object fromBytes(byte[] data) {
        if (data == null) return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // A row written by an older form of a class is kept without that value.
            return null;
        }
    }
}
