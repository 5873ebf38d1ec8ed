/*
 * Loads and shows interstitial and banner ads for a given context. forOnCreate must run before the
 * other interstitial methods, because it creates the interstitial, requests one, and sets a
 * listener that requests a new one after each is closed. displayInterstitial and BannerLoader both
 * read the boolean "value" from the "HayYaNahe" preferences, which defaults to true, and do
 * nothing when it is false.
 */
package com.ixletix.nightselfie.frontcamera.flashcamera;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MyAdmob {

    private AdView mAdView;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private Context mContext ;

    public MyAdmob(Context context)  {
        mContext = context;
    }

    public void forOnCreate(){
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mContext.getString(R.string.interstitial_ad_unit_id));
        //Request an interstitial right away so one is cached, and request another after each one is closed
        requestNewInterstitial();
        //To reload new interstitial if ad closed
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Keeps one interstitial loading after each is shown and closed.
                requestNewInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }


    //show interstitial ad when specific action occurs
    public void displayInterstitial() {
        SharedPreferences preferences = mContext.getSharedPreferences("HayYaNahe",Context.MODE_PRIVATE);
        Boolean userDec = preferences.getBoolean("value",true);

        if (userDec){
            // If ready display else we request new ad
            if (mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
            }
            else{
                requestNewInterstitial();
            }
        }
    }

    //Start interstitial ad
    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Each call starts a new load with a default request.
        mInterstitialAd.loadAd(adRequest);
    }

    //Start provided ad view
    public void BannerLoader(AdView adview){
        SharedPreferences preferences = mContext.getSharedPreferences("HayYaNahe",Context.MODE_PRIVATE);
        Boolean userDec = preferences.getBoolean("value",true);

        if (userDec) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The listener acts on no event, so only loadAd has an effect.
            adview.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
            adview.loadAd(adRequest);
        }
    }
}
