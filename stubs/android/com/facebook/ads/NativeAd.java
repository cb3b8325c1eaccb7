// Stand-in for the Facebook Audience Network SDK, an ad service (see README).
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

    public void loadAd() {
        loads++;
        texts = testAd;
        if (texts == null) {
            listener.onError(this, new AdError());
        } else {
            listener.onAdLoaded(this);
        }
    }

    /** Unregisters the views of an earlier ad; none here keeps state. */
    public void unregisterView() {
    }

    public String getAdTitle() {
        return texts[0];
    }

    public String getAdSocialContext() {
        return texts[1];
    }

    public String getAdBody() {
        return texts[2];
    }

    public String getAdCallToAction() {
        return texts[3];
    }

    /**
     * The icon is an address string here, where the SDK returns a NativeAd.Image.
     */
    public String getAdIcon() {
        return texts[4];
    }

    /**
     * The address string is set straight as the image URI, with no download, where the SDK takes a
     * NativeAd.Image.
     */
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
