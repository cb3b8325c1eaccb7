// Stand-in for the Google Mobile Ads SDK, which is not served here (see README).
// A banner load answers no fill as with no ad network: the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public static int loads;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        loads++;
    }
}
