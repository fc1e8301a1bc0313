/*
 * Stores Leitner flash-card entries in one SQLite table, where each row pairs a word with a box
 * number. It offers insert, delete, per-box listing, box lookup and per-box count. Every operation
 * gets its database from this helper, which creates the table through onCreate on first use, and
 * most methods close the database before returning. Callers move a word between boxes as a
 * removeWord followed by an addWord with the new box.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class LeitnerManager extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Leitner_manager";
    private static final String LEITNER_TABLE = "Leitner";
    private Context context;

    public LeitnerManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are created in the order word_id, box_number, word, so positional reads below
        // use index 1 for the box and index 2 for the word. Nothing makes word unique, so the same
        // word can be stored in several rows or boxes.
        String CREATE_WORD_TABLE = "CREATE TABLE " + LEITNER_TABLE + " (word_id Integer PRIMARY KEY AUTOINCREMENT,box_number Integer,word TEXT)";
        db.execSQL(CREATE_WORD_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // No schema change is made on upgrade; a version bump only logs, and the existing table
        // and rows are kept.
        if (oldVersion < newVersion) {

            if (oldVersion == 1) {
                Log.d("New Version", "Datas can be upgraded");
            }

            Log.d("Sample Data", "onUpgrade\t: " + newVersion);
        }
    }


    public void addWord(String word, int boxNumber) {

        SQLiteDatabase db = this.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put("word", word);
            values.put("box_number", boxNumber);
            // insert reports a failed row by returning -1 rather than throwing; any exception is
            // printed and swallowed, and finally closes the database either way.
            db.insert(LEITNER_TABLE, null, values);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }


    public void removeWord(String word, int boxNumber) {

        SQLiteDatabase db = this.getWritableDatabase();

        try {
            // the word is passed as a bound argument so quotes in it cannot alter the statement
            db.delete(LEITNER_TABLE, "word = ?" + " and " + "box_number=" + boxNumber, new String[]{word});

        } finally {
            db.close();
        }
    }


    public ArrayList<String> getAllWords(int boxNumber) {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<String> list = new ArrayList<String>();

        try {
            // boxNumber is an int, so it is concatenated as a number literal; a box with no words
            // yields an empty list, never null.
            String selectQuery = "SELECT * FROM " + LEITNER_TABLE + " where " + "box_number" + " = " + boxNumber + ";";

            Cursor mCursor = db.rawQuery(selectQuery, null);

            while (mCursor.moveToNext()) {
                list.add(mCursor.getString(2));
            }
            mCursor.close();
            return list;
        } finally {
            db.close();
        }
    }


    public int getBoxNumber(String word) {

        SQLiteDatabase db = this.getReadableDatabase();

        try {
            // LIKE without wildcards matches ASCII letters case-insensitively, and a % or _ inside
            // word acts as a wildcard. Only the first matching row is read, and -1 means no row
            // matched.
            String selectQuery = "SELECT * FROM " + LEITNER_TABLE + " where " + "word" + " like ?;";
            Cursor mCursor = db.rawQuery(selectQuery, new String[]{word});

            try {
                if (mCursor.moveToNext()) {
                    return mCursor.getInt(1);
                } else {
                    return -1;
                }
            } finally {
                mCursor.close();
            }
        } finally {
            db.close();
        }
    }


    public int getSize(int boxNumber) {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + LEITNER_TABLE + " where " + "box_number" + " = " + boxNumber + ";";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // The count is the cursor's row count, e.g. three rows with box_number 2 make getSize(2)
        // return 3.
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }
}
