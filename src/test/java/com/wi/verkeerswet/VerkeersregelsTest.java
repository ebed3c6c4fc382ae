/*
 * Tests of the traffic-rule screens: chapter taps from the list, the article pager with its read
 * progress, a search that returns to the matching article with the word highlighted, and
 * EmphasisTextView's matching rules. From the numbers used, the pager holds 5 articles, and
 * chapter 1 starts at article 2. The search test runs two activities by hand and passes the result
 * from SearchActivity back to the articles screen through the shadow.
 */
package com.wi.verkeerswet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.quiz.data.RuleCatalog;
import com.wi.emphasis.EmphasisTextView;
import com.wi.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerkeersregelsTest {
    /**
     * The application context, whose preferences are the ones the activities write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void newInstall() throws Exception {
        TestHelper.resetSingletons();
    }

    private int selectedArticle() {
        return PreferenceHelper.getInt(context, R.string.key_selected_regels_sub_chapter_index, -1);
    }

    private int highlights(EmphasisTextView view) {
        // Counts the highlight spans over the whole text. The cast needs the view's text to be
        // Spanned even when nothing matched.
        return ((Spanned) view.getText()).getSpans(0, view.getText().length(), BackgroundColorSpan.class).length;
    }

    @Test
    public void chapterTapOpensTheArticlesOrAsksWhereToStart() {
        VerkeersregelsListActivity list = Robolectric.buildActivity(VerkeersregelsListActivity.class).setup().get();
        RecyclerView chapters = list.findViewById(R.id.item_list);

        // With nothing read, tapping chapter 1 opens the articles at once, at article 2, the
        // chapter's start.
        TestHelper.tapRow(chapters, 1);
        assertEquals(VerkeersregelsArtikelenActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, selectedArticle());

        TestHelper.tapRow(chapters, 1);
        // Article 2 is read now, so a dialog asks. The negative button resumes at the first unread
        // article, 3.
        TestHelper.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(VerkeersregelsArtikelenActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, selectedArticle());
    }

    @Test
    public void articlePagesMoveMarkReadAndShowProgress() {
        RuleCatalog.getInstance(context).selectSubChapter(0);
        VerkeersregelsArtikelenActivity articles = Robolectric.buildActivity(VerkeersregelsArtikelenActivity.class).setup().get();
        ViewPager pager = articles.findViewById(R.id.container);
        View previous = articles.findViewById(R.id.btn_previous);
        View next = articles.findViewById(R.id.btn_next);
        assertEquals(View.INVISIBLE, previous.getVisibility());

        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(PreferenceHelper.getIndexedBoolean(context, R.string.key_read_file_of_regels, false, 1));
        // Articles 0 and 1 are read: 2 × 100 / 5 = 40.0, so the subtitle reads "40.0% gelezen".
        assertEquals(String.format("%.1f", 200f / 5) + "% gelezen", articles.getSupportActionBar().getSubtitle());

        pager.setCurrentItem(4);
        // Page 4 is the last of the 5 articles, so the next button is hidden.
        assertEquals(View.INVISIBLE, next.getVisibility());
        previous.performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    @Test
    public void searchLandsOnTheArticleWithTheWordHighlighted() {
        RuleCatalog.getInstance(context).selectSubChapter(0);
        VerkeersregelsArtikelenActivity articles = Robolectric.buildActivity(VerkeersregelsArtikelenActivity.class).setup().get();
        shadowOf(articles).clickMenuItem(R.id.action_search);
        // The search menu item starts SearchActivity for a result, and this is the intent it used.
        Intent searchIntent = shadowOf(articles).getNextStartedActivityForResult().intent;

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("VERHARDE");
        ListView found = search.findViewById(R.id.lv_search_results);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("Artikel 15. Voorrang op kruispunten", found.getAdapter().getItem(0));
        // A row click with no view is enough to pick the result, and the search screen then
        // finishes.
        found.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());

        // The result comes back with no data Intent, so reaching page 4 depends only on state the
        // search left outside the Intent.
        shadowOf(articles).receiveResult(searchIntent, Activity.RESULT_OK, null);
        // Idled so the pager moves to the article and its page fragment gets a view.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = articles.findViewById(R.id.container);
        assertEquals(4, pager.getCurrentItem());
        // Called for position 4 to reach the page shown there; its view must already exist for the
        // lookup below.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 4);
        // Two highlights of the search word are expected in article 15's text.
        assertEquals(2, highlights(page.getView().findViewById(R.id.tvArticleContent)));
    }

    @Test
    public void emphasisRules() {
        EmphasisTextView view = new EmphasisTextView(context, null);
        view.setText("Rechts houden, rechts inhalen");
        view.setTextHighlightColor(android.R.color.holo_orange_dark);
        view.setTextToHighlight("RECHTS");

        view.setCaseInsensitive(true);
        view.highlight();
        // Case-insensitive, "RECHTS" matches both "Rechts" and "rechts", so there are 2 spans.
        assertEquals(2, highlights(view));

        view.setCaseInsensitive(false);
        view.highlight();
        // No exact-case match, and the 2 spans from before are gone, so highlight clears old spans
        // before it adds new ones.
        assertEquals(0, highlights(view));

        view.setTextToHighlight("");
        view.setCaseInsensitive(true);
        view.highlight();
        // An empty word gives no highlight, not a match at every position.
        assertEquals(0, highlights(view));
    }
}
