// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves:
// only the callbacks the app overrides. The stand-in never fills an ad, so none of them is called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
