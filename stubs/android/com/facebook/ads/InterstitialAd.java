// Stand-in for the Facebook Audience Network SDK, an ad service (see README).
// With no ad network a load answers no fill, unless a test first hands it an ad with setTestAd.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private static boolean testAd;
    public static int loads, shows;

    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public static void setTestAd(boolean fill) {
        testAd = fill;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loads++;
        loaded = testAd;
        if (loaded) {
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, new AdError());
        }
    }

    /**
     * Nothing is drawn, and onInterstitialDisplayed and onInterstitialDismissed are never called,
     * unlike the SDK.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        shows++;
        return true;
    }
}
