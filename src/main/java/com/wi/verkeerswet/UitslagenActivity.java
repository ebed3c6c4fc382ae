/*
 * Shows the saved quiz results in a list, optionally after an interstitial ad. When ads are
 * enabled, onCreate starts loading an ad, the ad is shown as soon as it loads, and the results
 * load after it closes or fails to load. Without ads the results load at once. Each ad that opens
 * is recorded through PreferenceHelper.
 */
package com.wi.verkeerswet;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import app.quiz.adapter.ResultsAdapter;
import app.quiz.data.ResultsDatabase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.wi.utils.PreferenceHelper;

public class UitslagenActivity extends AppCompatActivity
{
    /**
     * Null when ads are disabled; onCreate and showInterstitialAd use that null to skip the ad.
     */
    private InterstitialAd interstitialAd;
    private ListView listView;

    private InterstitialAd createInterstitialAd()
    {
        InterstitialAd ad = new InterstitialAd(this);
        ad.setAdUnitId(getString(R.string.interstitial_ad_unit_id_uitslagen));

        ad.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                loadResults();
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                loadResults();
            }

            @Override
            public void onAdOpened()
            {
                PreferenceHelper.registerInterstitialShown(UitslagenActivity.this);
            }

            @Override
            public void onAdLoaded()
            {
                // The ad is shown the moment it finishes loading, so the results appear only after
                // the user closes it.
                showInterstitialAd();
            }
        });
        return ad;
    }

    private void showInterstitialAd()
    {
        if ((interstitialAd != null) && interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
        else
        {
            // If this is reached without a loaded ad, a toast appears and the results load anyway,
            // so the list is never left waiting.
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
            loadResults();
        }
    }

    /*
     * Load the results from the database and show it in the listview
     */
    public void loadResults()
    {
        // retrieve the records from the database
        Cursor c;
        c = ResultsDatabase.getInstance(this).getResults();

        // check if there are records
        if (c.moveToFirst())
        {
            // creates a new adapter and assigns the adapter to the listview
            ResultsAdapter adapter = new ResultsAdapter(this, c);
            TextView emptyText = findViewById(R.id.empty);
            emptyText.setText(R.string.txt_geen_uitslagen);
            listView.setEmptyView(emptyText);
            listView.setAdapter(adapter);
       }
       else
       {
            c.close();
       }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Runs after the default back handling and navigates up to the parent declared for this
        // activity.
        NavUtils.navigateUpFromSameTask(this);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uitslagen);
		listView = findViewById(R.id.lv_uitslagen);

        interstitialAd = (! PreferenceHelper.shouldShowAds(this)) ? null : createInterstitialAd();

        if (interstitialAd == null)
        {
            loadResults();
        } else
        {
            PreferenceHelper.loadInterstitialAd(this, interstitialAd);
        }
	}
}
