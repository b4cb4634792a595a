/*
 * Wraps an Android SQLite open helper as a process-wide singleton that runs raw SQL statements and
 * queries, returning query results as string arrays. Each operation first opens the writable
 * database, which the overridden getters record in the shared database field. It closes that
 * database again in a finally block, so no connection stays open between calls. Failures are
 * logged and reported rather than thrown, so callers see false or an empty list. The synchronized
 * methods run one at a time on the shared instance.
 */
package com.mibera.sdk.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class AdDatabaseHelper extends SQLiteOpenHelper {
  /**
   * Created on the first getInstance call; later calls return this same object and ignore their
   * name and version arguments.
   */
  public static AdDatabaseHelper instance = null;
  /**
   * Last handle returned by either getter or passed to onCreate; isDatabaseOpen and close act on
   * this handle.
   */
  public SQLiteDatabase database = null;

  public AdDatabaseHelper(Context context, String name, int version) {
    super(context, name, null, version);
  }

  public static synchronized AdDatabaseHelper getInstance(Context context, String name, int version) {
    if (instance == null) {
      instance = new AdDatabaseHelper(context, name, version);
    }
    return instance;
  }

  public boolean isDatabaseOpen() {
    // Reads the field once so the null check and the isOpen call see the same handle.
    SQLiteDatabase database = this.database;
    return database != null && database.isOpen();
  }

  public synchronized boolean executeSql(String sql) {
    // Called for its side effect of storing the handle in the database field; it also creates or
    // opens the database file.
    getWritableDatabase();
    if (!isDatabaseOpen()) {
      return false;
    }
    boolean result = false;
    try {
      database.execSQL(sql);
      // Reached only if execSQL did not throw, so true means the statement ran.
      result = true;
    } catch (Exception ex) {
      Logger.error("DataBaseHelper", ex);
      ErrorReporter.getInstance().report(ex);
    } finally {
      // Closes after every statement, on success or failure; the next call reopens the database.
      close();
    }
    return result;
  }

  // the first row holds the column names, the following rows the values
  public synchronized ArrayList<String[]> queryRows(String sql) {
    // Stays empty, with no header row, when the database cannot be opened, the query matches
    // nothing, or an exception occurs before the first row. Example: two matching rows with
    // columns id and name give a list of three arrays, header first.
    ArrayList<String[]> rows = new ArrayList<>();
    Cursor cursor = null;
    try {
      getWritableDatabase();
      if (!isDatabaseOpen()) {
        return rows;
      }
      cursor = database.rawQuery(sql, null);
      if (cursor != null) {
        boolean hasRow = cursor.moveToFirst();
        while (hasRow) {
          int columnCount = cursor.getColumnCount();
          // The header is added only before the first data row, so it appears exactly once.
          if (rows.size() == 0) {
            String[] columnNames = new String[columnCount];
            for (int i = 0; i < columnCount; i++) {
              columnNames[i] = cursor.getColumnName(i);
            }
            rows.add(columnNames);
          }
          String[] rowValues = new String[columnCount];
          for (int i = 0; i < columnCount; i++) {
            // Every cell is read as a string, so numeric columns come back in their text form.
            rowValues[i] = cursor.getString(i);
          }
          rows.add(rowValues);
          hasRow = cursor.moveToNext();
        }
      }
    } catch (Exception ex) {
      Logger.error("DataBaseHelper", ex);
      ErrorReporter.getInstance().report(ex);
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
      close();
    }
    return rows;
  }

  /**
   * Closes only the cached handle, and only when it is open.
   */
  @Override
  public synchronized void close() {
    if (isDatabaseOpen()) {
      database.close();
    }
  }

  @Override
  public SQLiteDatabase getReadableDatabase() {
    SQLiteDatabase db = super.getReadableDatabase();
    database = db;
    return db;
  }

  @Override
  public SQLiteDatabase getWritableDatabase() {
    SQLiteDatabase db = super.getWritableDatabase();
    database = db;
    return db;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    database = db;
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

  }
}
