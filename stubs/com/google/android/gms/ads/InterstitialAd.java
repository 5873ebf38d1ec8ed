// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves:
// no ad network is reachable, so an interstitial never loads; each load and show is logged under
// the tag AdsStandIn.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private String mAdUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        // Nothing ever fills, so the listener is never called.
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("AdsStandIn", "interstitial load " + mAdUnitId);
    }

    /**
     * Always false; the library's is true once loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.i("AdsStandIn", "interstitial show " + mAdUnitId);
    }
}
