/*
 * Runs one quiz. onCreate starts a fresh session on the shared QuizSession; the screen then shows
 * the current question, takes one answer and moves on when the next button is pressed. After the
 * last question, the counts are written to ResultsDatabase and the results screen replaces this
 * one. All question state lives in QuizSession, and this activity keeps only the index of the
 * question on screen.
 */
package com.wi.verkeerswet;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.quiz.data.Question;
import app.quiz.data.QuizSession;
import app.quiz.data.ResultsDatabase;

/**
 * Asks the questions of a new quiz session one at a time, then stores the result and shows the
 * results screen.
 */
public class QuizActivity extends AppCompatActivity
{
    /**
     * Index i holds the button for answer i + 1, since answers are numbered 1 to 4 and 0 means
     * unanswered.
     */
    private final Button[] answerButtons = new Button[4];
    private TextView questionView;
    private ImageView imageView;
    private TextView feedbackView;
    /**
     * Index into the session's question list. It starts at 0 and goes past the last index only
     * inside next(), which then stores the result.
     */
    private int current;

    private Question currentQuestion()
    {
        return QuizSession.instance.getQuestions().get(current);
    }

    private void showQuestion()
    {
        Question question = currentQuestion();
        questionView.setText(question.getQuestion());
        imageView.setImageDrawable(MyApplication.Companion.getQuestionLoader().loadQuestionImage(question.getImage()));
        String[] answers = {question.getAnswer1(), question.getAnswer2(), question.getAnswer3(), question.getAnswer4()};
        for (int i = 0; i < answerButtons.length; i++)
        {
            answerButtons[i].setText(answers[i]);
            // Re-enabled here because answer() disabled them for the previous question.
            answerButtons[i].setEnabled(true);
        }
        feedbackView.setText("");
    }

    private void answer(int answer)
    {
        Question question = currentQuestion();
        question.setGivenAnswer(answer);
        // Disabling all four buttons allows only one answer per question until next() shows
        // another.
        for (Button button : answerButtons)
        {
            button.setEnabled(false);
        }
        int verdict = (answer == question.getCorrectAnswer()) ? R.string.quiz_right : R.string.quiz_wrong;
        feedbackView.setText(getString(verdict) + "\n" + question.getExplanation());
    }

    private void next()
    {
        current++;
        if (current < QuizSession.instance.getQuestions().size())
        {
            showQuestion();
            return;
        }

        // A question counts as answered when its given answer is not 0. With 3 questions, 1 right
        // and 1 wrong, answered is 2, wrong is 2 - 1 = 1 and unanswered is 3 - 2 = 1.
        int answered = 0;
        for (Question question : QuizSession.instance.getQuestions())
        {
            if (question.getGivenAnswer() != 0)
            {
                answered++;
            }
        }
        int good = QuizSession.instance.countCorrect();
        ContentValues values = new ContentValues();
        values.put("A_GOOD_ANSWERS", good);
        values.put("A_WRONG_ANSWER", answered - good);
        values.put("A_NO_ANSWER", QuizSession.instance.getQuestions().size() - answered);
        // The timestamp also identifies the row when ResultsAdapter deletes it.
        values.put("A_TIME_STAMP", System.currentTimeMillis());
        ResultsDatabase.getInstance(this).insertResult(values);

        startActivity(new Intent(this, UitslagenActivity.class));
        // Finishing removes the quiz from the back stack, so back from the results does not return
        // to this finished quiz.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        questionView = findViewById(R.id.tv_question);
        imageView = findViewById(R.id.iv_question);
        feedbackView = findViewById(R.id.tv_feedback);
        int[] buttonIds = {R.id.btn_answer1, R.id.btn_answer2, R.id.btn_answer3, R.id.btn_answer4};
        for (int i = 0; i < answerButtons.length; i++)
        {
            final int answer = i + 1;
            answerButtons[i] = findViewById(buttonIds[i]);
            answerButtons[i].setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    answer(answer);
                }
            });
        }
        findViewById(R.id.btn_next_question).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                next();
            }
        });

        QuizSession.instance.startSession(this);
        showQuestion();
    }
}
