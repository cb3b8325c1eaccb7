// Stand-in for the Google Mobile Ads SDK, which is not served here (see README).
// A load answers no fill unless a test first hands it an ad with setTestAd. A shown ad has no
// screen of its own here: it opens and closes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private static boolean testAd;
    public static int loads, shows;

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public static void setTestAd(boolean fill) {
        testAd = fill;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loads++;
        loaded = testAd;
        // Without a test ad no listener is called, where the SDK calls onAdFailedToLoad.
        if (loaded) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        shows++;
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
