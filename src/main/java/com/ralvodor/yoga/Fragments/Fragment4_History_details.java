/*
 * Shows the exercises done on one history date, grouped under header rows. onCreate loads that
 * date's entries and flattens them, putting a header before each run of adjacent entries with the
 * same class and difficulty ids. It also fills two side lists for the adapter. Header text comes
 * from getNameClass for class ids above 3 and from fixed string resources otherwise, and swiping
 * removes exercise rows with undo.
 */
package com.ralvodor.yoga.Fragments;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.SimpleSwipeUndoAdapter;
import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.adapters.Fragment4_History_date_details_Adapter;
import com.ralvodor.yoga.extra.service.ClassesExerciseExtra;
import com.ralvodor.yoga.my_class.Classes_exercise;
import com.ralvodor.yoga.my_class.History_Get;
import com.ralvodor.yoga.my_class.Localizable;

import java.util.ArrayList;

public class Fragment4_History_details extends Fragment {
    DynamicListView listview_date;
    Fragment4_History_date_details_Adapter adapter;
    History_Get func;
    String date = "";
    ArrayList<History_Get> array_all_exer_to_date;
    ArrayList<History_Get> array_all_exer_to_date_final;
    ArrayList<Integer> my_day_postion;
    ArrayList<Integer> my_count_exerc;
    ArrayList<Classes_exercise> all_type_classes;
    private Typeface typeface;
    private TextView title;
    Button back;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires an arguments bundle holding "date", which Fragment4_History supplies.
        date = getArguments().getString("date");
        func = new History_Get();
        array_all_exer_to_date_final = new ArrayList<>();
        my_day_postion = new ArrayList<>();
        my_count_exerc = new ArrayList<>();
        all_type_classes = new ArrayList<>();
        ClassesExerciseExtra classesExerciseExtra = new ClassesExerciseExtra(getContext());
        // Class types are loaded before the loop, since header text for ids above 3 is looked up
        // in all_type_classes.
        all_type_classes.addAll(classesExerciseExtra.getAllTypeClasses());

        // Only neighbouring entries are compared, so same-group entries that are not adjacent get
        // separate headers.
        array_all_exer_to_date = func.get_all_exercise_to_history(getActivity(), date);
        // Trace for A, B (class 1, difficulty 1) then C (class 2): the final list is header, A, B,
        // header, C. my_count_exerc gets one value per row (1, 1, 2, 1, 1), giving 1 for headers
        // and the 1-based place within the group for exercises. my_day_postion gets one value per
        // entry: 1, 1, 2.
        int id_pos = 0;

        // Zero-based place of the current entry within its group.
        int count_pos = 0;
        // insert a header row whenever class or difficulty changes from the previous entry
        for (int i = 0; i < array_all_exer_to_date.size(); i++) {
            History_Get item = array_all_exer_to_date.get(i);
            int id_cl = array_all_exer_to_date.get(i).id_classes;
            int id_dif = array_all_exer_to_date.get(i).id_difficulty;

            if (i != 0) {
                if (id_cl == array_all_exer_to_date.get(i - 1).id_classes && id_dif == array_all_exer_to_date.get(i - 1).id_difficulty) {
                    count_pos++;
                } else {
                    array_all_exer_to_date_final.add(
                            new History_Get("header", 0, 0, 0, setHeaderText(item.id_classes, item.id_difficulty)));
                    count_pos=0;
                    // For groups after the first, id_pos is the source index where the group
                    // starts; the first group uses 1.
                    id_pos = i;

                    // This 1 is the count for the new header row.
                    my_count_exerc.add(1);
                }
            } else {

                array_all_exer_to_date_final.add(
                        new History_Get("header", 0, 0, 0, setHeaderText(item.id_classes, item.id_difficulty)));

                // count_pos is still 0 here, so the first header also records 1.
                my_count_exerc.add(count_pos+1);
                id_pos = 1;
            }
            // Added once per source entry, not per row, so this list is shorter than the final
            // list by the number of headers.
            my_day_postion.add(id_pos);


            my_count_exerc.add(count_pos+1);
            // A new History_Get is built from the source entry's fields.
            array_all_exer_to_date_final.add(new History_Get(item.exercise_name, item.id_classes, item.id_difficulty, item.id_exer, item.time_done));
        }


    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag4_more_history_details, container, false);

        title = v.findViewById(R.id.textView4);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/sfBlack.otf");
        title.setTypeface(typeface);

        listview_date = v.findViewById(R.id.another_list);
        adapter = new Fragment4_History_date_details_Adapter(getActivity(), R.layout.item_history_details, array_all_exer_to_date_final, my_day_postion, my_count_exerc, date);


        SimpleSwipeUndoAdapter undoadapter = new SimpleSwipeUndoAdapter(adapter, getActivity(), new OnDismissCallback() {
            @Override
            public void onDismiss(final ViewGroup listView, final int[] reverseSortedPositions) {
                // Positions arrive sorted high to low, so removing in that order keeps the
                // remaining positions valid.
                for (int position : reverseSortedPositions) {
                    // header rows cannot be dismissed
                    if (!adapter.getItem(position).exercise_name.equals("header")) {
                        adapter.remover(position);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });

        undoadapter.setAbsListView(listview_date);
        listview_date.setAdapter(undoadapter);
        listview_date.enableSimpleSwipeUndo();

        back = v.findViewById(R.id.backgr);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back_pressed();
            }
        });

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return v;
    }


    /**
     * Casts the host to MainYoga_new and shows its banner on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainYoga_new) getActivity()).bannerAdmob.showBanner();
    }

    /**
     * Maps 1 to the beginner string and 2 to intermediate; any other value, including 0 or
     * negatives, gives advanced.
     */
    public String get_String_class(int cl) {
        String str_c = "";
        if (cl == 1) {
            str_c = getActivity().getResources().getString(R.string.levelBeginnerKey);
        } else if (cl == 2) {
            str_c = getActivity().getResources().getString(R.string.levelIntermediateKey);
        } else {
            str_c = getActivity().getResources().getString(R.string.levelAdvancedKey);
        }

        return str_c;
    }

    /**
     * For example, id_cl 5 gives that class's localized name. id_cl 2 with id_dif 1 gives the
     * classStrenghtKey string, "/ ", then the levelBeginnerKey string.
     */
    public String setHeaderText(int id_cl, int id_dif) {

        String txt;

        if (id_cl > 3) {
            txt = getNameClass(id_cl);
        } else {
            txt = get_String_dif(id_cl) + "/ " + get_String_class(id_dif);
        }
        return txt;
    }

    /**
     * Maps 1 to balance and 2 to strength; any other value gives flexibility.
     */
    public String get_String_dif(int dif) {
        String str_c = "";
        if (dif == 1) {
            str_c = getActivity().getResources().getString(R.string.classBalanceKey);
        } else if (dif == 2) {
            str_c = getActivity().getResources().getString(R.string.classStrenghtKey);
        } else {
            str_c = getActivity().getResources().getString(R.string.classFlexibilityKey);
        }

        return str_c;
    }


    /**
     * Pops down to and including "frag_hist_det", the name under which Fragment4_History pushed
     * this screen.
     */
    public void back_pressed() {

        getFragmentManager().popBackStack("frag_hist_det", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }


    /**
     * Returns the localized name of the first class type whose id matches, using key "class" +
     * class_name + "Key"; with no match it returns "Unknown".
     */
    public String getNameClass(int id) {
        String name = "Unknown";
        for (Classes_exercise item : all_type_classes) {
            if (item.id_classes == id) {
                name = Localizable.get_locale(getContext(), "class" + item.class_name + "Key");
                break;
            }
        }
        return name;
    }
}
