/*
 * Shows a list of four other apps. Tapping a row opens that app's store page through an
 * ACTION_VIEW intent. A back button pops this fragment's back-stack entry. The fragment forces
 * portrait orientation and, on resume, shows the host activity's banner ad.
 */
package com.ralvodor.yoga.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.adapters.Fragment3_More_App_Adapter;
import com.ralvodor.yoga.my_class.More_Class;

import java.util.ArrayList;

public class Other_apps extends Fragment {

    ArrayList<More_Class> other_app;
    ListView list_another_app;
    Fragment3_More_App_Adapter app_adapter;
    Button back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        other_app = new ArrayList<>();
        // The order of these entries must match the index-to-URL mapping in the click handler.
        other_app.add(new More_Class("Fitness & Bodybuilding", "fast_fitness"));
        other_app.add(new More_Class("Female Fitness", "female_fitnessy"));
        other_app.add(new More_Class("GoFitness", "icongo"));
        other_app.add(new More_Class("Timer RALVODOR", "appicon_timer"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag4_more_other, container, false);
        list_another_app = rootView.findViewById(R.id.another_list);
        app_adapter = new Fragment3_More_App_Adapter(getActivity(), R.layout.item_more_app, other_app);
        list_another_app.setAdapter(app_adapter);
        list_another_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String packageName = "";
                // Row index i picks the store URL. Indices 0 to 3 follow the order of the entries
                // added in onCreate.
                if (i == 0) {
                    packageName = "http://play.google.com/store/apps/details?id=softin.my.fast.fitness";
                } else if (i == 1) {
                    packageName = "http://play.google.com/store/apps/details?id=softin.ny.women.fitness.miss.bikini";
                } else if (i == 2) {
                    packageName = "http://play.google.com/store/apps/details?id=com.ralvodor.gofitness";
                }
                else if (i == 3) {
                    packageName = "http://play.google.com/store/apps/details?id=com.ralvodor.timer";
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageName)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "Could not launch Play Store!", Toast.LENGTH_SHORT).show();
                }
            }

        });
        back = rootView.findViewById(R.id.backgr);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back_pressed();
            }
        });

        // Orientation is locked on the host activity itself, so it stays portrait after this
        // fragment is gone.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainYoga_new) getActivity()).bannerAdmob.showBanner();
    }

    public void back_pressed() {
        // Pops entries up to and including the one named frag_other; if no entry has that name,
        // nothing is popped.
        getFragmentManager().popBackStack("frag_other", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
