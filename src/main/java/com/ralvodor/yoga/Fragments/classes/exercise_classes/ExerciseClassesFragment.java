/*
 * Shows the poses of one class in a list and leads from it to the workout player. onCreate reads
 * the arguments set by newInstance and builds the presenter. onViewCreated then binds the views,
 * makes the adapter and asks the presenter for plain or extra exercises, which come back through
 * showExercises. A tap on a row comes back through onPoseSelected, which records the position and
 * starts PlayerWorkoutActivity; onClassesChecked can instead offer a dialog whose button opens
 * PlayerClasses_n at the recorded position. When a non-extra list is destroyed, a difficulty
 * dialog is shown again.
 */
package com.ralvodor.yoga.Fragments.classes.exercise_classes;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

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
import com.ralvodor.yoga.Fragments.classes.exercise_classes.adapter.ExerciseClassesAdapter;
import com.ralvodor.yoga.Fragments.player_workout.PlayerWorkoutActivity;

import com.ralvodor.yoga.Fragments.PlayerClasses_n;

import java.util.ArrayList;

import exerciseclasses.ExerciseClassesPresenter;
import exerciseclasses.ExerciseClassesView;

import com.ralvodor.yoga.service.CheckerVideoExist;
import datasource.ExerciseDataSource;
import model.Exercise;
import model.ExerciseItemsView;

public class ExerciseClassesFragment extends Fragment implements ExerciseClassesView, ExerciseItemsView {

    /**
     * Intent extra keys for the player; the strings match the ones ClassesYogaFragment uses when
     * it starts PlayerWorkoutActivity, so both screens hand over the class id and type the same
     * way.
     */
    private final String keyIdType = "KEY_ID_TYPE";
    private final String keyCurrentPosition = "KEY_CURRENT_POSITION";
    /**
     * Static so newInstance can use them; keyIdClasses is both the argument key here and the
     * intent extra key in onPoseSelected.
     */
    private static String keyIdClasses = "KEY_ID_CLASSES";
    private static String keyIdTypeClasses = "KEY_ID_TYPE_CLASSES";
    private static String keyIsExtra = "KEY_IS_EXTRA";
    /**
     * When true, the extra list is loaded and onDestroy opens no difficulty dialog.
     */
    private boolean isExtra;
    private ExerciseClassesPresenter presenter;
    private ExerciseClassesAdapter adapter;

    @BindView(R.id.recyclerPoses)
    RecyclerView recyclerPoses;

    /**
     * currentPosition indexes exercises; it starts at 0 and is changed only by onPoseSelected.
     */
    private int idClasses,idTypeClasses,currentPosition;
    private Context context;
    private CheckerVideoExist classesChecker;
    /**
     * The fragment's own copy of the shown list, kept in the same order as the adapter's, so
     * adapter positions can index it.
     */
    private ArrayList<Exercise> exercises;
    @BindView(R.id.actionBackMenu)
    RelativeLayout backToMain;

    @BindView(R.id.buttonAction)
    ImageButton buttonAction;

    public ExerciseClassesFragment() {
        exercises = new ArrayList<>();
        currentPosition = 0;
    }

    /**
     * The values go into an argument Bundle rather than fields, so onCreate can read them again
     * when the system remakes the fragment.
     */
    public static ExerciseClassesFragment newInstance(int idClasses, int idTypeClasses, boolean isExtra) {
        Bundle bundle = new Bundle();
        bundle.putInt(keyIdClasses, idClasses);
        bundle.putInt(keyIdTypeClasses, idTypeClasses);
        bundle.putBoolean(keyIsExtra, isExtra);
        ExerciseClassesFragment fragment = new ExerciseClassesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The second value reaches ClassesDifficultyFragment lowered by one, for example 3 becomes 2;
     * the dialog is shown through the parent manager because this is called from onDestroy.
     */
    private void showDifficulty(int idClasses,int idTypeClasses){
        FragmentManager fm = getParentFragmentManager();
        ClassesDifficultyFragment newDifficultyFragment = ClassesDifficultyFragment.newInstance(idClasses,idTypeClasses - 1,false);
        newDifficultyFragment.show(fm,"transition_difficulty");
    }

    private void showStartWorkoutDialog(){
        // The window background is made transparent so only the dialog layout's own drawing shows.
        Dialog dialog = new Dialog(getContext(), R.style.ActivityDialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.start_workout_dialog);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> onStartDialogKey(dialog1, keyCode, event));

        // In the layout the start button has the id cancel_download; tapping it dismisses the
        // dialog before the guide opens.
        Button startButton = dialog.findViewById(R.id.cancel_download);

        startButton.setOnClickListener(v -> {
            dialog.dismiss();
            openGuideFragment();
        });

        // Touching outside or pressing back also closes the dialog, and then nothing is opened.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Replaces the main container with PlayerClasses_n and adds it to the back stack, passing the
     * class id, a fixed type 3, the selected exercise's time and its position. If exercises is
     * empty or currentPosition is past its end, get throws and the catch leaves the screen as it
     * was.
     */
    public void openGuideFragment(){
        try {
            Bundle bundle = new Bundle();
            Fragment fragment = new PlayerClasses_n();
            bundle.putInt("id_classes", idClasses);
            bundle.putInt("id_type", 3);
            bundle.putInt("time", exercises.get(currentPosition).time);
            bundle.putInt("position", (currentPosition));
            fragment.setArguments(bundle);

            FragmentTransaction fTrans = getParentFragmentManager().beginTransaction();
            fTrans.replace(R.id.fragment, fragment);
            fTrans.addToBackStack("frag_guide").commit();
        }catch (Exception e){}
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the adapter is set on recyclerPoses, and the adapter must
        // exist before loading starts, since showExercises writes into it.
        ButterKnife.bind(this, view);
        adapter = new ExerciseClassesAdapter(context, this);
        recyclerPoses.setAdapter(adapter);
        // Missing arguments leave isExtra false, so the plain list is loaded.
        if (!isExtra){
            presenter.loadExercises(idClasses, idTypeClasses);
        } else {
            presenter.loadExtraExercises(idClasses, idTypeClasses);
        }


        backToMain.setOnClickListener(this::onBackClicked);
        // The action button stays in the layout but is hidden on this screen.
        buttonAction.setVisibility(View.INVISIBLE);
        if (getActivity()!=null)getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onClassesChecked(Boolean result) {
        // The result argument is not read; the dialog appears only when filtering the current list
        // returns nothing, and any exception from the checker is dropped.
        try{
            if (classesChecker.filter(exercises).size() == 0)
                showStartWorkoutDialog();
        }catch (Exception e){

        }
    }

    @Override
    public void showExercises(ArrayList<Exercise> items) {
        // The adapter makes its own copy of items, and this list is refilled from the same items,
        // so positions in both stay aligned; an empty items list empties both.
        exercises.clear();
        adapter.setItems(items);
        exercises.addAll(items);
    }

    @Override
    public void onPoseSelected(int position) {
        // Stored so that a later openGuideFragment starts at the same pose.
        currentPosition = position;
        Intent intent = new Intent(getActivity(), PlayerWorkoutActivity.class);
        intent.putExtra(keyIdClasses, idClasses);
        intent.putExtra(keyIdType, idTypeClasses);
        intent.putExtra(keyCurrentPosition, position);
        startActivity(intent);
        // Custom enter and exit animations replace the default activity transition; this is
        // skipped when the fragment is detached.
        if (getActivity()!=null)getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is captured here and later handed to the adapter, the checker and the
        // presenter's data sources.
        context = getContext();
        Bundle bundle = getArguments();
        if (bundle != null) {
            idClasses = bundle.getInt(keyIdClasses);
            idTypeClasses = bundle.getInt(keyIdTypeClasses);
            isExtra = bundle.getBoolean(keyIsExtra);
            Log.d("TestWorkPPP", "idClasses ->"+idClasses+ " idTypeClasses->"+idTypeClasses);
        }
        // The checker and presenter are made here, before onViewCreated calls the presenter.
        classesChecker = new CheckerVideoExist(context);
        presenter = new ExerciseClassesPresenter(this, new Exercise(context), new ExerciseDataSource(context));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.exercise_classes_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the pose list re-opens the difficulty picker; a screen being saved and made anew
        // keeps the list and opens nothing
        if (!isExtra && !getParentFragmentManager().isStateSaved()){
            showDifficulty(idTypeClasses, idClasses);
        }
    }

    /**
     * Passes the header's back area to the activity's back handling, so it acts like the system
     * back button.
     */
    private void onBackClicked(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    // Key events are never consumed by the dialog
    private static boolean onStartDialogKey(DialogInterface dlg, int keyCode, KeyEvent evt){
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
