// Stand-in for the Facebook Audience Network SDK, which is not served here (see README).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    /** The ad has loaded. */
    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);
}
