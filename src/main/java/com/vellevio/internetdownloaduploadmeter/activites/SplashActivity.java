/*
 * Splash screen that loads an Audience Network interstitial and an AdMob interstitial while a
 * five-second timer runs. Each ad callback, whether load or failure, sets isLoaded, and the timer
 * sets isSplashTimeOver. Each of these events calls startNextActivity, which moves to the UI
 * thread and goes ahead only when both flags are true. It then opens SplashScerenActivityTerm,
 * shows any interstitial that has loaded, and finishes. Pausing the screen also finishes it.
 */
package com.vellevio.internetdownloaduploadmeter.activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.vellevio.internetdownloaduploadmeter.R;
import com.oneaudience.sdk.OneAudience;

public class SplashActivity extends Activity {

    private InterstitialAd interstitialAd;
    /**
     * Gates the Audience Network callbacks; it is never set to false here, so they always apply.
     */
    private boolean isShowInti = true;

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Gates the AdMob callbacks in the same way and is also never cleared here.
     */
    private boolean isShowIntiAdMob = true;
    /**
     * Set by the first callback from either network, success or failure, so one network is enough
     * to unblock the splash.
     */
    private boolean isLoaded = false;
    /**
     * Written by the timer thread and read inside startNextActivity on the UI thread, which clears
     * it once the terms screen is started.
     */
    private boolean isSplashTimeOver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_splash);


        OneAudience.init(this, "YOUR_ONEAUDIENCE_APP_KEY");

        loadInterstitialAd();
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_SPLASH_INTERSTITIAL_ID");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (isShowIntiAdMob) {
                    isLoaded = true;
                    startNextActivity();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (isShowIntiAdMob) {
                    isLoaded = true;

                    startNextActivity();
                }
            }


        });

        requestNewInterstitial();


        // The finally block marks the time as over even if sleep is interrupted, so the splash
        // still moves on.
        Thread timerThread = new Thread() {
            public void run() {
                try {
                    sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {

                    isSplashTimeOver = true;
                    startNextActivity();

                }
            }
        };
        timerThread.start();

    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onStop() {
        super.onStop();

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_SPLASH_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (isShowInti) {
                    isLoaded = true;

                    startNextActivity();

                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (isShowInti) {
                    isLoaded = true;


                    startNextActivity();

                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (isShowInti) {
                    isLoaded = true;

                    startNextActivity();

                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        interstitialAd.loadAd();


    }


    /**
     * Callers run on both the timer thread and ad callbacks, so the check and the navigation are
     * posted to the UI thread. For example, if an ad loads at two seconds, that call does nothing
     * and the timer's call at five seconds proceeds; if no ad answers by five seconds, the first
     * later callback proceeds instead.
     */
    private void startNextActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                if (isLoaded && isSplashTimeOver) {
                    // The timer ends only once, so a later ad callback cannot start a second
                    // terms screen.
                    isSplashTimeOver = false;
                    Intent intent = new Intent(SplashActivity.this, SplashScerenActivityTerm.class);

                    // The launch extras are forwarded only when they contain a "url" key.
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        if (getIntent().getExtras().containsKey("url")) {
                            intent.putExtras(getIntent().getExtras());
                        }
                    }

                    startActivity(intent);

                    // The interstitials are shown after the terms screen is launched, so they
                    // appear over it. Errors from either show call are ignored.
                    try {
                        if (isShowInti && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();

                        }
                    } catch (Exception e) {

                    }

                    try {

                        if (isShowIntiAdMob && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();

                        }
                    } catch (Exception e) {

                    }
                    finish();
                }

            }
        });
    }

    /**
     * Any pause, such as the app going to the background, ends the splash for good; a pending
     * startNextActivity can still launch the terms screen afterward.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Audience Network ad; the AdMob ad is not destroyed here.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

    }
}
