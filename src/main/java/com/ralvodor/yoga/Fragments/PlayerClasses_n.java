/*
 * Runs a yoga class as a timed sequence of exercises, each passing through five stages named in
 * identificator: EX_NAME_0, EX_NAME_1, PREVIEW, PREPARE and EXERCISE. A Counter sends ticks to
 * my_time, which hands them to a per-stage method, and onFinish moves to the next stage. The
 * shared identificator and a set of run-once flags decide what each tick does. A MediaPlayer on a
 * SurfaceView shows the clip, and two TextToSpeech engines speak names and counts. Changing
 * exercise saves time to history and asks GetVideoDownloads for the clip, whose callbacks
 * processFinish or Response_fail carry the flow on.
 */
package com.ralvodor.yoga.Fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.nemo.apprate.RatingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.TextProgressBar.TextProgressBar;
import com.ralvodor.yoga.Timer_class.Counter;
import com.ralvodor.yoga.Timer_class.OnFinishListener;
import com.ralvodor.yoga.Timer_class.Return_time;
import com.ralvodor.yoga.Timer_class.Time_Format;
import com.ralvodor.yoga.adapters.Fragment2_Classes_Workout_playlist_adapter;
import com.ralvodor.yoga.adapters.Fragment2_Classes_Workout_playlist_adapter_landscape;
import com.ralvodor.yoga.adapters.ViewPager_Classes_next_animation;
import com.ralvodor.yoga.extra.service.ClassesExerciseExtra;
import com.ralvodor.yoga.lock.LockDays;
import com.ralvodor.yoga.my_class.AsyncResponse;
import com.ralvodor.yoga.my_class.Classes_Workout;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.my_class.GetVideoDownloads;
import com.ralvodor.yoga.my_class.History_Get;
import com.ralvodor.yoga.my_class.Interface_custom_progress;
import com.ralvodor.yoga.my_class.Player_new_extends;
import com.ralvodor.yoga.my_class.Response_error_video;
import com.ralvodor.yoga.my_class.ScreenResolution;
import com.ralvodor.yoga.my_class.SharedPreferance;
import com.ralvodor.yoga.my_class.TextSpechListener;
import com.ralvodor.yoga.player.MediaPlayerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class PlayerClasses_n extends Fragment implements
        Return_time, OnFinishListener, MediaPlayer.OnPreparedListener,
        TextSpechListener, Interface_custom_progress, AsyncResponse, Response_error_video,
        SurfaceHolder.Callback {

    /**
     * Holds this fragment; my_view starts the opening exercise through it.
     */
    private AsyncResponse response;
    /**
     * Chooses the exercise source: values below 4 read Classes_Workout, others read
     * ClassesExerciseExtra.
     */
    int id_classes;
    int id_type;
    /**
     * time_Total is the whole session length in milliseconds, set by
     * calculate_all_time_for_exercise.
     */
    int time_Total, time;


    ViewPager viewPager;
    SlidingUpPanelLayout slidingPaneLayout;
    /**
     * Copies of the sliding panel state as last reported by its listener; the swipe_to button
     * reads them to choose between collapsing and anchoring.
     */
    boolean isOpened = false, isAnchor = false;
    RelativeLayout fon_rozov_image_next_exercise, fon_alb___image_next_exercise, layout_preview, bluring_layout;
    RelativeLayout rel_image, gradient;
    RelativeLayout rel_next, media;
    RelativeLayout main_player, skip;
    TextView center_in_progress_bar_exercise, total_time, textView_next_title, info_exercise_name_blur, second_side_name_blur, center_prepare_info_progress, center_prepare_info_exercise;
    ImageView image_next_exercise, image_blur_name_exercise;
    Button back_, swipe_to, play_emVideoView, next_emVideoView, prev_emVideoView;

    TextProgressBar textProgress;
    ProgressBar progressBar, progressBar_preview;
    ListView listView, list_landscape;

    Handler mHandler = new Handler();
    Runnable mRunnable;

    /**
     * A new Counter is built by every setCounter call; its ticks reach my_time and its end reaches
     * onFinish.
     */
    Counter counter;
    /**
     * Name of the running stage, compared as a string in my_time, onFinish, resume_interface, the
     * play/pause logic and the surface callbacks.
     */
    String identificator;


    /**
     * Each first_time flag lets a stage's one-off action run on the first tick that meets its
     * condition; the func_finish_* methods set them back to true for the next pass.
     * running_prepare turns true on the first PREPARE tick and stops processFinishSpeach from
     * starting a second countdown.
     */
    boolean first_time_name_ex0_start = true, first_time_name_ex1_start = true, first_time_name_ex1_speech_start = true, first_time_name_ex1_end = true, first_time_preview_start = true,
            first_time_exercise_start = true, first_time_exercise_midle = true, first_time_exercise_end = true, first_time_exercise_calculate_time_stop_video = true,
            first_time_prepare_start = true, first_time_prepare_end = true, running_prepare = false;

    /**
     * True while a counter is ticking; outside PREVIEW, play/pause and the play icon go by this
     * flag and not by the player state.
     */
    boolean is_timer_active_to_moment = false;

    /**
     * Stays true until the first EX_NAME_1 onPrepared, so only the opening exercise skips
     * EX_NAME_0 and goes straight to loading its clip.
     */
    boolean runnable_fragment = true;
    ArrayList<Classes_Workout> all_exer_work;
    /**
     * After calculate_all_time_for_exercise, my_all_time[i] is the session time left when exercise
     * i starts, with the total as its last entry; list_time_segment holds the cumulative start
     * offsets.
     */
    ArrayList<Integer> my_all_time, list_time_segment;
    /**
     * Durations in milliseconds of the two name screens and of the PREPARE countdown;
     * current_exercise indexes all_exer_work.
     */
    int current_exercise = 0, ex_name_time0 = 2000;
    int ex_name_time1 = 3200, ex_prepare_time = 2900;
    /**
     * Milliseconds per breath, used by get_my_time for exercises counted in breaths.
     */
    int constanta_time = Constants.breath * 1000;
    int height_display, width_display;

    ObjectAnimator animator, animator_blur, animator_f, animator_control;
    Classes_Workout func;
    History_Get func_h;
    boolean tabletSize;
    Time_Format time_format;
    Fragment2_Classes_Workout_playlist_adapter_landscape adapter_landscape;
    Fragment2_Classes_Workout_playlist_adapter adapter_playlist;
    ViewPager_Classes_next_animation adapter_pager;
    GetVideoDownloads getVideoDownloads;

    String path;

    Player_new_extends extends_player;
    MediaPlayerView mediaPlayerAudio;
    /**
     * resume_time_counter holds the latest tick value so that a stopped stage can restart from it;
     * time_video_complete is the PREVIEW length and time_exercise_video the EXERCISE length.
     */
    long time_video_complete, time_exercise_video, resume_time_counter = 0;
    long time_stop_play_pause_video;
    String temp_string;
    /**
     * Last count text seen in PREPARE and in EXERCISE; each tick compares against it so that each
     * number is spoken once.
     */
    String last_value_progress = "4", last_value_progress_exercise = "4";

    // image loader
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    DisplayImageOptions options;

    // voice
    HashMap<String, String> map;
    /**
     * Receives processFinishSpeach; it is this fragment, set in onCreate.
     */
    private TextSpechListener listenerSpeach;
    private TextToSpeech tts, tts_simple;

    /**
     * Set by populateViewForOrientation so the next surfaceChanged reloads the clip for the new
     * layout.
     */
    boolean switch_rotation = false;
    /**
     * isPause_watch marks that playback stopped through onPause or a rotation while paused, and
     * tick handlers stop their counter when they see it; is_work is false between onPause and
     * onResume and blocks the delayed PREPARE start.
     */
    boolean isPause_watch = false, is_work = true;
    private ImageButton viewPlayer;


    /**
     * Player position saved on pause or rotation; the player is seeked back to it once it is
     * rebuilt.
     */
    long position_resume_video;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getVideoDownloads=new GetVideoDownloads();
        time_format = new Time_Format();
        // Next-exercise thumbnails are cached in memory and on disk and drawn with rounded corners
        // of radius 120.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(120))
                .considerExifParams(true).build();

        if (getActivity() != null) {
            // Clips are read from this app-specific folder as "video" + repeaty + ".mp4"; without
            // an activity the path stays null.
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                    + getActivity().getPackageName() + "/video_yoga/";
        }

        Bundle bundle = getArguments();
        int position;
        if (bundle != null) {
            id_classes = bundle.getInt("id_classes");
            id_type = bundle.getInt("id_type");
            time = bundle.getInt("time");
            position = bundle.getInt("position");
            // The starting exercise comes from the "position" argument; without arguments it and
            // the ids stay 0.
            current_exercise = position;
        }
        func = new Classes_Workout(getContext());

        if (id_classes < 4) {
            all_exer_work = func.get_all_exercise(id_classes, id_type);
        } else {
            ClassesExerciseExtra exerciseExtra = new ClassesExerciseExtra(getContext());
            all_exer_work = exerciseExtra.getAllExercise(id_classes, id_type);
        }

        // Must follow the loading of all_exer_work, because the timers and progress bars read the
        // lists it builds.
        calculate_all_time_for_exercise();

        listenerSpeach = this;
        func_h = new History_Get();
        extends_player = new Player_new_extends(getContext());
        // if create another view-> close view
        if (Constants.mediaPlayerView != null) {
            Constants.mediaPlayerView.finishFade = true;
            Constants.mediaPlayerView.onDestroy();
        }
        response = this;

        sh=new SharedPreferance();
    }

    /**
     * Builds the time tables from get_my_time. For times 60000, 30000, 90000 the running totals
     * are 60000, 90000, 180000; inserting 0 at the front gives start offsets 0, 60000, 90000,
     * 180000 (copied into list_time_segment). The second loop turns each entry except the last
     * into the time left: 180000, 120000, 90000, with 180000 still last, which becomes time_Total.
     */
    private void calculate_all_time_for_exercise() {
        int total = 0;
        my_all_time = new ArrayList<>();
        list_time_segment = new ArrayList<>();

        for (int i = 0; i < all_exer_work.size(); i++) {
            total = total + get_my_time(i);
            my_all_time.add(total);
        }
        my_all_time.add(0, 0);
        list_time_segment.addAll(my_all_time);

        for (int i = 0; i < all_exer_work.size(); i++) {
            // Entry i is read before it is overwritten, and the last entry is never rewritten, so
            // every subtraction uses the original totals.
            int total_min = my_all_time.get(my_all_time.size() - 1) - my_all_time.get(i);
            my_all_time.set(i, total_min);
        }
        time_Total = my_all_time.get(my_all_time.size() - 1);
    }


    View view;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        if (getActivity() != null) {
            // Lets the sensor rotate the screen, and keeps the display on for the length of the
            // class.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getActivity().getWindow().addFlags(flags);
        }

        tabletSize = getResources().getBoolean(R.bool.isTablet);
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            view = inflater.inflate(R.layout.layout_test_classes_player_version2, container, false);
        } else if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            view = inflater.inflate(R.layout.layout_test_classes_player_version2, container, false);
        }

        // This inflation is the view used; the branches above inflate the same layout.
        view = inflater.inflate(R.layout.layout_test_classes_player_version2, container, false);


        // my_view must run first: it binds the shared views, the players and TTS that the
        // orientation setup then uses.
        my_view(view);
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {

            lanscape(view);
        } else if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            portrait(view);
        }

        return view;
    }

    /**
     * Landscape setup: binds the side playlist and the small next/previous buttons, then resumes
     * the current stage.
     */
    private void lanscape(View view) {
        list_landscape = view.findViewById(R.id.listView_landscape);
        adapter_landscape = new Fragment2_Classes_Workout_playlist_adapter_landscape(getActivity(), R.layout.item_playlist_classes_landscape, all_exer_work, this);
        adapter_landscape.setList(list_landscape);
        list_landscape.setAdapter(adapter_landscape);


        Handler handler = new Handler();
        // Waits 250 ms so the list has been laid out before its height and first row are read. The
        // offset centres the row: a 800 px list with 100 px rows scrolls it to 350 px from the
        // top.
        handler.postDelayed(() -> {
            if (current_exercise >= 0) {
                adapter_landscape.changeItem(current_exercise);
                int height = list_landscape.getHeight();
                int height_item = list_landscape.getChildAt(0).getHeight();
                list_landscape.smoothScrollToPositionFromTop(current_exercise, (height / 2) - (height_item / 2));
                adapter_landscape.notifyDataSetChanged();
            }
            Constants.tab = "tab2";
        }, 250);

        next_emVideoView_land_small = view.findViewById(R.id.next_);
        next_emVideoView_land_small.setOnClickListener(v -> {
            if (current_exercise + 1 < all_exer_work.size()) {
                // The time spent on the current exercise is saved before the index changes;
                // loading then continues in the GetVideoDownloads callbacks.
                save_exercise_time_in_Db(resume_time_counter, current_exercise, get_my_time(current_exercise));
                current_exercise++;
                getVideoDownloads.setPathVideo(getActivity(),"video"+all_exer_work.get(current_exercise).repeaty,PlayerClasses_n.this);
                get_status_controler(false);
            }
        });

        prev_emVideoView_land_small = view.findViewById(R.id.prev_);
        prev_emVideoView_land_small.setOnClickListener(v -> {
            if (current_exercise - 1 >= 0) {
                save_exercise_time_in_Db(resume_time_counter, current_exercise, get_my_time(current_exercise));
                current_exercise--;
                getVideoDownloads.setPathVideo(getActivity(),"video"+all_exer_work.get(current_exercise).repeaty,PlayerClasses_n.this);
                get_status_controler(false);
            }
        });
        resume_interface();
        get_status_controler(false);

    }


    /**
     * After a rebuild, restarts the stage that was running if a counter existed. Each branch stops
     * the old counter first. Both name stages restart their timer with ex_name_time0, PREVIEW and
     * EXERCISE resume from resume_time_counter, and PREPARE redoes its setup and calls
     * processFinishSpeach to start a fresh countdown without speaking.
     */
    private void resume_interface() {
        if (current_exercise + 1 < all_exer_work.size()) {
            ImageLoader.getInstance().displayImage(("assets://prev_exerc_img/exercise" + all_exer_work.get(current_exercise + 1).repeaty + ".jpg"), image_next_exercise, options, animateFirstListener);
        }

        if (counter != null) {
            if (identificator.equals("EX_NAME_0")) {
                reset_textProgress();
                if (counter != null) {
                    counter.stop();
                }
                identificator = "EX_NAME_0";
                setCounter(ex_name_time0, "EX_NAME_0");
                resetUserInterface();

            }
            if (identificator.equals("EX_NAME_1")) {
                reset_textProgress();
                if (counter != null) {
                    counter.stop();
                }
                identificator = "EX_NAME_1";
                setCounter(ex_name_time0, "EX_NAME_1");
                resetUserInterface();
            }
            if (identificator.equals("PREVIEW")) {
                reset_textProgress();
                if (counter != null) {
                    counter.stop();
                }
                progressBar.setSecondaryProgress(0);
                total_time.setText(getResources().getString(R.string.previewKey));
                total_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, extends_player.set_text_size(getActivity(), 1));
                identificator = "PREVIEW";
                func_finish_blur();
                resetUserInterface();
                setCounter((int) resume_time_counter, identificator);
            }

            if (identificator.equals("PREPARE")) {
                reset_textProgress();
                if (counter != null) {
                    counter.stop();
                }
                identificator = "PREPARE";
                running_prepare = false;
                func_finish_preview();
                resetUserInterface_PREPARE();
                listenerSpeach.processFinishSpeach(true);
            }
            if (identificator.equals("EXERCISE")) {
                reset_textProgress();
                if (counter != null) {
                    counter.stop();
                }
                func_finish_prepare();
                identificator = "EXERCISE";
                setCounter((int) resume_time_counter, "EXERCISE");
                rel_next.setEnabled(true);
                start_animation_hide_show("in", center_in_progress_bar_exercise, 0, false);
                start_animation_hide_show("out", skip, 0, false);
            }
        }
    }

    /**
     * Resets the session bar to the start of the current exercise, taking both values from
     * Player_new_extends.progressing with zero elapsed.
     */
    private void reset_textProgress() {
        int progress_secondary = calculate_progress_red_textProgress(0, "secondary");
        int progres_primary = calculate_progress_red_textProgress(0, "primary_init");
        textProgress.setSecondaryProgress(progress_secondary);
        textProgress.setProgress(progres_primary);
    }

    RelativeLayout relativeLayout2;

    /**
     * Binds every view and listener of a freshly inflated layout and builds the TTS engines,
     * pager, panel and audio player; it runs for every inflation, rotations included.
     */
    private void my_view(View view) {
        total_time = view.findViewById(R.id.timer_down);
        info_exercise_name_blur = view.findViewById(R.id.info_preview);
        second_side_name_blur = view.findViewById(R.id.info_preview_timer);
        center_prepare_info_progress = view.findViewById(R.id.timer_progress_preview);
        center_prepare_info_exercise = view.findViewById(R.id.info_prepare);
        center_in_progress_bar_exercise = view.findViewById(R.id.timer_progress);
        textView_next_title = view.findViewById(R.id.textview_next);
        gradient = view.findViewById(R.id.gradient);
        relativeLayout2 = view.findViewById(R.id.relativeLayout2);

        textProgress = view.findViewById(R.id.progressBar1);
        // The bars range over 0 to 1000, so a stage fraction maps to tenths of a percent.
        textProgress.setMax(1000);
        textProgress.setSecondaryProgress(0);
        textProgress.setProgress(0);

        progressBar = view.findViewById(R.id.progressWheel);
        progressBar.setMax(1000);
        progressBar.setProgress(1000);

        progressBar_preview = view.findViewById(R.id.progressWheel_preview);
        progressBar_preview.setMax(1000);
        progressBar_preview.setProgress(1000);

        vidSurface = view.findViewById(R.id.surfView);
        vidHolder = vidSurface.getHolder();
        // The fragment gets the surface callbacks: surfaceDestroyed releases the player and
        // surfaceChanged rebuilds it after a rotation or pause.
        vidHolder.addCallback(this);
        vidSurface.setVisibility(View.VISIBLE);
        mask = view.findViewById(R.id.mask);
        video = view.findViewById(R.id.video);
        video.setVisibility(View.INVISIBLE);
        bluring_layout = view.findViewById(R.id.my_exit);

        layout_preview = view.findViewById(R.id.time_preview);
        fon_rozov_image_next_exercise = view.findViewById(R.id.rel_white2);
        fon_alb___image_next_exercise = view.findViewById(R.id.rel_white);


        skip = view.findViewById(R.id.skip);
        // Skipping the name screens or the preview goes straight to PREPARE. The counter is
        // stopped, the video is reset, and PREPARE starts once the spoken duration has ended.
        skip.setOnClickListener(v -> {
            if (counter != null) {
                counter.stop();
            }
            // What the end of the name screens and the start of the preview would have done
            time_exercise_video = get_my_time(current_exercise);
            enabled_button_controler();
            func_finish_blur();
            start_animation_blur("out");
            identificator = "PREPARE";
            func_finish_preview();
            textSpeache();
        });

        rel_next = view.findViewById(R.id.rel_next);
        // Moves to the next exercise the same way as the next button, but does not refresh the
        // controls.
        rel_next.setOnClickListener(v -> {
            if ((current_exercise + 1) < all_exer_work.size()) {
                save_exercise_time_in_Db(resume_time_counter, current_exercise, get_my_time(current_exercise));
                current_exercise++;
                getVideoDownloads.setPathVideo(getActivity(),"video"+all_exer_work.get(current_exercise).repeaty,PlayerClasses_n.this);
            }
        });

        main_player = view.findViewById(R.id.main_player);
        // A tap on the video shows the controls for 6 seconds, or hides them at once if the play
        // button is visible.
        main_player.setOnClickListener(v -> get_status_controler(true));


        image_blur_name_exercise = view.findViewById(R.id.backy);
        image_next_exercise = view.findViewById(R.id.image_exercices);
        back_ = view.findViewById(R.id.backs);
        back_.setOnClickListener(v -> {
            // false keeps onPause from pausing the background audio player on the way out.
            isPlayerHidden = false;
            back_pressed();
        });


        play_emVideoView = view.findViewById(R.id.play_bt);
        play_emVideoView.setOnClickListener(v -> {
            // The controls are shown again, and their 6-second hide timer restarted, before
            // play/pause toggles.
            get_status_controler(false);
            method_play_pause();
        });

        next_emVideoView = view.findViewById(R.id.next_bt);
        next_emVideoView.setOnClickListener(v -> {
            if (current_exercise + 1 < all_exer_work.size()) {
                save_exercise_time_in_Db(resume_time_counter, current_exercise, get_my_time(current_exercise));
                current_exercise++;
                getVideoDownloads.setPathVideo(getActivity(),"video"+all_exer_work.get(current_exercise).repeaty,PlayerClasses_n.this);
                get_status_controler(false);
            }
        });

        prev_emVideoView = view.findViewById(R.id.prev_bt);
        prev_emVideoView.setOnClickListener(v -> {
            if (current_exercise - 1 >= 0) {
                save_exercise_time_in_Db(resume_time_counter, current_exercise, get_my_time(current_exercise));
                current_exercise--;
                getVideoDownloads.setPathVideo(getActivity(),"video"+all_exer_work.get(current_exercise).repeaty,PlayerClasses_n.this);
                get_status_controler(false);
            }
        });

        // Fades the play, next and previous buttons out and sets them GONE; hide_new_play posts it
        // with a delay.
        mRunnable = () -> {
            start_animation_control_emVideoView(play_emVideoView);
            start_animation_control_emVideoView(next_emVideoView);
            start_animation_control_emVideoView(prev_emVideoView);
        };


        // region life TTS
        map = new HashMap<String, String>();
        // With an utterance id in the parameters, the engine reports onDone or onError for the
        // spoken text.
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "7456");

        // more TTS; engines made for an earlier view are shut down first
        if (tts != null) {
            tts.shutdown();
        }
        if (tts_simple != null) {
            tts_simple.shutdown();
        }
        // The announcement engine takes the default locale if available, else English, else
        // becomes null; on an init error initTTs turns false as well.
        tts = new TextToSpeech(getActivity(), status -> {
            if (status != TextToSpeech.ERROR) {
                if (Constants.getLanguageTTSexist(tts)) {
                    tts.setLanguage(Locale.getDefault());
                } else {
                    if (Constants.aviableEnglishTTS(tts)) {
                        tts.setLanguage(Locale.ENGLISH);
                    } else {
                        tts = null;
                    }
                }
            } else {
                initTTs = false;
                tts = null;
            }
        });

        // Second engine for names, counts and short cues; when it ends up null, speach_text's
        // catch makes those calls silent.
        tts_simple = new TextToSpeech(getActivity(), status -> {
            if (status != TextToSpeech.ERROR) {
                if (Constants.getLanguageTTSexist(tts_simple)) {
                    tts_simple.setLanguage(Locale.getDefault());
                } else {
                    if (Constants.aviableEnglishTTS(tts_simple)) {
                        tts_simple.setLanguage(Locale.ENGLISH);
                    } else {
                        tts_simple = null;
                    }
                }
            } else {
                initTTs = false;
                tts_simple = null;
            }
        });


        // Whether the PREPARE announcement ends or fails, processFinishSpeach starts the PREPARE
        // countdown.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

            @Override
            public void onStart(String s) {
            }

            @Override
            public void onDone(String s) {
                listenerSpeach.processFinishSpeach(true);
            }

            @Override
            public void onError(String s) {
                listenerSpeach.processFinishSpeach(true);
            }
        });
        // endregion

        viewPager = view.findViewById(R.id.view_pager_next);
        adapter_pager = new ViewPager_Classes_next_animation(getActivity(), all_exer_work);
        viewPager.setAdapter(adapter_pager);
        // Returning true consumes every touch, so the pager moves only through setCurrentItem.
        viewPager.setOnTouchListener((v, event) -> true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Each page change re-highlights the current exercise in the playlist.
                adapter_playlist.changeItem(current_exercise);
                adapter_playlist.notifyDataSetInvalidated();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        slidingPaneLayout = view.findViewById(R.id.sliding_layout);
        slidingPaneLayout.setDragView(view.findViewById(R.id.drag_layout));

        slidingPaneLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float v) {

            }

            @Override
            public void onPanelCollapsed(View view) {
                isOpened = false;
                isAnchor = false;
                // The view-player button shows while the panel is collapsed and hides when it is
                // fully expanded.
                viewPlayer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPanelExpanded(View view) {
                isOpened = true;
                isAnchor = false;
                viewPlayer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPanelAnchored(View view) {
                isAnchor = true;
                isOpened = true;

            }

            @Override
            public void onPanelHidden(View view) {

            }
        });

        //region swipe to
        swipe_to = view.findViewById(R.id.swipe_to);
        swipe_to.setOnClickListener(v -> {
            // The flags still hold the state before this tap, since the listener updates them only
            // when the panel settles. A fully open panel collapses; otherwise it is anchored, and
            // an anchored one collapses, the later call winning.
            if (isOpened && !isAnchor) {
                slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else {
                slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            }
            if (isAnchor && isOpened) {
                slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            listView.setSelection(current_exercise);
            // Opening the playlist halts the stage counter and the clip; the play button resumes
            // them from resume_time_counter.
            if (counter != null) {
                counter.stop();
            }
            is_timer_active_to_moment = false;
            mediaPlayer.pause();

            if (!isOpened){
                viewPlayer.setVisibility(View.INVISIBLE);
            } else {
                viewPlayer.setVisibility(View.VISIBLE);
            }
        });
        //endregion

        adapter_playlist = new Fragment2_Classes_Workout_playlist_adapter(getActivity(), R.layout.item_playlist_classes, all_exer_work, this);
        listView = view.findViewById(R.id.listView2);

        listView.setAdapter(adapter_playlist);

        // Only on the first build: the stage is set to EX_NAME_1 and processFinish(true) loads the
        // clip; onPrepared then starts the name timer.
        if (runnable_fragment) {
            progressBar.setSecondaryProgress(0);
            if (current_exercise + 1 < all_exer_work.size()) {
                ImageLoader.getInstance().displayImage(("assets://prev_exerc_img/exercise" + all_exer_work.get(current_exercise + 1).repeaty + ".jpg"), image_next_exercise, options, animateFirstListener);
            }

            identificator = "EX_NAME_1";
            response.processFinish(true);
        }

        // On the last exercise there is no next exercise, so its preview image and background are
        // hidden.
        if (current_exercise + 1 >= all_exer_work.size()) {
            start_animation_hide_show("out", image_next_exercise, 0, false);
            textView_next_title.setVisibility(View.INVISIBLE);
            fon_alb___image_next_exercise.setVisibility(View.INVISIBLE);
            fon_rozov_image_next_exercise.setVisibility(View.INVISIBLE);
        }

        viewPlayer = view.findViewById(R.id.view_player);
        viewPlayer.setOnClickListener(v -> {
            if (media.getVisibility() == View.VISIBLE){
                media.setVisibility(View.INVISIBLE);
            } else {
                media.setVisibility(View.VISIBLE);
            }
        });

        media = view.findViewById(R.id.media);

        // The audio player is built once per fragment; on a rebuild it is rebound to the new view
        // and its buttons and title refreshed.
        if (mediaPlayerAudio == null) {
            mediaPlayerAudio = new MediaPlayerView(getContext(), view);
            mediaPlayerAudio.init();
            mediaPlayerAudio.initPlayFirst();
            Constants.mediaPlayerView = mediaPlayerAudio;
        } else {
            mediaPlayerAudio.setNewView(view);
            mediaPlayerAudio.init();
            mediaPlayerAudio.setButtonBKplayPause();
            mediaPlayerAudio.setNameSong();
        }
    }

    /**
     * Portrait setup: resumes the stage and syncs the pager. On phones, the image and video are
     * pulled up by the top panel height with twice that as a negative bottom margin; a 56 px panel
     * gives margins of -56 and -112.
     */
    private void portrait(View view) {
        resume_interface();
        viewPager.setCurrentItem(current_exercise);
        get_Display_metrics();

        if (getActivity() != null) {
            float topPanelHeight = getActivity().getResources()
                    .getDimension(R.dimen.height_top_panel);

            rel_image = view.findViewById(R.id.my_rel_image);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    rel_image.getLayoutParams();
            RelativeLayout.LayoutParams par =
                    (RelativeLayout.LayoutParams) video.getLayoutParams();

            if (!tabletSize) {
                int marginTop = (int) -topPanelHeight;
                int marginBottom = marginTop * 2;
                par.setMargins(0, marginTop, 0, marginBottom);
                lp.setMargins(0, marginTop, 0, marginBottom);
            }

        }
    }

    Button next_emVideoView_land_small;
    Button prev_emVideoView_land_small;

    /**
     * In PREVIEW the player state decides between play and pause; elsewhere the counter flag
     * decides. Resuming restarts the counter from resume_time_counter and starts the clip.
     * isPause_watch is cleared first so the tick handlers do not stop the new counter again.
     */
    private void method_play_pause() {
        isPause_watch = false;
        if (identificator.equals("PREVIEW")) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                play_emVideoView.setBackgroundResource(R.drawable.play_video_selector);
                if (counter != null) {
                    counter.stop();
                }
                is_timer_active_to_moment = false;

            } else {
                setCounter((int) resume_time_counter, identificator);
                play_emVideoView.setBackgroundResource(R.drawable.pause_video_selector);
                mediaPlayer.start();
            }
        } else {
            if (is_timer_active_to_moment) {
                mediaPlayer.pause();
                play_emVideoView.setBackgroundResource(R.drawable.play_video_selector);
                is_timer_active_to_moment = false;
                if (counter != null) {
                    counter.stop();
                }
            } else {
                setCounter((int) resume_time_counter, identificator);
                play_emVideoView.setBackgroundResource(R.drawable.pause_video_selector);
                mediaPlayer.start();
            }
        }
    }

    /**
     * A tap while the controls are visible hides them at once; every other call shows them and
     * hides them after 6 seconds.
     */
    private void get_status_controler(boolean click) {
        if (click) {
            if (play_emVideoView.getVisibility() == View.VISIBLE) {
                hide_new_play(0);
            } else {
                hide_new_play(6000);
            }
        } else {
            hide_new_play(6000);
        }
    }

    /**
     * Shows the play button with the icon matching the playback state, hides next on the last
     * exercise and previous on the first, then schedules mRunnable after delay.
     */
    private void hide_new_play(int delay) {
        play_emVideoView.setVisibility(View.VISIBLE);
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying() && !is_timer_active_to_moment) {
                play_emVideoView.setBackgroundResource(R.drawable.play_video_selector);
            } else {
                play_emVideoView.setBackgroundResource(R.drawable.pause_video_selector);
            }
        }

        if (current_exercise == all_exer_work.size() - 1) {
            next_emVideoView.setVisibility(View.INVISIBLE);
            textView_next_title.setVisibility(View.INVISIBLE);
            try {
                // The small landscape buttons are looked up only in lanscape, so in portrait they
                // can be null; the exception is swallowed.
                next_emVideoView_land_small.setVisibility(View.INVISIBLE);
            } catch (Exception e) {

            }
        } else {
            next_emVideoView.setVisibility(View.VISIBLE);
            textView_next_title.setVisibility(View.VISIBLE);
            try {
                next_emVideoView_land_small.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
        }

        if (current_exercise == 0) {
            prev_emVideoView.setVisibility(View.INVISIBLE);
            try {
                prev_emVideoView_land_small.setVisibility(View.INVISIBLE);
            } catch (Exception e) {

            }
        } else {
            prev_emVideoView.setVisibility(View.VISIBLE);
            try {
                prev_emVideoView_land_small.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
        }

        // Removing the pending runnable first leaves only one hide scheduled, so a fresh tap
        // restarts the delay.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, delay);
    }

    /**
     * Starts a new exercise: resets the header, stops the clip and the counter, and disables
     * navigation until the PREVIEW stage turns it back on through enabled_button_controler. The
     * mask fade passes true, so when it ends the clip is reloaded and its first frame shown.
     */
    private void method_next_exercise() {
        total_time.setText(getResources().getString(R.string.previewKey));
        total_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, extends_player.set_text_size(getActivity(), 1));
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        start_animation_hide_show("in", mask, 1000, true);

        rel_next.setEnabled(false);
        next_emVideoView.setEnabled(false);
        prev_emVideoView.setEnabled(false);
        try {
            next_emVideoView_land_small.setEnabled(false);
            prev_emVideoView_land_small.setEnabled(false);
        } catch (Exception e) {
        }

        if (counter != null) {
            counter.stop();
        }

        // From the second exercise on, the EX_NAME_0 timer runs and the next-exercise backgrounds
        // fade out; the opening exercise only loads its clip.
        if (!runnable_fragment) {
            identificator = "EX_NAME_0";
            setCounter(ex_name_time0, "EX_NAME_0");
            start_animation_hide_show("out", fon_rozov_image_next_exercise, 700, false);
            start_animation_hide_show("out", fon_alb___image_next_exercise, 700, false);
        } else {
            initVideo(path + "video" + all_exer_work.get(current_exercise).repeaty + ".mp4");
        }
    }

    /**
     * The tick listener is tagged with identific, which my_time receives back.
     */
    private void setCounter(int time, String identific) {
        counter = new Counter();
        counter.setOnTickListener(this, identific);
        counter.setOnFinishListener(this);
        counter.start(time);
    }

    /**
     * Reacts only during EX_NAME_1 and sets the PREVIEW length from Constants.type_preview:
     * "short_preview" uses the exercise time in seconds times 1000 (8 gives 8000), "full_preview"
     * the clip length, "not_preview" 100 ms. Other values keep the previous length.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (identificator.equals("EX_NAME_1")) {
            switch (Constants.type_preview) {
                case "short_preview": {
                    time_video_complete = all_exer_work.get(current_exercise).time * 1000;
                    break;
                }
                case "full_preview": {
                    time_video_complete = mediaPlayer.getDuration();
                    break;
                }
                case "not_preview": {
                    time_video_complete = 100;
                    break;
                }
            }
            // On the opening exercise nothing else has started the name timer, so it starts here
            // once.
            if (runnable_fragment) {
                runnable_fragment = false;
                setCounter(ex_name_time1, identificator);
            }
        }
    }

    /**
     * Each tick marks the counter active and stores its value for resuming, then calls the handler
     * for the tag the counter was created with.
     */
    @Override
    public void my_time(long a, String identificator) {
        is_timer_active_to_moment = true;
        resume_time_counter = a;
        switch (identificator) {
            case "EX_NAME_0":
                exercise_name0();
                break;
            case "EX_NAME_1":
                exercise_name1(a);
                break;
            case "PREVIEW":
                preview();
                break;
            case "PREPARE":
                prepare(a);
                break;
            case "EXERCISE":
                exercise_video(a);
                break;
        }
    }

    /**
     * Moves one stage on: EX_NAME_0 to EX_NAME_1, EX_NAME_1 to PREVIEW with navigation re-enabled,
     * PREVIEW to PREPARE through the spoken announcement, PREPARE to EXERCISE. After EXERCISE the
     * time is saved and either the next clip is requested or the class ends.
     */
    @Override
    public void onFinish(String mFinish) {
        is_timer_active_to_moment = false;


            if (identificator.equals("EX_NAME_0")) {
                identificator = "EX_NAME_1";
                func_finish_ex_name0();
                setCounter(ex_name_time1, identificator);

            } else if (identificator.equals("EX_NAME_1")) {
                identificator = "PREVIEW";
                enabled_button_controler();
                func_finish_blur();
                setCounter((int) time_video_complete, identificator);

            } else if (identificator.equals("PREVIEW")) {
                identificator = "PREPARE";
                func_finish_preview();
                textSpeache();

            } else if (identificator.equals("PREPARE")) {
                func_finish_prepare();
                identificator = "EXERCISE";
                setCounter((int) time_exercise_video, "EXERCISE");

            } else {
                if ((current_exercise + 1) < all_exer_work.size()) {
                    save_exercise_time_in_Db(resume_time_counter, current_exercise, get_my_time(current_exercise));
                    current_exercise++;
                    getVideoDownloads.setPathVideo(getActivity(),"video"+all_exer_work.get(current_exercise).repeaty,PlayerClasses_n.this);
                } else {
                    save_exercise_time_in_Db(resume_time_counter, current_exercise, get_my_time(current_exercise));
                    Finish_exercises();
                }
            }


    }


    /**
     * Stage start: clears the exercise ring, hides its timer and offers the skip button.
     */
    private void resetUserInterface() {
        progressBar.setSecondaryProgress(0);
        start_animation_hide_show("out", center_in_progress_bar_exercise, 0, false);
        start_animation_hide_show("in", skip, 0, false);
    }

    /**
     * On the first tick, fades out the next-exercise image; the end of that fade loads the new
     * one.
     */
    private void exercise_name0() {
        if (first_time_name_ex0_start) {
            first_time_name_ex0_start = false;
            start_animation_hide_show_image("out", image_next_exercise);
        }
    }

    /**
     * One-off start of the name screen: sets the header, exercise name and second-side label,
     * grabs the clip's first frame, stops the player and fades the blur in. With ex_name_time1 at
     * 3200, the name is spoken once under 2500 ms left (about 700 ms in) and the blur fades out
     * under 450 ms.
     */
    private void exercise_name1(long parms) {
        if (first_time_name_ex1_start) {
            first_time_name_ex1_start = false;

            total_time.setText(getResources().getString(R.string.previewKey));
            total_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, extends_player.set_text_size(getActivity(), 1));
            info_exercise_name_blur.setText(extends_player.get_locale_name_Exercise(all_exer_work.get(current_exercise).id_exercise));

            if (extends_player.get_if_second_Side(current_exercise, all_exer_work).equals("1")
                    && getActivity() != null) {
                second_side_name_blur.setText(getActivity().getString(R.string.secondSideKey));
            } else {
                second_side_name_blur.setText("");
            }

            set_image();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }

            start_animation_blur("in");
        }

        if (parms < 2500 && first_time_name_ex1_speech_start) {
            first_time_name_ex1_speech_start = false;
            String speach_text = extends_player.my_name_exercise_TTS(current_exercise, all_exer_work);
            speach_text(tts_simple, speach_text);
        }

        if (parms < 450) {
            if (first_time_name_ex1_end) {
                first_time_name_ex1_end = false;
                start_animation_blur("out");
            }
        }
    }

    /**
     * On the first tick sets the header and stores the exercise length for EXERCISE; every tick
     * keeps the clip playing unless a pause left isPause_watch set, in which case the counter
     * stops and the controls appear for a manual resume.
     */
    private void preview() {
        if (first_time_preview_start) {
            first_time_preview_start = false;
            total_time.setText(getResources().getString(R.string.previewKey));
            total_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, extends_player.set_text_size(getActivity(), 1));
            time_exercise_video = get_my_time(current_exercise);
        }

        if (mediaPlayer != null){
            if (!mediaPlayer.isPlaying()){
                mediaPlayer.start();
            }
        }
        if (counter != null) {
            if (isPause_watch){
                counter.stop();
                isPause_watch = false;
                is_timer_active_to_moment = false;
                get_status_controler(false);
            }
        }
    }

    /**
     * Shows the PREPARE screen and speaks the duration shown in it. The utterance callbacks, or
     * the catch when the engine is null, call processFinishSpeach, which starts the countdown.
     */
    private void textSpeache() {
        resetUserInterface_PREPARE();
        // If engine setup failed, the countdown starts without waiting for speech.
        if (!initTTs) {
            listenerSpeach.processFinishSpeach(true);
        }
        try {
            tts.speak(center_prepare_info_exercise.getText().toString(), TextToSpeech.QUEUE_FLUSH, map);
        } catch (Exception ex) {
            listenerSpeach.processFinishSpeach(true);
        }
    }

    /**
     * Fills the PREPARE screen: the duration text is breath times Constants.breath seconds for
     * breath-counted exercises, else minutes times 60 (time_min 2 gives "120" plus the seconds
     * label). The countdown starts at "3".
     */
    private void resetUserInterface_PREPARE() {
        String sec = all_exer_work.get(current_exercise).breath != 0 ? all_exer_work.get(current_exercise).breath * Constants.breath + " " + getResources().getString(R.string.secondsKey) : all_exer_work.get(current_exercise).time_min * 60 + " " + getResources().getString(R.string.secondsKey);
        center_prepare_info_exercise.setText(sec);
        center_prepare_info_progress.setText("3");

        start_animation_hide_show("in", layout_preview, 300, false);
        start_animation_hide_show("out", total_time, 1000, false);
        // The mask fade passes true, so the clip is reloaded and, in PREPARE, the exercise timer
        // and header are shown when it ends.
        start_animation_hide_show("in", mask, 1000, true);
        start_animation_hide_show("out", skip, 1000, false);
        center_in_progress_bar_exercise.setText(time_format.set_format(get_my_time(current_exercise), 5));
    }

    /**
     * Speaks with QUEUE_FLUSH, cutting off any text still playing; a null engine or a failure is
     * swallowed.
     */
    private void speach_text(TextToSpeech speach, String text) {
        try {
            speach.speak(text, TextToSpeech.QUEUE_FLUSH, map);
        } catch (Exception exe) {
        }
    }


    /**
     * Posts to the main looper after 100 ms, because utterance callbacks may come on another
     * thread. It starts a full PREPARE countdown unless one is already ticking or the fragment is
     * paused.
     */
    @Override
    public void processFinishSpeach(Boolean success) {
        new Handler(Looper.getMainLooper())
                .postDelayed(() -> {
                    if(!running_prepare && is_work) {

                        if (counter != null) {
                            counter.stop();
                        }
                        first_time_prepare_end = true;
                        identificator = "PREPARE";
                        setCounter(ex_prepare_time, identificator);
                    }
                }, 100);
    }

    /**
     * Each PREPARE tick shows and, if counting is enabled in the audio player, speaks the count
     * when its text changes. The bar fills as 1000 - a/3 (3000/1000 is integer 3): 2900 ms left
     * gives 34, 1500 gives 500. Under 300 ms the screen fades out, and under 200 ms the start cue
     * is spoken once.
     */
    private void prepare(long a) {
        running_prepare = true;
        center_prepare_info_progress.setText(time_format.set_format(a, 4));
        temp_string = center_prepare_info_progress.getText().toString();
        total_prepare = 1000 - (int) (a / (3000 / 1000));
        progressBar_preview.setSecondaryProgress(total_prepare);
        if(mediaPlayerAudio.getEnableCount()) {
            if (!temp_string.equals(last_value_progress)) {
                speach_text(tts_simple, temp_string);
            }
        }
        last_value_progress = temp_string;

        if (a < 300) {
            if (first_time_prepare_end) {
                first_time_prepare_end = false;
                start_animation_hide_show("out", layout_preview, 300, false);
            }
        }

        if (a < 200) {
            if (first_time_prepare_start) {
                first_time_prepare_start = false;
                speach_text(tts_simple, getResources().getString(R.string.beginKey));
            }
        }
    }


    /**
     * time_view is the window, in milliseconds before the end, in which EXERCISE counts are
     * spoken.
     */
    int total_prepare;
    int time_view = 6100;

    /**
     * EXERCISE tick: updates the session countdown, speaks the halfway and final-second cues,
     * moves both progress displays and keeps the clip in step through time_for_playing.
     */
    private void exercise_video(long param) {
        // Session time left = time left at the exercise start minus time spent in it; with 180000,
        // a 60000 exercise and 45000 left, this shows 165000.
        total_time.setText(time_format.set_format(my_all_time.get(current_exercise) - (get_my_time(current_exercise) - param), 1));
        total_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, extends_player.set_text_size(getActivity(), 2));
        temp_string = center_in_progress_bar_exercise.getText().toString();


        // On the first tick the clip is loaded and the halfway mark computed for this exercise
        // length.
        if (first_time_exercise_start) {
            first_time_exercise_start = false;
            initVideo(path + "video" + all_exer_work.get(current_exercise).repeaty + ".mp4");
            midle_value = calculate_midle(get_my_time(current_exercise));
        }

        // The halfway cue is spoken once, when the time left falls below the mark plus one second,
        // and names the mark in seconds.
        if (param < midle_value + 1000) {
            if (first_time_exercise_midle) {
                first_time_exercise_midle = false;
                String speach_text = getResources().getString(R.string.xMoreSeconds, String.valueOf(midle_value / 1000));
                speach_text(tts_simple, speach_text);
            }
        }

        // Counts are spoken only in the last 6100 ms, when the shown text changes and more than
        // 1200 ms remain.
        if (param < time_view) {
            if (!temp_string.equals(last_value_progress_exercise)) {
                if (param > 1200) {
                    String pp = time_format.set_format(param, 6);
                    if(mediaPlayerAudio.getEnableCount()) {
                        speach_text(tts_simple, pp);
                    }
                }
            }
        }
        last_value_progress_exercise = temp_string;

        int progress_solid = calculate_progress_red_textProgress(param, "primary");
        textProgress.setProgress(progress_solid);

        // The ring fills as elapsed thousandths: a 120000 exercise divides param by 120, so 60000
        // left gives 1000 - 500 = 500.
        total_prepare = 1000 - (int) (param / (get_my_time(current_exercise) / 1000));
        progressBar.setSecondaryProgress(total_prepare);
        center_in_progress_bar_exercise.setText(time_format.set_format(param, 5));

        if (counter != null) {
            if (isPause_watch){
                counter.stop();
                isPause_watch = false;
                is_timer_active_to_moment = false;
                get_status_controler(false);
            }
        }

        time_for_playing(param);
    }
    int midle_value = 1000;

    /**
     * Computes the halfway cue time from the digits of time with zeros removed. For 120000 the
     * digits are "12": reduction 120000/12 = 10000, add round(1.2/2)*10 = 10, result 100000. For
     * 60000 the digit is "6": add 60/2 = 30, reduction 60000/6/10 = 1000, result 30000.
     */
    private int calculate_midle(int time) {
        String rem =
                String.valueOf(time).replaceAll("0", "");
        int value_reduction;
        int value_add;

        if (rem.length() > 1) {
            value_reduction = time / Integer.parseInt(rem);
            value_add =
                    Math.round((Float.parseFloat(rem) / 10) / 2) * 10;
        } else {
            value_add = (Integer.parseInt(rem) * 10) / 2;
            value_reduction = (time / Integer.parseInt(rem)) / 10;
        }

        return value_add * value_reduction;
    }


    /**
     * Delegates to Player_new_extends.progressing with the session total, the exercise list, the
     * start offsets and the current index; the string picks the value wanted.
     */
    private int calculate_progress_red_textProgress(long resuming_time, String parms) {
        return extends_player.progressing(resuming_time, parms, time_Total, all_exer_work, list_time_segment, current_exercise);
    }

    /**
     * Takes the clip's first frame as a still behind the name screen and hides the video view; the
     * bitmap is kept for the completion screen.
     */
    private void set_image() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Uri path_video = Uri.parse(path + "video" + all_exer_work.get(current_exercise).repeaty + ".mp4");
        retriever.setDataSource(String.valueOf(path_video));
        temporary_image_screenshot = retriever.getFrameAtTime(0);
        try {
            retriever.release();
        } catch (Exception e) {
        }
        image_blur_name_exercise.setImageBitmap(temporary_image_screenshot);
        video.setVisibility(View.INVISIBLE);
        image_blur_name_exercise.setVisibility(View.VISIBLE);
    }

    Bitmap temporary_image_screenshot;

    /**
     * "in" fades the blur layer from 0 to 1 in 400 ms and loads the clip; "out" fades it to 0 and
     * then shows the video in place of the still. The end of an "in" resets the stage UI and
     * session bar.
     */
    private void start_animation_blur(final String control) {
        float initial = 0f;
        float last = 1f;
        if (control.equals("in")) {
            last = 0f;
            initial = 1f;
            bluring_layout.setAlpha(last);
            bluring_layout.setVisibility(View.VISIBLE);
            // init video for start_dellay
            initVideo(path + "video" + all_exer_work.get(current_exercise).repeaty + ".mp4");
        }
        animator_blur = ObjectAnimator.ofFloat(bluring_layout, "alpha", last, initial);
        animator_blur.setDuration(400);
        animator_blur.start();
        animator_blur.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (control.equals("out")) {
                    video.setVisibility(View.VISIBLE);
                    image_blur_name_exercise.setVisibility(View.INVISIBLE);
                    bluring_layout.setVisibility(View.INVISIBLE);
                } else {
                    resetUserInterface();
                    reset_textProgress();
                }
            }
        });
    }

    /**
     * Reuses one player: stop and reset return it to the idle state that setDataSource needs. Any
     * failure is only printed, which can leave the player unprepared. In portrait the surface is
     * then sized to the clip.
     */
    private void initVideo(String path) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } else {
                mediaPlayer = new MediaPlayer();
            }

            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            // The listener is attached after the blocking prepare() has returned.
            mediaPlayer.setOnPreparedListener(PlayerClasses_n.this);
            mediaPlayer.setDisplay(vidHolder);

            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                getCurentDevice();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "in" fades a view from 0 to 1 and "out" from 1 to 0 over the given time, hiding it at the
     * end. With param true, the end also reloads the clip, shows its first frame and fades the
     * view back out; in PREPARE it also shows the exercise timer and header.
     */
    private void start_animation_hide_show(final String control, final View anim_view, long time, final boolean param) {
        float initial, last;
        initial = 0f;
        last = 1f;
        if (control.equals("in")) {
            last = 0f;
            initial = 1f;
            anim_view.setAlpha(last);
            anim_view.setVisibility(View.VISIBLE);
        }

        animator_f = ObjectAnimator.ofFloat(anim_view, "alpha", last, initial);
        animator_f.setDuration(time);
        animator_f.start();
        animator_f.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (control.equals("out")) {
                    anim_view.setVisibility(View.INVISIBLE);
                }
                if (param) {
                    initVideo(path + "video" + all_exer_work.get(current_exercise).repeaty + ".mp4");
                    // start and pause at once so the first frame is drawn
                    if (mediaPlayer != null) {
                        // This listener replaces the fragment's own onPrepared set in initVideo.
                        mediaPlayer.setOnPreparedListener(mp -> {
                            mediaPlayer.start();
                            mediaPlayer.pause();
                            start_animation_hide_show("out", anim_view, time, false);
                        });
                    }

                    // PREPARE
                    if (identificator.equals("PREPARE")) {
                        if (total_time != null){
                            total_time.setText(time_format.set_format(my_all_time.get(current_exercise), 1));
                            total_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, extends_player.set_text_size(getActivity(), 2));
                        }
                        start_animation_hide_show("in", center_in_progress_bar_exercise, time, false);
                        start_animation_hide_show("in", total_time, time, false);
                    }

                }
            }
        });
    }

    /**
     * A 700 ms version for the next-exercise image. After fading out, it loads the following
     * exercise's picture with its backgrounds, or on the last exercise shows the next button, then
     * fades the image back in and syncs the pager. The end of that fade-in resets all stage flags
     * and shows the controls.
     */
    private void start_animation_hide_show_image(final String control, final View anim_view) {
        float initial, last;
        initial = 0f;
        last = 1f;
        if (control.equals("in")) {
            last = 0f;
            initial = 1f;
            anim_view.setAlpha(last);
            if (current_exercise + 1 < all_exer_work.size()) {
                anim_view.setVisibility(View.VISIBLE);
            }
        }

        animator = ObjectAnimator.ofFloat(anim_view, "alpha", last, initial);
        animator.setDuration(700);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (control.equals("out")) {
                    anim_view.setVisibility(View.INVISIBLE);


                    if (current_exercise + 1 < all_exer_work.size()) {
                        ImageLoader.getInstance().displayImage(("assets://prev_exerc_img/exercise" + all_exer_work.get(current_exercise + 1).repeaty + ".jpg"), image_next_exercise, options, animateFirstListener);
                        start_animation_hide_show("in", fon_rozov_image_next_exercise, 700, false);
                        start_animation_hide_show("in", fon_alb___image_next_exercise, 700, false);
                    } else {
                        ImageLoader.getInstance().displayImage(("xxx.png"), image_next_exercise, options, animateFirstListener);
                        next_emVideoView.setVisibility(View.VISIBLE);
                    }

                    start_animation_hide_show_image("in", image_next_exercise);
                    viewPager.setCurrentItem(current_exercise);


                }

                if (control.equals("in")) {
                    func_finish_blur();
                    func_finish_prepare();
                    func_finish_exercise();
                    func_finish_preview();
                    get_status_controler(true);
                }
            }
        });
    }

    /**
     * Re-enables every navigation control that method_next_exercise disabled.
     */
    private void enabled_button_controler() {
        rel_next.setEnabled(true);
        next_emVideoView.setEnabled(true);
        prev_emVideoView.setEnabled(true);

        try {
            next_emVideoView_land_small.setEnabled(true);
            prev_emVideoView_land_small.setEnabled(true);
        } catch (Exception e) {

        }
    }

    /**
     * Fades a control from 1 to 0 in 300 ms, then sets it GONE with alpha 1 so it shows fully when
     * made visible again.
     */
    private void start_animation_control_emVideoView(final View anim) {
        float initial = 1f;
        float last = 0f;


        animator_control = ObjectAnimator.ofFloat(anim, "alpha", initial, last);
        animator_control.setDuration(300);
        animator_control.start();
        animator_control.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                anim.setVisibility(View.GONE);
                anim.setAlpha(1f);
            }
        });
    }

    /**
     * The func_finish_* methods re-arm the one-off flags of a stage for its next pass.
     */
    private void func_finish_ex_name0() {
        first_time_name_ex0_start = true;
    }

    private void func_finish_blur() {
        first_time_name_ex1_start = true;
        first_time_name_ex1_end = true;
        first_time_name_ex1_speech_start = true;
    }

    /**
     * Also stops and resets the player, so the next stage must load the clip again.
     */
    private void func_finish_preview() {
        first_time_preview_start = true;

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }

    }

    /**
     * Clears running_prepare so processFinishSpeach may start a new countdown, and empties the
     * PREPARE bar.
     */
    private void func_finish_prepare() {
        running_prepare = false;
        first_time_prepare_start = true;
        first_time_prepare_end = true;
        progressBar_preview.setSecondaryProgress(0);
    }

    private void func_finish_exercise() {
        first_time_exercise_start = true;
        first_time_exercise_midle = true;
        first_time_exercise_end = true;
        first_time_exercise_calculate_time_stop_video = true;
    }

    /**
     * Aligns the clip with the countdown. With a 20000 ms clip and time 8, the hold point is 20000
     * - 7000 = 13000. The clip plays up to 13000 ms, then stays paused while 7000 ms or more of
     * the exercise remain, and plays its last part in the final 7 seconds.
     */
    private void time_for_playing(long parms) {
        if (first_time_exercise_calculate_time_stop_video) {
            first_time_exercise_calculate_time_stop_video = false;
            time_stop_play_pause_video = mediaPlayer.getDuration() - (all_exer_work.get(current_exercise).time * 1000 - 1000);
        }

        if (mediaPlayer != null) {
            if (mediaPlayer.getCurrentPosition() < time_stop_play_pause_video) {
                if (mediaPlayer != null) {
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                }
            } else if (parms < (all_exer_work.get(current_exercise).time * 1000 - 1000)) {
                if (mediaPlayer != null) {
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                }
            } else {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
            }
        } else if (parms < (all_exer_work.get(current_exercise).time * 1000 - 1000)) {
            if (mediaPlayer != null) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }
        } else {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        }
    }

    /**
     * Playlist tap: collapses the panel, saves time on the current exercise and loads the chosen
     * one.
     */
    @Override
    public void process_progress(int new_exer) {
        slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        save_exercise_time_in_Db(resume_time_counter, current_exercise, get_my_time(current_exercise));
        current_exercise = new_exer;
        getVideoDownloads.setPathVideo(getActivity(),"video"+all_exer_work.get(current_exercise).repeaty,PlayerClasses_n.this);
        get_status_controler(false);
    }

    /**
     * Passes the current stage as well, so Player_new_extends can treat the saved time by stage.
     */
    private void save_exercise_time_in_Db(long time_preview, int id_exer, int time_used) {
        extends_player.save(time_preview, id_exer, time_used, identificator, all_exer_work, id_classes, id_type);
    }

    /**
     * Length in milliseconds: breaths times constanta_time when breath is not 0, else minutes;
     * time_min 2 gives 120000.
     */
    private int get_my_time(int current_exercise) {
        int time;

        if (all_exer_work.get(current_exercise).breath != 0) {
            time = all_exer_work.get(current_exercise).breath * constanta_time;
        } else {
            time = all_exer_work.get(current_exercise).time_min * 60 * 1000;
        }

        return time;
    }

    /**
     * Callback from the clip request: true starts the exercise in current_exercise and, in
     * landscape, centres it in the side list; false hands the exit to Player_new_extends.doExit.
     */
    @Override
    public void processFinish(Boolean param) {
        if (param) {
            method_next_exercise();
            if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                if (adapter_landscape != null) {
                    adapter_landscape.changeItem(current_exercise);
                    adapter_landscape.notifyDataSetChanged();
                    int height = list_landscape.getHeight();
                    View firstChild = list_landscape.getChildAt(0);
                    int height_item = firstChild.getHeight();
                    list_landscape.smoothScrollToPositionFromTop(current_exercise, (height / 2) - (height_item / 2));
                }
            }
        } else {
            if (getActivity() != null) {
                extends_player.doExit(this);
            }
        }
    }

    /**
     * true moves on to the following exercise; false, or true on the last one, pops back to
     * "frag_guide".
     */
    @Override
    public void Response_fail(Boolean answer) {
        if (answer && current_exercise + 1 < all_exer_work.size()) {
            current_exercise++;
            getVideoDownloads.setPathVideo(getActivity(),"video"+all_exer_work.get(current_exercise).repeaty,PlayerClasses_n.this);
        } else {
            try {
                FragmentManager manager = getFragmentManager();
                if (manager != null) {
                    manager.popBackStack("frag_guide", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            } catch (Exception e) {
                //ignored
            }
        }
    }

    // ---video
    private MediaPlayer mediaPlayer;
    private SurfaceView vidSurface;
    private SurfaceHolder vidHolder;
    private View mask, video;

    /**
     * Layout modes for setVideoLayout; ORIGIN keeps the clip's own size when it fits, ZOOM fills
     * the screen and crops, SCALE fits inside, STRETCH fills both sides.
     */
    private final int VIDEO_LAYOUT_ORIGIN = 0;
    private final int VIDEO_LAYOUT_SCALE = 1;
    private final int VIDEO_LAYOUT_STRETCH = 3;
    private final int VIDEO_LAYOUT_ZOOM = 2;

    /**
     * On tablets a tall clip is zoomed to fill; every other case is scaled to fit.
     */
    private void getCurentDevice() {
        boolean tablet;
        tablet = getResources().getBoolean(R.bool.isTablet);

        int width = mediaPlayer.getVideoWidth();
        int height = mediaPlayer.getVideoHeight();
        if (tablet) {
            if (height > width) {
                setVideoLayout(VIDEO_LAYOUT_ZOOM);
            } else {
                setVideoLayout(VIDEO_LAYOUT_SCALE);
            }
        } else {
            setVideoLayout(VIDEO_LAYOUT_SCALE);
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    /**
     * Rebuilds playback once the surface exists again. After a rotation, the clip reloads and
     * plays on the opening exercise, or reloads paused at the saved position when the player was
     * released. After a pause, a released player reloads at the saved position.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        if (switch_rotation) {
            switch_rotation = false;
            start_animation_hide_show("out", mask, 1500, false);

            if (runnable_fragment && mediaPlayer != null) {
                initVideo(path + "video" + all_exer_work.get(current_exercise).repeaty + ".mp4");
                mediaPlayer.setOnPreparedListener(mp -> {
                    mediaPlayer.start();
                    get_status_controler(false);
                });
            } else {
                if (mediaPlayer == null) {
                    initVideo(path + "video" + all_exer_work.get(current_exercise).repeaty + ".mp4");
                    mask.setVisibility(View.INVISIBLE);
                    video.setVisibility(View.VISIBLE);
                    mediaPlayer.setOnPreparedListener(mp -> {
                        mediaPlayer.start();
                        mediaPlayer.pause();
                        mediaPlayer.seekTo((int) position_resume_video);
                        get_status_controler(false);
                    });
                }
            }
        }

        if (onPause_active) {
            onPause_active = false;
            // PREVIEW and EXERCISE stay paused for the user to resume; name stages restart their
            // counter at once.
            if (mediaPlayer == null && isPause_watch && !identificator.equals("PREPARE")) {
                initVideo(path + "video" + all_exer_work.get(current_exercise).repeaty + ".mp4");
                mediaPlayer.setOnPreparedListener(mp -> {
                    mediaPlayer.start();
                    // resume video from position
                    mediaPlayer.seekTo((int) position_resume_video);
                        if (identificator.equals("PREVIEW") || identificator.equals("EXERCISE")) {
                            mediaPlayer.pause();
                        } else {
                            setCounter((int) resume_time_counter, identificator); //-- resume counting
                        }
                    get_status_controler(false);
                });
            } else if (identificator.equals("PREPARE")) {
                // PREPARE restarts a full countdown instead of resuming.
                setCounter(ex_prepare_time, identificator);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is tied to the surface, so it is released here and later code builds a new
        // one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Sizes the surface to the screen. For a 1080x1920 screen (ratio 0.5625) and a 1280x720 clip
     * (1.78), ZOOM gives 3413x1920, filling the height and cropping the width; SCALE gives
     * 1080x607, fitting the width. The fixed size is the clip's own resolution.
     */
    public void setVideoLayout(int layoutType) {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        ViewGroup.LayoutParams lp = vidSurface.getLayoutParams();
        Pair<Integer, Integer> res = ScreenResolution.getResolution(getActivity());
        int surfaceWidth = res.first;
        int surfaceHeight = res.second;

        float screenAspectRatio, aspectRatio;
        screenAspectRatio = (float) surfaceWidth / surfaceHeight;
        if (videoHeight > 0 && videoWidth > 0) {
            aspectRatio = (float) videoWidth / videoHeight * 1 / 1;

            if (layoutType == VIDEO_LAYOUT_ORIGIN
                    && videoWidth < surfaceWidth
                    && videoHeight < surfaceHeight) {
                lp.width = (int) (videoHeight * aspectRatio);
                lp.height = videoHeight;
            } else if (layoutType == VIDEO_LAYOUT_ZOOM) {
                lp.width = screenAspectRatio > aspectRatio ? surfaceWidth : (int) (surfaceHeight * aspectRatio);
                lp.height = screenAspectRatio < aspectRatio ? surfaceHeight : (int) ((float) surfaceWidth / aspectRatio);
            } else {
                boolean stretch = layoutType == VIDEO_LAYOUT_STRETCH;
                lp.width = !stretch && !(screenAspectRatio < aspectRatio) ? (int) (surfaceHeight * aspectRatio) : surfaceWidth;
                lp.height = !stretch && !(screenAspectRatio > aspectRatio) ? (int) ((float) surfaceWidth / aspectRatio) : surfaceHeight;
            }
            vidSurface.setLayoutParams(lp);
            vidHolder.setFixedSize(videoWidth, videoHeight);
        }
        setGradient();
    }


    /**
     * onPause_active tells surfaceChanged to resume after a pause; isPlayerHidden false means the
     * user is leaving and the audio player keeps its state.
     */
    boolean onPause_active = false;
    private boolean isPlayerHidden = true;

    /**
     * Stops the counter and the clip and saves the position; the stage and resume_time_counter
     * stay as they were for surfaceChanged to resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPause_watch = true;
        is_work = false;
        onPause_active = true;
        is_timer_active_to_moment = false;
        if (counter!=null){
            counter.stop();
        }
        if (mediaPlayer != null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.pause();
            }
            position_resume_video = mediaPlayer.getCurrentPosition();
        }
        if (isPlayerHidden) {
            mediaPlayerAudio.onPause();
        }
    }

    private boolean initTTs = true;
    /**
     * Takes focus for key events, allows the delayed PREPARE start again, hides the banner and
     * resumes the audio player.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            // The view needs focus to receive key events. ACTION_UP is checked so one press acts
            // only once.
            getView().setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    isPlayerHidden = false;
                    back_pressed();
                    return true;
                } else {
                    return false;
                }
            });
        }

        is_work = true;

        if (getActivity() != null) {
            ((MainYoga_new) getActivity()).bannerAdmob.hideBanner();
        }
        mediaPlayerAudio.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Fades an image in only the first time its URI is shown; the static list is shared by every
     * instance for the life of the process.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }


    /**
     * The counter may be null if no stage ever started, hence the try; both engines are stopped
     * and shut down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            counter.stop();
        } catch (Exception e) {

        }
        try {
            mediaPlayerAudio.finishSound();
        } catch (Exception e) {

        }

        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        if (tts_simple != null) {
            tts_simple.stop();
            tts_simple.shutdown();
        }
    }

    /**
     * End of the class: freezes the clip and shows the stored still under the blur. After a 1000
     * ms fade in it speaks the completion text, waits 1000 ms and fades out. It then stores the
     * end-of-day value from LockDays under "lock_workout" and shows the rating dialog.
     */
    private void Finish_exercises() {
        info_exercise_name_blur.setText(getResources().getString(R.string.completedKey));
        mediaPlayer.pause();
        start_animation_hide_show("in", mask, 0, false);
        image_blur_name_exercise.setImageBitmap(temporary_image_screenshot);
        image_blur_name_exercise.setVisibility(View.VISIBLE);
        video.setVisibility(View.INVISIBLE);
        bluring_layout.setVisibility(View.VISIBLE);
        float init_value = 1;
        float final_value = 0;
        animator = ObjectAnimator.ofFloat(bluring_layout, "alpha", final_value, init_value);
        animator.setDuration(1000);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    speach_text(tts_simple,
                            getResources().getString(R.string.completedKey));
                } catch (Exception e) {
                   //ignored
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animator = ObjectAnimator.ofFloat(bluring_layout, "alpha", init_value, final_value);
                        animator.setDuration(1000);
                        animator.start();
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                try {
                                    String time = new LockDays().getEndOfDay(Calendar.getInstance().getTime());

                                    if (getContext() != null)
                                    sh.SalveazaSharedPreferences("lock_workout", time, getContext());
                                    setRateApp();
                                } catch (Exception e) {
                                    //ignored
                                }
                            }
                        });
                    }
                }, 1000);
            }
        });
    }



    /**
     * Shows the rating dialog; closing it, or submitting, leaves the player. A rating above 4
     * shows the rate button and, on submit, opens the store on Lollipop or newer; lower ratings
     * close the dialog.
     */
    public void setRateApp() {
        if (getActivity()!=null){
        RatingDialog mRatingDialog = new RatingDialog(getActivity());
        mRatingDialog.setRatingDialogListener(new RatingDialog.RatingDialogInterFace() {
            @Override
            public void onDismiss() {
                Log.v("RATELISTERNER", "onDismiss ");
                setBack_();
            }

            @Override
            public void onSubmit(float rating) {
                Log.v("RATELISTERNER", "onSubmit " + rating);
               if (rating>4){
                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                       openGooglePlay();
                   }
               }
                setBack_();
            }

            @Override
            public void onRatingChanged(float rating) {
                Log.v("RATELISTERNER", "onRatingChanged " + rating);
                mRatingDialog.setEnable(false);
                if (rating>4){
                    mRatingDialog.showRateButton();
                }else{
                    mRatingDialog.hideRateButton();
                    mRatingDialog.closeDialog();
                }

            }
        });
        mRatingDialog.showDialog();
        // If getEnable() reports false right after showDialog, the player is left at once instead
        // of waiting for a listener.
        if (!mRatingDialog.getEnable()){
            setBack_();
        }}
    }

    /**
     * Pops the back stack up to and including the "frag_guide" entry; errors are ignored.
     */
    public void setBack_(){
        try {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.popBackStack("frag_guide", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }catch(Exception e){
            //ignored
        }
    }

    SharedPreferance sh;
    /**
     * Opens the app's store page in its own task, falling back to the store's web page when no app
     * handles the market scheme.
     */
    public void openGooglePlay(){

        if (getContext()!=null) {
            Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            int flags = Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
            intent.addFlags(flags);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
            }
        }
    }

    public void back_pressed() {
        // The surface is made transparent before the fragment is popped.
        vidSurface.setAlpha(0f);
        FragmentManager manager = getFragmentManager();
        if (manager !=null) {
            manager.popBackStack("frag_guide", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private void get_Display_metrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width_display = metrics.widthPixels;
        height_display = metrics.heightPixels;
    }







    /**
     * Posted so it runs after layout: places the gradient at the surface's window y minus the
     * height of relativeLayout2.
     */
    public void setGradient(){
        vidSurface.post(() -> {
            try {
            int[] location = new int[2];
            vidSurface.getLocationInWindow(location);
            int y = location[1];
            int parentY = relativeLayout2.getHeight();

            gradient.setY(y-parentY);
            }catch (Exception ex){
                //ignored
            }
        });
    }


    /**
     * Rebuilds the layout in place on rotation instead of recreating the fragment.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    /**
     * Notes whether the clip was paused and where it stood, clears the old views and inflates and
     * binds the layout for the new orientation.
     */
    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                isPause_watch = true;
            }
        }
        if (mediaPlayer != null){
            position_resume_video = mediaPlayer.getCurrentPosition();
        }
        viewGroup.removeAllViewsInLayout();
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            View view = inflater.inflate(R.layout.layout_test_classes_player_version2, viewGroup);
            my_view(view);
            lanscape(view);
        } else if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            View view = inflater.inflate(R.layout.layout_test_classes_player_version2, viewGroup);
            my_view(view);
            portrait(view);
        }
        // Set last, so the next surfaceChanged reloads the clip at the saved position.
        switch_rotation = true;
    }
}
