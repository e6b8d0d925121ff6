package com.ralvodor.yoga.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralvodor.yoga.R;

/**
 * The More tab: it opens the history, the settings and the other apps, each of which pops its own
 * back-stack entry to return here.
 */
public class Fragment4_More extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag4_more, container, false);
        view.findViewById(R.id.history).setOnClickListener(v -> open(new Fragment4_History(), "frag_history"));
        view.findViewById(R.id.settings).setOnClickListener(v -> open(new Settings(), "frag_settings"));
        view.findViewById(R.id.other_apps).setOnClickListener(v -> open(new Other_apps(), "frag_other"));
        return view;
    }

    private void open(Fragment fragment, String name) {
        getFragmentManager().beginTransaction().replace(R.id.fragment, fragment).addToBackStack(name).commit();
    }
}
