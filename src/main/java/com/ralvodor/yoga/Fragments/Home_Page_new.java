/*
 * Builds a home screen activity with a ParallaxListView and a list of three entries, each made of
 * image, title, description and icon resource names. It relays completion to a shared MainYoga_new
 * instance and then finishes, the same way Home_Page does.
 */
package com.ralvodor.yoga.Fragments;

import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Home_page_class;
import com.ralvodor.yoga.my_class.Interface_activity_Home;
import com.ralvodor.yoga.paralax_class.DataListView;
import com.yayandroid.parallaxlistview.ParallaxListView;

import java.util.ArrayList;

public class Home_Page_new extends FragmentActivity implements Interface_activity_Home {
    /**
     * Must be set before process_progress(true) arrives, since it is dereferenced there.
     */
    public static MainYoga_new result;
    Button back;
    private DataListView mDataListView;
    ArrayList<Home_page_class> my_image;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        my_image=new ArrayList<>();
        setContentView(R.layout.layout_home_page_new);

        // Each entry holds four resource names: background, title, description and icon.
        my_image.add(new Home_page_class("bg_poses", "posses","poses_desc", "ic_poses_2"));
        my_image.add(new Home_page_class("bg_classes", "classes","classes_desc", "ic_classes_2"));
        my_image.add(new Home_page_class("bg_more", "more","more_desc", "ic_more_2"));

        // This local ParallaxListView is separate from the mDataListView field.
        ParallaxListView mDataListView = findViewById(R.id.parallaxListView);
        // A zero divider height lets adjacent rows touch, so their images join without gaps.
        mDataListView.setDividerHeight(0);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void process_progress(boolean value){
        if(value){
            result.process_progress(true);
            finish();
        }
    }
}
