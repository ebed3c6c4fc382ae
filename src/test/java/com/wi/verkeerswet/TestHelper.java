/*
 * Helpers shared by the screen tests: a reset of the data singletons by reflection, a row tap
 * built from raw touch events, and a click on the latest dialog's button. Each helper that touches
 * the UI idles the main looper, so posted work has run before the test asserts.
 */
package com.wi.verkeerswet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.data.ResultsDatabase;
import app.quiz.data.RoadSignCatalog;
import app.quiz.data.RuleCatalog;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

final class TestHelper {
    // The singletons keep the context of the test that made them; each test starts a new install.
    static void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{RoadSignCatalog.class, RuleCatalog.class, ResultsDatabase.class}) {
            // Each class must keep a static field named exactly instance, or getDeclaredField
            // throws. Nulling it makes the next getInstance build a new object.
            Field field = c.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    static void tapRow(RecyclerView list, int position) {
        // Idled first so the list has laid out its rows. getChildAt counts laid-out children,
        // which match adapter positions only while the list is unscrolled.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position);
        // getX and getY are relative to the parent, here the list itself, so this is the row's
        // centre in the list's own coordinates.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
