/*
 * Turns each row of a results cursor into a list item showing the date and time, the good, wrong
 * and unanswered counts, and a delete button. Columns are read by the same names QuizActivity uses
 * when it stores a result. Deleting removes the row from ResultsDatabase and swaps in a fresh
 * cursor from getResults, so the list redraws without the caller doing anything.
 */
package app.quiz.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import app.quiz.data.ResultsDatabase;
import com.wi.verkeerswet.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * One row per stored quiz result: when it was taken, its counts and a button that deletes it.
 */
public class ResultsAdapter extends CursorAdapter {
    public ResultsAdapter(Context context, Cursor cursor) {
        // Flag 0 registers no content observer, so the list changes only when changeCursor is
        // called.
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_uitslag, parent, false);
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        // Final so that the click listener below can use it as the key of the row to delete.
        final long timeStamp = cursor.getLong(cursor.getColumnIndexOrThrow("A_TIME_STAMP"));
        TextView dateView = view.findViewById(R.id.tv_uitslag_datum);
        dateView.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(timeStamp)));
        TextView countsView = view.findViewById(R.id.tv_uitslag_aantallen);
        countsView.setText(context.getString(R.string.txt_uitslag,
                cursor.getInt(cursor.getColumnIndexOrThrow("A_GOOD_ANSWERS")),
                cursor.getInt(cursor.getColumnIndexOrThrow("A_WRONG_ANSWER")),
                cursor.getInt(cursor.getColumnIndexOrThrow("A_NO_ANSWER"))));
        view.findViewById(R.id.btn_delete_uitslag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResultsDatabase.getInstance(context).deleteResult(timeStamp);
                changeCursor(ResultsDatabase.getInstance(context).getResults());
            }
        });
    }
}
