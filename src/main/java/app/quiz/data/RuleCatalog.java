/*
 * Loads rule subjects and their article codes from two paired string arrays into a flat list of
 * articles and tracks per-article reading progress in preferences by flat position. articleCounts
 * turns a position into its rule by running totals; selectSubChapter stores the current article,
 * derives its rule and marks the article read, and the progress, navigation and first-unread
 * methods read those keys back. Article text is resolved from string resources named after the
 * code.
 */
package app.quiz.data;

import android.content.Context;
import android.util.Log;

import com.wi.utils.PreferenceHelper;
import com.wi.verkeerswet.R;

import java.util.ArrayList;
import java.util.Collections;

public class RuleCatalog {
    /**
     * Only the first context is kept; later calls return the same object.
     */
    public static RuleCatalog getInstance( Context context ) {
        if (instance == null) {
            instance = new RuleCatalog(context);
        }

        return instance;
    }

    public int getRuleCount() {
        return ruleNames.size();
    }
    public int getArticleCount() {
        return articleCodes.size();
    }
    public int getRuleSize(int idx ) {
        return articleCounts.get(idx);
    }

    public String getArticleText (int idx ) {
        String result = "???";
        String articleCode = articleCodes.get(idx);

        // Looks up the string named "a" plus the article code; when getIdentifier finds none it
        // returns 0, a debug line is logged and "???" is returned.
        String resourceName = "a" + articleCode;
        int resID = context.getResources().getIdentifier(resourceName, "string", context.getApplicationContext().getPackageName());
        if (resID != 0 ) {
            result = context.getResources().getString(resID).trim();
        } else {
            Log.d("Joris", "getArticle: ");
        }

        return result;
    }

    public String getRuleName (int idx ) {
        return ruleNames.get(idx);
    }

    public int getChapterStart() {
        int startIndex = 0;
        // Reads the selected rule from preferences and sums the article counts before it;
        // getRuleStart does the same for a given index, so counts 4, 6 and index 2 give 10.
        int hoofdstuk = PreferenceHelper.getInt(context, R.string.key_selected_regels_chapter_index, 0);

        for (int i = 0; i < hoofdstuk; i++) {
            startIndex+= getRuleSize(i);
        }

        return startIndex;
    }

    public int getRuleStart(int idx) {
        int result = 0;

        for (int i=0; i<idx; i++) {
            result += getRuleSize(i);
        }

        return result;
    }

    public int getFirstUnreadArticle() {
        int firstUnreadArticle = 0;

        int hoofdstuk = PreferenceHelper.getInt(context, R.string.key_selected_regels_chapter_index, 0);
        int hoofdstukSize = articleCounts.get(hoofdstuk);
        // Starts at the rule's first article, which is also what is returned when all its articles
        // are read.
        firstUnreadArticle = getRuleStart( hoofdstuk );

        for (int i = firstUnreadArticle; i < firstUnreadArticle + hoofdstukSize; i++) {
            if (!PreferenceHelper.getIndexedBoolean(context, R.string.key_read_file_of_regels, false, i)) {
                firstUnreadArticle = i;

                break;
            }
        }

        return firstUnreadArticle;
    }

    public float getRuleProgress(int idx) {
        float result = 0;
        int ruleSize = articleCounts.get(idx);

        int numRead = 0;
        for (int i= getRuleStart(idx); i < getRuleStart(idx) + ruleSize; i++) {
            if (PreferenceHelper.getIndexedBoolean(context, R.string.key_read_file_of_regels, false, i)) {
                numRead++;
            }
        }

        // For counts 4, 6 and rule 1 the loop covers positions 4 to 9; three read flags give 300 /
        // 6 = 50.0. A rule with no articles yields NaN.
        result = ((float) (numRead * 100)) / ruleSize;
        return result;
    }

    public float getOverallProgress() {
        int nr = articleCodes.size();

        int nrRead = 0;

        for( int i=0; i<nr; i++) {
            if (PreferenceHelper.getIndexedBoolean(context, R.string.key_read_file_of_regels, false, i)) {
               nrRead++;
            }
        }

        // With no articles at all the float division yields NaN.
        return (((float)(nrRead * 100)) / nr);
    }

    public void nextSubChapter() {
        int nextIdx = PreferenceHelper.getInt(context, R.string.key_selected_regels_sub_chapter_index, 0) + 1;
        selectSubChapter(nextIdx);
    }

    public void previousSubChapter() {
        int previousIdx = PreferenceHelper.getInt(context, R.string.key_selected_regels_sub_chapter_index, 0) - 1;
        selectSubChapter(previousIdx);
    }

    public boolean hasNextSubChapter() {
        // Navigation moves over flat article positions, not rules, so the last one allowed is
        // articleCodes.size() - 1.
        return PreferenceHelper.getInt(context, R.string.key_selected_regels_sub_chapter_index, 0) < articleCodes.size() - 1;
    }

    public boolean hasPreviousSubChapter() {
        return PreferenceHelper.getInt(context, R.string.key_selected_regels_sub_chapter_index, 0) > 0;
    }

    public void resetProgressIfNeeded() {
        boolean done = PreferenceHelper.getBoolean(context, R.string.key_reset_regels_done, false);
        // Runs once per stored done flag, clearing every article read flag the first time.
        if (!done) {
            for( int i = 0; i < articleCodes.size(); i++) {
               PreferenceHelper.setIndexedBoolean(context, R.string.key_read_file_of_regels, false, i);
            }

            PreferenceHelper.setBoolean(context, R.string.key_reset_regels_done, true );
        }
    }

    public void selectSubChapter(int idx) {
        // Only the upper end is clamped; a negative index is stored as given and maps to rule 0.
        if (idx >= articleCodes.size() - 1) idx = articleCodes.size() - 1;
        PreferenceHelper.setInt(context, R.string.key_selected_regels_sub_chapter_index, idx);

        // Running totals map the position to its rule: with counts 4, 6 and idx 5, the total 4 is
        // passed and cat becomes 1; the clamp above keeps idx below the final total.
        int cat = 0;
        int maxIdx = articleCounts.get(0);
        while( idx >= maxIdx) {
            cat++;
            maxIdx += articleCounts.get(cat);
        }
        PreferenceHelper.setInt(context, R.string.key_selected_regels_chapter_index, cat);

        PreferenceHelper.setIndexedBoolean(context, R.string.key_read_file_of_regels, true, idx);
    }

    private RuleCatalog(Context context) {
        this.context = context;

        ruleNames = new ArrayList<>();
        articleCodes = new ArrayList<>();
        articleCounts = new ArrayList<>();

        String[] subjects = context.getResources().getStringArray(R.array.listRegels);
        String[] articleLists = context.getResources().getStringArray(R.array.listRegelsArticles);
        for(int i=0; i<subjects.length; i++) {
            String name = subjects[i];
            ruleNames.add(name);

            String articleList = articleLists[i];
            // articleLists[i] holds the comma-separated codes of subjects[i], so articleLists
            // needs at least as many entries as subjects.
            String[] codes = articleList.split(",");
            Collections.addAll(articleCodes, codes);

            articleCounts.add(codes.length);
        }

        // Called after the lists are filled since the reset loops over articleCodes.
        resetProgressIfNeeded();
    }

    private final Context context;

    ArrayList<String> ruleNames = null;
    ArrayList<String> articleCodes = null;
    ArrayList<Integer> articleCounts = null;

    private static RuleCatalog instance;
}
