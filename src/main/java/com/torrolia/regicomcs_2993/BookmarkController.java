/*
 * Stores bookmarks in one SQLite table keyed by content id, with the content type beside it.
 * Callers build it, call open() once to get the writable database, and then check, add or delete
 * rows by id.
 */
package com.torrolia.regicomcs_2993;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torrolia.regicomcs_2993.contents.Bookmark;

/**
 * Keeps the bookmarked contents in the app's SQLite database, keyed by content id.
 */
public class BookmarkController extends SQLiteOpenHelper {

    /**
     * Null until open() runs, and every query method reads it, so open() must come first.
     */
    private SQLiteDatabase database;

    public BookmarkController(Context context) {
        // At version 1, onCreate runs when the file is first made, and onUpgrade runs only if this
        // number is raised.
        super(context, "bookmarks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE bookmarks (content_id TEXT PRIMARY KEY, content_type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        database = getWritableDatabase();
    }

    public Boolean isContentIdBookmarked(String contentId) {
        Cursor cursor = database.rawQuery("SELECT 1 FROM bookmarks WHERE content_id = ?", new String[]{contentId});
        try {
            // True when at least one row matches. The finally block closes the cursor on every
            // path, including when moveToFirst throws.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void insert(Bookmark bookmark) {
        ContentValues values = new ContentValues();
        values.put("content_id", bookmark.getContentId());
        values.put("content_type", bookmark.getContentType());
        // A content id that is already stored violates the primary key. SQLiteDatabase.insert then
        // returns -1 and leaves the table unchanged.
        database.insert("bookmarks", null, values);
    }

    public void remove(String contentId) {
        // Deleting an id that has no row changes nothing.
        database.delete("bookmarks", "content_id = ?", new String[]{contentId});
    }
}
