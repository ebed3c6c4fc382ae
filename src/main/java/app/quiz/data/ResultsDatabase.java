/*
 * Keeps quiz results in one SQLite table through a single shared helper: getInstance creates it on
 * first use, insertResult adds a row, getResults reads all rows newest first and deleteResult
 * removes rows by their timestamp.
 */
package app.quiz.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ResultsDatabase extends SQLiteOpenHelper {

    /**
     * The helper is built on the first call and keeps that first context; contexts passed on later
     * calls are ignored.
     */
    public static ResultsDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ResultsDatabase(context);
        }

        return instance;
    }

    private ResultsDatabase(Context context) {
        super(context, "uitslagen.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTableStatement =
                "CREATE TABLE UITSLAGEN"
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT";

        createTableStatement += ", A_GOOD_ANSWERS INTEGER";
        createTableStatement += ", A_WRONG_ANSWER INTEGER";
        createTableStatement += ", A_TIME_STAMP INTEGER";
        createTableStatement += ", A_NO_ANSWER INTEGER";
        createTableStatement += ");";

        db.execSQL(createTableStatement);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase discards every stored result before the table is recreated.
        db.execSQL("DROP TABLE IF EXISTS UITSLAGEN");

        onCreate(db);
    }

    /**
     * The keys in values must match the column names created in onCreate.
     */
    public void insertResult(ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        db.insert("UITSLAGEN", null, values);
    }

    public void deleteResult(long id) {
        // Rows are matched on A_TIME_STAMP, not on _id, so every row with that timestamp is
        // deleted.
        String whereClause = "A_TIME_STAMP=?";
        String[] whereArgs = {String.valueOf(id)};

        SQLiteDatabase db = getWritableDatabase();
        db.delete("UITSLAGEN", whereClause, whereArgs);
    }

    public Cursor getResults() {
        // The returned Cursor stays open; closing it is left to the caller.
        String selectQuery =  "SELECT * FROM UITSLAGEN ORDER BY A_TIME_STAMP DESC";

        SQLiteDatabase db = getReadableDatabase();
        return db.rawQuery(selectQuery, null);
    }

    private static ResultsDatabase instance;
}
