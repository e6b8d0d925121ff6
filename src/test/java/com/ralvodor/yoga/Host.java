package com.ralvodor.yoga;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.yoga.Fragments.SplashApplication;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.util.PrefsUtilsWtContext;

import media.example.VideoServer;
import weather.example.WeatherServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The system's part for the start and the tests: a stack of activities that brings up each
 * activity the app starts and returns to the one below when the top one finishes.
 */
public class Host {

    private static VideoServer videoServer;
    private static WeatherServer weatherServer;

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The intents the app handed to the phone rather than to one of its own activities. */
    public final List<Intent> systemIntents = new ArrayList<>();
    private final Bitmap frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    /** Points the app's video address at the local stand-in of the video host. */
    public static void startVideoServer() throws IOException {
        if (videoServer == null) {
            videoServer = new VideoServer();
            Constants.url_videos = videoServer.start();
        }
    }

    /** Points the app's weather address at the local stand-in of the weather service. */
    public static void startWeatherServer() throws IOException {
        if (weatherServer == null) weatherServer = new WeatherServer();
        Constants.url_weather = weatherServer.start();
    }

    public Activity launch(Class<? extends Activity> launcher) {
        stack.push(Robolectric.buildActivity(launcher).setup());
        return settle();
    }

    /** Starts the app as a user who has answered the profile questions: it opens on the home page. */
    public Activity startMain() {
        new PrefsUtilsWtContext(RuntimeEnvironment.getApplication()).setBooleanPreferenceProfile("KEY_PROFILE_RUN", true);
        return launch(SplashApplication.class);
    }

    /** Starts the app as startMain does and opens a screen over the main screen's pose list. */
    public Activity openOnMain(String className) throws ReflectiveOperationException {
        startMain();
        back();
        back();
        return open(className);
    }

    public Activity top() {
        return stack.peek().get();
    }

    /** Runs what the app has posted for a second of its time, then follows started and finished activities. */
    public Activity settle() {
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ActivityController<? extends Activity> current = stack.peek();
            Intent next = shadowOf(current.get()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // An address or a system screen (store, settings, permission request) is the phone's.
                systemIntents.add(next);
            } else if (next != null) {
                if (!current.get().isFinishing()) current.pause();
                stack.push(Robolectric.buildActivity(classOf(next), next).setup());
                if (!current.get().isFinishing()) current.stop();
                else {
                    stack.remove(current);
                    current.stop().destroy();
                }
            } else if (current.get().isFinishing() && stack.size() > 1) {
                stack.pop();
                current.pause().stop().destroy();
                stack.peek().restart().start().resume();
            } else {
                return top();
            }
        }
    }

    /** Waits, in real time, for work that the app does on other threads, drawing frames meanwhile. */
    public Activity waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            settle().getWindow().getDecorView().draw(new Canvas(frame));
        }
        return settle();
    }

    /**
     * Opens a screen as the app opens its own: a Fragment replaces the shown tab's R.id.fragment
     * (added to the tab's back stack), an Activity is started with an Intent.
     */
    public Activity open(String className) throws ReflectiveOperationException {
        Class<?> type = Class.forName(className);
        Activity main = top();
        if (Activity.class.isAssignableFrom(type)) {
            main.startActivity(new Intent(main, type));
        } else {
            ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.realtabcontent)
                    .getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragment, (Fragment) type.getConstructor().newInstance())
                    .addToBackStack(null).commit();
        }
        return settle();
    }

    /** The screen in the shown tab of the main screen. */
    public static Fragment tabScreen(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.realtabcontent)
                .getChildFragmentManager().findFragmentById(R.id.fragment);
    }

    /** The row or card at this position of a list, brought on screen as a swipe would. */
    public static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public Activity back() {
        top().onBackPressed();
        return settle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
