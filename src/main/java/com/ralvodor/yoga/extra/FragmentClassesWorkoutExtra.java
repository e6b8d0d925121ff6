/*
 * Shows one class's exercise list with its title, description and estimated length, and opens the
 * player fragment from the first exercise or from a tapped one. onCreate reads the class and type
 * ids from the arguments and loads the exercises and a totals summary through
 * ClassesExerciseExtra; onCreateView then binds them to the list and buttons. Starting goes
 * through a storage permission check and then a DownloaderVideo dialog built from the exercises
 * checkerVideoExist returns. processFinish opens a confirmation dialog once that list is empty,
 * and both run and that dialog's button call goToWorkoutFragment. my_position carries the chosen
 * start index from the click handlers to the navigation.
 */
package com.ralvodor.yoga.extra;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.ralvodor.yoga.Fragments.PlayerClasses_n;
import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.adapters.Fragment2_Classes_Workout_adapter;
import com.ralvodor.yoga.callback.StartExercises;
import com.ralvodor.yoga.extra.service.AutoResizeTextView;
import com.ralvodor.yoga.extra.service.ClassesExerciseExtra;
import com.ralvodor.yoga.extra.service.DownloaderVideo;
import com.ralvodor.yoga.my_class.AsyncResponse;
import com.ralvodor.yoga.my_class.Classes_Workout;
import com.ralvodor.yoga.my_class.GetVideoDownloads;
import com.ralvodor.yoga.my_class.Player_new_extends;
import com.ralvodor.yoga.my_class.Response_second;
import com.ralvodor.yoga.my_class.SharedPreferance;
import com.ralvodor.yoga.service.CheckerVideoExist;
import com.ralvodor.yoga.take_screenshot.Screen;

import java.util.ArrayList;

public class FragmentClassesWorkoutExtra extends Fragment
        implements AsyncResponse, Response_second, StartExercises{
    /**
     * Static, so the list view, the exercise list and both ids are shared by every instance and
     * overwritten by the latest onCreate or onCreateView.
     */
    public static ListView listView;
    Fragment2_Classes_Workout_adapter adapter;
    public static int position_pager=1;


    public static ArrayList<Classes_Workout> all_exer_work;
    ClassesExerciseExtra func;
    Button back;
    public static int id_classes;
    public static int id_type;
    GetVideoDownloads getVideoDownloads;
    boolean request=true;
    /**
     * Index into all_exer_work where the player starts; the start button sets it to 0, a list tap
     * sets it to the tapped row, and goToWorkoutFragment reads it.
     */
    int my_position=0;
    SharedPreferance sh;
    String name;
    ArrayList<String> list_name_class;
    Response_second response_second;

    Player_new_extends func_lang;
    TextView name_view;
    Screen sc;
    AutoResizeTextView descritption;
    Classes_Workout item;
    CheckerVideoExist checkerVideoExist;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present and hold id_cl, id_type and name; with no arguments bundle is
        // null and the first getInt throws.
        Bundle bundle = this.getArguments();
        func_lang=new Player_new_extends(getContext());

        response_second=this;
        all_exer_work=new ArrayList<>();
        list_name_class=new ArrayList<>();
        id_classes =bundle.getInt("id_cl");
        id_type =bundle.getInt("id_type");
        name =bundle.getString("name");
        func=new ClassesExerciseExtra(getContext());
        all_exer_work=func.getAllExercise(id_classes,id_type);

        getVideoDownloads=new GetVideoDownloads();
        position_pager=1;
        sh=new SharedPreferance();
        sc=new Screen();
        // Totals for the header line are loaded once here and only read when the view is built.
        item=func.get_all_count_exercise(id_classes,"levelAdvancedKey");
        checkerVideoExist=new CheckerVideoExist(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.layout_works_extra,container,false);
        listView=view.findViewById(R.id.listView);

        AutoResizeTextView name_text=view.findViewById(R.id.name);
        descritption=view.findViewById(R.id.textView7);

        TextView min_view=view.findViewById(R.id.minute);
        // Title and description come from locale keys built around name: a name of X looks up
        // classXKey and classXDescriptionKey.
        name_text.setText(func_lang.get_locale("class"+name+"Key"));
        descritption.setText(func_lang.get_locale("class"+name+"DescriptionKey"));

        // item.breath is shown as a total in seconds split into m:ss; 754 gives "~ 12:34",
        // followed by the minutes label and the pose count in brackets.
        min_view.setText("~ "+item.breath / 60 + ":" + String.format("%02d", item.breath % 60) + " " + getContext().getResources().getString(R.string.minutesKey)+
                " ("+item.number_exercise+" "+getContext().getResources().getString(R.string.posesKey)+")");

        Button start=view.findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                my_position=0;
                downloadVideoOrStart();
            }
        });
        // The adapter field outlives the view, so when the view is rebuilt, for example on
        // returning from the back stack, the same adapter is attached to the new ListView instead
        // of being created again.
        if (adapter == null) {
            adapter = new Fragment2_Classes_Workout_adapter(getActivity(), R.layout.item_yoga, all_exer_work);
            adapter.setList(listView);
            listView.setAdapter(adapter);
        } else {
            adapter.setList(listView);
            listView.setAdapter(adapter);
        }


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is told about the tapped row first, and the start index then follows
                // that row.
                adapter.changeItem(position);
                my_position=position;
                downloadVideoOrStart();

            }

        });
        back=view.findViewById(R.id.backgr);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back_pressed();

            }
        });
        // Portrait is requested every time the view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return view;
    }
    /**
     * Only the granted branch is handled here; if permission is refused, nothing in this class
     * runs. On grant, the video folder is checked and a DownloaderVideo dialog is built for the
     * exercises checkerVideoExist returns, with this fragment and item passed along.
     */
    private void downloadVideoOrStart(){
        Permissions.check(
                getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        GetVideoDownloads.checkFolder(getContext());
                        ArrayList<Classes_Workout> list=new ArrayList<>();
                        // Copied into a fresh list before being handed over.
                        list.addAll(checkerVideoExist.getListExercise(all_exer_work));
                        new DownloaderVideo(list,getContext(),FragmentClassesWorkoutExtra.this,0,item,FragmentClassesWorkoutExtra.this).create_dialog();
                    }});
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The host activity must be MainYoga_new; any other host throws a ClassCastException here.
        super.onResume();
        ((MainYoga_new)getActivity()).bannerAdmob.showBanner();

    }



    @Override
    public void processFinish(Boolean value) {
        // The confirmation dialog opens only when checkerVideoExist returns an empty list for
        // all_exer_work; any exception in between is swallowed.
        try {
            if (checkerVideoExist.getListExercise(all_exer_work).size() == 0) {
                startDialogWorkout();
            }
        }catch (Exception e){
        }

    }
    public void back_pressed(){
        // Pops every back stack entry down to and including the one named frag_workout.
        getFragmentManager().popBackStack("frag_workout", FragmentManager.POP_BACK_STACK_INCLUSIVE);

    }



    @Override
    public void process_time(Long seconds) {
    }

    @Override
    public void run() {
        // StartExercises callback that goes straight to the player.
        goToWorkoutFragment();
    }




    public void goToWorkoutFragment() {
        // Any failure, such as my_position lying outside all_exer_work or a commit after state was
        // saved, is caught, and the navigation then silently does not happen.
        try {
            Bundle b = new Bundle();
            PlayerClasses_n fr = new PlayerClasses_n();

            b.putInt("id_classes", id_classes);
            b.putInt("id_type", 3);
            // time is the breath value of the starting exercise only, not a total for the class.
            b.putInt("time", all_exer_work.get(my_position).breath);
            b.putInt("position", my_position);

            fr.setArguments(b);
            // The player replaces the fragment container and is pushed under the name frag_guide,
            // so Back returns to this list.
            this.getFragmentManager().beginTransaction().replace(R.id.fragment, fr).addToBackStack("frag_guide").commit();
        }catch (Exception e){

        }

    }
    private void startDialogWorkout(){
        final Dialog d=new Dialog(getContext(), R.style.ActivityDialog);
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d.setContentView(R.layout.start_workout_dialog);

        d.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {

                // Returning false leaves every key, Back included, to the dialog's default
                // handling.
                return false;
            }
        });
        Button later=d.findViewById(R.id.cancel_download);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
                // Dismissing and then navigating is the only path from this dialog to the player;
                // closing it with Back or a touch outside just dismisses it.
                goToWorkoutFragment();
            }
        });
        d.setCanceledOnTouchOutside(true);
        d.setCancelable(true);
        d.show();

    }

}
