package com.ralvodor.yoga.Fragments.player_workout;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.Fragments.player_workout.adapter.ExerciseListLandAdapter;
import com.ralvodor.yoga.Fragments.player_workout.adapter.ExerciseListPortAdapter;
import com.ralvodor.yoga.Fragments.player_workout.util.progress_bar.CircleProgressBar;
import com.ralvodor.yoga.TextProgressBar.TextProgressBar;
import com.ralvodor.yoga.image.loader.UILApplication;
import com.ralvodor.yoga.lock.LockDays;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.my_class.SharedPreferance;
import com.ralvodor.yoga.player.MediaPlayerView;
import com.nemo.apprate.SizeUtils;

import playback.WorkoutPlayerController;

import exerciseclasses.ExerciseClassesView;
import workout.PlayerWorkoutViewModel;

import permission.PermissionChecker;

import permission.PermissionRequester;

import listener.ExitListener;

import helper.SmallPlayerSlider;
import helper.TextViewHelper;
import helper.TimeFormatter;
import helper.VoiceCoach;

import java.util.ArrayList;
import java.util.Calendar;

import datasource.ExerciseDataSource;
import model.Exercise;
import model.ExerciseTextFormatter;

/**
 * Full-screen activity that plays a workout as a sequence of exercise videos,
 * shows the progress of the current pose and of the whole workout, previews
 * the next pose and speaks coaching texts.
 *
 * It coordinates:
 *  - ViewModel state → UI (progress, labels, timers)
 *  - ExoPlayer instances → main and next-pose videos
 *  - Adapters → highlight the current pose; scroll the lists when another pose is selected
 *  - Landscape/portrait layout changes
 */
public class PlayerWorkoutActivity extends AppCompatActivity implements ExerciseClassesView, ExitListener {

    /* ===================== Identifiers / Extras ===================== */

    /** Extra keys used by the launching code to pass identifiers and start index. */
    private final String keyIdClasses = "KEY_ID_CLASSES";
    private final String keyIdType = "KEY_ID_TYPE";
    private final String keyCurrentPosition = "KEY_CURRENT_POSITION";

    /* ===================== ViewModel / Models ===================== */

    /** Central ViewModel that exposes LiveData for names, sounds, timers, etc. */
    private PlayerWorkoutViewModel viewModel;

    /** Progress rings for portrait and landscape. */
    @BindView(R.id.circleProgress)
    CircleProgressBar circleProgressPort;
    @BindView(R.id.circleProgressLand)
    CircleProgressBar circleProgressLand;

    /** Milliseconds per duration unit (Constants.breath seconds). */
    private int durationUnitMs = Constants.breath * 1000;

    /** The current ordered list of exercises for the chosen workout/type. */
    private ArrayList<Exercise> exercises = new ArrayList<>();

    /** The selected workout (classesId) and the sub-type (typeId). */
    private int classesId = 1;
    private int typeId = 1;

    /** Current exercise (pose) index. */
    private int currentPosition = 0;

    /** Whether voice coaching is enabled, as reported by the voice coach. */
    private boolean voiceEnabled = false;

    /* ===================== Media / Playback ===================== */

    /** ButterKnife bindings to the views of the layout. */
    @BindView(R.id.mainPlayer)
    PlayerView mainPlayer;               // primary video for the current pose
    @BindView(R.id.player_view_next)
    PlayerView nextPlayer;               // small preview for the next pose

    @BindView(R.id.buttonList)
    ImageButton viewPlayerAudio;         // “toggle media panel” button (portrait)
    @BindView(R.id.buttonSettingLand)
    ImageButton viewPlayerAudioLand;     // same button (landscape)

    @BindView(R.id.progressBarTotal)
    TextProgressBar progressBarTotal;    // horizontal total progress bar

    @BindView(R.id.media)
    RelativeLayout media;                // container that shows/hides media controls

    @BindView(R.id.exo_next)
    ImageButton exoNext;
    @BindView(R.id.exo_prev)
    ImageButton exoPrev;
    @BindView(R.id.exo_play)
    ImageButton exoPlay;
    @BindView(R.id.exo_pause)
    ImageButton exoPause;

    /** Audio player view, also published through Constants. */
    private MediaPlayerView mediaPlayer;

    /** Controllers for the main player and the next-pose player. */
    private WorkoutPlayerController mainController, nextController;

    @BindView(R.id.rl_next_video_preview)
    ConstraintLayout smallPlayer;        // container for the small next-pose preview

    /** Bottom sliding pane that shows the list of poses. */
    @BindView(R.id.hidden_panel)
    ConstraintLayout slidingPaneLayout;

    /** Two RecyclerViews (landscape and portrait) that show the pose list. */
    @BindView(R.id.recyclerLandPoses)
    RecyclerView recyclerLandPoses;      // landscape list
    @BindView(R.id.recyclerPortPoses)
    RecyclerView recyclerPortPoses;      // portrait list

    /** Labels and controls of the progress panels. */
    @BindView(R.id.nameExercise)
    TextView nameExercise;
    @BindView(R.id.totalTimeHor)
    TextView totalTimeHor;
    @BindView(R.id.containerProgress)
    RelativeLayout containerProgress;
    @BindView(R.id.secondsRemain)
    TextView secondsRemain;              // remaining seconds text
    @BindView(R.id.totalTimeLand)
    TextView totalTimeLand;              // text label on timeline
    @BindView(R.id.actionBackMenu)
    Button actionBackMenu;               // back button
    @BindView(R.id.buttonAction)
    ImageButton slidingList;             // toggles the sliding pane
    @BindView(R.id.top_header)
    ConstraintLayout topHeader;          // portrait top header
    @BindView(R.id.tv_next_exercise)
    TextView nextNameExercise;           // next pose name in bottom card
    @BindView(R.id.secondWorkNext)
    TextView secondWorkNext;             // next pose duration text
    @BindView(R.id.nameExerciseTop)
    TextView nameExerciseTop;            // name label inside the progress panel
    @BindView(R.id.textSecond)
    TextView textSound;                  // shows the current sound text
    @BindView(R.id.containerPortrait)
    ConstraintLayout containerPortraitProgress; // progress block shown in landscape

    /* ===================== Voice / Texts ===================== */

    private VoiceCoach voiceCoach;               // speaks coaching texts
    private ExerciseTextFormatter workoutFormatter; // formats strings from exercise fields

    /* ===================== Adapters / Scrollers ===================== */

    /** Adapters for the landscape and portrait pose lists. */
    private ExerciseListLandAdapter landAdapter;
    private ExerciseListPortAdapter portAdapter;

    /** Smooth scrollers to snap the selected pose into view in each orientation. */
    private RecyclerView.SmoothScroller landScroller, portScroller;

    /** Animator that shows/hides the small next-pose card. */
    private SmallPlayerSlider smallPlayerSlider;

    /* ===================== Timing / Progress Math ===================== */

    /** Remaining workout time (ms) from the start of each exercise; the last entry holds the total. */
    private ArrayList<Long> cumulativeTimes;

    /** For each exercise index: absolute start time in ms within the whole workout. */
    private ArrayList<Long> startTimes;

    /** Formats times for the total-time labels. */
    private TimeFormatter timeFormatter;

    /** Total workout duration (ms) — computed once pieces are known. */
    private long totalDurationMs;

    /** Stores the workout lock timestamp. */
    private SharedPreferance sessionLocker;

    /** Shared ExoPlayer DataSource factory backed by UILApplication’s cache. */
    private DataSource.Factory cacheFactory;

    /* ===================== Lifecycle / Setup ===================== */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_workout_activity);
        ButterKnife.bind(this);

        /* 0) Context extras (choose workout, type, start index) */
        classesId       = getIntent().getIntExtra(keyIdClasses, 1);
        typeId          = getIntent().getIntExtra(keyIdType, 1);
        currentPosition = getIntent().getIntExtra(keyCurrentPosition, 0);

        /* 1) Base objects / helpers */
        cacheFactory = createCacheFactory();                  // shared cached data source
        viewModel    = new ViewModelProvider(this).get(PlayerWorkoutViewModel.class);
        voiceCoach   = new VoiceCoach(this);
        workoutFormatter = new ExerciseTextFormatter(this);
        voiceCoach.setOnReadyListener(this::updateVoiceEnabled);

        smallPlayerSlider = new SmallPlayerSlider(getApplicationContext());
        sessionLocker     = new SharedPreferance();

        smallPlayerSlider.init();
        landAdapter = new ExerciseListLandAdapter(this, this);
        portAdapter = new ExerciseListPortAdapter(this, this);
        timeFormatter = new TimeFormatter();

        /* 2) Smooth snap scrollers for the lists */
        landScroller = new LinearSmoothScroller(this) {
            // SNAP_TO_START aligns the target item with the top of the list instead of scrolling
            // the shortest distance.
            @Override protected int getVerticalSnapPreference() { return SNAP_TO_START; }
        };
        portScroller = new LinearSmoothScroller(this) {
            @Override protected int getVerticalSnapPreference() { return SNAP_TO_START; }
        };

        /* 3) Kick off fetching exercises & initializing players; an activity made anew gets the
              loaded exercises before the position and the name below */
        setupPlayer(savedInstanceState);

        /* 4) Wire LiveData observers to update UI and players */
        observeViewModel();

        /* 5) Micro UI interactions */
        slidingList.setOnClickListener(this::onSlidingListClicked);
        actionBackMenu.setOnClickListener(this::onBackClicked);

        viewPlayerAudio.setOnClickListener(this::toggleMediaPort);
        viewPlayerAudioLand.setOnClickListener(this::toggleMediaLand);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from release, including a missing mediaPlayer, is swallowed so destroy
        // completes.
        try { mediaPlayer.onDestroy(); } catch (Exception ignored) {}
    }

    @Override
    protected void onPause() {
        super.onPause();

        // On API 23 and below the players are stopped here.
        if (Build.VERSION.SDK_INT <= 23) {
            // From API 24 a paused activity can stay visible in multi-window mode, so on those
            // versions the controllers are stopped in onStop. Only up to API 23 are they stopped
            // here.
            if (mainController != null) {
                mainController.stop();
                mainController.setPlayWhenReady(false);
            }
        }
        if (Build.VERSION.SDK_INT <= 23) {
            if (nextController != null) {
                nextController.stop();
                nextController.setPlayWhenReady(false);
            }
        }
        // The audio player and the view model's player are paused on every API level.
        mediaPlayer.onPause();
        viewModel.player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reload the next-pose player if it has no source.
        if (Build.VERSION.SDK_INT > 23) {
            if (nextController != null && nextController.getCurrentSource() == null) {
                nextController.load();
            }
        } else if (nextController != null) {
            // Up to API 23 the preview is reloaded on every resume, which pairs with the stop in
            // onPause.
            nextController.load();
        }

        // Reload the main player if it has no source.
        if (Build.VERSION.SDK_INT > 23) {
            if (mainController != null && mainController.getCurrentSource() == null) {
                mainController.load();
            }
        } else if (mainController != null) {
            // Same rule for the main player as for the preview above.
            mainController.load();
        }

        mediaPlayer.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("TestOnStart", "onStart active");

        if (Build.VERSION.SDK_INT > 23) {
            // On API 24+ this pairs with the stop in onStop, so the main video gets a source again
            // before onResume.
            if (mainController != null && mainController.getCurrentSource() == null) {
                mainController.load();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT > 23) {
            if (mainController != null) mainController.stop();
            if (nextController != null) nextController.stop();
        }
        if (voiceCoach != null) {
            voiceCoach.stop();
        }
    }

    /* ===================== Public Helpers / Actions ===================== */

    /** Shows the small “next pose” preview. */
    public void showSmallPlayer() {
        smallPlayerSlider.show(smallPlayer).setDuration(1000).start();
    }

    /** Hides the small “next pose” preview if it is shown. */
    public void hideSmallPlayer() {
        // Hiding runs only while the card is shown. showSmallPlayer has no such check and starts
        // its animation on every call.
        if(smallPlayerSlider.isShown()) {
            smallPlayerSlider.hide(smallPlayer).setDuration(1000).start();
        }
    }

    /**
     * Calculates the position of one of three marks: start, primary, secondary.
     * It converts the current position (ms) and the time model into the 0..1000 scale of the total bar.
     */
    public int computeProgress(long totalTime, String progressType) {
        try {
            // Dividing milliseconds by the total in seconds maps the workout onto 0..1000, which
            // matches progressBarTotal's max. For a 120000 ms workout the divisor is 120, so a
            // pose starting at 30000 ms sits at 250. Integer division truncates.
            int totalTimeSeconds      = (int) (totalDurationMs / 1000);
            int currentVideoProgress  = (int) totalTime;

            // Elapsed part of the current exercise
            long poseElapsedMs         = (exerciseDurationMs(currentPosition) - currentVideoProgress);
            long poseElapsed           = (poseElapsedMs / totalTimeSeconds);

            // Start of the current pose within the whole workout
            long poseStart             = (startTimes.get(currentPosition) / totalTimeSeconds);
            // End of the current pose within the whole workout
            long poseEnd               = (poseStart + (exerciseDurationMs(currentPosition) / totalTimeSeconds));

            // Any type other than "primary", "secondary" or "primary_init" returns 0.
            long totalProgress = (progressType.equals("primary")) ? (poseElapsed + poseStart) : 0;
            if (progressType.equals("secondary"))  { totalProgress = poseEnd; }
            if (progressType.equals("primary_init")){ totalProgress = poseStart; }
            return (int) totalProgress;
        } catch (Exception e) {
            return 0;
        }
    }

    private boolean isSlidingPaneVisible() {
        return slidingPaneLayout.getVisibility() == View.VISIBLE;
    }

    private void onSlidingListClicked(View view) {
        toggleSlidingPane();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /** Toggles the sliding list; swaps the button icon; syncs lists to current position. */
    public void toggleSlidingPane() {
        if (!isSlidingPaneVisible()) {
            showSlidingPane();
        } else {
            hideSlidingPane();
        }
    }

    /** Speaks the text when the voice coach and the text are set. */
    public void speak (String text) {
        if (voiceCoach != null && text != null) {
            voiceCoach.speak(text);
        }
    }

    /** Returns the localized pose title, with the second-side suffix when the side code ends in “1”. */
    public String exerciseName(int index) {
        // Only the upper bound is checked, so a negative index throws.
        if (index < exercises.size()) {
            // The side code must be non-null and non-empty, because lastCharacter runs outside the
            // try below.
            String side = lastCharacter(exercises.get(index).code);
            Exercise exercise = exercises.get(index);
            try {
                return side.equals("1") ?
                        workoutFormatter.getName(exercise.id) + " " + getString(R.string.secondSideKey) :
                        workoutFormatter.getName(exercise.id);
            } catch (Exception e) { return ""; }
        } else {
            return "";
        }
    }

    /** Returns the pose's detail text, with the second-side suffix when the side code ends in “1”. */
    public String exerciseDetail(int index, boolean isAllInfo) {
        if (index < exercises.size()) {
            String side = lastCharacter(exercises.get(index).code);
            Exercise exercise = exercises.get(index);
            try {
                String text = workoutFormatter.getDetailText(exercise.id);
                return side.equals("1") ? text + " " + getString(R.string.secondSideKey) : text;
            } catch (Exception e) { return ""; }
        } else {
            return "";
        }
    }

    /** User tapped an item in the list → seek and sync everything. */
    @Override
    public void onPoseSelected(int position) {
        scrollPosesTo(position);
        mainController.seekTo(true, position);
        syncPositionFromController();
        refreshAdapters();
        if (isSlidingPaneVisible()) {
            hideSlidingPane();
        }
    }

    /** Device rotation → toggle portrait header; re-scroll lists. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the current resources configuration rather than newConfig. Orientations other than
        // these two change nothing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            Log.d("onConfigurationChanged", "newConfig ORIENTATION_LANDSCAPE");
            containerPortraitProgress.setVisibility(View.VISIBLE);
            topHeader.setVisibility(View.GONE);
            containerProgress.setVisibility(View.GONE);

            // Landscape closes the pose pane, while portrait leaves it as it is.
            if (isSlidingPaneVisible()){hideSlidingPane();}

            // Refresh the lists after a short delay
            new Handler(Looper.getMainLooper()).postDelayed(() -> refreshAdapters(), 100);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            Log.d("onConfigurationChanged", "newConfig ORIENTATION_PORTRAIT");
            containerPortraitProgress.setVisibility(View.GONE);
            topHeader.setVisibility(View.VISIBLE);
            containerProgress.setVisibility(View.VISIBLE);
        }
    }

    private void onTimeTick(Long time) {
        updateTimeline(time, false);
    }

    private void onSoundChanged(String sound) {
        textSound.setText(sound);
    }

    private void onNameVisibilityChanged(Boolean visible) {
        nameExercise.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onSecondsChanged(String seconds) {
        TextViewHelper.setTextWithAnimation(seconds, secondsRemain);
        circleProgressPort.setText(seconds);
        circleProgressLand.setText(seconds);
    }

    /** While paused, numeric texts are not spoken. */
    private void onSoundText(String sound) {
        // While playing, every text is spoken. While paused, only non-numeric texts are, so
        // numbers such as "3" stay silent.
        if (mediaPlayer.isPlaying()) {
            speak(sound);
        } else if (!isNumeric(sound)) {
            speak(sound);
        }
    }

    private boolean isNumeric(String text) {
        // Matches whole strings like "10" or "2.5". A sign, a space or a trailing dot makes the
        // text count as non-numeric.
        return text.matches("\\d+(?:\\.\\d+)?");
    }

    private void updateProgress(Float progress) {
        circleProgressPort.setProgress(progress);
        circleProgressLand.setProgress(progress);
    }

    private void updateProgressText(String text) {
        circleProgressPort.setText(text);
        circleProgressLand.setText(text);
    }

    private void speakRemainingSeconds(Integer seconds) {
        speak(workoutFormatter.formatString("xMoreSeconds", String.valueOf(seconds)));
    }

    private void onNextTimerChanged(Boolean visible) {
        // The preview controller exists only after the exercises load, so earlier timer changes
        // are dropped.
        if (nextController == null) return;
        if (visible) {
            showSmallPlayer();
        } else {
            hideSmallPlayer();
        }
        nextController.updateState(visible, currentPosition);
        // When the controller reports no index, the next-pose labels keep their previous text.
        if (nextController.getCurrentIndex() != null) {
            nextNameExercise.setText(exerciseName(nextController.getCurrentIndex()));
            // Integer division drops the fraction, so 45500 ms shows as "45".
            String secondsText = exerciseDurationMs(nextController.getCurrentIndex()) / 1000 + " " +
                    getResources().getString(R.string.secondsKey);
            secondWorkNext.setText(secondsText);
        }
    }

    private void onPositionChanged(Integer position) {
        if (mainController != null) {
            // currentPosition changes only when the main controller exists. Otherwise adapters and
            // timeline refresh with the old position.
            mainController.seekTo(true, position);
            currentPosition = position;
        }
        refreshAdapters();
        // Passing the full duration puts the primary mark at the start of the new pose.
        updateTimeline(exerciseDurationMs(currentPosition), false);
    }

    private void onLockRequested(Boolean shouldLock) {
        String now = new LockDays().getStartOfDay(Calendar.getInstance().getTime());
        // The timestamp is saved before either branch, so it is stored even when the activity
        // finishes.
        sessionLocker.SalveazaSharedPreferences("lock_workout", now, this);
        if (new PermissionChecker(this).hasPermission()) {
            new PermissionRequester(this, this, this).request();
        } else {
            finish();
        }
    }

    private void onNextClicked(View v) {
        if (mainController != null) {
            mainController.next();
            syncPositionFromController();
            refreshAdapters();
        }
    }

    private void onPrevClicked(View v) {
        if (mainController != null) {
            mainController.previous();
            syncPositionFromController();
            refreshAdapters();
        }
    }

    private void onPlayClicked(View v) {
        if (mainController != null) {
            // Play drives the main video, the view model's player and the preview together so all
            // three stay in the same state. Pause does the same below.
            mainController.setPlayWhenReady(true);
            viewModel.player.play();
            nextController.updateState(true, currentPosition);
        }
    }

    private void onPauseClicked(View v) {
        if (mainController != null) {
            mainController.setPlayWhenReady(false);
            viewModel.player.pause();
            nextController.updateState(false, currentPosition);
        }
    }

    /**
     * The emitted name is not used. Labels and speech are rebuilt from currentPosition, which must
     * already point at the new pose.
     */
    private void onExerciseChanged(String name) {
        nameExercise.setText(exerciseName(currentPosition));
        nameExerciseTop.setText(exerciseName(currentPosition));
        speak(exerciseDetail(currentPosition, voiceEnabled));
    }

    @Override
    public void onExit() {
        finish();
    }

    /* ===================== Internal Setup / Observers ===================== */

    /** Builds a data source factory that reads through and writes to the application's cache. */
    private DataSource.Factory createCacheFactory() {
        Cache downloadCache = UILApplication.getCache(this);
        DefaultDataSource.Factory upstreamFactory = new DefaultDataSource.Factory(this);
        // A fragment size of -1 (C.LENGTH_UNSET) keeps each cached resource in one cache file
        // instead of splitting it.
        CacheDataSink.Factory cacheSinkFactory = new CacheDataSink.Factory()
                .setCache(downloadCache).setFragmentSize(C.LENGTH_UNSET);
        return new CacheDataSource.Factory()
                .setCache(downloadCache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(cacheSinkFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    /** Fetches exercises, initializes adapters, lists and players. */
    private void setupPlayer(Bundle savedInstanceState) {
        viewModel.setup(new Exercise(this), new ExerciseDataSource(this),
                classesId, typeId, currentPosition, workoutFormatter);

        // When exercises load, wire up everything
        viewModel.getExercisesLive().observe(this, exercisesItems -> {
            // An empty list is ignored, leaving adapters, controllers and time arrays unset. Each
            // non-empty emission replaces the list in full and builds new controllers.
            if (!exercisesItems.isEmpty()) {
                exercises.clear();
                exercises.addAll(exercisesItems);
                viewModel.setExercises(exercisesItems);
                landAdapter.setExercises(exercisesItems);
                portAdapter.setExercises(exercisesItems);

                recyclerLandPoses.setAdapter(landAdapter);
                recyclerPortPoses.setAdapter(portAdapter);
                refreshAdapters();

                // The controllers exist only from here on, so callbacks that arrive earlier find
                // them null.
                setupMainController(exercisesItems, savedInstanceState);
                setupNextController(exercisesItems, savedInstanceState);

                // Must run before updateTimeline, which reads cumulativeTimes and startTimes.
                computeTimes();
                updateTimeline(exerciseDurationMs(currentPosition), false);
            }
        });

        setupMediaPlayer();
    }

    /** Observes all UI-relevant ViewModel LiveData and routes callbacks to UI updates. */
    private void observeViewModel() {

        // progress views are styled before callbacks arrive
        setupPortProgress();
        setupLandProgress();
        setupTotalProgress();


        viewModel.getPositionLive().observe(this, this::onPositionChanged);
        viewModel.getExerciseNameLive().observe(this, this::onExerciseChanged);
        viewModel.getSoundLive().observe(this, this::onSoundChanged);
        viewModel.getNameVisibilityLive().observe(this, this::onNameVisibilityChanged);
        viewModel.getSecondsLive().observe(this, this::onSecondsChanged);
        viewModel.getSoundTextLive().observe(this, this::onSoundText);
        viewModel.getProgressLive().observe(this, this::updateProgress);
        viewModel.getProgressTextLive().observe(this, this::updateProgressText);
        viewModel.getSpeakSecondsLive().observe(this, this::speakRemainingSeconds);
        viewModel.getNextTimerLive().observe(this, this::onNextTimerChanged);
        viewModel.getTimeTickLive().observe(this, this::onTimeTick);
        viewModel.getLockLive().observe(this, this::onLockRequested);
        viewModel.getSecondsTickLive().observe(this, t -> onSecondsTick(t));

        exoNext.setOnClickListener(this::onNextClicked);
        exoPrev.setOnClickListener(this::onPrevClicked);
        exoPlay.setOnClickListener(this::onPlayClicked);
        exoPause.setOnClickListener(this::onPauseClicked);


    }

    /** Creates the main player controller and moves it to the start index. */
    private void setupMainController(ArrayList<Exercise> items, Bundle savedInstanceState) {
        mainController = new WorkoutPlayerController(this, items, mainPlayer);
        mainController.init(savedInstanceState, cacheFactory);
        mainController.load();
        // Moves to the start index taken from the intent extra (0 by default).
        mainController.seekTo(true, currentPosition);
    }

    /** Creates the “next pose” preview controller. */
    private void setupNextController(ArrayList<Exercise> items, Bundle savedInstanceState) {
        nextController = new WorkoutPlayerController(this, items, nextPlayer);
        nextController.init(savedInstanceState, cacheFactory);
        nextController.load();
    }

    /** Initializes (or re-attaches) the MediaPlayerView. */
    private void setupMediaPlayer() {
        if (mediaPlayer == null){
            mediaPlayer = new MediaPlayerView(PlayerWorkoutActivity.this, getWindow().getDecorView());
            mediaPlayer.init();
            mediaPlayer.initPlayFirst();
            // Set only on first creation, so code outside this activity reaches this same
            // instance.
            Constants.mediaPlayerView = mediaPlayer; // make globally available
        } else {
            mediaPlayer.init();
            mediaPlayer.setButtonBKplayPause();
            mediaPlayer.setNameSong();
        }
    }

    /** Portrait ring styling and starting config. */
    private void setupPortProgress() {
        Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/BebasNeue_Bold.ttf");

        // -90 degrees starts the ring at the top.
        circleProgressPort.setStartPositionInDegrees(-90);
        circleProgressPort.setRoundEdgeProgress(true);
        circleProgressPort.setProgressColor(Color.parseColor("#d445b4"));
        // Portrait uses 54 dp text and landscape uses 37 dp.
        circleProgressPort.setTextSize(SizeUtils.dpToPx(getApplicationContext(), 54));
        circleProgressPort.setTextTypeFace(titleFont);
    }

    /** Landscape ring styling and starting config. */
    private void setupLandProgress() {
        Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/BebasNeue_Bold.ttf");
        circleProgressLand.setStartPositionInDegrees(-90);
        circleProgressLand.setRoundEdgeProgress(true);
        circleProgressLand.setProgressColor(Color.parseColor("#d445b4"));
        circleProgressLand.setTextSize(SizeUtils.dpToPx(getApplicationContext(), 37));
        circleProgressLand.setTextTypeFace(titleFont);
    }

    /** Initializes the horizontal “timeline” progress bar range. */
    private void setupTotalProgress() {
        // 1000 steps match the scale returned by computeProgress.
        progressBarTotal.setMax(1000);
        progressBarTotal.setSecondaryProgress(0);
        progressBarTotal.setProgress(0);
    }

    /* ===================== UI / Data Helpers ===================== */

    /** Converts per-pose durations into cumulative arrays + total duration. */
    private void computeTimes() {
        cumulativeTimes = new ArrayList<>();
        startTimes = new ArrayList<>();
        long cumulative = 0;
        for (int i = 0; i < exercises.size(); i++) {
            cumulative = cumulative + exerciseDurationMs(i);
            cumulativeTimes.add(cumulative);
        }
        // Inserting 0 at the front turns the running sums into start times, giving
        // exercises.size() + 1 entries. For durations 30 s, 60 s and 30 s the list becomes [0,
        // 30000, 90000, 120000], and startTimes gets a copy of it.
        cumulativeTimes.add(0, 0L);
        startTimes.addAll(cumulativeTimes);
        // Rewrites entry i as the time left from the start of pose i, which gives [120000, 90000,
        // 30000, 120000] for that example. Each step reads only index i before overwriting it, and
        // the loop stops before the last index, so the last entry stays the total.
        for (int i = 0; i < exercises.size(); i++) {
            long totalTime = cumulativeTimes.get(cumulativeTimes.size() - 1) - cumulativeTimes.get(i);
            cumulativeTimes.set(i, totalTime);
        }
        totalDurationMs = cumulativeTimes.get(cumulativeTimes.size() - 1);
        Log.d("TestTotal", "time-->" + totalDurationMs);
    }

    /** Returns the exercise’s duration in ms (units if set, else minutes). */
    private long exerciseDurationMs(int position) {
        // Units take precedence. minutes is used only when units is 0, so 2
        // minutes gives 2 * 60 * 1000 = 120000 ms. The index must lie within exercises.
        return (exercises.get(position).units != 0) ?
                exercises.get(position).units * durationUnitMs :
                exercises.get(position).minutes * 60 * 1000;
    }

    /** Smoothly scrolls both pose lists to the given position. */
    private void scrollPosesTo(int position) {
        // A list without a layout manager is skipped, since the scroll is started through it. The
        // same scroller object is reused on every call.
        if(recyclerLandPoses.getLayoutManager() !=null) {
            landScroller.setTargetPosition(position);
            recyclerLandPoses.getLayoutManager().startSmoothScroll(landScroller);
        }
        if(recyclerPortPoses.getLayoutManager() !=null) {
            portScroller.setTargetPosition(position);
            recyclerPortPoses.getLayoutManager().startSmoothScroll(portScroller);
        }
    }

    /** Reports the player time of the current exercise to the formatter. */
    private void onSecondsTick(long remainingMs) {
        workoutFormatter.logProgress(remainingMs,
                exerciseDurationMs(currentPosition),
                exercises.get(currentPosition),
                classesId,
                typeId);
    }

    /** Refreshes both adapters so the selected item highlight is correct. */
    private void refreshAdapters() {
        // Any exception leaves the highlight and scroll as they were.
        try {
            landAdapter.setCurrentPosition(currentPosition);
            portAdapter.setCurrentPosition(currentPosition);
            scrollPosesTo(currentPosition);
        } catch (Exception ignored) {
        }
    }

    /** After the main controller changes item, keep VM/Adapters/UI timeline in sync. */
    private void syncPositionFromController() {
        if (mainController.getCurrentIndex() != null){
            if (mainController == null) return;
            // The view model records the pose being left, so it hears of the move while
            // currentPosition still names that pose.
            viewModel.setPosition(mainController.getCurrentIndex());
            currentPosition = mainController.getCurrentIndex();
            hideSmallPlayer();
            // With true, updateTimeline subtracts nothing, so the label shows the time left from
            // the new pose's start.
            updateTimeline(exerciseDurationMs(currentPosition), true);
        }
    }

    /** Updates the total progress bar and the total-time labels. */
    private void updateTimeline(long currentPlayerPositionMs, boolean isVideoEnd) {
        int primaryProgress = computeProgress(currentPlayerPositionMs, "primary");
        int secondaryProgress = computeProgress(currentPlayerPositionMs, "secondary");

        // With isVideoEnd nothing is subtracted, so the label shows the time left from the start
        // of the current pose. Otherwise the duration minus the argument is taken off. For pose 1
        // above with 20000 passed in, 90000 - 40000 = 50000.
        long remaining = isVideoEnd ? 0 : exerciseDurationMs(currentPosition) - currentPlayerPositionMs;
        // computeTimes must have filled cumulativeTimes before this read.
        String currentTimeText = timeFormatter.formatTime(cumulativeTimes.get(currentPosition) - remaining, 1);

        progressBarTotal.setProgress(primaryProgress);
        progressBarTotal.setSecondaryProgress(secondaryProgress);

        totalTimeHor.setText(currentTimeText);
        totalTimeLand.setText(currentTimeText);
    }

    /** Reads whether voice coaching is enabled and passes it to the formatter. */
    private void updateVoiceEnabled() {
        voiceEnabled = voiceCoach.isEnabled();
        workoutFormatter.setVoiceEnabled(voiceEnabled);
    }

    /** Toggles the media panel (portrait button). */
    private void toggleMediaPort(View view) {
        if(media.getVisibility() == View.VISIBLE){
            media.setVisibility(View.INVISIBLE);
        } else {
            media.setVisibility(View.VISIBLE);
        }
    }

    /** Toggles the media panel (landscape button). */
    private void toggleMediaLand(View view) {
        if(media.getVisibility() == View.VISIBLE){
            media.setVisibility(View.INVISIBLE);
        } else {
            media.setVisibility(View.VISIBLE);
        }
    }

    /** Slides the bottom pane up, shows it, scrolls lists to the current item, updates icons/actions. */
    private void showSlidingPane() {
        Animation animUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slidingPaneLayout.startAnimation(animUp);
        slidingPaneLayout.setVisibility(View.VISIBLE);
        scrollPosesTo(currentPosition);
        // Visibility is set before this check, so the icon and back button reflect the new state.
        // Moving these lines above setVisibility would show the old state.
        slidingList.setBackgroundResource(isSlidingPaneVisible() ?
                R.drawable.ic_close_black : R.drawable.ic_baseline_menu);
        actionBackMenu.setVisibility(isSlidingPaneVisible() ?
                View.INVISIBLE : View.VISIBLE);
    }

    /** Slides the bottom pane down; updates icons/actions. */
    private void hideSlidingPane() {
        Animation animDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        slidingPaneLayout.startAnimation(animDown);
        slidingPaneLayout.setVisibility(View.GONE);
        scrollPosesTo(currentPosition);
        // Read after setVisibility(GONE), so the menu icon comes back and the back button is shown
        // again.
        slidingList.setBackgroundResource(isSlidingPaneVisible() ?
                R.drawable.ic_close_black : R.drawable.ic_baseline_menu);
        actionBackMenu.setVisibility(isSlidingPaneVisible() ?
                View.INVISIBLE : View.VISIBLE);
    }

    /** Returns the last character; used to detect the side code “1”. */
    private String lastCharacter(String text) {
        return text.substring(text.length() - 1);
    }
}
