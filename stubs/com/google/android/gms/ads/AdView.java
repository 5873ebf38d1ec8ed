// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves:
// a plain view that layouts inflate as the banner's place. No ad network is reachable, so it never
// fills; each load is logged under the tag AdsStandIn.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        // Nothing ever fills, so the listener is never called.
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("AdsStandIn", "banner load");
    }
}
