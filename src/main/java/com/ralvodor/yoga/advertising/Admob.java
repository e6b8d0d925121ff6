/*
 * Eagerly created singleton that builds a horizontally centred smart-banner AdView for a given ad
 * unit id and starts loading an ad into it before returning it.
 */
package com.ralvodor.yoga.advertising;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Admob {

    private static Admob admob = new Admob();
    private Admob() {

    }

    public static Admob getInstance() { return admob; }

    public AdView getBanner(Context context, String ad_unit_id){

        AdView adView_banner = new AdView(context);
        // The height starts at 0, so the banner takes no vertical space until PublishedBanner
        // swaps in WRAP_CONTENT params once an ad has loaded.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adView_banner.setLayoutParams(params);
        adView_banner.setAdSize(AdSize.SMART_BANNER);
        adView_banner.setAdUnitId(ad_unit_id);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so the returned view usually has no ad in it yet.
        adView_banner.loadAd(adRequest);

        return adView_banner;
    }

    public InterstitialAd getInterstitial(Context context, Activity activity){
        return null;
    }
}
