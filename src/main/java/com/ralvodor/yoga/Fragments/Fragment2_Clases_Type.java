/*
 * Shows the full class list under the category picked on Fragment2_Clases_Dificulty and opens the
 * workout screen for a tapped class. onCreate reads the category id and name from the arguments,
 * loads every class and keeps a list of their names in the same order. Each tap passes the
 * category, the tapped class id and all the class names on to Fragment2_Classes_Workout.
 */
package com.ralvodor.yoga.Fragments;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.adapters.Fragment2_Classes_difficulty_adapter;
import com.ralvodor.yoga.my_class.Classes_exercise;
import com.ralvodor.yoga.my_class.Player_new_extends;
import com.ralvodor.yoga.my_class.SharedPreferance;

import java.util.ArrayList;

public class Fragment2_Clases_Type extends Fragment {

    Fragment2_Classes_difficulty_adapter adapter;
    ArrayList<Classes_exercise> all_classes;
    ListView listView;
    Classes_exercise func;
    int id_type;
    String name;
    Button back;
    SharedPreferance sh;


    TextView name_beginer, name_intermediate, name_advanced;
    RelativeLayout beginer_layout, advanced_layout, intermediate_layout;

    private TextView title;
    private Typeface typeface;
    /**
     * Names match all_classes in order; they are built once in onCreate and passed whole to the
     * workout screen.
     */
    ArrayList<String> list_name_class = new ArrayList<>();


    TextView name_view;
    Player_new_extends func_lang;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments with id and name, as Fragment2_Clases_Dificulty sets them; with no
        // arguments getArguments returns null and this line throws.
        Bundle args = this.getArguments();
        id_type = args.getInt("id");
        name = args.getString("name");

        func = new Classes_exercise();
        all_classes = func.get_all_Classes(getActivity());

        for (int i = 0; i < all_classes.size(); i++) {
            list_name_class.add(all_classes.get(i).class_name);
        }
        sh = new SharedPreferance();
        func_lang = new Player_new_extends(getContext());

    }


    @SuppressLint("SourceLockedOrientationActivity")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag2_clases_type, container, false);

        title = view.findViewById(R.id.textView4);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/sfBlack.otf");
        title.setTypeface(typeface);

        listView = view.findViewById(R.id.listView);

        // The adapter is kept when only the view is rebuilt, for example on return from the back
        // stack, since the fragment and its lists survive.
        if (adapter == null) {
            adapter = new Fragment2_Classes_difficulty_adapter(getActivity(), R.layout.item_yoga_classes, all_classes);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

                adapter.changeItem(i);

                Bundle args = new Bundle();
                Fragment2_Classes_Workout nexttab = new Fragment2_Classes_Workout();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // id_type is the category id from the previous screen and id_cl is the tapped
                // class; name stays the category's name, not the class's.
                args.putInt("id_type", id_type);
                args.putInt("id_cl", all_classes.get(i).id_classes);
                args.putString("name", name);
                args.putStringArrayList("all_classes", list_name_class);
                nexttab.setArguments(args);
                ft.replace(R.id.fragment, nexttab).addToBackStack("frag_workout").commit();

            }
        });

        listView.setAdapter(adapter);

        this.back = view.findViewById(R.id.backgr);
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back_pressed();
            }
        });

        // This is the same view as title. Its text comes from a locale key built from the category
        // name; for example, a name X gives the key classXKey.
        name_view = view.findViewById(R.id.textView4);
        name_view.setText(func_lang.get_locale("class" + name + "Key"));
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainYoga_new) getActivity()).bannerAdmob.showBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void back_pressed() {

        // Pops the newest frag_dificulty entry and everything above it, which is the transaction
        // that opened this screen, so the category list shows again.
        getFragmentManager().popBackStack("frag_dificulty", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
