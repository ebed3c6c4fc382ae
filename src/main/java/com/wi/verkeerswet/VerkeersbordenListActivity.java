/*
 * Lists the road sign chapters and opens VerkeersbordenDetailsActivity at a chosen sign. A tap
 * stores the chapter index, then compares the catalog's chapter start with its first unread sign.
 * If they match, the details open at once; otherwise a dialog offers starting at the beginning or
 * jumping to the first unread sign. The list's scroll position comes from the same stored chapter
 * index. onResume refreshes the progress subtitle and the rows after the user returns from the
 * details.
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

import app.quiz.adapter.BordenListAdapter;
import app.quiz.data.RoadSignCatalog;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.wi.utils.PreferenceHelper;

public class VerkeersbordenListActivity extends AppCompatActivity {
    private PublisherAdView adView;
    private BordenListAdapter adapter;

    private void showStartOptionsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.dialog_message);
        builder.setTitle(R.string.dialog_title);
        builder.setPositiveButton(R.string.dialog_button_start_at_beginning, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RoadSignCatalog catalog = RoadSignCatalog.getInstance(VerkeersbordenListActivity.this);
                // Each button selects a sign index in the catalog before starting the details
                // screen, which takes its first page from the stored preference.
                int startIndex = catalog.getChapterStartIndex();
                catalog.selectSubChapter(startIndex);
                Intent intent = new Intent(VerkeersbordenListActivity.this, VerkeersbordenDetailsActivity.class);
                startActivity(intent);
            }
        });

        builder.setNegativeButton(R.string.dialog_button_jump_to_unread, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RoadSignCatalog catalog = RoadSignCatalog.getInstance(VerkeersbordenListActivity.this);
                int jumpToIndex = catalog.getFirstUnreadSign();
                catalog.selectSubChapter(jumpToIndex);
                Intent intent = new Intent(VerkeersbordenListActivity.this, VerkeersbordenDetailsActivity.class);
                startActivity(intent);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void updateTitle() {
        RoadSignCatalog catalog = RoadSignCatalog.getInstance(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.verkeersborden);

        String progress = String.format("%.1f", catalog.getOverallProgress()) + "% gelezen";
        actionBar.setSubtitle(progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verkeersborden_list);
        adView = findViewById(R.id.ad_view_borden_lijst);
        PreferenceHelper.setupAdView(this, adView);

        RecyclerView borden_recycler_view = findViewById(R.id.item_list);
        borden_recycler_view.setHasFixedSize(true);
        adapter = new BordenListAdapter(this);
        borden_recycler_view.setAdapter(adapter);

        // scroll to correct position
        int recyclerPosition = PreferenceHelper.getInt(this, R.string.key_selected_borden_chapter_index, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        borden_recycler_view.setLayoutManager(layoutManager);
        layoutManager.scrollToPosition(recyclerPosition);
        borden_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position is saved first, so the list scrolls back to it the next time
                // it is created.
                PreferenceHelper.setInt(VerkeersbordenListActivity.this, R.string.key_selected_borden_chapter_index, position);
                RoadSignCatalog catalog = RoadSignCatalog.getInstance(VerkeersbordenListActivity.this);
                int chapterStart = catalog.getChapterStartIndex();
                int firstUnread = catalog.getFirstUnreadSign();
                // When the chapter's first sign is also its first unread one there is nothing to
                // choose, so no dialog appears. For example, start 10 and first unread 10 opens
                // directly, while start 10 and first unread 14 shows the dialog.
                if (chapterStart == firstUnread) {
                    // open the details directly at the start of the chapter
                    catalog.selectSubChapter(catalog.getChapterStartIndex());
                    Intent intent = new Intent(VerkeersbordenListActivity.this, VerkeersbordenDetailsActivity.class);
                    startActivity(intent);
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
        int id = item.getItemId();

        // the back button
        if (id == android.R.id.home) {
            // The up arrow behaves like Back and returns to the previous screen.
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the read percentage and the rows reflect signs read in the
        // details screen. adapter is null only if onCreate has not assigned it.
        updateTitle();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (adView != null) {
            // Checked on each resume, so a change to the ad setting shows or hides the banner
            // without recreating the screen.
            if (PreferenceHelper.shouldShowAds(this)) {
                adView.setVisibility(View.VISIBLE);
                adView.resume();
            } else {
                adView.setVisibility(View.GONE);
            }
        }
    }
}
