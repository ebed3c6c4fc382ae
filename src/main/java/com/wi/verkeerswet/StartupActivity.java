/*
 * Works out the user's ad consent status when the app starts, then hands over to MainActivity.
 * onStart asks the consent SDK for the current status, and a known status is stored before
 * MainActivity opens. When the status is UNKNOWN and the user is in the EEA or their location is
 * unknown, a consent form is built and loaded instead; its close or error callback stores the
 * choice and opens MainActivity. A failed status update opens MainActivity without changing the
 * stored status.
 */
package com.wi.verkeerswet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class StartupActivity extends AppCompatActivity {

    /**
     * Built and loaded in requestConsentForm and read by showLoadedConsentForm once the load
     * callback fires. It stays null until a form has been requested.
     */
    private ConsentForm consentForm;

    /**
     * Update consent information with the publisher ID. Depending on the consent status
     * the ad experience is set and the main activity is opened, or the consent form is requested.
     */
    private void requestConsentInfoUpdate() {
        String pubId = "pub-0000000000000000";
        // The listener is called back asynchronously after the SDK answers, so onStart returns
        // before any navigation happens.
        ConsentInformation.getInstance(this).requestConsentInfoUpdate(new String[]{pubId}, new ConsentInfoUpdateListener() {
            // User information is up to date, set ads according to user preferences.
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.i("AppLog", "onConsentInfoUpdated: " + consentStatus);

                // Depending on ConsentStatus show the corresponding ad experience
                switch (consentStatus) {
                    case NON_PERSONALIZED:
                        setNonPersonalizedAds();
                        break;

                    case UNKNOWN:
                        // An UNKNOWN status in the EEA, or with an unknown location, returns early
                        // so that MainActivity opens only from the form's callbacks. Outside the
                        // EEA there is no break, so control falls through into PERSONALIZED and
                        // stores personalized consent.
                        if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                            requestConsentForm();
                            return;
                        }
                        // outside the EEA personalized ads are used
                    case PERSONALIZED:
                        setPersonalizedAds();
                        break;
                }
                // Open mainActivity
                openMainActivity();
            }

            @Override
            public void onFailedToUpdateConsentInfo(String reason) {
                Log.i("AppLog", "onFailedToUpdateConsentInfo: " + reason);
                openMainActivity();
            }
        });
    }

    /**
     * Calling finish() after startActivity removes this screen, so Back from MainActivity does not
     * come back to it.
     */
    private void openMainActivity() {
        startActivity(new Intent(StartupActivity.this, MainActivity.class));
        finish();
    }

    private void requestConsentForm() {
        URL privacyUrl = null;
        // If the URL cannot be parsed, the stack trace is printed and privacyUrl is still null
        // when it is handed to the builder.
        try {
            privacyUrl = new URL("https://privacy.example/page/privacy.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } // publisher provided a privacy policy


        ConsentForm.Builder builder = new ConsentForm.Builder(this, privacyUrl);

        // Form Listener
        builder.withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormError(String reason) {
                Log.d("AppLog", "Requesting Consent: " + "onConsentFormError. Error - " + reason);
                openMainActivity();
            }

            @Override
            public void onConsentFormLoaded() {
                // Show the loaded consent form.
                showLoadedConsentForm();
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // The form's status is applied only when userPrefersAdFree is false.
                // MainActivity opens afterwards in both cases.
                if (userPrefersAdFree)
                    // User prefers AdFree experience.
                    Log.d("AppLog", "Requesting Consent: " + "User prefers AdFree");
                else {
                    // Consent form was closed. Ad consent status might have
                    // changed, so update.
                    Log.d("AppLog", "Requesting Consent: " + "Requesting consent again");

                    // An UNKNOWN status after the form closes is stored as NON_PERSONALIZED, so
                    // only an explicit personalized choice turns on personalized ads.
                    switch (consentStatus) {
                        case NON_PERSONALIZED:
                        case UNKNOWN:
                            setNonPersonalizedAds();
                            break;

                        case PERSONALIZED:
                            setPersonalizedAds();
                            break;

                    }
                }
                openMainActivity();
            }

            @Override
            public void onConsentFormOpened() {
            }
        });
        // The listener and both ad options are set before build(). load() later fires
        // onConsentFormLoaded, which is what shows the form.
        builder.withPersonalizedAdsOption();
        builder.withNonPersonalizedAdsOption();
        consentForm = builder.build();
        consentForm.load();
    }

    private void showLoadedConsentForm() {
        if (consentForm == null) {
            Log.d("AppLog", "Consent form is null");
        }
        String errorText = "Not Showing consent form";
        if (consentForm != null) {
            try {
                // A form that finishes loading after the activity has started finishing is not
                // shown, and that path returns without logging. An exception from show() is logged
                // instead.
                if (!isFinishing()) {
                    consentForm.show();
                }
                return;
            } catch (Exception e) {
                errorText = "Error showing Showing consent form: " + e.getMessage();
            }
        }
        Log.d("AppLog", errorText);
    }

    private void setNonPersonalizedAds() {
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        Log.i("AppLog", "showNonPersonalizedAds()");
    }

    private void setPersonalizedAds() {
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED);
        Log.i("AppLog", "showPersonalizedAds()");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Started from onStart rather than onCreate, so the consent flow begins each time this
        // screen becomes visible.
        requestConsentInfoUpdate();
    }
}
