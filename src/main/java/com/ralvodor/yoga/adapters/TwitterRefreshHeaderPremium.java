package com.ralvodor.yoga.adapters;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-down header holding the "get premium" banner (layouts search_bar_premium and
 * search_ba_tab_premium, id header). It behaves as the search header, so the tablet layout also
 * serves Header_PremiumRecycle, which reads it as a TwitterRefreshHeaderSearch.
 */
public class TwitterRefreshHeaderPremium extends TwitterRefreshHeaderSearch {

    public TwitterRefreshHeaderPremium(Context context) {
        super(context);
    }

    public TwitterRefreshHeaderPremium(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwitterRefreshHeaderPremium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
