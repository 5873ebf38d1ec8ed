// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves:
// a request carries nothing, as the app sets no targeting on it.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
