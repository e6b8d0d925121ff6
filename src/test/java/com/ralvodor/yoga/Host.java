package com.ralvodor.yoga;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The system's part for the start and the tests: a stack of activities that brings up each
 * activity the app starts and returns to the one below when the top one finishes. It also does
 * the phone's part that Robolectric lacks: external storage is mounted and the user allows the
 * storage access the app asks for, each SurfaceView on screen gets its surface, and every media
 * file that MediaPlayer opens has a length.
 */
public class Host {

    /** The length of every media file: the placeholders carry none that Robolectric reads. */
    public static final int MEDIA_LENGTH_MS = 60_000;

    private static VideoServer videoServer;
    private static WeatherServer weatherServer;

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Bitmap frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    private final Set<SurfaceView> surfaces = new HashSet<>();
    /** What the app hands to the phone or to other apps (a store page, settings): a phone opens them there. */
    public final List<Intent> toOtherApps = new ArrayList<>();

    public Host() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_LENGTH_MS, 0));
    }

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
                toOtherApps.add(next);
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
            } else if (!updateSurfaces(current.get().getWindow().getDecorView())) {
                return top();
            }
        }
    }

    /**
     * As a phone's window does: a shown SurfaceView gets its surface (created, then changed to its
     * size), a hidden or removed one loses it. Returns whether any surface came or went.
     */
    private boolean updateSurfaces(View decor) {
        List<SurfaceView> shown = new ArrayList<>();
        findSurfaces(decor, shown);
        boolean changed = false;
        for (SurfaceView view : new ArrayList<>(surfaces)) {
            if (!shown.contains(view)) {
                ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceDestroyed(holder);
                surfaces.remove(view);
                changed = true;
            }
        }
        for (SurfaceView view : shown) {
            if (surfaces.add(view)) {
                ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
                holder.emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                changed = true;
            }
        }
        return changed;
    }

    private static void findSurfaces(View view, List<SurfaceView> shown) {
        if (view instanceof SurfaceView && view.getVisibility() == View.VISIBLE && view.isAttachedToWindow()) {
            shown.add((SurfaceView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findSurfaces(((ViewGroup) view).getChildAt(i), shown);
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

    /**
     * A touch on a view: it lands on the nearest clickable view that holds it, or on the list row
     * that holds it.
     */
    public Activity tap(View view) {
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) view = (View) view.getParent();
        if (!view.isClickable() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        return settle();
    }

    /** A system window over the app for a moment (a permission request, a call): the top activity pauses, then resumes. */
    public Activity interrupt() {
        stack.peek().pause().resume();
        return settle();
    }

    /** The user leaves the app, as with the home button: the top activity pauses and stops. */
    public void leave() {
        stack.peek().pause().stop();
    }

    /** The user leaves the app, as with the home button, and comes back to it. */
    public Activity leaveAndReturn() {
        leave();
        stack.peek().restart().start().resume();
        return settle();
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
