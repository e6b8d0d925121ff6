/*
 * Binds TermsAndSplashFragment's nextStep button and img image to the nextQuery and splash views,
 * checking each type, and sets both to null on unbind.
 */
package com.ralvodor.yoga.Fragments.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.yoga.R;

public class TermsAndSplashFragment_ViewBinding implements Unbinder {
    private TermsAndSplashFragment target;

    public TermsAndSplashFragment_ViewBinding(TermsAndSplashFragment target, View source) {
        this.target = target;

        target.nextStep = Utils.findRequiredViewAsType(source, R.id.nextQuery, "field 'nextStep'", Button.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.splash, "field 'img'", ImageView.class);
    }

    @Override
    public void unbind() {
        TermsAndSplashFragment target = this.target;
        // Clearing target first makes any repeated unbind throw instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nextStep = null;
        target.img = null;
    }
}
