/*
 * Local SQLite store of single-column text values plus an id-and-name city table, all created once
 * at version 1 by onCreate. Callers test for rows with the Check methods before reading, and each
 * getter returns an open cursor that the caller must move and close, as Setting and
 * View_Apointment do. Writes differ by table: token and city rows pile up, the language table is
 * emptied before each insert, and feedback is inserted once and then updated in place.
 */
package Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: the push token, the chosen language, the cities (id, name) from the
 * server and the survey rating. Each getter's cursor has the value in column 0.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "consular.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_GCM = "gcm";
    private static final String TABLE_LANGUAGE = "language";
    private static final String TABLE_CITY = "city";
    private static final String TABLE_FEEDBACK = "feedback";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_GCM + " (token TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_LANGUAGE + " (name TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_CITY + " (id TEXT, name TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_FEEDBACK + " (status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * queryNumEntries runs a row count, so an empty table gives false.
     */
    private boolean hasRows(String table) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), table) > 0;
    }

    private void insert(String table, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        getWritableDatabase().insert(table, null, values);
    }

    public boolean CheckIsGCMAlreadyInHometable() {
        return hasRows(TABLE_GCM);
    }

    /**
     * Each call adds a row, so several tokens can pile up; View_Apointment reads the last row the
     * query returns.
     */
    public void addUrlList(String token) {
        insert(TABLE_GCM, "token", token);
    }

    public Cursor getGcm() {
        return getReadableDatabase().rawQuery("SELECT token FROM " + TABLE_GCM, null);
    }

    public boolean CheckIsLanguageAlreadyInHometable() {
        return hasRows(TABLE_LANGUAGE);
    }

    public Cursor getlanguage() {
        return getReadableDatabase().rawQuery("SELECT name FROM " + TABLE_LANGUAGE, null);
    }

    /** Keeps only the given language ("english" or "hindi"). */
    public void addlanguage(String language) {
        // Clearing first keeps at most one row, so moveToLast in Setting reads the current choice.
        getWritableDatabase().delete(TABLE_LANGUAGE, null, null);
        insert(TABLE_LANGUAGE, "name", language);
    }

    public boolean CheckIsOperatorAlreadyInDBorNotSetting() {
        return hasRows(TABLE_CITY);
    }

    public void addcityList(String id, String name) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        getWritableDatabase().insert(TABLE_CITY, null, values);
    }

    public Cursor getcity(String name) {
        // The name is bound through the ? argument rather than spliced into the SQL; an unknown
        // city gives an empty cursor, so moveToFirst must be checked before reading column 0.
        return getReadableDatabase().rawQuery("SELECT id FROM " + TABLE_CITY + " WHERE name = ?", new String[]{name});
    }

    public boolean CheckIsDataAlreadyInDBorNotSetting() {
        return hasRows(TABLE_FEEDBACK);
    }

    public Cursor getfeedback() {
        return getReadableDatabase().rawQuery("SELECT status FROM " + TABLE_FEEDBACK, null);
    }

    public void addfeedback(String status) {
        insert(TABLE_FEEDBACK, "status", status);
    }

    public void updatefeedback(String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // No where clause, so every feedback row takes the status; on an empty table nothing
        // changes, so the first status has to go through addfeedback.
        getWritableDatabase().update(TABLE_FEEDBACK, values, null, null);
    }
}
