// Stand-in for the Facebook Audience Network SDK, which is not served here (see README).
package com.facebook.ads;

public class AdSettings {
    /** Marks a test device; there is no ad network to tell. */
    public static void a(String deviceHash) {
    }
}
