/*
 * Tests of the road-sign screens: chapter taps from the list, the sign pager with its previous and
 * next buttons, read marks and progress subtitle, RoadSignCatalog's selection and first-start
 * rules, and hiding the banner. The tests check results through the same preferences the app
 * writes. From the numbers they use, there are 8 signs in all, and the chapters start at signs 0,
 * 3 and 6.
 */
package com.wi.verkeerswet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.quiz.data.RoadSignCatalog;
import com.wi.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VerkeersbordenTest {
    /**
     * The application context, whose preferences are the ones the activities write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void newInstall() throws Exception {
        TestHelper.resetSingletons();
    }

    private int selectedSign() {
        // -1 means no sign has been selected yet.
        return PreferenceHelper.getInt(context, R.string.key_selected_borden_sub_chapter_index, -1);
    }

    private boolean isRead(int sign) {
        return PreferenceHelper.getIndexedBoolean(context, R.string.key_read_file_of_borden, false, sign);
    }

    @Test
    public void chapterTapOpensTheDetailsOrAsksWhereToStart() {
        VerkeersbordenListActivity list = Robolectric.buildActivity(VerkeersbordenListActivity.class).setup().get();
        RecyclerView chapters = list.findViewById(R.id.item_list);

        // With nothing read, tapping chapter 1 opens the details at once, at sign 3, the chapter's
        // start.
        TestHelper.tapRow(chapters, 1);
        assertEquals(VerkeersbordenDetailsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, selectedSign());

        // Sign 3 was marked read by the first opening, so this tap asks where to start. The
        // negative button resumes at the first unread sign, 4.
        TestHelper.tapRow(chapters, 1);
        TestHelper.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(VerkeersbordenDetailsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, selectedSign());

        TestHelper.tapRow(chapters, 1);
        // The positive button starts over at the chapter start, 3.
        TestHelper.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(VerkeersbordenDetailsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, selectedSign());
    }

    @Test
    public void signPagesMoveMarkReadAndShowProgress() {
        RoadSignCatalog.getInstance(context).selectSubChapter(0);
        VerkeersbordenDetailsActivity details = Robolectric.buildActivity(VerkeersbordenDetailsActivity.class).setup().get();
        ViewPager pager = details.findViewById(R.id.container);
        View previous = details.findViewById(R.id.btn_previous);
        View next = details.findViewById(R.id.btn_next);
        // Page 0 is first, so there is no previous page.
        assertEquals(View.INVISIBLE, previous.getVisibility());

        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(isRead(1));
        assertEquals(View.VISIBLE, previous.getVisibility());
        // Signs 0 and 1 are now read: 2 × 100 / 8 = 25.0, so the subtitle reads "25.0% gelezen".
        assertEquals(String.format("%.1f", 200f / 8) + "% gelezen", details.getSupportActionBar().getSubtitle());

        // Setting the page directly, with no button press, also marks that sign read.
        pager.setCurrentItem(7);
        assertTrue(isRead(7));
        // Page 7 is the last of the 8 signs, so the next button is hidden.
        assertEquals(View.INVISIBLE, next.getVisibility());

        previous.performClick();
        assertEquals(6, pager.getCurrentItem());
        // The stored selection follows the page shown, here 6 after stepping back from 7.
        assertEquals(6, selectedSign());
    }

    @Test
    public void catalogRules() throws Exception {
        // the first start of an install clears what was read
        PreferenceHelper.setIndexedBoolean(context, R.string.key_read_file_of_borden, true, 7);
        // The first getInstance of an install clears the read mark set just before it.
        RoadSignCatalog catalog = RoadSignCatalog.getInstance(context);
        assertFalse(isRead(7));

        // An index past the last sign clamps to sign 7, and its chapter, 2, is stored with it.
        catalog.selectSubChapter(100);
        assertEquals(7, selectedSign());
        assertEquals(2, PreferenceHelper.getInt(context, R.string.key_selected_borden_chapter_index, -1));

        // every sign of chapter 2 read: the first unread is the chapter start
        catalog.selectSubChapter(6);
        assertEquals(6, catalog.getFirstUnreadSign());

        // later starts keep it
        assertTrue(isRead(7));
        // The singleton is dropped but the preferences stay. This acts as a restart of the same
        // install, and the read marks must not be cleared again.
        TestHelper.resetSingletons();
        RoadSignCatalog.getInstance(context);
        assertTrue(isRead(7));
    }

    @Test
    public void bannerIsGoneWhenAdsAreSwitchedOff() {
        ActivityController<VerkeersbordenListActivity> controller = Robolectric.buildActivity(VerkeersbordenListActivity.class).setup();
        View banner = controller.get().findViewById(R.id.ad_view_borden_lijst);
        assertEquals(View.VISIBLE, banner.getVisibility());

        PreferenceHelper.setBoolean(context, R.string.pref_key_show_ads, false);
        // The banner is only expected to re-read the setting when the activity resumes, so the
        // test runs a pause and a resume.
        controller.pause().resume();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
