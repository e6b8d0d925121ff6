/*
 * Lists the user's custom workouts in a reorderable RecyclerView and lets the user add, rename,
 * reorder and open them. onCreate builds the shared lists and the CustomWorkout helper, then asks
 * CreateTableCustomWorkout to check the table, passing itself as the VerifyTableCustom callback
 * whose verifySuccessfull fills listWorkout. onViewCreated hands that same list to the adapter and
 * wires drag support and the buttons. The adapter calls back through the implemented interfaces to
 * show the edit button, start drags, request a rename, scroll, or open a workout. Names typed in
 * the dialog go both to the adapter and to storage through the CustomWorkout helper.
 */
package com.ralvodor.yoga.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.yoga.R;
import com.ralvodor.yoga.customWorkout.CreateTableCustomWorkout;
import com.ralvodor.yoga.customWorkout.CustomWorkout;
import com.ralvodor.yoga.customWorkout.adapters.CustomWorkoutAdapter;
import com.ralvodor.yoga.customWorkout.adapters.helper.OnStartDragListener;
import com.ralvodor.yoga.customWorkout.adapters.helper.SimpleItemTouchHelperCallback;
import com.ralvodor.yoga.customWorkout.callback.ButtonEdit;
import com.ralvodor.yoga.customWorkout.callback.CustomWorkoutSelected;
import com.ralvodor.yoga.customWorkout.callback.RenameWorkout;
import com.ralvodor.yoga.customWorkout.callback.ScroolRecyclerView;
import com.ralvodor.yoga.customWorkout.callback.VerifyTableCustom;
import com.ralvodor.yoga.my_class.OnSingleClickListener;

import java.util.ArrayList;

public class CustomWorkoutsFragment extends Fragment implements VerifyTableCustom, ButtonEdit, OnStartDragListener, RenameWorkout, ScroolRecyclerView, CustomWorkoutSelected {

    RecyclerView recycleCustomWorkout;
    Button add_workout, edit, back;
    CreateTableCustomWorkout tableCustomWorkout;
    /**
     * Used only for its storage calls (load, save, rename, reorder, read last), not as a workout
     * record.
     */
    CustomWorkout customWorkoutFunction;
    //Workouts
    ArrayList<CustomWorkout> listWorkout, listWorkoutModified;
    /**
     * True while the list is in edit mode; each press of the edit button flips it and then pushes
     * it to the adapter.
     */
    boolean isEdit=false;
    /**
     * Captured in onCreate and shared with the adapter and both storage helpers.
     */
    Context context;

    private LinearLayoutManager mLayoutManager;
    /**
     * Kept so onStartDrag can start a drag on whichever holder the adapter hands over.
     */
    private ItemTouchHelper mItemTouchHelper;
    CustomWorkoutAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_workouts, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Recyclerview
        recycleCustomWorkout =view.findViewById(R.id.listCustomWorkout);
        mLayoutManager=new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        recycleCustomWorkout.setLayoutManager(mLayoutManager);
        // The adapter gets the same listWorkout instance filled in verifySuccessfull, plus this
        // fragment so it can reach the callbacks implemented here.
        adapter = new CustomWorkoutAdapter(context,listWorkout,this);
        recycleCustomWorkout.setAdapter(adapter);
        // Drag behaviour comes from SimpleItemTouchHelperCallback, which wraps the adapter.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recycleCustomWorkout);

        back = view.findViewById(R.id.backgr);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                // Goes to the Home_Page_new_v2 activity with an explicit intent rather than
                // popping the back stack.
                intent.setClass(getContext(), Home_Page_new_v2.class);
                startActivity(intent);
            }
        });



        add_workout=view.findViewById(R.id.add);
        add_workout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Log.e("CustomW","Adding custom workout");
                // Position 0 with an empty name tells doMessage to create a new workout rather
                // than rename one.
                doMessage(0,"");
            }
        });

        edit = view.findViewById(R.id.edit);
        edit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Leaving edit mode saves the order; entering it only flips the flag.
                if(isEdit){
                    isEdit=false;
                    int counter=0
                            ;
                    // Copies the adapter's dataset, not listWorkout, so the saved order reflects
                    // drags done while editing.
                    listWorkoutModified.clear();
                    listWorkoutModified.addAll(adapter.getmDataset());
                    // Renumber the workouts in their current order, highest first
                    for(CustomWorkout workout:listWorkoutModified){
                        // With three workouts A, B, C in that order, A gets 3, B gets 2 and C gets
                        // 1.
                        customWorkoutFunction.updateOrderWorkout(workout.id_workout,listWorkoutModified.size()-counter);
                        counter++;
                    }
                }else{
                    isEdit=true;
                }
                // Runs in both branches so the adapter always matches isEdit.
                adapter.setEdit(isEdit);

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: context must exist before the helpers and adapter use it, and both lists
        // must exist before the table check, because verifySuccessfull adds to listWorkout.
        context = getContext();
        listWorkout=new ArrayList<>();
        listWorkoutModified=new ArrayList<>();
        customWorkoutFunction = new CustomWorkout(context);
        tableCustomWorkout = new CreateTableCustomWorkout(context);
        tableCustomWorkout.isExistCustomTable(this);
    }

    @Override
    public void verifySuccessfull() {
        // Appends rather than replaces, so anything already in listWorkout stays.
        listWorkout.addAll(customWorkoutFunction.getAllCustom());
        Log.e("Workouts","How workouts i have==>"+listWorkout.size());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    //Enable visibility for PencilEdit
    @Override
    public void visible(boolean enable) {
        // INVISIBLE keeps the button's layout space, so hiding it does not shift the other views.
        if(enable){
            edit.setVisibility(View.VISIBLE);
        }else{
            edit.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        mItemTouchHelper.startDrag(holder);
    }

    /**
     * A non-empty nameWorkout renames the workout at position; an empty one creates a new workout,
     * and position is then ignored.
     */
    public void doMessage(final int position, String nameWorkout) {
        final Dialog d=new Dialog(getContext(),R.style.ActivityDialog);
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d.setContentView(R.layout.dialog_enter_name_workout);
        // Together with setCancelable(false), this leaves OK and Cancel as the only ways to close
        // the dialog.
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);
        final EditText message = d.findViewById(R.id.message);
        // A prefilled name gets focus and the cursor at its end, so typing appends to it.
        if(nameWorkout.length()>0){
            message.setText(nameWorkout);
            message.requestFocus();
            message.setSelection(nameWorkout.length());
        }else{
            message.setHint("Workout");
        }

        final Button btn_ok = d.findViewById(R.id.ok_exit);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is saved untrimmed, so leading or trailing spaces around a non-blank name
                // are kept.
                if(message.getText().toString().length()>0){
                    String newNameWorkout =message.getText().toString();
                    if(nameWorkout.length()>0){
                        /*An existing name means the workout is being renamed*/
                        adapter.rename_workout(position,newNameWorkout);
                        // The id is read from the adapter at the same position after the rename,
                        // so the stored row matches the renamed item.
                        customWorkoutFunction.updateNameWorkout(adapter.getmDataset().get(position).id_workout,newNameWorkout);

                    }else{
                        // Saved from a record holding only the new name; getLastWorkout then reads
                        // back the workout the helper reports as last, so the adapter gets that
                        // record rather than the unsaved one.
                        customWorkoutFunction.saveCustomWorkout(new CustomWorkout(0,newNameWorkout,0,""));
                        CustomWorkout workout = customWorkoutFunction.getLastWorkout();
                        if(workout !=null){
                            // Inserted at position 0 so the new workout appears at the top; if
                            // nothing comes back the list is unchanged, but the dialog still
                            // closes.
                            adapter.add(0,workout);
                        }

                    }
                    d.dismiss();
                }
            }
        });
        // OK starts disabled even when a name is prefilled, since that text was set before the
        // watcher was added; it enables only after an edit leaves non-blank text.
        btn_ok.setEnabled(false);
        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                if(message.getText().toString().trim().length()>0){
                    btn_ok.setEnabled(true);
                }else{
                    btn_ok.setEnabled(false);
                }
            }
        });

        Button btn_cancel = d.findViewById(R.id.cancel_exit);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();
    }


    @Override
    public void rename(int position, String name) {
        // The adapter's rename request reuses the dialog with the current name, which switches it
        // into rename mode.
        doMessage(position,name);
    }

    @Override
    public void RecyclerScrool(int position) {
        recycleCustomWorkout.scrollToPosition(position);
    }

    @Override
    public void selectedWorkout(CustomWorkout workout) {
        Log.e("Selected","Seleceted this workout ==>"+workout.name+" with id==>"+workout.id_workout);

        Bundle bundle = new Bundle();

        CustomWorkoutsExerciseFragment fragment = new CustomWorkoutsExerciseFragment();
        bundle.putInt("id_workout",workout.id_workout);
        fragment.setArguments(bundle);
        // Replaces the content of the R.id.fragment container and records the change under
        // fragment_workout, so Back returns to this list.
        getFragmentManager().beginTransaction().replace(R.id.fragment,fragment).addToBackStack("fragment_workout").commit();
    }
}
