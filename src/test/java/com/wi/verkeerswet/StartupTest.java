/*
 * Robolectric tests of the app's first screens. StartupActivity shows the consent form, then
 * starts MainActivity and finishes, and each MainActivity button starts its own screen. The first
 * test starts the activity three times in one application, so whatever the first start stores is
 * still there for the second start, and the third start runs with no network.
 */
package com.wi.verkeerswet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Test
    public void consentIsAskedOnceThenTheHomeScreenOpens() {
        StartupActivity first = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // No activity has been started while the form is still unanswered.
        assertNull(shadowOf(first).getNextStartedActivity());
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        // In the consent form used here, the negative button is the non-personalized choice.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog runs a button's listener through a message on the main looper, so the looper
        // must be idled before the started activity can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Cleared so that a null below proves the second start showed no form at all.
        ShadowAlertDialog.reset();
        StartupActivity second = Robolectric.buildActivity(StartupActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // offline the consent update fails, and the home screen opens all the same
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StartupActivity offline = Robolectric.buildActivity(StartupActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachHomeEntryOpensItsScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btn_verkeersborden, R.id.btn_verkeersregels, R.id.btn_quiz, R.id.btn_uitslagen, R.id.btn_settings};
        Class<?>[] screens = {VerkeersbordenListActivity.class, VerkeersregelsListActivity.class, QuizActivity.class, UitslagenActivity.class, SettingsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // start its own click caused. The two arrays pair by index and must keep the same
            // order.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
