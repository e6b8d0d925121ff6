/*
 * Connects the plans fragment to its layout: the constructor looks up eleven views by id and
 * stores them in the fragment's fields, and unbind sets those fields back to null.
 * ButterKnife.bind in onViewCreated finds this class by the fragment's class name plus
 * _ViewBinding and calls the constructor with the fragment and its root view. Each lookup throws
 * if its id is missing or the view has the wrong type, and the exception message names the field.
 */
package com.ralvodor.yoga.Fragments.plans;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.yoga.R;

import me.relex.circleindicator.CircleIndicator;

public class WorkoutPlansFragment_ViewBinding implements Unbinder {

    private WorkoutPlansFragment target;

    public WorkoutPlansFragment_ViewBinding(WorkoutPlansFragment target, View source) {
        this.target = target;

        // Some field names differ from their ids: buttonAction feeds imageViewWeather, nextQuery
        // feeds startWorkout, and startWorkout feeds toNext.
        target.imageViewWeather = Utils.findRequiredViewAsType(source, R.id.buttonAction, "field 'imageViewWeather'", ImageView.class);

        target.actionBackMenuBt = Utils.findRequiredViewAsType(source, R.id.actionBackMenuBt, "field 'actionBackMenuBt'", ImageView.class);

        target.tempWeatherLabel = Utils.findRequiredViewAsType(source, R.id.tempWeather, "field 'tempWeatherLabel'", TextView.class);

        target.recyclerDays = Utils.findRequiredViewAsType(source, R.id.recyclerDays, "field 'recyclerDays'", RecyclerView.class);

        target.recyclerPoses = Utils.findRequiredViewAsType(source, R.id.recyclerPoses, "field 'recyclerPoses'", RecyclerView.class);

        target.today = Utils.findRequiredViewAsType(source, R.id.today, "field 'today'", TextView.class);

        target.startWorkout = Utils.findRequiredViewAsType(source, R.id.nextQuery, "field 'startWorkout'", Button.class);

        target.toNext = Utils.findRequiredViewAsType(source, R.id.startWorkout, "field 'toNext'", RelativeLayout.class);

        target.imageRelax = Utils.findRequiredViewAsType(source, R.id.imageRelax, "field 'imageRelax'", ImageView.class);

        target.relaxTxt = Utils.findRequiredViewAsType(source, R.id.relaxTxt, "field 'relaxTxt'", TextView.class);

        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    }

    /**
     * Clears target first, so a second unbind throws instead of clearing again. Afterwards the
     * fragment's bound fields are null, which the null checks in hideWeather, setWeatherIcon and
     * setTemperature allow for.
     */
    @Override
    public void unbind() {
        WorkoutPlansFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewWeather = null;
        target.actionBackMenuBt = null;
        target.tempWeatherLabel = null;
        target.recyclerDays = null;
        target.recyclerPoses = null;
        target.today = null;
        target.startWorkout = null;
        target.toNext = null;
        target.imageRelax = null;
        target.relaxTxt = null;
        target.indicator = null;
    }
}
