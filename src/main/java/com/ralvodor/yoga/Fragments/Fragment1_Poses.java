/*
 * Shows the list of yoga poses, filters it by name through a search bar placed in the pull-down
 * header, and opens a pose's video or a subscription screen when a row is tapped. onCreate loads
 * the exercises and the downloadable list, and onCreateView and onViewCreated bind the list to an
 * adapter. The search header is built 500 ms after onActivityCreated, so search stays null until
 * then. A tap stores the exercise id, passes an unlock check, asks for storage permission, and
 * hands this fragment to GetVideoDownloads as its AsyncResponse; processFinish then replaces the
 * screen with the video fragment. Between onStart and onStop the fragment also receives
 * OpenSubscribeR events from EventBus.
 */
package com.ralvodor.yoga.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.adapters.Fragment1_Poses_adapter;
import com.ralvodor.yoga.lock.LockDays;
import com.ralvodor.yoga.my_class.AsyncResponse;
import com.ralvodor.yoga.my_class.Classes_Workout;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.my_class.Downloader;
import com.ralvodor.yoga.my_class.GetVideoDownloads;
import com.ralvodor.yoga.my_class.Poses_exercise;
import com.ralvodor.yoga.my_class.SharedPreferance;
import com.ralvodor.yoga.take_screenshot.Screen;
import com.ralvodor.yoga.upgrade.UltimateSubscribe;
import com.ralvodor.yoga.upgrade.SubscriptionWorkout_new;
import com.ralvodor.yoga.upgrade.callbacks.OpenSubscribeR;
import com.ralvodor.yoga.upgrade.onetime.OneTimeSubscribe;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment1_Poses extends Fragment implements AsyncResponse, OnRefreshListener, OnLoadMoreListener, AbsListView.OnScrollListener  {
    /**
     * Built in onCreate with the context and used only to fetch the list that the download button
     * hands to Downloader.
     */
    Classes_Workout func;
    Fragment1_Poses_adapter adapter;
    ArrayList<Poses_exercise> all_exercise;
    /**
     * Filled in onCreate with the same entries as all_exercise, before any filtering happens.
     */
    ArrayList<Poses_exercise> all_exercise_not_modified;
    /**
     * Cleared and refilled on every keystroke in the search field, and shown through a new adapter
     * each time.
     */
    ArrayList<Poses_exercise> tempArrayList;
    ArrayList<Classes_Workout> all_video_download;
    View view;
    private SwipeToLoadLayout swipeToLoadLayout;
    private TextView title;
    Poses_exercise poses_exercise;
    ListView listView;
    ImageButton download;
    Button back;
    EditText search;
    boolean anim = true;
    private Typeface typeface;
    ImageView imViewAndroid;
    /**
     * Both are set in the row click handler and read later by the permission callback and by
     * processFinish.
     */
    int my_position;
    int my_id_exercise;
    private LayoutInflater mInflater;
    Screen sc;
    GetVideoDownloads getVideoDownloads;
    SharedPreferance sh;
    long seconds = 0;


    /**
     * Uses the view only for its window token, so any view in the same window works; onPause
     * passes the fragment root and the editor action passes the search header.
     */
    public static void hide_keyboard_from(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        all_exercise_not_modified = new ArrayList<>();
        poses_exercise = new Poses_exercise();
        // all_exercise is the list the text filter scans and the first adapter shows.
        all_exercise = poses_exercise.getAll_exercise(getContext());
        all_exercise_not_modified.addAll(all_exercise);
        getVideoDownloads = new GetVideoDownloads();
        sh = new SharedPreferance();
        tempArrayList  = new ArrayList<>();
        func = new Classes_Workout(getContext());
        all_video_download = func.get_all_exercise_download();
        sc = new Screen();
        // Runs after the lists are loaded, on each creation of the fragment.
        poses_exercise.updateSecondSide(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.frag1_poses, container, false);
        mInflater = inflater;

        title = view.findViewById(R.id.textView4);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + "sfBlack.otf");
        title.setTypeface(typeface);

        // swipe_target is the id SwipeToLoadLayout looks for as its scrolling content view.
        listView = this.view.findViewById(R.id.swipe_target);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, final View view, final int position, long id) {
                adapter.changeItem(position);
                // Stored for openVideoExercise and processFinish, which run after this handler
                // returns. They read the pose's id: onPause (the permission dialog pauses this
                // screen) clears the search, and so the list that position counts in.
                my_position = position;
                my_id_exercise = adapter.getItem(position).id_exercise;
                // The premium path opens the video at once; the other path compares the stored
                // "lock_workout" value with what LockDays.getStartOfDay returns for the current
                // time.
                Log.e("TestPremium", "Premium 2 is==>" + Constants.isPremium);

                if (Constants.isPremium) {
                    openVideoExercise();
                } else {
                    LockDays lockDays = new LockDays();
                    String startOfWeek = lockDays.getStartOfDay(Calendar.getInstance().getTime());
                    String checkData = sh.GetSharedPreferences(getContext(), "lock_workout");
                    Log.e("TestPremium", "Premium is==>" + Constants.isPremium);
                    // An empty stored value, or one equal to the current value, opens the video; a
                    // non-empty value that differs shows a subscription screen through
                    // switchSubscribe.
                    if (checkData.length() != 0) {
                        if (!startOfWeek.equals(checkData) && !Constants.isPremium) {
                            Log.e("LockDays", "Bad!!! want to lock ");
                            switchSubscribe();
                        } else {
                            openVideoExercise();
                        }
                    } else {
                        openVideoExercise();
                    }
                }
            }
        });
        // onScroll below uses this to close the search header once the list is scrolled.
        listView.setOnScrollListener(this);

        back = this.view.findViewById(R.id.backgr);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts Home_Page_new_v2 as a new activity instead of popping this fragment off
                // the back stack.
                Intent intent = new Intent();
                intent.setClass(getContext(), Home_Page_new_v2.class);
                startActivity(intent);
            }
        });

        download = this.view.findViewById(R.id.download);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same download list is given both to the constructor and to create_dialog.
                new Downloader(all_video_download, getActivity()).create_dialog(all_video_download, getActivity());
            }
        });

        // Locks the activity to portrait each time this view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        return this.view;
    }

    public void openVideoExercise() {
        // Only onGranted is overridden, so nothing in this class runs when the permission is
        // refused.
        Permissions.check(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", null, new PermissionHandler() {
            @Override
            public void onGranted() {
                // Checks the video folder before the path lookup below runs.
                GetVideoDownloads.checkFolder(getContext());
                // search is null until initView has built the header, so a tap in the first 500 ms
                // does nothing once permission is granted.
                if (search != null) {
                    if (search.getText().toString().length() > 0) {
                        // my_id_exercise was stored at click time because this callback can run
                        // after the permission dialog.
                        getVideoDownloads.setPathVideo(getActivity(), "video" + String.valueOf(my_id_exercise) + "_" + 0, Fragment1_Poses.this);
                    } else {
                        // The name is built from the stored id: an id of 12 gives "video12_0".
                        // This fragment is passed as the AsyncResponse.
                        getVideoDownloads.setPathVideo(getActivity(), "video" + String.valueOf(my_id_exercise) + "_" + 0, Fragment1_Poses.this);
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the view is rebuilt, the adapter held in the field is reused; after a search that is
        // the adapter over tempArrayList, not the full list.
        if (adapter == null) {
            adapter = new Fragment1_Poses_adapter(getActivity(), R.layout.item_yoga, all_exercise);
            adapter.setList(listView);
            listView.setAdapter(adapter);
        } else {
            listView.setAdapter(adapter);
        }
        // Found here, so onPause and onScroll depend on onViewCreated having run first.
        swipeToLoadLayout = view.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The no-argument Handler posts to the current thread's looper. The header waits 500 ms,
        // and code that reads search checks for null or catches the exception until then.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                initView();
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainYoga_new)getActivity()).bannerAdmob.showBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Clearing the text fires onTextChanged, which refills the list with every exercise.
            // The catch covers search still being null.
            if (search.getText().toString().length() > 0) {
                search.setText("");
            }
        } catch (Exception t) {}

        // Stops a load-more spinner that may still be showing when the screen pauses.
        swipeToLoadLayout.setLoadingMore(false);
        try {
            hide_keyboard_from(getActivity(), view);
        } catch (Exception a) {

        }
    }

    @Override
    public void processFinish(Boolean answer) {

        try {
            if (search.getText().toString().length() > 0) {
                anim = false;
                Bundle bundle = new Bundle();
                Videos_yoga_new videos_yoga_new = new Videos_yoga_new();
                // The exercise id was stored at click time. Clearing the search box (below, or in
                // onPause) fires onTextChanged, which refills tempArrayList with every exercise, so
                // my_position would then point at a different entry.
                bundle.putInt("id_exercise", my_id_exercise);
                bundle.putString("path_video", "video" + String.valueOf(my_id_exercise) + "_" + 0 + ".mp4");
                videos_yoga_new.setArguments(bundle);
                // replace plus addToBackStack lets the back key return to this list.
                getFragmentManager().beginTransaction().replace(R.id.fragment, videos_yoga_new).addToBackStack("frag_video").commit();
            } else {
                anim = false;
                Bundle bundle = new Bundle();
                Videos_yoga_new videos_yoga_new = new Videos_yoga_new();
                bundle.putInt("id_exercise", my_id_exercise);
                bundle.putString("path_video", "video" + String.valueOf(my_id_exercise) + "_" + 0 + ".mp4");
                videos_yoga_new.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(R.id.fragment, videos_yoga_new).addToBackStack("frag_video").commit();
            }

            // Empties the search after the video fragment is committed, so the full list shows
            // when the user comes back.
            if (search.getText().toString().length() > 0) {
                search.setText("");
            }
        } catch (Exception e) {}

    }

    /**
     * Runs from the delayed handler in onActivityCreated; the style is set before the header view
     * is installed.
     */
    private void initView() {
        changeStyle();
        changeHeader();

    }

    private void changeHeader() {
        // The layout is used as the parent only for layout params; setRefreshHeaderView is what
        // attaches the header.
        final View header = mInflater.inflate(R.layout.search_bar, swipeToLoadLayout, false);
        swipeToLoadLayout.setRefreshHeaderView(header);
        final ImageView clear_search = header.findViewById(R.id.close_search);
        clear_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Unlike the clear button, this also closes the pull-down header before it empties
                // the text.
                swipeToLoadLayout.setRefreshing(false);
                search.setText("");
            }
        });

        search = header.findViewById(R.id.search);
        search.requestFocus();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // The filter is a case-insensitive substring match. An empty query matches every
                // exercise, because contains("") is true, so clearing the field restores the full
                // list.
                tempArrayList.clear();
                int start_p = cs.length();

                for (int i = 0; i < all_exercise.size(); i++) {
                    Poses_exercise poses_exercise = all_exercise.get(i);

                    String name = poses_exercise.nume_exercise;
                    // The length test drops names shorter than the query before they are
                    // lowercased. For example, "tree" has 4 characters and matches "Tree Pose",
                    // which has 9 and contains it.
                    if (start_p <= name.length() && name.toLowerCase().contains(cs.toString().toLowerCase())) {
                        tempArrayList.add(poses_exercise);
                    }
                }
                // The adapter field is replaced, so the click handler's position counts rows in
                // the filtered list.
                adapter = new Fragment1_Poses_adapter(getActivity(), R.layout.item_yoga, tempArrayList);
                adapter.setList(listView);
                listView.setAdapter(adapter);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                // Filtering already happened on each change, so the search key only hides the
                // keyboard. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hide_keyboard_from(getActivity(), header);
                    return true;
                }
                return false;
            }
        });

        // Only empties the text, which restores the full list, and leaves the header open.
        ImageView clear = header.findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setText("");

            }
        });
    }


    private void changeStyle() {
        swipeToLoadLayout.setSwipeStyle(SwipeToLoadLayout.STYLE.CLASSIC);
    }


    /**
     * No further data is loaded; the spinner is simply stopped after 3000 ms.
     */
    @Override
    public void onLoadMore() {
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }, 3000);
    }

    @Override
    public void onRefresh() {
        // Pulling down only reveals the search header. The posted runnable is empty, so the header
        // stays open until close_search or onScroll closes it.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 3000);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (search != null) {
            // Closes the header once the first row has scrolled off and the query is empty, so the
            // bar stays open while a query is typed. For example, with firstVisibleItem 2 and an
            // empty field, the header closes 50 ms later.
            if (firstVisibleItem >= 1 && search.getText().toString().length() == 0) {
                if (swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                    }, 50);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber is registered twice, so this call must stay
        // paired with the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs the handler on the main thread, where the fragment transaction below is
     * committed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openSubscribe(OpenSubscribeR event) {
        try {
            Log.e("TestSubscribe", "Subscribe activate Poses");
            if (!Constants.isPremium) {
                OneTimeSubscribe subscribeGeneral = OneTimeSubscribe.newInstance();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, 0, R.anim.slide_down);
                // add, not replace, keeps the pose list under the sliding sheet; the pop-enter
                // animation is 0 and the sheet slides down when popped.
                fragmentTransaction.add(R.id.fragment, subscribeGeneral).addToBackStack("frag_upgrade").commit();
            }
        } catch (Exception bug) {

        }
    }

    /**
     * Each branch replaces the list and adds it to the back stack, so the back key returns here.
     */
    public void switchSubscribe() {
        // SUBSCRIPTION_TYPE 4 shows UltimateSubscribe, and values below 3 show SubscriptionWorkout_new with
        // typeSubscribe. A value of 3 or above 4 shows SubscriptionWorkout_new without arguments.
        if (Constants.SUBSCRIPTION_TYPE == 4) {
            Bundle bundle = new Bundle();
            UltimateSubscribe subscribeGeneral = new UltimateSubscribe();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            subscribeGeneral.setArguments(bundle);
            fragmentTransaction.replace(R.id.fragment, subscribeGeneral).addToBackStack("frag_subscribe").commit();

        } else if (Constants.SUBSCRIPTION_TYPE < 3) {
            Bundle bundle = new Bundle();
            SubscriptionWorkout_new subscriptionWorkout = new SubscriptionWorkout_new();
            FragmentTransaction fragmentTransaction1 = getFragmentManager().beginTransaction();
            // The value from witchSubscribe is passed to the subscription screen under the key
            // "typeSubscribe".
            bundle.putString("typeSubscribe", Constants.witchSubscribe());
            subscriptionWorkout.setArguments(bundle);
            fragmentTransaction1.replace(R.id.fragment, subscriptionWorkout).addToBackStack("frag_dificulty").commit();
        } else {
            SubscriptionWorkout_new subscriptionWorkout_new = new SubscriptionWorkout_new();
            getFragmentManager().beginTransaction().replace(R.id.fragment, subscriptionWorkout_new).addToBackStack("frag_dificulty").commit();
        }
    }
}
