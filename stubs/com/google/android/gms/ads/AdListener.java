// Stand-in for AdMob's AdListener (an ad service that is not rebuilt here): the load callbacks,
// empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
