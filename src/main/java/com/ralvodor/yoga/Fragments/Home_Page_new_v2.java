/*
 * Shows a chooser built from a ListView with a header, one adapter row and a footer. Each part,
 * when tapped, writes a tab name into Constants.tab and finishes the activity, leaving the
 * previous screen to read the choice. After the first layout pass, the header and footer images
 * are handed to the list for the parallax effect.
 */
package com.ralvodor.yoga.Fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvodor.yoga.R;
import com.ralvodor.yoga.adapters.My_test_Adapter;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.paralax_class.ParallaxListView_new;

import java.util.ArrayList;

public class Home_Page_new_v2 extends Activity {
    ArrayList<String> my_foto;
    My_test_Adapter adapter;

    private ImageView mImageView;
    private ImageView mImageView2;
    private ImageView mImageView3;
    private ParallaxListView_new mListView;
    private TextView title1,title2;
    private Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parallax);
        my_foto=new ArrayList<>();
        // The adapter has this single row, which sits at list position 1, after the header.
        my_foto.add("classes");

        mListView = findViewById(R.id.layout_listview);
        Log.e("START", "START Home_Page_new_v2");

        // Inflated without a parent; they become the list's header and footer below.
        final View mHeaderContainer = LayoutInflater.from(this).inflate(R.layout.listview_header, null);
        final View mHeaderContainer2 = LayoutInflater.from(this).inflate(R.layout.listview_footer, null);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include the header. Position 0 is the header, so the single
                // adapter row is position 1 and maps to tab2.
                if (position == 1) {
                    Constants.tab="tab2";
                    finish();
                }
            }
        });

        mHeaderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.tab="tab1";
                finish();
            }
        });
        mHeaderContainer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.tab="tab3";
                finish();
            }
        });

        title1=mHeaderContainer.findViewById(R.id.textView4);
        // Both titles use id textView4, but each is looked up in its own inflated view, so they
        // are two separate views.
        title2=mHeaderContainer2.findViewById(R.id.textView4);
        typeface= Typeface.createFromAsset(getAssets(), "fonts/sfBlack.otf");
        title1.setTypeface(typeface);
        title2.setTypeface(typeface);

        mImageView = mHeaderContainer.findViewById(R.id.layout_header_image);
        mImageView2 = mHeaderContainer2.findViewById(R.id.layout_header_image2);

        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The images need real sizes, so the parallax setup waits for the list's first layout.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Before Jelly Bean only the older remove method exists; removing the listener
                // here makes the setup run once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    mListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                else
                    mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                mListView.setParallaxImage(mImageView,mImageView2, getApplicationContext());

            }
        });
        adapter = new My_test_Adapter(getApplicationContext(), R.layout.item_home_page, my_foto);



        // The header and footer are added before setAdapter, an order ListView required before API
        // 19.
        mListView.addHeaderView(mHeaderContainer);
        mListView.addFooterView(mHeaderContainer2);
        mListView.setAdapter(adapter);

    }
    @Override
    public void onBackPressed() {
         super.onBackPressed();
    }
}
