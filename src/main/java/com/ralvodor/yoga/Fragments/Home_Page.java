/*
 * Shows a home screen with a parallax list of two background images. When told that progress is
 * done, it forwards this to the shared MainYoga_new instance and closes itself.
 */
package com.ralvodor.yoga.Fragments;

import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Interface_activity_Home;
import com.ralvodor.yoga.paralax_class.Data;
import com.ralvodor.yoga.paralax_class.DataListView;

import java.util.ArrayList;
import java.util.List;

public class Home_Page extends FragmentActivity implements Interface_activity_Home {
    private DataListView mDataListView;
    /**
     * Static handle to the main screen; process_progress dereferences it, so it must be assigned
     * before a true value arrives.
     */
    public static MainYoga_new result;
    Button back;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_home_page);
///PARALAX CLASS
       mDataListView = findViewById(R.id.data_list);
        List<Data> data = new ArrayList<>();
        data.add(new Data(R.drawable.bg_poses_new));
        data.add(new Data((R.drawable.bg_classes_new)));
        // Passes this activity so the list can call back process_progress.
        mDataListView.setData(data,false,this);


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
    /**
     * Only true is acted on: it notifies the main screen and finishes; false does nothing.
     */
    @Override
    public void process_progress(boolean value){
        if(value){
            result.process_progress(true);
            finish();
        }
    }
}
