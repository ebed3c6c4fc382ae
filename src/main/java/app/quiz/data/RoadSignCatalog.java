/*
 * Loads road-sign categories and sign codes from string-array resources into one flat list and
 * tracks per-sign reading progress in preferences. A sign's position in that flat list is the
 * index used for the indexed read flags, and categorySizes maps a position back to its category by
 * running totals. selectSubChapter stores the current sign, derives its category and marks it
 * read; the progress, navigation and first-unread methods read those same preference keys back.
 * Names and explanations are string resources found by the sign code.
 */
package app.quiz.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.wi.utils.PreferenceHelper;
import com.wi.verkeerswet.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class RoadSignCatalog {
    /**
     * Only the first context is kept; later calls return the same object whatever context they
     * pass.
     */
    public static RoadSignCatalog getInstance( Context context ) {
        if (instance == null) {
            instance = new RoadSignCatalog(context);
        }

        return instance;
    }

    /**
     * Resolves the string named "aanvulling_" plus the sign code at run time; getIdentifier
     * returns 0 when no such resource exists, which leaves "???" as the result.
     */
    public String getSignExplanation(int signIdx) {
        String result = "???";
        String signCode = signCodes.get(signIdx);

        String resourceName = "aanvulling_" + signCode;
        int resID = context.getResources().getIdentifier(resourceName, "string", context.getApplicationContext().getPackageName());
        if (resID != 0 ) {
            result = context.getResources().getString(resID).trim();
        }

        return result;
    }

    public int getCategoryCount() {
        return categoryNames.size();
    }
    public int getSignCount() {
        return signCodes.size();
    }
    public int getCategorySize( int idx ) {
        return categorySizes.get(idx);
    }

    public String getSignCode (int idx ) {
        return signCodes.get(idx);
    }
    public String getSignName (int idx ) {
        String result = "???";
        String signCode = signCodes.get(idx);

        String resourceName = "bord_" + signCode;
        int resID = context.getResources().getIdentifier(resourceName, "string", context.getApplicationContext().getPackageName());
        if (resID != 0 ) {
            result = context.getResources().getString(resID).trim();
        }

        return result;
    }

    public String getQuizName( int idx ) {
        return quizNames.get(idx);
    }
    public String getCategoryName (int idx ) {
        return categoryNames.get(idx);
    }

    public Drawable loadSignImage( String code ) {
        Drawable result = null;

        try (InputStream is = context.getAssets().open("verkeersborden/" + code + ".webp")) {
            result = Drawable.createFromStream(is, null);
        } catch (IOException ex) {
            Log.e("Joris", "Error loading image: " + ex.getMessage());
        }

        return result;
    }

    public int getChapterStartIndex() {
        int startIndex = 0;
        // Sums the sizes of every category before the selected one, so with sizes 3, 5, 2 and
        // chapter 2 the start is 8; getChapterStart does the same for an explicit index.
        int chapter = PreferenceHelper.getInt(context, R.string.key_selected_borden_chapter_index, 0);

        for (int i = 0; i < chapter; i++) {
            startIndex+= getCategorySize(i );
        }

        return startIndex;
    }

    public int getChapterStart(int idx) {
        int result = 0;

        for (int i=0; i<idx; i++) {
            result += getCategorySize(i);
        }

        return result;
    }

    public int getFirstUnreadSign() {
        // If every sign in the chapter is already read, the loop never reassigns this, so the
        // chapter's first sign is returned.
        int firstUnreadSign = 0;

        int chapter = PreferenceHelper.getInt(context, R.string.key_selected_borden_chapter_index, 0);
        int chapterSize = categorySizes.get(chapter);
        firstUnreadSign = getChapterStart( chapter );

        for (int i = firstUnreadSign; i < firstUnreadSign + chapterSize; i++) {
            if (!PreferenceHelper.getIndexedBoolean(context, R.string.key_read_file_of_borden, false, i)) {
                firstUnreadSign = i;

                break;
            }
        }

        return firstUnreadSign;
    }

    public float getChapterProgress(int idx) {
        float result = 0;
        int chapterSize = categorySizes.get(idx);

        int numRead = 0;
        for (int i= getChapterStart(idx); i < getChapterStart(idx) + chapterSize; i++) {
            if (PreferenceHelper.getIndexedBoolean(context, R.string.key_read_file_of_borden, false, i)) {
                numRead++;
            }
        }

        // With sizes 3 and 5, chapter 1 covers positions 3 to 7; two read flags there give 200 / 5
        // = 40.0. An empty chapter gives 0 / 0 in float, which is NaN.
        result = ((float) (numRead * 100)) / chapterSize;
        return result;
    }

    public float getOverallProgress() {
        int nrSigns = signCodes.size();

        int nrRead = 0;

        for( int i=0; i< nrSigns; i++) {
            if (PreferenceHelper.getIndexedBoolean(context, R.string.key_read_file_of_borden, false, i)) {
                nrRead++;
            }
        }

        // Same percentage over all signs; with no signs the float division yields NaN.
        return (((float)(nrRead * 100)) / nrSigns);
    }

    public String findCategoryOf( int signIdx ) {
        // Walks running totals of category sizes: with sizes 3, 5, 2 and signIdx 4, the total 3 is
        // passed, cat becomes 1 and the total 8 stops the loop. An index at or past the overall
        // total runs off the end of categorySizes and throws IndexOutOfBoundsException.
        int cat = 0;
        int maxIdx = categorySizes.get(0);
        while( signIdx >= maxIdx) {
            cat++;
            maxIdx += categorySizes.get(cat);
        }

        return categoryNames.get(cat);
    }

    public int getQuizCount() {
        return quizNames.size();
    }

    public String getQuizTitle(int idx) {
        String result = "?";
        String quizName = getQuizName( idx );

        String resourceName = "bord_" + quizName;
        int resID = context.getResources().getIdentifier(resourceName, "string", context.getApplicationContext().getPackageName());
        if (resID != 0 ) {
            // Unlike sign names, the title is not trimmed and falls back to "?".
            result = context.getResources().getString(resID);
        }

        return result;
    }

    public void nextSubChapter() {
        int nextIdx = PreferenceHelper.getInt(context, R.string.key_selected_borden_sub_chapter_index, 0) + 1;
        selectSubChapter(nextIdx);
    }

    public void previousSubChapter() {
        int previousIdx = PreferenceHelper.getInt(context, R.string.key_selected_borden_sub_chapter_index, 0) - 1;
        selectSubChapter(previousIdx);
    }

    public boolean hasNextSubChapter() {
        // The sub-chapter index is a flat sign position, so the last one allowed is
        // signCodes.size() - 1.
        return PreferenceHelper.getInt(context, R.string.key_selected_borden_sub_chapter_index, 0) < signCodes.size() - 1;
    }

    public boolean hasPreviousSubChapter() {
        return PreferenceHelper.getInt(context, R.string.key_selected_borden_sub_chapter_index, 0) > 0;
    }

    public void resetProgressIfNeeded() {
        // The done flag makes this run once: the first time, every sign read flag and every quiz
        // flag under key_read_test1_of_borden is cleared, then the flag is set.
        boolean done = PreferenceHelper.getBoolean(context, R.string.key_reset_borden_done, false);
        if (!done) {
            for( int i = 0; i < signCodes.size(); i++) {
                PreferenceHelper.setIndexedBoolean(context, R.string.key_read_file_of_borden, false, i);
            }

            for( int i = 0; i < quizNames.size(); i++) {
                PreferenceHelper.setIndexedBoolean(context, R.string.key_read_test1_of_borden, false, i);
            }

            PreferenceHelper.setBoolean(context, R.string.key_reset_borden_done, true );
        }
    }

    public void selectSubChapter(int idx) {
        // Only the upper end is clamped; a negative index is stored as given and the loop below
        // maps it to category 0.
        if (idx >= signCodes.size() - 1) idx = signCodes.size() - 1;
        PreferenceHelper.setInt(context, R.string.key_selected_borden_sub_chapter_index, idx);

        int cat = 0;
        int maxIdx = categorySizes.get(0);
        while( idx >= maxIdx) {
            cat++;
            maxIdx += categorySizes.get(cat);
        }
        // The category is stored with the sign so the chapter-based methods follow the selection,
        // and the sign is then marked read.
        PreferenceHelper.setInt(context, R.string.key_selected_borden_chapter_index, cat);

        PreferenceHelper.setIndexedBoolean(context, R.string.key_read_file_of_borden, true, idx);
    }

    private RoadSignCatalog(Context context) {
        this.context = context;

        categoryNames = new ArrayList<>();
        signCodes = new ArrayList<>();
        categorySizes = new ArrayList<>();

        // The two arrays are paired by index: signs[i] is a comma-separated list of the codes in
        // categories[i], so signs needs at least as many entries as categories.
        String[] categories = context.getResources().getStringArray(R.array.listCategoies);
        String[] signs = context.getResources().getStringArray(R.array.listBorden);
        for( int i=0; i<categories.length; i++) {
            String name = categories[i];
            categoryNames.add(name);

            String s = signs[i];
            String[] codes = s.split(",");
            for (String item : codes) {
                signCodes.add(item);
            }
            categorySizes.add(codes.length);
        }

        quizNames = new ArrayList<>();
        String quizlist = context.getResources().getString(R.string.quizlist);
        String[] quizarray = quizlist.split(",");
        for (String item : quizarray) {
            quizNames.add(item);
        }

        // Runs after the lists are filled because the reset loops over their sizes.
        resetProgressIfNeeded();
    }

    private final Context context;

    ArrayList<String> categoryNames = null;
    ArrayList<String> signCodes = null;
    ArrayList<Integer> categorySizes = null;

    private ArrayList<String> quizNames;

    private static RoadSignCatalog instance;
}
