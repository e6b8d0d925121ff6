/*
 * Shows a full-screen, see-through dialog with a horizontal snapping carousel of difficulty cards
 * for one class id given to newInstance. onCreate reads the arguments, builds the presenter and
 * works out the card width. onViewCreated then sets up the carousel and adapter and asks the
 * presenter to load data, and showDifficulties fills the adapter when a list arrives. The two card
 * callbacks either start the workout activity or swap in the exercise list, and both turn the card
 * position into a 1-based level number. Tapping the outer container or outside the dialog closes
 * it.
 */
package com.ralvodor.yoga.Fragments.classes.difficulty;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.yoga.R;
import com.ralvodor.yoga.Fragments.classes.difficulty.adapter.ClassesDifficultyAdapter;
import com.ralvodor.yoga.Fragments.classes.exercise_classes.ExerciseClassesFragment;
import com.ralvodor.yoga.Fragments.classes.util.CenterZoomLayoutManager;
import com.ralvodor.yoga.Fragments.player_workout.PlayerWorkoutActivity;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import presenter.ClassesDifficultyPresenter;
import presenter.DifficultyListener;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;

import com.nemo.apprate.SizeUtils;
import model.ClassesItem;

public class ClassesDifficultyFragment extends DialogFragment implements DifficultyListener, DiscreteScrollView.OnItemChangedListener {

    @BindView(R.id.recyclerDifficulty)
    DiscreteScrollView recyclerDifficulty;

    @BindView(R.id.mainContainerDialog)
    ConstraintLayout mainContainerDialog;

    /**
     * Bundle keys written by newInstance and read in onCreate. Changing only one side makes
     * onCreate fall back to 0 and false.
     */
    private static String classIdKey = "KEY_ID_CLASS";
    private static String scrollPositionKey = "KEY_POSITION_SCROLL";
    private static String isExtraKey = "KEY_IS_EXTRA";

    private Dialog dialog;
    private Context context;
    private int classId;
    private int scrollPosition;
    private boolean isExtra;
    private ClassesDifficultyPresenter presenter;
    private ClassesDifficultyAdapter adapter;
    /**
     * Intent extra names set in onStartWorkout. Whatever reads the intent must use the same
     * strings.
     */
    private final String classIdExtraKey = "KEY_ID_CLASSES";
    private final String typeIdExtraKey = "KEY_ID_TYPE";
    private final String currentPositionKey = "KEY_CURRENT_POSITION";
    private DisplayMetrics displayMetrics;
    /**
     * Card width in pixels, set in onCreate and handed to the adapter in onViewCreated, which runs
     * later.
     */
    private int itemWidth;

    public ClassesDifficultyFragment() {

    }

    /**
     * Click handler for the outer container. The View parameter is unused and is there only so
     * this method fits View.OnClickListener as a method reference.
     */
    private void dismissDialog(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Arguments go into a Bundle so they come back when the fragment is recreated. For example,
     * newInstance(3, 1, false) opens class 3 on its second card.
     */
    public static ClassesDifficultyFragment newInstance(int classId, int scrollPosition, boolean isExtra) {

        Bundle args = new Bundle();
        args.putInt(classIdKey, classId);
        args.putInt(scrollPositionKey, scrollPosition);
        args.putBoolean(isExtraKey, isExtra);
        ClassesDifficultyFragment fragment = new ClassesDifficultyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog field is set in onCreateDialog, which runs before onResume.
        dialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog currentDialog = getDialog();
        if (currentDialog != null) {
            // Fills the screen with a clear background, so the container area around the cards
            // catches the taps that close the dialog.
            currentDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.classes_difficulty_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The fragment is passed as the DifficultyListener, so the buttons on each card call back
        // into onStartWorkout and onExerciseClassSelected.
        adapter = new ClassesDifficultyAdapter(context, this);
        adapter.setContainerWidth(itemWidth);

        new CenterZoomLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerDifficulty.setOrientation(DSVOrientation.HORIZONTAL);
        recyclerDifficulty.addOnItemChangedListener(this);
        recyclerDifficulty.setAdapter(adapter);
        // Snaps take 100 ms, cards away from the centre shrink to 92 % size, and two extra items
        // are kept laid out beyond the visible ones.
        recyclerDifficulty.setItemTransitionTimeMillis(100);
        recyclerDifficulty.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.92f)
                .build());
        recyclerDifficulty.setOffscreenItems(2);

        // Runs after the adapter is attached, so showDifficulties always has an adapter to fill.
        presenter.loadData();

        mainContainerDialog.setOnClickListener(this::dismissDialog);

        if (getActivity() != null) {
            // Locks the host activity to portrait while this dialog is open.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in a field so onResume and dismissDialog can reach the dialog.
        dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationTranslate;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // to remove your window title
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            // a touch outside of the dialog cancels it
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured once for the adapter and the dp conversion. It is null if the fragment is not
        // attached yet.
        context = getContext();

        presenter = new ClassesDifficultyPresenter(this, new ClassesItem(getContext()));

        Bundle bundle = getArguments();

        if (bundle != null) {
            // If no arguments were given, these stay at 0, 0 and false.
            classId = bundle.getInt(classIdKey);
            scrollPosition = bundle.getInt(scrollPositionKey);
            isExtra = bundle.getBoolean(isExtraKey);
        }

        displayMetrics = new DisplayMetrics();

        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        // Leaves 60 dp of margin. For example, a 1080 px screen where 60 dp comes to 180 px gives
        // 900 px cards.
        itemWidth = displayMetrics.widthPixels - SizeUtils.dpToPx(context, 60);
    }

    @Override
    public void showDifficulties(ArrayList<ClassesItem> difficultyList) {
        // An empty list leaves the current cards and scroll position as they are.
        if (!difficultyList.isEmpty()) {
            adapter.setItems(difficultyList);
            // Moves straight to the card the caller asked for, with no animation.
            recyclerDifficulty.scrollToPosition(scrollPosition);
        }
    }

    @Override
    public void onStartWorkout(int position, ClassesItem item) {

        recyclerDifficulty.smoothScrollToPosition(position);
        Log.d("TestDifficulty", "item difficulty position->" + position);

        Intent intent = new Intent(getActivity(), PlayerWorkoutActivity.class);
        // Positions start at 0 but levels start at 1, so the first card starts level 1. The
        // fragment's classId is sent as the type id.
        intent.putExtra(classIdExtraKey, (position + 1));
        intent.putExtra(typeIdExtraKey, classId);
        startActivity(intent);

        if (getActivity() != null) {
            // Only affects the transition of the activity just started.
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        }

    }

    @Override
    public void onExerciseClassSelected(int position, ClassesItem item) {
        recyclerDifficulty.smoothScrollToPosition(position);
        // Closes the dialog, then puts the exercise list for level position + 1 into
        // R.id.fragment. The back-stack entry lets Back return to the screen before it.
        dialog.dismiss();

        ExerciseClassesFragment exerciseClassesFragment =
                ExerciseClassesFragment.newInstance(position + 1, classId, isExtra);

        getParentFragmentManager().beginTransaction().replace(R.id.fragment, exerciseClassesFragment)
                .addToBackStack("frag_type_classes").commit();
    }

    /**
     * Left empty; the method exists only because OnItemChangedListener requires it.
     */
    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int position) {

    }
}
