// Stand-in for AdMob's AdSize (an ad service that is not rebuilt here): the banner size the app
// names.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
