package com.ralvodor.yoga.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvodor.yoga.R;

/**
 * The root of one main tab. It shows the fragment class named by its "root" argument in
 * R.id.fragment; the screens the tab opens stack up in its own child fragment manager.
 */
public class TabRootFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_root, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.findFragmentById(R.id.fragment) == null) {
            Fragment root = fragmentManager.getFragmentFactory().instantiate(
                    requireContext().getClassLoader(), getArguments().getString("root"));
            fragmentManager.beginTransaction().add(R.id.fragment, root).commit();
        }
    }

    /**
     * Pops this tab's own stack. Returns false when there is nothing to pop.
     */
    public boolean popBackStack() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.getBackStackEntryCount() == 0) return false;
        fragmentManager.popBackStack();
        return true;
    }
}
