// Stand-in for the ad service's SDK: the banner is a plain placeholder view. There is no ad server,
// so a request gets no ad; pause, resume and destroy do nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View, where the SDK's banner is a ViewGroup.
 */
public class PublisherAdView extends View {
    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(PublisherAdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
