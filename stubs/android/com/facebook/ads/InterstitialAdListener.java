// Stand-in for the Facebook Audience Network SDK, which is not served here (see README).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void d(Ad ad);

    void e(Ad ad);
}
