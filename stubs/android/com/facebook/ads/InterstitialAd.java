// Stand-in for the Facebook Audience Network SDK, which is not served here (see README).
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

    /** Loads an ad. */
    public void a() {
        loads++;
        loaded = testAd;
        if (loaded) {
            listener.a(this);
        } else {
            listener.onError(this, new AdError());
        }
    }

    /** Shows the loaded ad. */
    public boolean b() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        shows++;
        return true;
    }
}
