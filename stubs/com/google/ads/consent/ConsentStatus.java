// Stand-in for the ad-consent service's SDK: the consent statuses the app switches on.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
