/*
 * Shows the privacy policy layout, then loads a banner ad into its adView with a default request;
 * the back button keeps its standard behaviour.
 */
package com.ixletix.nightselfie.frontcamera.flashcamera;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_wali_activity);
        // Runs after setContentView, because the adView lookup needs the layout in place.
        InitAdmobBanner();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    public void InitAdmobBanner() {
        AdView myAdView =  (AdView)findViewById(R.id.adView);

        // Load ads into Banner Ads
        AdRequest adRequest = new AdRequest.Builder().build();
        //Requesting for Ad to load into the placeholder above
        myAdView.loadAd(adRequest);
    }
}
