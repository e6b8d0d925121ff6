/*
 * Adds a pull-down premium header to a SwipeToLoadLayout that wraps a RecyclerView. The
 * constructor registers the listeners and attaches an inline scroll listener; SwipeToInit must be
 * called afterwards to inflate the header and style the upgrade views. Unlike the ListView
 * variant, the phone layout uses a search header, the button click only records a flag, and
 * isCompleted(true) disables further pulling. The refresh gate is shared between the scroll
 * listener and isCompleted.
 */
package com.ralvodor.yoga.Fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.adapters.TwitterRefreshHeaderSearch;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.my_class.RefreshCompleted;
import com.ralvodor.yoga.my_class.RewardIsReady;

public class Header_PremiumRecycle implements OnRefreshListener, OnLoadMoreListener, RefreshCompleted, RewardIsReady {
    static final String ITEM_SKU = Constants.ITEM_PREMIUM;
    private SwipeToLoadLayout swipeToLoadLayout;
    Context context;
    View view;
    RewardIsReady isReady;
    RecyclerView recyclerView;
    private LayoutInflater mInflater;
    Activity activity;
    boolean valid_update_or_downgrade = true;

    /**
     * The view must contain a SwipeToLoadLayout with id swipeToLoadLayout, or the listener calls
     * throw a NullPointerException.
     */
    public Header_PremiumRecycle(View view, Context context, RecyclerView recyclerView, LayoutInflater mInflater, Activity activity) {
        this.context = context;
        this.view = view;
        this.recyclerView = recyclerView;
        this.mInflater = mInflater;
        this.activity = activity;

        swipeToLoadLayout = view.findViewById(R.id.swipeToLoadLayout);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // No completion delay, then a 200 ms return scroll when a refresh ends.
        swipeToLoadLayout.setRefreshCompleteDelayDuration(0);
        swipeToLoadLayout.setRefreshCompleteToDefaultScrollingDuration(200);
        // addOnScrollListener adds this listener alongside any existing ones, unlike ListView's
        // single setter.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Idle reopens the refresh gate. When the header is open, an idle transition
                // therefore always collapses it.
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    refresh=true;
                }

                // The first non-idle change while refreshing closes the gate and collapses the
                // header 5 ms later. Further changes are ignored until idle or completion reopens
                // it.
                if (swipeToLoadLayout.isRefreshing() && refresh) {
                    refresh=false;
                    swipeToLoadLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                    }, 5);
                }
            }
        });
    }
    /**
     * Setup is deferred 500 ms on the caller's Looper. Exceptions are logged and swallowed, which
     * leaves the header unset.
     */
    public void SwipeToInit(){
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                try{
                    initView();
                }catch (Exception e){
                    Log.e("ErrorHeader", "Header Error this ==>"+e );
                }
            }
        }, 500);
    }
    private void initView() {
        changeStyle();
        changeHeader();
    }
    private void changeHeader() {
        View headerView=null;
        // The resource value R.bool.isTablet selects the tablet premium layout or the phone search
        // layout.
        boolean tabletSize = context.getResources().getBoolean(R.bool.isTablet);
        isReady=this;
        if (tabletSize) {
            headerView = mInflater.inflate(R.layout.search_ba_tab_premium, swipeToLoadLayout, false);
        }
        else{
            headerView = mInflater.inflate(R.layout.search_bar, swipeToLoadLayout, false);
        }
        ((TwitterRefreshHeaderSearch) headerView.findViewById(R.id.header)).set_Interface(this);
        swipeToLoadLayout.setRefreshHeaderView(headerView);
        // The drag ratio of 1.25 scales finger movement against header movement.
        swipeToLoadLayout.setDragRatio(1.25f);

        set_HeaderPremium();
    }
    private void changeStyle() {
        swipeToLoadLayout.setSwipeStyle(SwipeToLoadLayout.STYLE.CLASSIC);
    }


    private void set_HeaderPremium() {

        // The font is re-read from assets on each call; a missing asset surfaces as an exception
        // caught in SwipeToInit.
        Typeface typeface_medium = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_medium.ttf");
        Button get_pro = view.findViewById(R.id.get_premium);
        TextView txt_view =view.findViewById(R.id.info_to_upgrade);
        txt_view.setTypeface(typeface_medium);

        TextView name_app=view.findViewById(R.id.name_app_upgrade);
        // The label is built from the app_name string plus " PRO" rather than taken from the
        // layout.
        name_app.setText(context.getString(R.string.app_name)+" PRO");
        name_app.setTypeface(typeface_medium);

        get_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the ListView variant, a click here only records the flag and opens no
                // upgrade flow.
                setValid_update_or_downgrade(true);
            }
        });
    }
    private void setValid_update_or_downgrade(boolean valid_update_or_downgrade) {
        this.valid_update_or_downgrade = valid_update_or_downgrade;
    }
/////////////////////////////////////AbsListView/////////////////////////////////////////////////////
    boolean refresh=true;

//////////////////////////////////////////Implements SwipeRefresh and SwipeLoadMore/////////////////////////////////
    @Override
    public void onRefresh() {
        // Only logged; the refresh itself is ended by the scroll listener or isCompleted.
        Log.e("TestHeader", "Is refresh");
    }
    @Override
    public void onLoadMore() {

    }

    @Override
    public void isCompleted(boolean completed) {
        // On completion, the gate is reopened and pulling is disabled, so the header cannot be
        // pulled again until something re-enables it.
        if(completed){
            refresh=true;
            Log.e("Scrool_Y", "Acces listener1");
            swipeToLoadLayout.setRefreshEnabled(false);
        }
    }

    /**
     * Clears any load-more indicator when the host pauses.
     */
    public void swipeOnPause() {

        swipeToLoadLayout.setLoadingMore(false);
    }

    ///////////////////////////////////////////////////////ONE FREE DAY///////////////////////////////////////////////////////
    RelativeLayout free_oneDay;

    @Override
    public void isReady(boolean is_rewardVideo_ready) {

        // Shows the row and animates its weight from 0 to 1 over 300 ms, whatever the flag value.
        free_oneDay.setVisibility(View.VISIBLE);
        ExpandAnimation expandAni = new ExpandAnimation(0f, 1f);
        expandAni.setDuration(300);
        free_oneDay.startAnimation(expandAni);
    }
    /**
     * The weight is interpolated linearly per frame: start 0 and delta 1 at time 0.75 give 0.75.
     * The row must sit in a LinearLayout, or the LayoutParams cast fails.
     */
    private class ExpandAnimation extends Animation{
        private final float mStartWeight;
        private final float mDeltaWeight;

        public ExpandAnimation(float startWeight, float endWeight){
            mStartWeight = startWeight;
            mDeltaWeight = endWeight - startWeight;
        }
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) free_oneDay.getLayoutParams();
            lp.weight = (mStartWeight + (mDeltaWeight * interpolatedTime));
            free_oneDay.setLayoutParams(lp);
        }
        /**
         * Declares that bounds change, since each frame rewrites the layout weight.
         */
        @Override public boolean willChangeBounds(){
            return true;
        }
    }

///////////////////////////////////////////////////////ONE FREE DAY///////////////////////////////////////////////////////
}
