/*
 * Shows a web chat page in a WebView inside the app, together with a banner ad, an interstitial ad
 * and a help dialog. onCreate creates and requests the interstitial, loads the banner only when a
 * network is present, binds views, then configures the WebView and loads the page. The
 * interstitial is shown on Back if it has finished loading, and closing it requests a fresh one
 * for a later Back. getAllView must run before webSetting and the click listeners, since they use
 * the fields it assigns.
 */
package jaguar1.whatsscanweb.dualwhatz.whatzweb;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

import unnamed.BaseActivity;

public class WhatScanActivity extends BaseActivity {

    private WebView myWeb;
    private ImageView imgBack;
    private Dialog dialog;
    private ImageView imgHelp;
    private InterstitialAd interstitial;

    private void getAllView(){
        myWeb = (WebView) findViewById(R.id.web_view);
        imgBack = (ImageView) findViewById(R.id.back1);
        imgHelp = (ImageView) findViewById(R.id.help);
    }

    private void webSetting(){
        String langCode = null;
        myWeb.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        myWeb.setWebViewClient(new WebViewClient());
        myWeb.getSettings().setSaveFormData(true);
        myWeb.getSettings().setLoadsImagesAutomatically(true);
        myWeb.getSettings().setUseWideViewPort(true);
        myWeb.getSettings().setBlockNetworkImage(false);
        myWeb.getSettings().setBlockNetworkLoads(false);
        myWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        myWeb.getSettings().setSupportMultipleWindows(true);
        myWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        myWeb.getSettings().setLoadWithOverviewMode(true);
        myWeb.getSettings().setNeedInitialFocus(false);
        // App cache, database and DOM storage let the page store data locally.
        myWeb.getSettings().setAppCacheEnabled(true);
        myWeb.getSettings().setDatabaseEnabled(true);
        myWeb.getSettings().setDomStorageEnabled(true);
        myWeb.getSettings().setGeolocationEnabled(true);
        // Desktop user agent so the site serves its desktop page
        myWeb.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_10_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2227.1 Safari/537.36");

        // Language code of the device locale, e.g. "en", is appended as the last path segment of
        // the address.
        langCode = Locale.getDefault().getLanguage();
        myWeb.loadUrl("https://web.whatsapp.com/\uD83C\uDF10/" + langCode);

    }

    private void loadInterstitialAd() {
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        // Uses the field, so createInterstitialAd must have run first; onCreate keeps that order.
        interstitial.loadAd(adRequestInterstitial);
    }
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Requesting a new ad on close gives a later Back press a loaded ad to show.
                loadInterstitialAd();
            }

            @Override
            public void onAdLoaded() { }

            @Override
            public void onAdOpened() { }
        });

        return interstitialAd;
    }

    private void showInterstitialAd() {
        // Does nothing when no ad has loaded yet, e.g. when offline or when Back is pressed before
        // loading finishes.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    private void loadBannerAd() {
        // Create an ad request.
        AdView adView = (AdView) findViewById(R.id.adView1);
        if(isNetworkAvailable()){
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }else{
            // When offline the banner is hidden entirely so it takes no space.
            adView.setVisibility(View.GONE);
        }

    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        // No active network gives null, which counts as offline; a network that is still
        // connecting counts as available.
        return activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; the interstitial is then shown while leaving.
        super.onBackPressed();

        // Show the interstitial ad when the user goes back.
        showInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_scan);

        // Create the interstitial.
        interstitial = createInterstitialAd();

        // Load ads into Interstitial Ads
        loadInterstitialAd();

        loadBannerAd();

        // Must come before the listener setup and webSetting, which use the fields assigned here.
        getAllView();

        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Sends the on-screen back icon through the same path as the Back key,
                // interstitial included.
                onBackPressed();
            }
        });

        webSetting();

        imgHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on every tap and stored in the field that the done
                // listener dismisses.
                dialog = new Dialog(WhatScanActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.help_dailog);
                // Not cancelable, so Back or an outside tap does not close it; only the done text
                // does.
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView text = (TextView) dialog.findViewById(R.id.txt_dia);
                AdView adView = (AdView) dialog.findViewById(R.id.adView);

                // The dialog's own banner follows the same rule as the screen banner: loaded when
                // online, hidden when offline.
                if(isNetworkAvailable()){
                    adView.setVisibility(View.VISIBLE);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                }else{
                    adView.setVisibility(View.GONE);
                }

                TextView t=(TextView)dialog.findViewById(R.id.tv_done);
                t.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

    }

}
