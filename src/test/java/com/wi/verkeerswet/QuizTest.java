/*
 * Robolectric tests that drive the quiz, results and settings screens through their views and
 * check what ends up in ResultsDatabase, QuizSession and the shared preferences. Before each test
 * the singletons are reset through TestHelper. The helpers write the session length straight into
 * the default preferences, insert result rows with chosen timestamps, and read a row's timestamp
 * back from a list's cursor adapter. The loaded question set holds eight questions whose correct
 * answers cycle through 1 to 4.
 */
package com.wi.verkeerswet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import app.quiz.data.Question;
import app.quiz.data.QuizSession;
import app.quiz.data.ResultsDatabase;
import com.wi.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void newInstall() throws Exception {
        TestHelper.resetSingletons();
    }

    /**
     * Stores the count as a string, the form a ListPreference saves, as the settings test also
     * does through the real screen.
     */
    private void setQuestionsPerSession(String count) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.pref_key_questions_per_session), count).apply();
    }

    /**
     * Every stored row counts one good answer. Only the timestamp differs, and the results list
     * sorts and deletes by it.
     */
    private void storeResult(long timeStamp) {
        ContentValues values = new ContentValues();
        values.put("A_GOOD_ANSWERS", 1);
        values.put("A_WRONG_ANSWER", 0);
        values.put("A_NO_ANSWER", 0);
        values.put("A_TIME_STAMP", timeStamp);
        ResultsDatabase.getInstance(context).insertResult(values);
    }

    private long timeStampOfRow(ListView list, int row) {
        // A CursorAdapter's getItem returns its cursor moved to that row.
        Cursor cursor = (Cursor) list.getAdapter().getItem(row);
        return cursor.getLong(cursor.getColumnIndexOrThrow("A_TIME_STAMP"));
    }

    @Test
    public void quizStoresTheResultAndOpensTheResults() {
        setQuestionsPerSession("3");
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        ArrayList<Question> questions = QuizSession.instance.getQuestions();
        assertEquals(3, questions.size());
        int[] answers = {R.id.btn_answer1, R.id.btn_answer2, R.id.btn_answer3, R.id.btn_answer4};

        // getCorrectAnswer is 1 to 4, so subtracting 1 gives the index of the right button.
        quiz.findViewById(answers[questions.get(0).getCorrectAnswer() - 1]).performClick();
        quiz.findViewById(R.id.btn_next_question).performClick();
        // correct % 4 picks the button after the right one, wrapping around: correct 2 gives index
        // 2, which is answer 3, and correct 4 gives index 0, which is answer 1. The answer is
        // therefore always wrong.
        quiz.findViewById(answers[questions.get(1).getCorrectAnswer() % 4]).performClick();
        quiz.findViewById(R.id.btn_next_question).performClick();
        // The first two next presses show questions 2 and 3. This third press, with question 3
        // unanswered, passes the end of the list and stores the result.
        quiz.findViewById(R.id.btn_next_question).performClick();

        Cursor results = ResultsDatabase.getInstance(context).getResults();
        assertEquals(1, results.getCount());
        results.moveToFirst();
        // One right, one wrong and one skipped, matching the clicks above.
        assertEquals(1, results.getInt(results.getColumnIndexOrThrow("A_GOOD_ANSWERS")));
        assertEquals(1, results.getInt(results.getColumnIndexOrThrow("A_WRONG_ANSWER")));
        assertEquals(1, results.getInt(results.getColumnIndexOrThrow("A_NO_ANSWER")));
        assertEquals(UitslagenActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void resultsShowNewestFirstAndCanBeDeleted() {
        // With no rows stored, the results screen shows its empty view.
        UitslagenActivity empty = Robolectric.buildActivity(UitslagenActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty).getVisibility());

        storeResult(1000);
        storeResult(2000);
        // ads are on: the list loads once the interstitial reports that no ad loaded
        UitslagenActivity uitslagen = Robolectric.buildActivity(UitslagenActivity.class).setup().get();
        ListView list = uitslagen.findViewById(R.id.lv_uitslagen);
        assertEquals(2, list.getAdapter().getCount());
        // The newer timestamp is row 0, so results are listed newest first.
        assertEquals(2000, timeStampOfRow(list, 0));

        // getView with a null convertView builds and binds a fresh row for position 0, so this
        // click deletes the row with timestamp 2000 and swaps in a new cursor.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_delete_uitslag).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1000, timeStampOfRow(list, 0));
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_delete_uitslag).performClick();
        // Deleting the last row leaves an empty cursor, and the empty view shows again.
        assertEquals(View.VISIBLE, uitslagen.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void settingsSetTheSessionLengthAndTheAds() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // SettingsActivity placed the fragment in android.R.id.content, so it is found there.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ((ListPreference) fragment.findPreference(context.getString(R.string.pref_key_questions_per_session))).setValue("3");
        ((SwitchPreferenceCompat) fragment.findPreference(context.getString(R.string.pref_key_show_ads))).setChecked(false);

        // Setting the values through the widgets writes them to the shared preferences. The new
        // quiz session therefore has three questions and the ad check reads false.
        Robolectric.buildActivity(QuizActivity.class).setup();
        assertEquals(3, QuizSession.instance.getQuestions().size());
        assertFalse(PreferenceHelper.shouldShowAds(context));
    }

    @Test
    public void questionAndSessionRules() {
        ArrayList<Question> loaded = MyApplication.Companion.getQuestionLoader().getQuestions();
        assertEquals(8, loaded.size());
        int[] correct = {1, 2, 3, 4, 1, 2, 3, 4};
        for (int i = 0; i < loaded.size(); i++) {
            assertEquals(correct[i], loaded.get(i).getCorrectAnswer());
            assertEquals(0, loaded.get(i).getGivenAnswer());
        }

        // Asking for 20 questions, more than the eight loaded, must still give a session with no
        // repeated id.
        setQuestionsPerSession("20");
        QuizSession.instance.startSession(context);
        HashSet<String> ids = new HashSet<>();
        for (Question q : QuizSession.instance.getQuestions()) {
            // HashSet.add returns false for an id it already holds, which fails the assertion.
            assertTrue(ids.add(q.getId()));
        }

        Question q = loaded.get(0);
        // A copy made with given answer 0 must be equal and have the same hash. Changing only its
        // given answer must make both differ, so equality includes the given answer.
        Question answered = new Question(q.getId(), q.getQuestion(), q.getImage(), q.getExplanation(), q.getAnswer1(), q.getAnswer2(), q.getAnswer3(), q.getAnswer4(), q.getCorrectAnswer(), 0);
        assertEquals(q, answered);
        assertEquals(q.hashCode(), answered.hashCode());
        answered.setGivenAnswer(1);
        assertNotEquals(q, answered);
        assertNotEquals(q.hashCode(), answered.hashCode());

        // a new session starts unanswered, whatever its questions got in the last one
        for (Question last : QuizSession.instance.getQuestions()) {
            last.setGivenAnswer(last.getCorrectAnswer());
        }
        QuizSession.instance.startSession(context);
        // Every question held its correct answer, so a count above 0 here would mean startSession
        // kept the old answers.
        assertEquals(0, QuizSession.instance.countCorrect());
    }
}
