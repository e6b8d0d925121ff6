/*
 * Manages a single AdMob banner inside the view's adViewContainer, and does anything only while
 * Constants.ads_published is true. initBanner clears the container, destroys any earlier banner,
 * gets a new loading banner from Admob and adds it. The pause, resume, show, hide and destroy
 * calls forward to that one AdView. They do nothing useful until initBanner has created it.
 */
package com.ralvodor.yoga.advertising;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Constants;

public class PublishedBanner {

    private RelativeLayout adViewContainer;
    private AdView  admob_ads;

    public void initBanner(View view, Context context) {
        if (Constants.ads_published) {
            afterCheckPremium(view, context);
        }
    }

    private void afterCheckPremium(View view, Context context) {
        adViewContainer = view.findViewById(R.id.adViewContainer);
        // Clearing the container and destroying the old banner first keeps repeated initBanner
        // calls from stacking several banners.
        adViewContainer.removeAllViews();
        destroyBanner();
        admob_ads  = Admob.getInstance().getBanner(context, context.getString(R.string.admob_key_banner));
        admob_ads.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Replacing the zero-height params from Admob with WRAP_CONTENT is what makes the
                // banner visible once an ad has arrived.
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                admob_ads.setLayoutParams(params);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
        addBanner();
    }

    private void addBanner() {
        adViewContainer.addView(admob_ads);
    }


    public void resumeBanner() {
        if (admob_ads != null && Constants.ads_published) {
                admob_ads.resume();

        }
    }

    public void pauseBanner() {
        if (admob_ads != null && Constants.ads_published) {
            admob_ads.pause();
        }
    }


    /**
     * Unlike the other calls, this ignores ads_published; before initBanner the field is null, and
     * the resulting exception is caught so the call does nothing.
     */
    public void hideBanner(){
        try{
            admob_ads.setVisibility(View.GONE);

        }catch (Exception e){

        }
    }

    public void showBanner(){
        try{
            if (admob_ads != null && Constants.ads_published) {
                admob_ads.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }
    }

    /**
     * The field keeps pointing at the destroyed view until the next initBanner replaces it.
     */
    public void destroyBanner(){
        try{
            if (admob_ads != null && Constants.ads_published) {
                admob_ads.destroy();
            }
        }catch (Exception e){
        }
    }

}
