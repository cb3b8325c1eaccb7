// Stand-in for the Facebook Audience Network SDK, an ad service (see README).
package com.facebook.ads;

public class AdSettings {
    /** Marks a test device; there is no ad network to tell. */
    public static void addTestDevice(String deviceHash) {
    }
}
