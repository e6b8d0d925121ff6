package workout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralvodor.yoga.Timer_class.Counter;
import com.ralvodor.yoga.Timer_class.OnFinishListener;
import com.ralvodor.yoga.Timer_class.Return_time;
import com.ralvodor.yoga.Timer_class.Time_Format;
import com.ralvodor.yoga.my_class.Constants;

import java.util.ArrayList;

import datasource.ExerciseDataSource;
import model.Exercise;
import model.ExerciseTextFormatter;

/**
 * The workout's countdown, pose after pose, as the classes player runs it with Counter: each pose
 * lasts units * Constants.breath seconds, or else its minutes. The activity handles rotation
 * itself (configChanges in the manifest), so the countdown runs on through it.
 */
public class PlayerWorkoutViewModel extends ViewModel implements Return_time, OnFinishListener {

    /** The time before a pose's end from which the next pose is previewed. */
    private static final long NEXT_PREVIEW_MS = 10000;

    private final MutableLiveData<ArrayList<Exercise>> exercisesLive = new MutableLiveData<>();
    private final MutableLiveData<String> name = new MutableLiveData<>(), sound = new MutableLiveData<>(),
            seconds = new MutableLiveData<>(), soundText = new MutableLiveData<>(), progressText = new MutableLiveData<>();
    private final MutableLiveData<Boolean> nameVisibility = new MutableLiveData<>(), nextTimer = new MutableLiveData<>(),
            lock = new MutableLiveData<>();
    private final MutableLiveData<Float> progress = new MutableLiveData<>();
    private final MutableLiveData<Integer> speakSeconds = new MutableLiveData<>(), position = new MutableLiveData<>();
    private final MutableLiveData<Long> timeTick = new MutableLiveData<>(), secondsTick = new MutableLiveData<>();

    /** Starts and stops the countdown of the current pose. */
    public final Player player = new Player();

    private final ArrayList<Exercise> exercises = new ArrayList<>();
    private final Time_Format timeFormat = new Time_Format();
    private ExerciseTextFormatter formatter;
    private Counter counter;
    private int current;
    private long duration, left;
    private boolean halfSpoken;

    /** Loads the class's poses once; an activity made anew finds them loaded. */
    public void setup(Exercise model, ExerciseDataSource dataSource, int idClasses, int idType, int startPosition,
                      ExerciseTextFormatter formatter) {
        this.formatter = formatter;
        if (exercisesLive.getValue() == null) {
            current = startPosition;
            exercisesLive.setValue(dataSource.getExercises(idClasses, idType));
        }
    }

    /** Starts the countdown at the start pose, the first time the poses are handed in. */
    public void setExercises(ArrayList<Exercise> items) {
        if (exercises.isEmpty()) {
            exercises.addAll(items);
            startPose();
            player.play();
        }
    }

    /** Records what was done of the pose being left, then counts down the pose at index. */
    public void setPosition(int index) {
        secondsTick.setValue(left);
        current = index;
        position.setValue(index);
        startPose();
    }

    private void startPose() {
        boolean running = counter != null;
        player.pause();
        Exercise exercise = exercises.get(current);
        duration = left = exercise.units != 0 ? exercise.units * Constants.breath * 1000L : exercise.minutes * 60000L;
        halfSpoken = false;
        name.setValue(formatter.getName(exercise.id));
        sound.setValue(duration / 1000 + " " + formatter.getString("secondsKey"));
        progressText.setValue(timeFormat.set_format(duration, 5));
        progress.setValue(0f);
        nextTimer.setValue(false);
        nameVisibility.setValue(true);
        if (running) player.play();
    }

    /** A tick of the pose's countdown: millisLeft is the time left in it, in ms. */
    @Override
    public void my_time(long millisLeft, String identificator) {
        String count = timeFormat.set_format(millisLeft, 6);
        // The last seconds are counted aloud, once each, down to 2.
        if (millisLeft < 6100 && millisLeft > 1200 && !count.equals(timeFormat.set_format(left, 6))) soundText.setValue(count);
        left = millisLeft;
        seconds.setValue(timeFormat.set_format(millisLeft, 5));
        progress.setValue(100f * (duration - millisLeft) / duration);
        timeTick.setValue(millisLeft);
        if (!halfSpoken && millisLeft < duration / 2 + 1000) {
            halfSpoken = true;
            speakSeconds.setValue((int) (duration / 2000));
        }
        boolean next = millisLeft < NEXT_PREVIEW_MS && current + 1 < exercises.size();
        if (next != nextTimer.getValue()) {
            nextTimer.setValue(next);
            nameVisibility.setValue(!next);
        }
    }

    /** The pose's time is over: on to the next pose, or after the last one the day's lock. */
    @Override
    public void onFinish(String mFinish) {
        if (current + 1 < exercises.size()) {
            setPosition(current + 1);
        } else {
            counter = null;
            secondsTick.setValue(left);
            lock.setValue(true);
        }
    }

    @Override
    protected void onCleared() {
        player.pause();
    }

    public class Player {
        public void play() {
            if (counter == null && !exercises.isEmpty()) {
                counter = new Counter();
                counter.setOnTickListener(PlayerWorkoutViewModel.this, "EXERCISE");
                counter.setOnFinishListener(PlayerWorkoutViewModel.this);
                counter.start(left);
            }
        }

        public void pause() {
            if (counter != null) {
                counter.stop();
                counter = null;
            }
        }
    }

    public LiveData<ArrayList<Exercise>> getExercisesLive() { return exercisesLive; }
    public LiveData<String> getExerciseNameLive() { return name; }
    public LiveData<String> getSoundLive() { return sound; }
    public LiveData<Boolean> getNameVisibilityLive() { return nameVisibility; }
    public LiveData<String> getSecondsLive() { return seconds; }
    public LiveData<String> getSoundTextLive() { return soundText; }
    public LiveData<Float> getProgressLive() { return progress; }
    public LiveData<String> getProgressTextLive() { return progressText; }
    public LiveData<Integer> getSpeakSecondsLive() { return speakSeconds; }
    public LiveData<Boolean> getNextTimerLive() { return nextTimer; }
    public LiveData<Integer> getPositionLive() { return position; }
    public LiveData<Long> getTimeTickLive() { return timeTick; }
    public LiveData<Boolean> getLockLive() { return lock; }
    public LiveData<Long> getSecondsTickLive() { return secondsTick; }
}
