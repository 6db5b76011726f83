/*
 * Terms screen that keeps its accept button hidden until both interstitials, AdMob and Audience
 * Network, have each reported a load or a failure. Each of the four load and failure callbacks
 * sets its network's flag and calls openMain, which acts only once both flags are set. Tapping
 * accept opens MainActivity, passing on any launch data URI, then shows whichever interstitials
 * loaded and finishes.
 */
package com.vellevio.internetdownloaduploadmeter.activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.vellevio.internetdownloaduploadmeter.R;

public class SplashScerenActivityTerm extends Activity {

    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private InterstitialAd fbinterstitialAd;

    private ImageButton ibAccept;

    /**
     * Each flag means "this network has answered", not "an ad is ready", because failures set it
     * too.
     */
    private boolean isfbloaded = false;
    private boolean isgoogleloaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_sceren_term);

        ibAccept = (ImageButton) findViewById(R.id.ibAccept);


        this.loadInterstitialAd();
        this.loadInterstitialfbAd();
    }


    /**
     * Called once per network callback; only the call that finds both flags set shows the button
     * and attaches the handler.
     */
    public void openMain() {

        if(isfbloaded && isgoogleloaded){
            ibAccept.setVisibility(View.VISIBLE);
            ibAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent mainIntent = new Intent(SplashScerenActivityTerm.this, MainActivity.class);


                    // The launch data URI is passed on as the "url" extra, and the full extras are
                    // copied only when "url2" is also present.
                    if (getIntent().getData()!=null) {

                        mainIntent.putExtra("url", getIntent().getData().toString());

                        if (getIntent().hasExtra("url2")) {
                            mainIntent.putExtras(getIntent().getExtras());
                        }
                    }

                    startActivity(mainIntent);

                    // MainActivity is started first, so these interstitials appear over it; each
                    // show runs only if its ad actually loaded.
                    try {
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                            fbinterstitialAd.show();
                        }
                    } catch (Exception e) {

                    }

                    finish();
                }
            });
        }




    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    private void loadInterstitialAd() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_ADMOB_TERM_INTERSTITIAL_ID");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            // A failed load still counts as answered, so the accept button appears even without an
            // AdMob ad.
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                isgoogleloaded = true;
                openMain();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isgoogleloaded = true;
                openMain();

            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .build();


        interstitialAd.loadAd(adRequest);

    }

    private void loadInterstitialfbAd() {
        fbinterstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_TERM_PLACEMENT_ID");
        fbinterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {


            }

            // An Audience Network error is treated like a load, so this network can never keep the
            // button hidden.
            @Override
            public void onError(Ad ad, AdError adError) {

                isfbloaded = true;
                openMain();
            }

            @Override
            public void onAdLoaded(Ad ad) {

                isfbloaded = true;
                openMain();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        fbinterstitialAd.loadAd();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
