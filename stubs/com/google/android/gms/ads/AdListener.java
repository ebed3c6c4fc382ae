// Stand-in for the ad service's SDK: an ad's callbacks, empty unless overridden.
package com.google.android.gms.ads;

/**
 * Has fewer callbacks than the SDK's class.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
