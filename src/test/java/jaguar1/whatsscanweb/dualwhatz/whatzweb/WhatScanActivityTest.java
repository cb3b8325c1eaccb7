/*
 * Robolectric tests of the web scan screen: which page its WebView loads and with which settings,
 * when its banner loads, how the help dialog closes, and whether an interstitial shows on leaving.
 * Each test opens the screen through the home screen's tile, so the screen receives exactly the
 * intent that tile sends. Ad work is counted through static counters, which noAds resets.
 */
package jaguar1.whatsscanweb.dualwhatz.whatzweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WhatScanActivityTest {

    @Before
    public void noAds() {
        InterstitialAd.setTestAd(false);
        // The counters are static, so they are zeroed before every test.
        InterstitialAd.loads = InterstitialAd.shows = AdView.loads = 0;
    }

    /** Opens the screen as the home screen's tile does. */
    private static WhatScanActivity open() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        home.findViewById(R.id.ll_whats_scan).performClick();
        return Robolectric.buildActivity(WhatScanActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void network(NetworkInfo networkInfo) {
        // Passing null removes the active network.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(networkInfo);
    }

    @Test
    public void webViewLoadsTheClientPageInTheDeviceLanguage() {
        for (String language : new String[] {"de", "en"}) {
            // The default locale is set before each open, so the loaded page is expected to end in
            // that language's code.
            Locale.setDefault(new Locale(language));
            WebView webView = (WebView) open().findViewById(R.id.web_view);
            String url = shadowOf(webView).getLastLoadedUrl();
            // Only the start of the URL and the fixed last path segment before the language are
            // checked.
            assertTrue(url, url.startsWith("https://web.") && url.endsWith("/\uD83C\uDF10/" + language));
            assertTrue(webView.getSettings().getJavaScriptEnabled());
            assertTrue(webView.getSettings().getUserAgentString().contains("Macintosh"));
        }
    }

    @Test
    public void bannerLoadsWithAConnectedOrConnectingNetworkAndIsGoneWithout() {
        assertEquals(View.VISIBLE, open().findViewById(R.id.adView1).getVisibility());
        // Robolectric starts with a connected network, so the first open loads the banner. A
        // network that is only connecting is expected to load it too, although
        // NetworkChecker.isConnected counts only a connected one.
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertEquals(View.VISIBLE, open().findViewById(R.id.adView1).getVisibility());
        assertEquals(2, AdView.loads);
        network(null);
        // With no network the banner is gone and no third load is made.
        assertEquals(View.GONE, open().findViewById(R.id.adView1).getVisibility());
        assertEquals(2, AdView.loads);
    }

    @Test
    public void helpOpensADialogThatOnlyDoneCloses() {
        WhatScanActivity activity = open();
        activity.findViewById(R.id.help).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.help_text), ((TextView) dialog.findViewById(R.id.txt_dia)).getText().toString());
        // Back must leave the dialog open; only Done closes it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_done).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backArrowFinishesShowsTheLoadedInterstitialAndLoadsAnother() {
        InterstitialAd.setTestAd(true);
        WhatScanActivity activity = open();
        activity.findViewById(R.id.back1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, InterstitialAd.shows);
        // Opening loads one interstitial, and leaving shows it and loads the next, which gives two
        // loads and one show.
        assertEquals(2, InterstitialAd.loads);
    }

    @Test
    public void backShowsNoInterstitialWhenNoneLoaded() {
        WhatScanActivity activity = open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Without a test ad nothing loads, so leaving finishes with no show.
        assertEquals(0, InterstitialAd.shows);
    }
}
