/*
 * Shows yoga classes in a horizontal carousel and routes each tap by class level and subscription
 * state. onCreate builds the presenter and works out card sizes from the screen; onViewCreated
 * sets up the carousel and asks for classes, which arrive through showClasses and trigger the
 * daily lock check. Levels below 4 open the difficulty dialog unless the lock is on, higher levels
 * start PlayerWorkoutActivity for subscribers, and the poses button opens an extra
 * ExerciseClassesFragment. Non-subscribers get the upgrade dialog instead, which an OpenSubscribeR
 * event can also open while the fragment is started.
 */
package com.ralvodor.yoga.Fragments.classes.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.yoga.R;
import com.ralvodor.yoga.Fragments.classes.difficulty.ClassesDifficultyFragment;
import com.ralvodor.yoga.Fragments.classes.exercise_classes.ExerciseClassesFragment;
import com.ralvodor.yoga.Fragments.classes.main.adapters.ClassesYogaAdapter;
import com.ralvodor.yoga.Fragments.player_workout.PlayerWorkoutActivity;
import com.ralvodor.yoga.upgrade.UltimateSubscribe;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.Calendar;

import classes.ClassesYogaPresenter;
import classes.ClassesYogaView;

import com.ralvodor.yoga.upgrade.callbacks.OpenSubscribeR;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.ralvodor.yoga.my_class.Constants;
import model.ClassesItem;
import com.ralvodor.yoga.my_class.SharedPreferance;

import com.ralvodor.yoga.lock.LockDays;

import com.nemo.apprate.SizeUtils;

public class ClassesYogaFragment extends Fragment implements ClassesYogaView, DiscreteScrollView.OnItemChangedListener {
    @BindView(R.id.recyclerClasses)
    DiscreteScrollView recyclerClasses;

    @BindView(R.id.textView4)
    TextView titleClasses;

    @BindView(R.id.buttonAction)
    ImageButton buttonAction;

    @BindView(R.id.actionBackMenu)
    RelativeLayout backToMain;

    private ClassesYogaAdapter adapter;
    private ClassesYogaPresenter presenter;
    private ClassesItem classesModel;
    private Context mContext;

    /**
     * Set in onCreate from the screen size and passed to the adapter as the card size;
     * recyclerHeight is later overwritten with the carousel's measured height.
     */
    private int recyclerHeight, itemWidth;
    private ClassesDifficultyFragment classesDifficultyFragment;
    private SharedPreferance lockPreferences;

    DisplayMetrics displayMetrics;

    /**
     * The same strings as ExerciseClassesFragment's extra keys, so PlayerWorkoutActivity reads the
     * class id and type the same way from both screens.
     */
    private final String keyIdClasses = "KEY_ID_CLASSES";
    private final String keyIdType = "KEY_ID_TYPE";
    /**
     * The bundle is empty, but setting it means getArguments is not null.
     */
    public static ClassesYogaFragment newInstance() {

        Bundle bundle = new Bundle();

        ClassesYogaFragment fragment = new ClassesYogaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens the difficulty dialog for a class level, with 0 and false as the other values, through
     * the parent manager; the instance is kept in classesDifficultyFragment.
     */
    private void showDifficulty(int level){
        FragmentManager fm = getParentFragmentManager();
            classesDifficultyFragment = ClassesDifficultyFragment.newInstance(level,0,false);
            classesDifficultyFragment.show(fm,"transition_difficulty");
    }

    @Override
    public void showClasses(ArrayList<ClassesItem> items) {
            // The lock check runs only after the items are in the adapter, because it sets the
            // adapter's lock state.
            adapter.setItems(items);
            checkWorkoutLock();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so openSubscribe can fire only between onStart and
        // onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Compares the start of today with the value stored under lock_workout. The lock is turned on
     * only when a value is stored, it differs from today and there is no subscription; an empty
     * stored value means no lock. This method never turns the lock off.
     */
    public void checkWorkoutLock() {
        LockDays formatter = new LockDays();
        String sDate = formatter.getStartOfDay(Calendar.getInstance().getTime());
        String tLock = lockPreferences.GetSharedPreferences(getContext(), "lock_workout");
        if (tLock.length() != 0 && !sDate.equals(tLock) && !Constants.isSubscription) {
            Log.e("LockDays", "Bad!!! want to lock ");
            adapter.setLockedVisible(true);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The adapter receives the sizes from onCreate before it is attached.
        adapter = new ClassesYogaAdapter(mContext,this);
        adapter.setCardSize(recyclerHeight,itemWidth);
        recyclerClasses.setOrientation(DSVOrientation.HORIZONTAL);
        recyclerClasses.addOnItemChangedListener(this);
        recyclerClasses.setAdapter(adapter);
        // The carousel snaps horizontally with 100 ms transitions, scales side cards to 92 percent
        // and keeps two items laid out beyond the screen.
        recyclerClasses.setItemTransitionTimeMillis(100);
        recyclerClasses.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMinScale(0.92f)
                        .build());
        recyclerClasses.setOffscreenItems(2);

        titleClasses.setText(R.string.classes);
        backToMain.setOnClickListener(this::onBackClicked);
        buttonAction.setVisibility(View.INVISIBLE);
        // Loading starts after the adapter is attached, because showClasses writes into it.
        presenter.loadClasses();
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // After layout, the measured height replaces recyclerHeight and is pinned into the layout
        // params, so later layouts keep that height. The listener is then removed through the root
        // view's observer. The adapter's card size is not updated here.
        recyclerClasses.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerHeight = recyclerClasses.getHeight();
                recyclerClasses.getLayoutParams().height = recyclerHeight;
                recyclerClasses.requestLayout();
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Does nothing for subscribers; any exception while showing the dialog, for example when the
     * fragment is detached, is dropped.
     */
    public void showUpgradeDialog(){
        try {
            if (!Constants.isSubscription) {
                FragmentManager fm = getParentFragmentManager();
                UltimateSubscribe upgradeFullDialog = UltimateSubscribe.newInstance();
                upgradeFullDialog.show(fm.beginTransaction(), "frag_upgrade");
            }
        }catch (Exception e){}
    }

    /**
     * First scrolls the tapped card into place. Levels below 4 open the difficulty dialog, or the
     * upgrade dialog while the daily lock is on. Level 4 and above start the player only for
     * subscribers, with class id position+1 and type 3, so the first card gives id 1.
     */
    @Override
    public void onClassClick(int position, ClassesItem item) {
        recyclerClasses.smoothScrollToPosition(position);
        if (item.level < 4){
            if (!adapter.isLockedVisible())
                showDifficulty(item.level);
            else
                showUpgradeDialog();
        } else {
            if (Constants.isSubscription) {
                Intent intent = new Intent(getActivity(), PlayerWorkoutActivity.class);
                intent.putExtra(keyIdClasses, position + 1);
                intent.putExtra(keyIdType, 3);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                return;
            } else {
                showUpgradeDialog();
                return;
            }
        }

    }



    /**
     * For subscribers, opens the class's pose list with id position+1, type 3 and isExtra true.
     * That list loads extra exercises and opens no difficulty dialog when it closes. It replaces
     * the main container and can be popped with back.
     */
    @Override
    public void onShowPosesClick(int position, ClassesItem item) {
        recyclerClasses.smoothScrollToPosition(position);
        if (!Constants.isSubscription) {
            showUpgradeDialog();
        }else {
            ExerciseClassesFragment classesFragment = ExerciseClassesFragment.newInstance(position+1, 3,true);
            FragmentTransaction fTrans = getParentFragmentManager().beginTransaction();
            fTrans.replace(R.id.fragment, classesFragment);
            fTrans.addToBackStack("frag_type_classes").commit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classesModel = new ClassesItem(getContext());
        presenter = new ClassesYogaPresenter(this,classesModel);
        mContext = getContext();
        lockPreferences = new SharedPreferance();
        displayMetrics = new DisplayMetrics();
        // Screen metrics are read only when an activity is attached; otherwise they stay zero.
        if (getActivity()!=null)getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Card height is the screen height minus 77 dp and 70 dp: if those margins come to 231 px
        // and 210 px, a 1920 px screen gives 1479 px. Card width is the screen width minus 60 dp.
        recyclerHeight = displayMetrics.heightPixels
                - SizeUtils.dpToPx(mContext, 77)
                - (SizeUtils.dpToPx(mContext, 70));
        itemWidth = displayMetrics.widthPixels
                - SizeUtils.dpToPx(mContext, 60);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.selector_classes_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void onBackClicked(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs on the main thread for each OpenSubscribeR event posted while the fragment is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openSubscribe(OpenSubscribeR upgradeEvent) {
        showUpgradeDialog();
    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int i) {

    }
}
