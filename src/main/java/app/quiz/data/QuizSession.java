package app.quiz.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.wi.verkeerswet.MyApplication;
import com.wi.verkeerswet.R;

import java.util.ArrayList;
import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

/**
 * This class is a singleton class that holds the questions for a quiz session.
 */
public final class QuizSession
{

    // create a private constructor to prevent instantiation of this class
    private QuizSession()
    {
    }

    // Create a public instance of this class to be used by other classes
    public static final QuizSession instance = new QuizSession();

    /**
     * Both lists are static, so every holder of the singleton sees the same session. startSession
     * clears and refills them.
     */
    private static ArrayList<Question> questions = new ArrayList<Question>();
    private static ArrayList<String> usedIds = new ArrayList<String>();

    // Get the number of available questions
    private static final int questionCount = MyApplication.Companion.getQuestionLoader().getQuestions().size();

    // Method to pick a random question from the list of questions
    private Question pickRandomQuestion()
    {
        // Draws an index in 0..questionCount-1. Random throws IllegalArgumentException when
        // questionCount is 0, so at least one question must be loaded.
        Random rand = new Random(System.nanoTime());
        int index = rand.nextInt(questionCount);
        return MyApplication.Companion.getQuestionLoader().getQuestion(index);
    }

    /**
     * Get the list of questions for the current quiz session.
     *
     * @return The ArrayList of Question objects.
     */
    public final ArrayList<Question> getQuestions()
    {
        // Returns the live session list, not a copy. Changes made by the caller change the
        // session.
        return questions;
    }

    /**
     * Get a reference to the list of questions of the current quiz session.
     *
     * @return The list of questions.
     */
    public final ArrayList<Question> getAllQuestions()
    {
        return questions;
    }

    /**
     * Starts a new quiz session and fills it with random questions.
     *
     * @param context The context to be used for retrieving shared preferences.
     */
    public final void startSession(Context context)
    {
        questions.clear();
        usedIds.clear();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference is stored as a string and parsed. A non-numeric value throws
        // NumberFormatException.
        String cnt_str = prefs.getString(context.getResources().getString(R.string.pref_key_questions_per_session), "10");
        int cnt = cnt_str != null ? Integer.parseInt(cnt_str) : 10;
        // Makes at most questionCount draws. Repeated ids are skipped rather than redrawn, so a
        // session can end up with fewer than cnt questions.
        for (int i = 1; i <= questionCount; i++)
        {
            // Pick a random question and add it to the list, if it isn't there already
            Question q = pickRandomQuestion();
            boolean found = false;
            for (Question q2 : questions)
            {
                // Duplicates are judged by id alone. equals also compares givenAnswer.
                if (Intrinsics.areEqual(q2.getId(), q.getId()))
                {
                    found = true;
                    break;
                }
            }

            if (!found)
            {
                // The loader's Question objects are shared by every session, so clear the answer
                // an earlier session gave.
                q.setGivenAnswer(0);
                questions.add(q);
            }

            // Checked after each draw, so a cnt of zero or less still yields one question.
            if (questions.size() >= cnt)
            {
                break;
            }
        }
    }

    public final int countCorrect()
    {
        int result = 0;

        for (Question q : questions)
        {
            // The loader sets correctAnswer to 1..4 and givenAnswer to 0, so an unanswered
            // question never counts as correct.
            if (q.getGivenAnswer() == q.getCorrectAnswer())
            {
                result++;
            }
        }

        return result;
    }

}
