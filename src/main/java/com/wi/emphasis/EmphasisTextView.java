/*
 * Puts a background-colour span over every match of a search text in the view's current text. The
 * three setters only store settings, and nothing changes on screen until highlight() runs. That
 * call must come after setText and after the colour resource id is set. Matching can ignore case
 * by lower-casing both texts before searching.
 */
package com.wi.emphasis;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A TextView that gives every occurrence of a text in its own text a background colour.
 */
public class EmphasisTextView extends AppCompatTextView {
    private String textToHighlight;
    private int highlightColorId;
    private boolean caseInsensitive;

    public EmphasisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextToHighlight(String textToHighlight) {
        this.textToHighlight = textToHighlight;
    }

    public void setTextHighlightColor(int colorId) {
        this.highlightColorId = colorId;
    }

    public void setCaseInsensitive(boolean caseInsensitive) {
        this.caseInsensitive = caseInsensitive;
    }

    public void highlight() {
        String text = getText().toString();
        SpannableString spannable = new SpannableString(text);
        if (textToHighlight != null && !textToHighlight.isEmpty()) {
            String searchIn = caseInsensitive ? text.toLowerCase() : text;
            String searchFor = caseInsensitive ? textToHighlight.toLowerCase() : textToHighlight;
            int color = ContextCompat.getColor(getContext(), highlightColorId);
            // The search resumes after the end of each match, so matches never overlap: looking
            // for "aa" in "aaaa" marks positions 0 and 2 only.
            for (int start = searchIn.indexOf(searchFor); start >= 0; start = searchIn.indexOf(searchFor, start + searchFor.length())) {
                spannable.setSpan(new BackgroundColorSpan(color), start, start + searchFor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The plain copy is set back even when there is no search text. Because toString above
        // dropped all spans, this also clears highlights from an earlier call.
        setText(spannable);
    }
}
