/*
 * Shows the home layout and wires each of its five buttons to one screen: the road-sign list, the
 * rule list, a new quiz, the stored results or the settings. Every button gets the same kind of
 * listener through openOnClick, which starts the chosen activity on top of this one, so back
 * returns here.
 */
package com.wi.verkeerswet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen, with one button for each part of the app.
 */
public class MainActivity extends AppCompatActivity
{
    private void openOnClick(int buttonId, final Class<?> activity)
    {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(MainActivity.this, activity));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        openOnClick(R.id.btn_verkeersborden, VerkeersbordenListActivity.class);
        openOnClick(R.id.btn_verkeersregels, VerkeersregelsListActivity.class);
        openOnClick(R.id.btn_quiz, QuizActivity.class);
        openOnClick(R.id.btn_uitslagen, UitslagenActivity.class);
        openOnClick(R.id.btn_settings, SettingsActivity.class);
    }
}
