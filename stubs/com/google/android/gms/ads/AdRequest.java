// Stand-in for the ad service's SDK: a request for an ad, which carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {
    // The ad service's error code for a request that got no ad.
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
