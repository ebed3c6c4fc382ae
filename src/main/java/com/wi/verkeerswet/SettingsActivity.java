/*
 * Hosts a preference fragment that fills the whole content area with the preferences from the xml
 * resource. The preference widgets write their changes to the default shared preferences.
 * PreferenceHelper reads the ad setting from there, and the quiz reads the session length, as
 * QuizTest checks.
 */
package com.wi.verkeerswet;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

/**
 * The questions per quiz session and the ad setting.
 */
public class SettingsActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }

    public static class SettingsFragment extends PreferenceFragmentCompat
    {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
        {
            setPreferencesFromResource(R.xml.preferences, rootKey);
        }
    }
}
