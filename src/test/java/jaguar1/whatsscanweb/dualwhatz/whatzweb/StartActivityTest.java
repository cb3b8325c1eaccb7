/*
 * Robolectric tests of the home screen: when the interstitial and native ads load, how a native ad
 * fills its container, and where the tiles, the menu items and Back lead. Each test starts a fresh
 * StartActivity and reads the intents it fires from the shadow activity. Ad behaviour is steered
 * and counted through static switches and counters on the ad classes, which noAds resets.
 */
package jaguar1.whatsscanweb.dualwhatz.whatzweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import jaguar1.whatsscanweb.dualwhatz.whatzweb.barcodevisionapi.ScannedBarcodeActivity;
import jaguar1.whatsscanweb.dualwhatz.whatzweb.exitscreen.ExitGoogleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void noAds() {
        // Static state carries over from one test to the next, so both ad classes are set to
        // deliver nothing before each test.
        InterstitialAd.setTestAd(false);
        NativeAd.setTestAd((String[]) null);
        // The counters are zeroed so that each test counts only its own loads and shows.
        InterstitialAd.loads = InterstitialAd.shows = NativeAd.loads = 0;
    }

    private static StartActivity start() {
        // setup() runs create, start and resume and makes the window visible, so views can report
        // isShown.
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static Intent next(StartActivity activity) {
        // Each call removes the intent it returns, so successive calls give the started activities
        // in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Triggers a toolbar menu item as a tap would, without opening the menu.
     */
    private static void menu(StartActivity activity, int item) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void countsLaunchesAndShowsTheInterstitialFromTheFourth() {
        InterstitialAd.setTestAd(true);
        // The launches share the activity's preferences, so after three launches the stored
        // counter is 3 and no interstitial has loaded.
        for (int launch = 1; launch <= 3; launch++) {
            start();
        }
        assertEquals(0, InterstitialAd.loads);
        StartActivity activity = start();
        // The fourth launch stores 4 under "counter" and is the first to load and show an
        // interstitial.
        assertEquals(4, activity.getPreferences(0).getInt("counter", 0));
        assertEquals(1, InterstitialAd.loads);
        assertEquals(1, InterstitialAd.shows);
        ActionBar actionBar = activity.getSupportActionBar();
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void withoutNetworkNoAdIsRequested() {
        // A null active network means no network; even the fourth launch then requests neither ad,
        // and the native container stays hidden.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        InterstitialAd.setTestAd(true);
        StartActivity activity = null;
        for (int launch = 1; launch <= 4; launch++) {
            activity = start();
        }
        assertEquals(0, InterstitialAd.loads + NativeAd.loads);
        assertFalse(activity.findViewById(R.id.native_ad_container).isShown());
    }

    @Test
    public void aLoadedNativeAdFillsItsLayout() {
        // The test native ad carries a title, social context, body, call to action and an icon URI
        // naming an app drawable, and each one is checked below.
        NativeAd.setTestAd("Title", "Friends like it", "Body", "Install", "android.resource://jaguar1.whatsscanweb.dualwhatz.whatzweb/drawable/help");
        StartActivity activity = start();
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.native_ad_container);
        assertTrue(container.isShown());
        assertEquals(1, container.getChildCount());
        TextView title = (TextView) container.findViewById(R.id.native_ad_title);
        TextView callToAction = (TextView) container.findViewById(R.id.native_ad_call_to_action);
        TextView body = (TextView) container.findViewById(R.id.native_ad_body);
        assertEquals("Title", title.getText().toString());
        assertEquals("Friends like it", ((TextView) container.findViewById(R.id.native_ad_social_context)).getText().toString());
        assertEquals("Body", body.getText().toString());
        assertEquals("Install", callToAction.getText().toString());
        assertNotNull(((ImageView) container.findViewById(R.id.native_ad_icon)).getDrawable());
        assertEquals(1, ((ViewGroup) container.findViewById(R.id.ad_choices_container)).getChildCount());
        // Only the title and the call to action are registered for clicks, not the body.
        assertTrue(title.hasOnClickListeners() && callToAction.hasOnClickListeners());
        assertFalse(body.hasOnClickListeners());
    }

    @Test
    public void noFillLeavesTheShownContainerEmpty() {
        ViewGroup container = (ViewGroup) start().findViewById(R.id.native_ad_container);
        // Without a test ad the load is still requested once; the container is shown but gets no
        // child.
        assertEquals(1, NativeAd.loads);
        assertTrue(container.isShown());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void tilesOpenTheirScreens() {
        StartActivity activity = start();
        activity.findViewById(R.id.ll_whats_scan).performClick();
        // next consumes one intent, so the second check sees only the intent from the second
        // click.
        assertEquals(WhatScanActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.ll_qr_scanner).performClick();
        assertEquals(ScannedBarcodeActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void privacyPolicyOpensAndShowsItsText() {
        StartActivity activity = start();
        menu(activity, R.id.action_privacy_policy);
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, next(activity)).setup().get();
        ScrollView page = (ScrollView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy_text), ((TextView) page.getChildAt(0)).getText().toString());
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebStore() {
        StartActivity activity = start();
        menu(activity, R.id.action_rate);
        // By default Robolectric does not check whether an intent resolves, so the store intent
        // with the market scheme is started as is.
        assertEquals("market://details?id=jaguar1.whatsscanweb.dualwhatz.whatzweb", next(activity).getDataString());

        String web = "http://play.google.com/store/apps/details?id=jaguar1.whatsscanweb.dualwhatz.whatzweb";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // From here on only intents with a registered resolver can start; the store intent has
        // none, so rate is expected to fall back to the web page, which the fake browser resolves.
        shadowOf(activity.getApplication()).checkActivities(true);
        menu(activity, R.id.action_rate);
        assertEquals(web, next(activity).getDataString());
    }

    @Test
    public void backOpensTheExitScreenAndFinishes() {
        StartActivity activity = start();
        activity.onBackPressed();
        assertEquals(ExitGoogleActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
