/*
 * Creates one QuestionLoader when the process starts and exposes it statically through the
 * Companion object, so screens reach it as MyApplication.Companion.getQuestionLoader(). Before
 * onCreate has run, the getter returns null.
 */
package com.wi.verkeerswet;

import android.app.Application;

import app.quiz.data.QuestionLoader;

/**
 * Loads the quiz questions once, when the app starts.
 */
public class MyApplication extends Application {
    public static final Companion Companion = new Companion();

    private static QuestionLoader questionLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        questionLoader = new QuestionLoader(this);
    }

    public static final class Companion {
        public QuestionLoader getQuestionLoader() {
            return questionLoader;
        }
    }
}
