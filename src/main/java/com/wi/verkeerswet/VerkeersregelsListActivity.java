/*
 * Shows the rule chapters with their read percentages, an ad banner and the overall progress as
 * the action bar subtitle. Tapping a chapter stores its position. If the chapter start is also the
 * first unread article, the articles screen opens there; otherwise a dialog lets the user choose
 * between the start and the first unread article. The stored position scrolls the list back to the
 * same chapter the next time the screen is created. onResume refreshes the title, rows and banner
 * when the user comes back.
 */
package com.wi.verkeerswet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.RegelsListAdapter;
import app.quiz.data.RuleCatalog;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.wi.utils.PreferenceHelper;

/**
 * Chapter list for the traffic rules. A tap either opens the articles at the chapter start or asks
 * where to begin.
 */
public class VerkeersregelsListActivity extends AppCompatActivity {
    private PublisherAdView adView;
    private RegelsListAdapter adapter;

    /**
     * The index is handed over through the catalog singleton, not the intent, which carries no
     * extras. It must therefore be selected before the activity starts.
     */
    private void openArticles(int index) {
        RuleCatalog.getInstance(this).selectSubChapter(index);
        startActivity(new Intent(this, VerkeersregelsArtikelenActivity.class));
    }

    private void showStartOptionsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.dialog_message);
        builder.setTitle(R.string.dialog_title);
        // The two buttons differ only in the index passed to openArticles; dismissing the dialog
        // opens nothing.
        builder.setPositiveButton(R.string.dialog_button_start_at_beginning, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openArticles(RuleCatalog.getInstance(VerkeersregelsListActivity.this).getChapterStart());
            }
        });

        builder.setNegativeButton(R.string.dialog_button_jump_to_unread, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openArticles(RuleCatalog.getInstance(VerkeersregelsListActivity.this).getFirstUnreadArticle());
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void updateTitle() {
        RuleCatalog catalog = RuleCatalog.getInstance(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.rvv1990short);

        // One decimal, so 42.86 shows as "42.9% gelezen".
        String progress = String.format("%.1f", catalog.getOverallProgress()) + "% gelezen";
        actionBar.setSubtitle(progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verkeersregels_list);
        adView = findViewById(R.id.ad_view_regels_lijst);
        PreferenceHelper.setupAdView(this, adView);

        RecyclerView regels_recycler_view = findViewById(R.id.item_list);
        // Tells RecyclerView that adapter changes never change its own size, so it can skip a
        // layout pass on updates.
        regels_recycler_view.setHasFixedSize(true);
        adapter = new RegelsListAdapter(this);
        regels_recycler_view.setAdapter(adapter);

        // scroll to correct position
        int recyclerPosition = PreferenceHelper.getInt(this, R.string.key_selected_regels_chapter_index, 0);
        LinearLayoutManager homeLayoutManager = new LinearLayoutManager(this);
        regels_recycler_view.setLayoutManager(homeLayoutManager);
        // The position defaults to 0, the first chapter, until a chapter has been tapped; after
        // that it is the position saved in onItemClick.
        homeLayoutManager.scrollToPosition(recyclerPosition);
        regels_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Saved before anything opens, so a later onCreate scrolls back to this chapter.
                PreferenceHelper.setInt(VerkeersregelsListActivity.this, R.string.key_selected_regels_chapter_index, position);
                RuleCatalog catalog = RuleCatalog.getInstance(VerkeersregelsListActivity.this);
                // When both indexes are equal, the two dialog choices would open the same article,
                // so the dialog is skipped.
                if (catalog.getChapterStart() == catalog.getFirstUnreadArticle()) {
                    // open the articles directly at the start of the chapter
                    openArticles(catalog.getChapterStart());
                } else {
                    showStartOptionsDialog();
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // the back button
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pauses the banner while the screen is hidden; onResume resumes it only if ads are still
        // enabled.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitle();
        // Rebinding every row reads the read percentages from the catalog again, since they may
        // have changed while the articles were open.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (adView != null) {
            // Checked on every resume because the setting may have been changed on the settings
            // screen in the meantime.
            if (PreferenceHelper.shouldShowAds(this)) {
                adView.setVisibility(View.VISIBLE);
                adView.resume();
            } else {
                adView.setVisibility(View.GONE);
            }
        }
    }
}
