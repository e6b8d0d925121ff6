/*
 * Lists the distinct dates found in workout history and lets each be swiped away with undo.
 * Tapping a date opens Fragment4_History_details for it. The dates are read once in onCreate and
 * reused whenever the view is recreated.
 */
package com.ralvodor.yoga.Fragments;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.SimpleSwipeUndoAdapter;
import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.adapters.Fragment4_History_date_Adapter;
import com.ralvodor.yoga.my_class.History_Get;

import java.util.ArrayList;

public class Fragment4_History extends Fragment{

    DynamicListView listview_date;
    Fragment4_History_date_Adapter adapter;
    History_Get func;
    ArrayList<String> array_date;
    Button back;
    private Typeface typeface;
    private TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        func = new History_Get();
        // Loaded once per fragment instance. The same list backs the date adapter and is read by
        // the item click handler.
        array_date = func.get_historyDistinct(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag4_more_history, container, false);

        title = v.findViewById(R.id.textView4);
        typeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/sfBlack.otf");
        title.setTypeface(typeface);

        listview_date = v.findViewById(R.id.another_list);
        adapter = new Fragment4_History_date_Adapter(getActivity(), R.layout.item_history_data, array_date);

        // Dismissed positions arrive sorted high to low, so removing them in that order keeps the
        // lower ones valid, e.g. [5, 2] removes row 5 and then row 2.
        SimpleSwipeUndoAdapter undoadapter = new SimpleSwipeUndoAdapter(adapter, getActivity(), new OnDismissCallback() {
            @Override
            public void onDismiss(final ViewGroup listView, final int[] reverseSortedPositions) {
                for (int position : reverseSortedPositions) {
                    adapter.remover(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The undo adapter is bound to the list view before it becomes the list's adapter, and
        // swipe-undo is enabled last.
        undoadapter.setAbsListView(listview_date);
        listview_date.setAdapter(undoadapter);
        listview_date.enableSimpleSwipeUndo();
        listview_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes only the tapped date string. The back-stack name "frag_hist_det" is the
                // one the details screen pops.
                Bundle bundle = new Bundle();
                Fragment fragment = new Fragment4_History_details();

                bundle.putString("date", array_date.get(i));
                fragment.setArguments(bundle);

                getFragmentManager().beginTransaction().replace(R.id.fragment, fragment).addToBackStack("frag_hist_det").commit();
            }
        });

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

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
     * Portrait is requested again on each configuration change, as well as when the view is
     * created.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Pops back through the "frag_history" entry, removing this screen and anything above it.
     */
    public void back_pressed(){

            getFragmentManager().popBackStack("frag_history",FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
