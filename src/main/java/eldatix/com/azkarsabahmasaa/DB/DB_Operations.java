/*
 * Wraps one writable SQLite connection from the DB_azkar helper for raw SQL and inserts, so open
 * must run before any other method.
 */
package eldatix.com.azkarsabahmasaa.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import eldatix.com.azkarsabahmasaa.ApplicationDelegate;

public class DB_Operations {

    SQLiteDatabase database;
    /**
     * Built when this object is created, so ApplicationDelegate.context must already be set.
     */
    DB_azkar db = new DB_azkar(ApplicationDelegate.context);

    public void open() throws SQLException {
        database = db.getWritableDatabase();
    }

    public void close() throws SQLException {
        db.close();
    }

    public long insertData(String table, ContentValues values) {
        // Returns the new row ID, or -1 when the insert fails.
        return database.insert(table, null, values);
    }

    public void executeQuery(String query) {
        database.execSQL(query);
    }

    public Cursor getData(String query) {

        Cursor cursor;
        Log.d("SQL", query);
        try {
            cursor = database.rawQuery(query, null);
        } catch (Exception ex) {
            Log.e("dberror", ex.getMessage());
            // If the query throws, callers get null instead of a cursor and must check for it.
            return null;
        }

        return cursor;
    }

    public int getVersion() {
        return database.getVersion();
    }

}
