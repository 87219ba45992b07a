/*
 * Stand-in for the device's calendar provider, which Robolectric lacks: one calendar, events and
 * reminders in memory.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class CalendarProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id, title, dtstart, dtend, eventTimezone, customAppUri)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id, minutes, method)");
        db.execSQL("INSERT INTO calendars VALUES (1)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete(uri.getLastPathSegment(), selection, selectionArgs);
        db.execSQL("DELETE FROM reminders WHERE event_id NOT IN (SELECT _id FROM events)");
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // This stub changes no rows and always returns 0, while the device's calendar provider
        // updates the matching rows and returns how many changed.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
