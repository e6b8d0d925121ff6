/*
 * Settings screen where the user picks one of three preview modes and a breath length of 5 to 30
 * seconds. Tapping an unselected row flips its check icon in two halves, and the start of the
 * second half flips off whichever other row was selected, leaving one mode on. The chosen mode
 * goes to Constants.type_preview and the "type_preview" preference at tap time. The wheel value
 * goes to Constants.breath and the "breath" preference only in onPause. get_status sets the icons
 * from Constants.type_preview with zero-duration flips when the view is built.
 */
package com.ralvodor.yoga.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.aigestudio.wheelpicker.WheelPicker;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.my_class.SharedPreferance;

import java.util.ArrayList;

public class Settings extends Fragment {
    private TextView title;
    private Typeface typeface;
    RelativeLayout full_preview;
    ImageView selected_full_preview;
    ImageView unselected_full_preview;

    RelativeLayout short_preview;
    ImageView selected_short_preview;
    ImageView unselected_short_preview;

    RelativeLayout not_preview;
    ImageView selected_not_preview;
    ImageView unselected_not_preview;

    /**
     * Shared by every hide_view call, and each call overwrites both. The uncheck flip's end
     * listener starts whatever animation_check holds at that moment, which need not be the one
     * built in the same call.
     */
    ObjectAnimator animation_check;
    ObjectAnimator animation_uncheck ;
    /**
     * Whether each row's icon currently shows selected. click_* toggles these, and hide_view's
     * check listener reads them to find the row to clear.
     */
    boolean f_preview = false;
    boolean s_preview = false;
    boolean n_preview = false;
    /**
     * Counts check-flip starts that are skipped. Once it reaches 3, later starts enforce the
     * single selection. It is an instance field, so recreating only the view does not reset it.
     */
    int first_runable = 0;
    /**
     * Key of the row the user last tapped; the deselection logic in hide_view leaves that row
     * alone.
     */
    String preview_init = "";
    /**
     * These three values are also what gets stored in Constants.type_preview and the
     * "type_preview" preference, and get_status compares against them.
     */
    String key_f_preview = "full_preview";
    String key_s_preview = "short_preview";
    String key_n_preview = "not_preview";
    /**
     * Milliseconds for each half of a tapped flip, so a full swap takes 600 ms; get_status passes
     * 0 instead.
     */
    int duration = 300;
    SharedPreferance sh =  new SharedPreferance();
    WheelPicker whell ;
    ArrayList<String> array_seconds;
    Button back;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds wheel labels for 5 through 30 seconds (26 entries), so wheel position p stands
        // for p + 5 seconds. onCreateView and onPause rely on this offset of 5.
        array_seconds = new ArrayList<String>();

        for (int i=5; i<31; i++){
            array_seconds.add(i+" "+ getResources().getString(R.string.secondsKey));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parent =  inflater.inflate(R.layout.fragment_settings, container, false);
        title =parent.findViewById(R.id.textView4);

        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/sfBlack.otf");
        title.setTypeface(typeface);
        selected_full_preview  = parent.findViewById(R.id.selected_full_preview_check);
        unselected_full_preview  = parent.findViewById(R.id.selected_full_preview_uncheck);
        selected_short_preview  = parent.findViewById(R.id.selected_short_preview_check);
        unselected_short_preview  = parent.findViewById(R.id.selected_short_preview_uncheck);
        selected_not_preview  = parent.findViewById(R.id.selected_not_preview_check);
        unselected_not_preview  = parent.findViewById(R.id.selected_not_preview_uncheck);
        whell = parent.findViewById(R.id.whell1);
        whell.setData(array_seconds);
        back = parent.findViewById(R.id.backgr);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back_pressed();
            }
        });


        full_preview =parent.findViewById(R.id.full_preview);
        full_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on an already selected row do nothing. preview_init must be set before
                // click_full, because the check flip's start listener reads it to decide which
                // other rows to clear.
                if(f_preview==false){
                    preview_init= key_f_preview;
                    click_full();
                    Constants. type_preview=key_f_preview;
                    sh.SalveazaSharedPreferences("type_preview", key_f_preview,getActivity());
                }
            }
        });
        short_preview =parent.findViewById(R.id.short_preview);
        short_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(s_preview==false) {
                    preview_init=key_s_preview;
                    click_short();
                    Constants. type_preview=key_s_preview;
                    sh.SalveazaSharedPreferences("type_preview", key_s_preview,getActivity());
                }
            }
        });
        not_preview =parent.findViewById(R.id.not_preview);
        not_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(n_preview==false) {
                    preview_init=key_n_preview;
                    click_not();
                    Constants. type_preview=key_n_preview;
                    sh.SalveazaSharedPreferences("type_preview", key_n_preview,getActivity());
                }
            }
        });
        try {
            // Maps seconds back to a wheel position, e.g. breath 12 gives position 7; any
            // exception from setSelectedItemPosition is ignored.
            whell.setSelectedItemPosition(Constants.breath - 5);
        }catch (Exception e){

        }
        get_status();
        return parent;
    }

    /**
     * Sets each row to selected or unselected from Constants.type_preview with zero-duration flips
     * and matching flags. If the value matches none of the three keys, every row ends up
     * unselected.
     */
    private void get_status(){
        if(Constants.type_preview.equals(key_f_preview)) {
            hide_view(unselected_full_preview,selected_full_preview,0,preview_init);
            f_preview=true;
        }else{
            hide_view(selected_full_preview,unselected_full_preview,0,preview_init);
            f_preview=false;
        }
        if(Constants.type_preview.equals(key_s_preview)) {
            hide_view(unselected_short_preview,selected_short_preview,0,preview_init);
            s_preview=true;
        }else{
            hide_view(selected_short_preview,unselected_short_preview,0,preview_init);
            s_preview=false;
        }
        if(Constants.type_preview.equals(key_n_preview)) {
            hide_view(unselected_not_preview,selected_not_preview,0,preview_init);
            n_preview=true;
        }else{
            hide_view(selected_not_preview,unselected_not_preview,0,preview_init);
            n_preview=false;
        }

    }
    /**
     * Toggles the full row: if it was off, it shows the selected icon and sets f_preview,
     * otherwise it reverses both. click_short and click_not do the same for their rows. The flag
     * changes as soon as the animation is started, before it plays.
     */
    private void click_full(){
        if(!f_preview){
            hide_view(unselected_full_preview,selected_full_preview,duration,preview_init);
            f_preview=true;
        }else{
            hide_view(selected_full_preview,unselected_full_preview,duration,preview_init);
            f_preview=false;
        }
    }
    private void click_short(){
        if(!s_preview){
            hide_view(unselected_short_preview,selected_short_preview,duration,preview_init);
            s_preview=true;
        }else{
            hide_view(selected_short_preview,unselected_short_preview,duration,preview_init);
            s_preview=false;
        }
    }
    private void click_not(){
        if(!n_preview){
            hide_view(unselected_not_preview,selected_not_preview,duration,preview_init);
            n_preview=true;
        }else{
            hide_view(selected_not_preview,unselected_not_preview,duration,preview_init);
            n_preview=false;
        }
    }
    /**
     * Flips hiddenView edge-on (rotationY 0 to 90), then flips shownView back into place (90 to 0), so the
     * first icon is swapped for the second. The three option rows are disabled from the first
     * flip's start to the second flip's end.
     */
    public void hide_view(final View hiddenView, final View shownView, long duration, final String preview_init){
        // The uncheck flip starts the check flip only from its end listener, so the second half
        // follows the first. The rows are disabled at its start so a tap cannot begin another swap
        // mid-flip.
        animation_uncheck = ObjectAnimator.ofFloat(hiddenView, "rotationY", 0f, 90f);
        animation_uncheck.setDuration(duration);
        animation_uncheck.setInterpolator(new AccelerateDecelerateInterpolator());
        animation_uncheck.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                disabled_button();

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animation_check.start();

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }


        });
        animation_uncheck.start();


        // Assigned after animation_uncheck.start() but read only in that animator's end callback,
        // when this field holds the most recent check flip.
        animation_check = ObjectAnimator.ofFloat(shownView, "rotationY", 90f, 0f);
        animation_check.setDuration(duration);
        animation_check.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                Log.e("FIRST","First runable ==>"+first_runable);
                // After the first three starts, this clears any other selected row. Example: full
                // is selected and the user taps short, so preview_init becomes "short_preview".
                // When short's check flip starts, f_preview is still true and full's key differs,
                // so click_full flips full off. That flip's own check start then finds only short
                // selected, which matches preview_init, and stops.
                if(first_runable>=3) {
                    if (f_preview && !preview_init.equals(key_f_preview))
                        click_full();
                    if (s_preview && !preview_init.equals(key_s_preview))
                        click_short();
                    if (n_preview && !preview_init.equals(key_n_preview))
                        click_not();
                }else {
                   first_runable++;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Re-enables the rows only when the second half finishes, so taps during either
                // half are ignored.
                enabled_button();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }


        });
        animation_check.setInterpolator(new AccelerateDecelerateInterpolator());


    }

    public void enabled_button(){
        full_preview.setEnabled(true);
        short_preview.setEnabled(true);
        not_preview.setEnabled(true);
    }
    public void disabled_button(){
        full_preview.setEnabled(false);
        short_preview.setEnabled(false);
        not_preview.setEnabled(false);
    }



    @Override
    public void onPause() {
        super.onPause();
        // Stores the wheel value as seconds (position + 5), e.g. position 10 saves 15.
        sh.SalveazaSharedPreferences_int("breath", whell.getCurrentItemPosition()+5,getActivity());
        Constants.breath=whell.getCurrentItemPosition()+5;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("WHELL","Whell selected==>"+whell.getCurrentItemPosition());
    }

    public void back_pressed(){
        // Pops the back stack entry named "frag_settings" and everything above it, which closes
        // this screen.
        getFragmentManager().popBackStack("frag_settings",FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
