/*
 * Adds a pull-down premium upgrade header to a SwipeToLoadLayout that wraps a ListView. The
 * constructor registers this object as the layout's refresh and load-more listener and as the
 * list's scroll listener. SwipeToInit must be called afterwards: it posts initView, which picks
 * the classic style, inflates a tablet or phone header, hands this object to that header as its
 * callback, and wires the get-premium button to the upgrade flow. The refresh flag is shared by
 * the scroll callback and isCompleted, so a header that is still open gets collapsed once per idle
 * or completion.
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
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.adapters.TwitterRefreshHeaderPremium;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.my_class.RefreshCompleted;
import com.ralvodor.yoga.my_class.RewardIsReady;
import com.ralvodor.yoga.upgrade.callbacks.UserWantUpgrade;

/**
 * Acts as the listener for both the swipe layout and the list, and as the callback that the
 * inflated header view receives.
 */
public class Header_Premium implements  OnRefreshListener, OnLoadMoreListener, AbsListView.OnScrollListener, RefreshCompleted, RewardIsReady{
    static final String ITEM_SKU = Constants.ITEM_PREMIUM;
    private SwipeToLoadLayout swipeToLoadLayout;
    Context context;
    View view;
    RewardIsReady isReady;
    ListView listView;
    private LayoutInflater mInflater;
    Activity activity;
    boolean valid_update_or_downgrade = true;
    UserWantUpgrade userWantUpgrade;

    /**
     * The passed view must contain a SwipeToLoadLayout with id swipeToLoadLayout. If it does not,
     * the listener calls that follow throw a NullPointerException.
     */
    public Header_Premium(View view, Context context, ListView listView, LayoutInflater mInflater, Activity activity, UserWantUpgrade userWantUpgrade) {
        this.context = context;
        this.view = view;
        this.listView = listView;
        this.mInflater = mInflater;
        this.activity = activity;
        this.userWantUpgrade=userWantUpgrade;
        swipeToLoadLayout = view.findViewById(R.id.swipeToLoadLayout);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // A zero delay lets the header start closing as soon as a refresh is marked complete; the
        // next line makes it slide back over 200 ms.
        swipeToLoadLayout.setRefreshCompleteDelayDuration(0);
        swipeToLoadLayout.setRefreshCompleteToDefaultScrollingDuration(200);
        // This replaces any scroll listener already set on the list, because ListView keeps only
        // one.
        listView.setOnScrollListener(this);
    }
    /**
     * Setup runs 500 ms later on the calling thread's Looper, so this must be called from a thread
     * that has one, normally the main thread. Any exception during setup is only logged, and the
     * header is then left unset.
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
        // R.bool.isTablet is a resource value, so the layout choice follows the device's resource
        // qualifiers.
        boolean tabletSize = context.getResources().getBoolean(R.bool.isTablet);
        isReady=this;
        if (tabletSize) {
            headerView = mInflater.inflate(R.layout.search_ba_tab_premium, swipeToLoadLayout, false);
        }
        else{
            headerView = mInflater.inflate(R.layout.search_bar_premium, swipeToLoadLayout, false);
        }
        ((TwitterRefreshHeaderPremium) headerView.findViewById(R.id.header)).set_Interface(this);
        swipeToLoadLayout.setRefreshHeaderView(headerView);
        // A ratio of 1.25 scales the finger drag distance against the header's movement.
        swipeToLoadLayout.setDragRatio(1.25f);

        set_HeaderPremium();
        // Pulling is turned off only after the button is wired, so premium users can never drag
        // the upgrade header into view.
        if(Constants.isPremium){
            swipeToLoadLayout.setRefreshEnabled(false);
        }
    }
    private void changeStyle() {
        swipeToLoadLayout.setSwipeStyle(SwipeToLoadLayout.STYLE.CLASSIC);
    }


    private void set_HeaderPremium() {

        // The font is loaded from assets every time this runs; if the asset is missing, the
        // exception reaches SwipeToInit's catch.
        Typeface typeface_medium = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_medium.ttf");
        // These views are looked up in the outer view passed to the constructor, not in the
        // inflated header.
        Button get_pro = view.findViewById(R.id.get_premium);
        TextView txt_view =view.findViewById(R.id.info_to_upgrade);
        txt_view.setTypeface(typeface_medium);

        TextView name_app=view.findViewById(R.id.name_app_upgrade);
        name_app.setTypeface(typeface_medium);

        get_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setValid_update_or_downgrade(true);
                // After the upgrade flow is opened, the header is closed 50 ms later. If
                // Constants.isPremium has become true by then, pulling is also disabled.
                userWantUpgrade.openUpgrade();
                swipeToLoadLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeToLoadLayout.setRefreshing(false);
                        if(Constants.isPremium){
                            swipeToLoadLayout.setRefreshEnabled(false);
                        }
                    }
                }, 50);
            }
        });
    }
    private void setValid_update_or_downgrade(boolean valid_update_or_downgrade) {
        this.valid_update_or_downgrade = valid_update_or_downgrade;
    }
/////////////////////////////////////AbsListView/////////////////////////////////////////////////////
    boolean refresh=true;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The idle state reopens the gate, so an open header is always collapsed when scrolling
        // settles.
        if(scrollState==SCROLL_STATE_IDLE){
            refresh=true;
        }

        // Example: the user pulls the header open and then drags the list. The first state change
        // closes the gate and posts a collapse 5 ms later. Later drag or fling changes do nothing
        // until the list is idle again or isCompleted(true) arrives.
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
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
    @Override
    public void isCompleted(boolean completed) {
        // Completion reported through the header reopens the gate. False is ignored, so it never
        // closes the gate.
        if(completed){
            refresh=true;
        }
    }
//////////////////////////////////////////Implements SwipeRefresh and SwipeLoadMore/////////////////////////////////
    @Override
    public void onRefresh() {


    }
    /**
     * Nothing is loaded here; swipeOnPause only clears the loading indicator.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Meant for the host's pause: it drops any load-more indicator so it is not left running.
     */
    public void swipeOnPause() {

        swipeToLoadLayout.setLoadingMore(false);
    }

    ///////////////////////////////////////////////////////ONE FREE DAY///////////////////////////////////////////////////////
    RelativeLayout free_oneDay;

    @Override
    public void isReady(boolean is_rewardVideo_ready) {

        free_oneDay.setVisibility(View.VISIBLE);
        ExpandAnimation expandAni = new ExpandAnimation(0f, 1f);
        expandAni.setDuration(300);
        free_oneDay.startAnimation(expandAni);
    }
    /**
     * On each frame the weight becomes start + delta × time. For 0 to 1 at interpolated time 0.4,
     * that gives 0.4. The row's LayoutParams must be LinearLayout ones, or the cast throws.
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
         * Returning true tells the framework that the animation changes layout bounds, since each
         * frame rewrites the weight.
         */
        @Override public boolean willChangeBounds(){
            return true;
        }
    }

///////////////////////////////////////////////////////ONE FREE DAY///////////////////////////////////////////////////////
}
