/*
 * Creates the words table, then streams the first entry of the named asset zip through a UTF-8
 * reader and inserts each line with one reused compiled statement.
 */
package se.talrinix.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.ZipInputStream;

/**
 * Fills the words table from a zipped asset holding one word a line. The line number, counted from
 * 1, is the word's _id.
 */
final class DatabaseDeployer {

  private DatabaseDeployer() {
    // NOP
  }

  static void deploy(SQLiteDatabase db, Context context, String assetName) throws IOException {
    // The CREATE has no IF NOT EXISTS, so calling deploy on a database that already has a words
    // table fails here before any asset is read.
    db.execSQL("CREATE TABLE words (_id INTEGER PRIMARY KEY, word TEXT NOT NULL)");
    SQLiteStatement insert = db.compileStatement("INSERT INTO words (_id, word) VALUES (?, ?)");
    ZipInputStream zip = new ZipInputStream(context.getAssets().open(assetName));
    try {
      // getNextEntry positions the stream at the first entry; only that entry is read and any
      // later entries are ignored.
      if (zip.getNextEntry() == null) {
        throw new IOException("empty archive " + assetName);
      }
      BufferedReader reader = new BufferedReader(new InputStreamReader(zip, "UTF-8"));
      long id = 0;
      String word;
      while ((word = reader.readLine()) != null) {
        // Example: lines "katt" and " hund " give rows (1, katt) and (2, hund); a blank line still
        // uses an id and stores an empty word.
        insert.bindLong(1, ++id);
        insert.bindString(2, word.trim());
        insert.executeInsert();
      }
    } finally {
      zip.close();
      insert.close();
    }
  }
}
