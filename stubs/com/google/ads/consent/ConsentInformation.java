// Stand-in for the ad-consent service's SDK. There is no consent server: the status is kept in the
// app's SharedPreferences (UNKNOWN until set) and an update answers at once with the stored status,
// or fails when the device has no network, as the real service does.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConsentInformation {
    private final Context context;
    private final SharedPreferences prefs;

    public static ConsentInformation getInstance(Context context) {
        // A new object on each call, unlike the SDK's single shared instance.
        return new ConsentInformation(context);
    }

    private ConsentInformation(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.onFailedToUpdateConsentInfo("No network");
            return;
        }
        // Answers at once, where the SDK calls back after a server request.
        listener.onConsentInfoUpdated(ConsentStatus.valueOf(prefs.getString("status", ConsentStatus.UNKNOWN.name())));
    }

    // The location is not known without the server.
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs.edit().putString("status", status.name()).apply();
    }
}
