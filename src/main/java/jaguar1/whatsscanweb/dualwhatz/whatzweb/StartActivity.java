/*
 * Serves as the home screen. It counts its own launches in activity-scoped preferences, shows an
 * interstitial ad from the fourth launch on when a network is present, and fills a native ad into
 * its container once that ad arrives. Taps on the two tiles open the chat scanner or the barcode
 * scanner. The interstitial is shown from its own load callback, so requesting it is enough to
 * display it. Menu items open the privacy policy or the store listing, and Back leaves through an
 * exit screen instead of closing directly.
 */
package jaguar1.whatsscanweb.dualwhatz.whatzweb;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import jaguar1.whatsscanweb.dualwhatz.whatzweb.barcodevisionapi.ScannedBarcodeActivity;
import jaguar1.whatsscanweb.dualwhatz.whatzweb.exitscreen.ExitGoogleActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.NetworkChecker;

public class StartActivity extends BaseActivity{

	LinearLayout whatsScanLayout,qrScanLayout;

    private SharedPreferences preferences;
    private SharedPreferences.Editor edit;
    /**
     * Number of times onCreate has run, read from preferences and written back on every creation.
     */
    private int count;
    boolean ready=false;

    private InterstitialAd interstitialAd;
    private Toolbar toolbar;

    private LinearLayout nativeAdContainer;

    private NativeAd nativeAd;

    private LinearLayout adContainer;
    private LinearLayout nativeAdView;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getPreferences is scoped to this activity, so "counter" is not shared with other screens.
        preferences = getPreferences(MODE_PRIVATE);
        edit = preferences.edit();
        count = preferences.getInt("counter", 0);

        // Read, incremented and committed before any ad logic so the threshold check below sees
        // this launch; e.g. a stored 3 becomes 4 here.
        count++;

        edit.putInt("counter", count);
        // commit writes synchronously, so the new count is stored before the ad code runs.
        edit.commit();

        if (isNetworkAvailable()) {
            try {
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
                // The interstitial is constructed only when a network is present; if construction
                // throws, the field stays null.
                this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitialstitial));
                this.interstitialAd.setAdListener(new InterstitialAdListener() {
                    public void onError(Ad ad, AdError adError) {
                    }

                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    public void onInterstitialDismissed(Ad ad) {
                    }

                    public void onAdClicked(Ad ad) {
                    }

                    public void onLoggingImpression(Ad ad) {
                    }

                    public void onAdLoaded(Ad ad) {
                        // Showing right from the load callback means any successful request below
                        // is displayed at once, with no separate show call.
                        StartActivity.this.interstitialAd.show();
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isNetworkAvailable()) {
            try {
                // Requests an ad only from the fourth creation on: counts 1 to 3 skip it, and
                // count 4 and above request one on every creation.
                if (count > 3) {
                    // If the interstitial was not created above, this call throws and is caught
                    // below, so the screen still finishes setting up.
                    this.interstitialAd.loadAd();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        if (isNetworkAvailable()) {
            // The container is made visible before the ad loads; its content is added later in the
            // native ad callback.
            nativeAdContainer.setVisibility(View.VISIBLE);
            try {
                loadNativeAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        whatsScanLayout = (LinearLayout)findViewById(R.id.ll_whats_scan);
        qrScanLayout = (LinearLayout)findViewById(R.id.ll_qr_scanner);

        // Each tile starts its screen on top of this one, which stays in the back stack.
        whatsScanLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getApplicationContext(),WhatScanActivity.class));
			}
		});
        qrScanLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                startActivity(new Intent(getApplicationContext(),ScannedBarcodeActivity.class));
            }
        });
 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_mainn, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
        if(id== R.id.action_privacy_policy){
            Intent intent=new Intent(StartActivity.this,PrivacyPolicyActivity.class);
			startActivity(intent);
		}

        if(id==R.id.action_rate){
            // Tries the store app first, using the market scheme with this app's package name.
            final Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
            final Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen out of the back stack; MULTIPLE_TASK with
            // NEW_DOCUMENT opens it in a task of its own.
            playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(playStoreIntent);
            } catch (ActivityNotFoundException anfe) {
                // Fall back to the web store page when no market app is installed
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }

        }

        // Both handled items fall through to here, so the return value comes from the superclass
        // rather than being true.
        return super.onOptionsItemSelected(item);
	}

    @Override
    public void onBackPressed() {
        // Opens the exit screen and finishes this one, so this screen is not left beneath the exit
        // screen.
        Intent intent = new Intent(getApplicationContext(), ExitGoogleActivity.class);
        startActivity(intent);
        finish();
    }

    private boolean isNetworkAvailable() {
        // Delegates to a shared helper; each ad block in onCreate calls it again.
        return NetworkChecker.isConnected(this);
    }

    /**
     * The layout is filled only inside the listener callback. The listener is attached before loadAd()
     * is called so no callback is missed.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native_ad));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                if (nativeAd != null) {
                    // Clears any earlier view registration before the new layout is registered at
                    // the end of this callback.
                    nativeAd.unregisterView();
                }

                adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(StartActivity.this);

                // Inflated with attachToRoot false and then added by hand, so each load appends
                // one more ad layout to the container.
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adContainer, false);
                adContainer.addView(nativeAdView);

                // These views are looked up inside the inflated ad layout, while the AdChoices
                // container below is looked up in the activity layout.
                ImageView nativeAdIcon = (ImageView) nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

                nativeAdMedia.setNativeAd(nativeAd);

                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(StartActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Only the title and the call-to-action button are registered as clickable; other
                // views in the container do not trigger the ad.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                nativeAd.registerViewForInteraction(adContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });

        nativeAd.loadAd();
    }
}
