// Stand-in for AdMob's InterstitialAd (an ad service that is not rebuilt here): the app only
// names the type, and no interstitial is ever created or loaded.
package com.google.android.gms.ads;

public class InterstitialAd {

    private InterstitialAd() {
    }
}
