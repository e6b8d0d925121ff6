// Stand-in for yayandroid's ParallaxListView (not served): a plain ListView; the parallax effect
// of its image rows is not rebuilt.
package com.yayandroid.parallaxlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ParallaxListView extends ListView {

    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
