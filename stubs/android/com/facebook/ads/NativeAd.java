// Stand-in for the Facebook Audience Network SDK, which is not served here (see README).
// With no ad network a load answers no fill, unless a test first hands it an ad with setTestAd.
package com.facebook.ads;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private static String[] testAd;
    public static int loads;

    private AdListener listener;
    private String[] texts;

    public NativeAd(Context context, String placementId) {
    }

    /** title, social context, body, call to action, icon address */
    public static void setTestAd(String... texts) {
        testAd = texts;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void c() {
        loads++;
        texts = testAd;
        if (texts == null) {
            listener.onError(this, new AdError());
        } else {
            listener.a(this);
        }
    }

    /** Unregisters the views of an earlier ad; none here keeps state. */
    public void w() {
    }

    public String i() {
        return texts[0];
    }

    public String l() {
        return texts[1];
    }

    public String j() {
        return texts[2];
    }

    public String k() {
        return texts[3];
    }

    public String f() {
        return texts[4];
    }

    public static void downloadAndDisplayImage(String icon, ImageView imageView) {
        imageView.setImageURI(Uri.parse(icon));
    }

    /** A click on these would open the advertiser's page; there is no ad network here. */
    public void registerViewForInteraction(View adView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
