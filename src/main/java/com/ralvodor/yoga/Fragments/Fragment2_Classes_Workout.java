/*
 * Presents the exercises of one yoga class beside a pager of all classes of the same type, and
 * starts a workout from them. onCreate reads the arguments and loads the first exercise list and
 * the pager entries. When a page swipe settles, UpdateExerciseView reloads the exercises for that
 * page's class off the main thread and swaps them into the list. Tapping an exercise checks
 * storage permission and hands the list from checkerVideoExist to a Downloader_pakage dialog.
 * processFinish shows a start dialog once that list is empty, and the dialog button or the run
 * callback opens PlayerClasses_n.
 */
package com.ralvodor.yoga.Fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import androidx.viewpager.widget.ViewPager;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.adapters.Fragment2_Classes_Workout_adapter;
import com.ralvodor.yoga.adapters.ViewPager_Classes_Workout;
import com.ralvodor.yoga.callback.PositionExercise;
import com.ralvodor.yoga.callback.PositionPager;
import com.ralvodor.yoga.callback.StartExercises;
import com.ralvodor.yoga.my_class.AsyncResponse;
import com.ralvodor.yoga.my_class.Classes_Workout;
import com.ralvodor.yoga.my_class.Downloader_pakage;
import com.ralvodor.yoga.my_class.GetVideoDownloads;
import com.ralvodor.yoga.my_class.Player_new_extends;
import com.ralvodor.yoga.my_class.Response_second;
import com.ralvodor.yoga.my_class.SharedPreferance;
import com.ralvodor.yoga.service.CheckerVideoExist;
import com.ralvodor.yoga.take_screenshot.Screen;

import java.util.ArrayList;

public class Fragment2_Classes_Workout extends Fragment implements AsyncResponse, Response_second, PositionPager, StartExercises, PositionExercise {

    /**
     * Per-class entries for the pager, loaded for id_type and the passed class names;
     * goToWorkoutFragment reads the breath time of entry position_pager - 1.
     */
    ArrayList<Classes_Workout> arrayList_pager;
    /**
     * Class id as used by arrayList_pager.get(position_pager - 1). It follows every page selection.
     */
    public int position_pager = 1;
    public ListView listView;
    Fragment2_Classes_Workout_adapter adapter;
    ViewPager_Classes_Workout adapter_pager;
    public ViewPager viewPager;
    TextView name_view;
    private Typeface typeface;
    private TextView title;
    Player_new_extends func_lang;
    ArrayList<ArrayList<Classes_Workout>> all_exercise_cat;
    /**
     * Exercises of the class now shown. Reloads clear and refill this same instance instead of
     * replacing it, and it is handed to both the list adapter and the pager adapter.
     */
    public ArrayList<Classes_Workout> all_exer_work;
    ArrayList<String> list_name_class;
    SharedPreferance sh;
    Button back;
    String name;
    public int id_classes;
    public int id_type;
    /**
     * Index of the chosen exercise in all_exer_work, set by a list tap or by setPosition; it is
     * sent to the download dialog and to the player as "position".
     */
    int my_position = 0;
    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Set again after every list reload.
     */
    boolean request = true;
    Screen sc;
    Classes_Workout func;
    CheckerVideoExist checkerVideoExist;
    Response_second response_second;
    long seconds;

    /**
     * Zero-based index of the last selected page, kept so that the reload can wait until scrolling
     * stops.
     */
    int position_scr = 0;
    GetVideoDownloads getVideoDownloads;

    /**
     * Needs an arguments bundle with "id_cl", "id_type", "name" and "all_classes", and without one
     * getInt throws. Data is loaded here once per fragment instance, so a view recreated from the
     * back stack reuses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        func_lang = new Player_new_extends(getContext());
        response_second = this;
        all_exer_work = new ArrayList<>();
        list_name_class = new ArrayList<>();
        arrayList_pager = new ArrayList<>();

        id_classes = bundle.getInt("id_cl");
        id_type = bundle.getInt("id_type");
        name = bundle.getString("name");
        list_name_class = bundle.getStringArrayList("all_classes");

        func = new Classes_Workout(getContext());
        all_exer_work = func.get_all_exercise(id_classes, id_type);

        arrayList_pager = func.get_all_count_exercise(id_type, list_name_class);

        getVideoDownloads = new GetVideoDownloads();

        // For id_classes 1 the pager starts on page 0 and this value is right; otherwise
        // position_pager changes only through onPageSelected.
        position_pager = 1;

        sh = new SharedPreferance();

        sc = new Screen();

        checkerVideoExist = new CheckerVideoExist(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_test, container, false);

        title = view.findViewById(R.id.textView4);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/sfBlack.otf");
        title.setTypeface(typeface);

        viewPager = view.findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int i) {

                // Pages are zero-based and class ids one-based. Selecting page 2 gives
                // position_pager 3, which goToWorkoutFragment maps back to arrayList_pager index
                // 2.
                position_scr = i;

                position_pager = i + 1;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

                // Reloading only at rest means one query for the page a fling ends on, not one per
                // page passed; a drag that returns to the same page also reloads.
                if (i == ViewPager.SCROLL_STATE_IDLE) {
                    new UpdateExerciseView(position_scr).execute();

                    Log.e("PAger", "Page scrooled state===>" + position_scr);
                }
            }


        });
        // This fragment is passed twice as a callback object, along with the shared exercise list.
        adapter_pager = new ViewPager_Classes_Workout(getActivity(), arrayList_pager, this, all_exer_work, this);

        viewPager.setAdapter(adapter_pager);
        // Class ids start at 1 and pages at 0, so class 3 opens on page 2.
        viewPager.setCurrentItem(id_classes - 1);

        listView = view.findViewById(R.id.listView);
        // The adapter field outlives the view. On recreation the existing adapter, possibly one
        // built by UpdateExerciseView, is bound to the new ListView instead of being rebuilt.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.changeItem(i);
                // Stored before downloadVideoOrStart, which passes it to the download dialog.
                my_position = i;
                downloadVideoOrStart();
            }
        });

        back = view.findViewById(R.id.backgr);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back_pressed();
            }
        });

        name_view = view.findViewById(R.id.textView4);
        // Builds a localisation key by concatenation, e.g. name "Balance" gives "classBalanceKey".
        String name_class = func_lang.get_locale("class" + name + "Key");
        name_view.setText(name_class);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        return view;
    }

    /**
     * Nothing here runs until write-storage permission is granted. Then the video folder is
     * checked and the exercises returned by checkerVideoExist are copied into a new list. The
     * dialog gets that list, this fragment as callback, the tapped index, the current class id and
     * the pager entries.
     */
    private void downloadVideoOrStart() {
        Permissions.check(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE", null, new PermissionHandler() {
            @Override
            public void onGranted() {
                GetVideoDownloads.checkFolder(getContext());

                ArrayList<Classes_Workout> listExercises = new ArrayList<>();
                listExercises.addAll(checkerVideoExist.getListExercise(all_exer_work));

                new Downloader_pakage(listExercises, getActivity(), Fragment2_Classes_Workout.this, my_position, position_pager, arrayList_pager).create_dialog();
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Casts the host to MainYoga_new and shows its banner on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainYoga_new) getActivity()).bannerAdmob.showBanner();
    }

    /**
     * Re-checks the current exercises. Only an empty list from checkerVideoExist opens the start
     * dialog; otherwise nothing is shown, and any exception is swallowed.
     */
    @Override
    public void processFinish(Boolean output) {
        try {
            ArrayList<Classes_Workout> new_list;
            new_list = checkerVideoExist.getListExercise(all_exer_work);

            // all videos are present, so the workout can start
            if (new_list.size() == 0) {
                startDialogWorkout();
            }
        } catch (Exception e) {

        }

    }


    /**
     * Pops every back-stack entry down to and including the one named "frag_workout".
     */
    public void back_pressed() {
        getFragmentManager().popBackStack("frag_workout", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }


    @Override
    public void process_time(Long output) {

    }

    /**
     * Moves the pager to a zero-based page index; onPageSelected then updates position_pager if
     * the page changes.
     */
    @Override
    public void position(int position) {
        viewPager.setCurrentItem(position);
    }


    /**
     * Starts the player directly, without the start dialog.
     */
    @Override
    public void run() {
        goToWorkoutFragment();
    }

    /**
     * Opens PlayerClasses_n under back-stack name "frag_guide". With position_pager 3 the breath
     * time comes from arrayList_pager index 2; an out-of-range index throws inside the try, so no
     * navigation happens.
     */
    public void goToWorkoutFragment() {

        try {
            Bundle bundle = new Bundle();
            Fragment fragment = new PlayerClasses_n();
            bundle.putInt("id_classes", position_pager);
            bundle.putInt("id_type", id_type);
            bundle.putInt("time", arrayList_pager.get(position_pager - 1).breath);
            bundle.putInt("position", my_position);

            fragment.setArguments(bundle);

            getFragmentManager().beginTransaction().replace(R.id.fragment, fragment).addToBackStack("frag_guide").commit();
        } catch (Exception e) {
        }

    }

    /**
     * Loads the exercises for a zero-based page index on a background thread, then replaces the
     * list contents on the main thread.
     */
    public class UpdateExerciseView extends AsyncTask<Void, Void, Void> {
        int pos;
        ArrayList<Classes_Workout> list;

        public UpdateExerciseView(int pos) {
            this.pos = pos;
        }

        @Override
        protected Void doInBackground(Void... variable) {

            // Page index plus one gives the class id. The shown list changes only on the main
            // thread, in onPostExecute.
            list = func.get_all_exercise(pos + 1, id_type);

            return null;
        }


        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            // A new list adapter is built and bound on every reload. Any exception here is
            // swallowed, and request is still reset.
            try {
                // Refilled in place so all_exer_work stays the instance already handed to the
                // adapters.
                all_exer_work.clear();
                all_exer_work.addAll(list);
                adapter = new Fragment2_Classes_Workout_adapter(getActivity(), R.layout.item_yoga, all_exer_work);
                adapter_pager.setListExercise(all_exer_work);
                adapter.setList(listView);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
            }

            request = true;
        }


    }

    /**
     * Only records the exercise index; unlike a list tap, it starts no download check.
     */
    @Override
    public void setPosition(int pos) {
        my_position = pos;
    }

    /**
     * Shows a dialog with a transparent window background whose cancel_download button closes it
     * and opens the player. The key listener returns false, leaving keys to default handling, so
     * back or a touch outside just dismisses it.
     */
    private void startDialogWorkout() {
        final Dialog d;

        d = new Dialog(getContext(), R.style.ActivityDialog);

        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        d.setContentView(R.layout.start_workout_dialog);
        d.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                return false;
            }
        });

        Button cancel = d.findViewById(R.id.cancel_download);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
                goToWorkoutFragment();
            }
        });

        d.setCanceledOnTouchOutside(true);
        d.setCancelable(true);


        d.show();


    }


}
