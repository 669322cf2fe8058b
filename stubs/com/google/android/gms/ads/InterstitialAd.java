// Stand-in for Google's ads library, which is not rebuilt here. No ad is served, so isLoaded()
// answers false; show() reports the ad closed at once to the listener the app set.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
