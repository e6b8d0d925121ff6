/*
 * Shows the list of yoga class categories and sends each tap to a class-type screen, a nutrition
 * screen or an upgrade screen, depending on the item's id_classes and the premium flags in
 * Constants. onCreate loads the category list, and onCreateView builds the adapter, the click
 * handlers and the header. onViewCreated then asks the host activity's bp object whether to
 * promote the user to premium, and only after that does getLocked decide whether the first workout
 * is locked for the day. The adapter is shared by all these steps and is refreshed whenever the
 * premium or lock state changes. While started, the fragment also listens on the default EventBus
 * for requests to open a subscription screen.
 */
package com.ralvodor.yoga.Fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.extra.FragmentClassesWorkoutExtra;
import com.ralvodor.yoga.lock.LockDays;
import com.ralvodor.yoga.my_class.Classes_exercise;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.my_class.OnSingleClickListener;
import com.ralvodor.yoga.my_class.SharedPreferance;
import com.ralvodor.yoga.nutrition.Fragment2_NutritionPlansWeight;
import com.ralvodor.yoga.nutrition.adapter.Fragment2_Classes_adapter;
import com.ralvodor.yoga.reminder.ReminderView;
import com.ralvodor.yoga.take_screenshot.Screen;
import com.ralvodor.yoga.upgrade.UltimateSubscribe;
import com.ralvodor.yoga.upgrade.SubscriptionWorkout_new;
import com.ralvodor.yoga.upgrade.callbacks.OpenSubscribeR;
import com.ralvodor.yoga.upgrade.callbacks.UserWantUpgrade;
import com.ralvodor.yoga.upgrade.onetime.OneTimeSubscribe;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passed as this to Header_Premium, which takes it as a UserWantUpgrade; openUpgrade simply
 * forwards to switchSubscribe.
 */
public class Fragment2_Clases_Dificulty extends Fragment implements UserWantUpgrade {

    View view;
    Button back;
    ListView listView;
    SharedPreferance sh;

    private Typeface typeface;

    Fragment2_Classes_adapter adapter;
    ArrayList<Classes_exercise> all_type_classes;
    Classes_exercise func;

    Button reminder;
    Screen sc;
    private TextView title;

    private Header_Premium header_premium;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        all_type_classes = new ArrayList<>();
        func = new Classes_exercise();
        // The list is loaded once per fragment instance and replaces the empty list made just
        // above; the adapter holds this same list, and click positions index straight into it.
        all_type_classes = func.get_all_Type_Classes(getActivity());
        sc = new Screen();
        sh = new SharedPreferance();

    }


    @SuppressLint("SourceLockedOrientationActivity")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag2_classes_dificulty, container, false);

        title = view.findViewById(R.id.textView4);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/sfBlack.otf");
        title.setTypeface(typeface);


        listView = view.findViewById(R.id.swipe_target);

        adapter = new Fragment2_Classes_adapter(getActivity(), R.layout.item_yoga_classes, all_type_classes);
        adapter.setList(listView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

                // changeItem runs before any branch, so the adapter sees the tap even when it
                // leads to an upgrade screen instead of a class screen.
                adapter.changeItem(i);

                // Ids below 4 open Fragment2_Clases_Type unless getLocked has locked the first
                // workout, in which case the upgrade screen opens instead; for example, id 2 with
                // no lock pushes Fragment2_Clases_Type with id=2 and that item's name.
                if (all_type_classes.get(i).id_classes < 4) {
                    if (adapter.getLockedFirstWorkout()) {
                        switchSubscribe();
                    } else {
                        Bundle args = new Bundle();
                        Fragment2_Clases_Type nexttab = new Fragment2_Clases_Type();
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        args.putInt("id", all_type_classes.get(i).id_classes);
                        args.putString("name", all_type_classes.get(i).class_name);
                        nexttab.setArguments(args);
                        // Fragment2_Clases_Type pops back to this name inclusively, which brings
                        // this list back.
                        ft.replace(R.id.fragment, nexttab).addToBackStack("frag_dificulty").commit();
                    }
                } else if (all_type_classes.get(i).id_classes == 14) {

                    // Id 14 opens the nutrition plans with no premium or lock check.
                    Fragment2_NutritionPlansWeight nutritionPlansWeight = new Fragment2_NutritionPlansWeight();
                    getFragmentManager().beginTransaction().replace(R.id.fragment, nutritionPlansWeight).addToBackStack("frag2_dificulty").commit();

                } else {
                    // Every other id needs Constants.isPremium; premium users get
                    // FragmentClassesWorkoutExtra with a fixed id_type of 3 and the item's own id
                    // as id_cl.
                    if (!Constants.isPremium) {
                        switchSubscribe();
                    } else {
                        Bundle args = new Bundle();
                        FragmentClassesWorkoutExtra nexttab = new FragmentClassesWorkoutExtra();
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        args.putInt("id_type", 3);
                        args.putInt("id_cl", all_type_classes.get(i).id_classes);
                        args.putString("name", all_type_classes.get(i).class_name);
                        nexttab.setArguments(args);
                        ft.replace(R.id.fragment, nexttab).addToBackStack("frag_workout").commit();
                    }

                }
            }
        });

        //Adaugare evenimente la buton de back

        this.back = view.findViewById(R.id.backgr);
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back starts the home activity through a new Intent rather than popping the
                // fragment back stack.
                Intent i = new Intent();
                i.setClass(getContext(), Home_Page_new_v2.class);
                startActivity(i);
            }
        });

        this.reminder = view.findViewById(R.id.reminder);
        this.reminder.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ReminderView nexttabb = new ReminderView();
                // Replaces this list with ReminderView under the frag_dificulty back stack name,
                // so back returns here.
                getFragmentManager().beginTransaction().replace(R.id.fragment, nexttabb).addToBackStack("frag_dificulty").commit();
            }
        });

        // Runs each time the view is built; the SuppressLint on this method silences lint's
        // warning about this call.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must be built after listView is found because it receives the list, and before
        // onViewCreated and onPause, which call into it.
        header_premium = new Header_Premium(view, getContext(), listView, inflater, getActivity(), this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        header_premium.SwipeToInit();
        // Any exception here is swallowed, for example a ClassCastException when the host is not
        // MainYoga_new, so getLocked still runs afterward.
        try {
            if (getActivity() != null) {
                // Any owned product, while the user is not yet premium, sets the premium flags,
                // hides the banner and saves ads=1 and premium=2 to shared preferences.
                if (((MainYoga_new) getActivity()).bp != null
                        && ((MainYoga_new) getActivity()).bp.listOwnedProducts().size() > 0
                        && !Constants.isPremium) {
                    sh.SalveazaSharedPreferences_int("ads", 1, getContext());
                    Constants.ads_published = false;
                    ((MainYoga_new) getActivity()).bannerAdmob.hideBanner();
                    ((MainYoga_new) getActivity()).bannerAdmob.hideBanner();
                    Constants.isPremium = true;
                    sh.SalveazaSharedPreferences_int("ads", 1, getContext());
                    Constants.ads_published = false;
                    sh.SalveazaSharedPreferences_int("premium", 2, getContext());
                    adapter.notifyDataSetChanged();
                }

                // An active subscription to any of the four product ids also sets premium and
                // isSubscription, but this branch writes nothing to shared preferences.
                if (((MainYoga_new) getActivity()).bp != null &&
                        (((MainYoga_new) getActivity()).bp.isSubscribed(Constants.ITEM_SUBSCRIPTION_WEAK) ||
                                ((MainYoga_new) getActivity()).bp.isSubscribed("com.ralvodor.yoga.month") ||
                                ((MainYoga_new) getActivity()).bp.isSubscribed("com.ralvodor.yoga.year") ||
                                ((MainYoga_new) getActivity()).bp.isSubscribed("com.ralvodor.yoga.specialmonthly"))) {
                    Constants.ads_published = false;
                    Constants.isPremium = true;
                    ((MainYoga_new) getActivity()).bannerAdmob.hideBanner();
                    ((MainYoga_new) getActivity()).bannerAdmob.hideBanner();
                    Constants.isSubscription = true;
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception ignored) {

        }
        // Runs after both premium checks, so a user promoted above is not locked.
        getLocked();
    }

    /**
     * Compares today's start-of-day string from LockDays with the saved lock_workout value. It
     * locks the first workout only when a value is saved, that value differs from today, and the
     * user is not premium; an empty saved value means no lock. This method only ever sets the flag
     * to true. For example, a saved day other than today makes a tap on any id below 4 open the
     * upgrade screen.
     */
    public void getLocked() {
        LockDays lockDays = new LockDays();
        String currentData = lockDays.getStartOfDay(Calendar.getInstance().getTime());
        String lockData = sh.GetSharedPreferences(getContext(), "lock_workout");
        if (lockData.length() != 0) {
            if (!currentData.equals(lockData)) {
                if (!Constants.isPremium) {
                    Log.e("LockDays", "Bad!!! want to lock ");
                    adapter.setLockFirstWorkout(true);
                    adapter.notifyDataSetChanged();
                }
            }
        }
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
        // Lets the premium header pause its swipe handling while the fragment is not in front.
        header_premium.swipeOnPause();
    }

    /**
     * Does the same as the back button: it starts the home activity.
     */
    public void back_pressed() {
        Intent i = new Intent();
        i.setClass(getContext(), Home_Page_new_v2.class);
        startActivity(i);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so openSubscribe only gets events while
        // started; EventBus throws if a subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. For users who are not premium it adds OneTimeSubscribe on top
     * of this list (add, not replace) under frag_upgrade, with no animation when popped back in;
     * any failure is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openSubscribe(OpenSubscribeR open) {
        try {
            Log.e("TestSubscribe", "Subscribe activate Classes");
            if (!Constants.isPremium) {
                OneTimeSubscribe oneTimeSubscribe = OneTimeSubscribe.newInstance();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, 0, R.anim.slide_down);
                fragmentTransaction.add(R.id.fragment, oneTimeSubscribe).addToBackStack("frag_upgrade").commit();
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void openUpgrade() {
        switchSubscribe();

    }

    /**
     * SUBSCRIPTION_TYPE 4 opens UltimateSubscribe, values below 3 open SubscriptionWorkout_new with
     * the type from witchSubscribe, and 3 or above 4 open SubscriptionWorkout_new.
     */
    public void switchSubscribe() {
        // Each branch replaces the current screen and puts it on the back stack, so back returns
        // here; UltimateSubscribe is stored under frag_subscribe and the others under
        // frag_dificulty.
        if (Constants.SUBSCRIPTION_TYPE == 4) {
            Bundle args = new Bundle();
            UltimateSubscribe nextframe = new UltimateSubscribe();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            nextframe.setArguments(args);
            ft.replace(R.id.fragment, nextframe).addToBackStack("frag_subscribe").commit();
        } else if (Constants.SUBSCRIPTION_TYPE < 3){
            Bundle args = new Bundle();
            SubscriptionWorkout_new nextframe = new SubscriptionWorkout_new();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // Only this branch passes a type; for example, SUBSCRIPTION_TYPE 1 sends
            // witchSubscribe's string, while 3 sends no arguments at all.
            args.putString("typeSubscribe", Constants.witchSubscribe());
            nextframe.setArguments(args);
            ft.replace(R.id.fragment, nextframe).addToBackStack("frag_dificulty").commit();
        } else {
            SubscriptionWorkout_new nextframe = new SubscriptionWorkout_new();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.fragment, nextframe).addToBackStack("frag_dificulty").commit();
        }
    }
}
