/*
 * Connects an option row holder to its layout. The constructor looks up the image and name views
 * in the row and stores them in the holder's fields, and unbind clears those fields again.
 * ButterKnife.bind finds this class by the holder's binary name plus _ViewBinding, which is why
 * the name carries the $.
 */
package com.ralvodor.yoga.Fragments.explore.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.yoga.R;

import butterknife.internal.Utils;

public class AdapterOptionYoga$ViewHolderOption_ViewBinding implements Unbinder {

    private AdapterOptionYoga.ViewHolderOption target;

    public AdapterOptionYoga$ViewHolderOption_ViewBinding(
            AdapterOptionYoga.ViewHolderOption target,
            View source) {
        this.target = target;

        target.imageOption = Utils.findRequiredViewAsType(source, R.id.imageOption, "field 'imageOption'", ImageView.class);

        target.nameOption = Utils.findRequiredViewAsType(source, R.id.nameOption, "field 'nameOption'", TextView.class);
    }

    @Override
    public void unbind() {
        AdapterOptionYoga.ViewHolderOption target = this.target;
        // Because target is cleared before the fields, a second unbind throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageOption = null;
        target.nameOption = null;
    }
}
