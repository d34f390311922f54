/*
 * Reads words from an SQLite database named "words". SQLiteOpenHelper calls onCreate when it
 * creates the database through its own getters, and onCreate fills it via DatabaseDeployer from
 * "words.zip". The query methods open the file directly by path instead. Each opens a connection,
 * runs one query and closes it again through close(), so no connection stays open between calls.
 * getNumberOfWords catches every exception and returns 0, while getWord and loadGameTurn let
 * exceptions through.
 */
package se.talrinix.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import se.talrinix.entity.GameTurn;

public final class WordDatabaseHelper extends SQLiteOpenHelper {
  private final Context context;

  private SQLiteDatabase database;

  private static String databaseName = "words";

  public WordDatabaseHelper(Context context) {
    super(context, databaseName, null, 1);
    this.context = context;
  }

  private void openDatabase() {
    String myPath = context.getDatabasePath(databaseName).getPath();
    // Opening by path bypasses the helper's getters, so onCreate does not run here. The flags
    // request read-only access and no localized collators, and create the file if it is absent.
    database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.CREATE_IF_NECESSARY);
  }

  public int getNumberOfWords() {
    int result = 0;
    try {
      openDatabase();
      Cursor cursor = database.rawQuery("SELECT count(*) FROM words", null);
      if (cursor.moveToNext()) {
        result = cursor.getInt(0);
      }
      cursor.close();
      // close() shuts this connection and then the helper's own. The catch closes as well, so a
      // failed query does not leave the connection open.
      close();
    } catch (Exception e) {
      Log.e("DatbaseHelper", "getNumberOfWords", e);
      close();
    }
    return result;
  }

  public String getWord(int id) {
    String result = "";
    openDatabase();
    // id is an int, so the concatenation yields only digits and a sign. With no matching row the
    // method returns an empty string.
    Cursor cursor = database.rawQuery("SELECT word FROM words WHERE _id = " + id, null);
    if (cursor != null && cursor.moveToNext()) {
      result = cursor.getString(0);
    }
    cursor.close();
    close();

    return result;
  }

  public GameTurn loadGameTurn(List ids) {
    HashMap wordsToId = new HashMap();
    HashMap idToWords = new HashMap();
    GameTurn gameTurn = new GameTurn();
    gameTurn.setWordsToId(wordsToId);
    gameTurn.setIdToWords(idToWords);

    StringBuilder sb = new StringBuilder();
    // Builds one IN list from the ids, e.g. [3, 7, 9] gives "in ( 3,7,9)". Each element must be an
    // Integer, or the cast throws. A word that appears on two rows keeps the last id in wordsToId,
    // while idToWords keeps both ids.
    sb.append("SELECT _id, word FROM words WHERE _id in ( ");

    boolean first = true;
    Iterator each = ids.iterator();
    while (each.hasNext()) {
      Integer id = (Integer) each.next();
      if (first) {
        first = false;
      } else {
        sb.append(",");
      }
      sb.append(id);
    }
    sb.append(")");
    openDatabase();
    Cursor cursor = database.rawQuery(sb.toString(), null);
    if (cursor != null) {
      while (cursor.moveToNext()) {
        Integer id = cursor.getInt(0);
        String word = cursor.getString(1);
        wordsToId.put(word, id);
        idToWords.put(id, word);
      }
    }
    cursor.close();
    close();
    return gameTurn;
  }

  @Override
  public synchronized void close() {
    // Closes the directly opened database first, then whatever the helper itself holds.
    if (database != null) {
      database.close();
    }
    super.close();
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    try {
      DatabaseDeployer.deploy(db, context, "words.zip");
    } catch (IOException e) {
      Log.e("DatabaseHelper", "DatabaseHelper error on deploy", e);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

}
