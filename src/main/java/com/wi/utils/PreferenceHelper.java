/*
 * Static helpers that read and write the app's default shared preferences, with keys given as
 * string resource ids and resolved through the passed context. Writes use apply, which updates the
 * in-memory values at once and saves them to disk in the background. The ad helpers build on the
 * show-ads setting, which defaults to true, so ads appear until the user turns them off.
 */
package com.wi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.wi.verkeerswet.R;

/**
 * Settings and progress in the default shared preferences. Keys are string resources; an indexed
 * key stores one value per index under the key's text plus the index.
 */
public class PreferenceHelper {
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getInt(Context context, int keyId, int defaultValue) {
        return prefs(context).getInt(context.getString(keyId), defaultValue);
    }

    public static void setInt(Context context, int keyId, int value) {
        prefs(context).edit().putInt(context.getString(keyId), value).apply();
    }

    public static boolean getBoolean(Context context, int keyId, boolean defaultValue) {
        return prefs(context).getBoolean(context.getString(keyId), defaultValue);
    }

    public static void setBoolean(Context context, int keyId, boolean value) {
        prefs(context).edit().putBoolean(context.getString(keyId), value).apply();
    }

    /**
     * The default is also a resource id and is resolved only for the lookup. Any stored value
     * always wins over it.
     */
    public static String getString(Context context, int keyId, int defaultId) {
        return prefs(context).getString(context.getString(keyId), context.getString(defaultId));
    }

    public static void setString(Context context, int keyId, String value) {
        prefs(context).edit().putString(context.getString(keyId), value).apply();
    }

    /**
     * With a key text of "read", index 3 reads the entry "read3", and index 30 reads the separate
     * entry "read30".
     */
    public static boolean getIndexedBoolean(Context context, int keyId, boolean defaultValue, int index) {
        return prefs(context).getBoolean(context.getString(keyId) + index, defaultValue);
    }

    public static void setIndexedBoolean(Context context, int keyId, boolean value, int index) {
        prefs(context).edit().putBoolean(context.getString(keyId) + index, value).apply();
    }

    public static boolean shouldShowAds(Context context) {
        return getBoolean(context, R.string.pref_key_show_ads, true);
    }

    /**
     * An ad loads only when the setting is on; otherwise the view is hidden with GONE so it takes
     * no space. A view hidden here stays hidden until other code makes it visible, as
     * VerkeersregelsListActivity.onResume does.
     */
    public static void setupAdView(Activity activity, PublisherAdView adView) {
        if (shouldShowAds(activity)) {
            adView.loadAd(new PublisherAdRequest.Builder().build());
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    public static void loadInterstitialAd(Context context, InterstitialAd ad) {
        ad.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Stores the current time in milliseconds under key_interstitial_shown, overwriting the
     * previous moment.
     */
    public static void registerInterstitialShown(Context context) {
        prefs(context).edit().putLong(context.getString(R.string.key_interstitial_shown), System.currentTimeMillis()).apply();
    }
}
