package com.ralvodor.yoga;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvodor.yoga.Fragments.SplashApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The app's host here: it starts the launcher activity as the system would, follows the
 * activities the app starts, taps the views named in -Dtap (ids, comma-separated, as a user
 * would), then prints the visible screen and saves it as a PNG (-Dpng, default
 * target/screen.png). -Dopen=<class> opens that screen once the app stands on its main screen.
 * Run: mvn -B test -Dtest=AppHost -Dopen=... -Dtap=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        Host.startVideoServer();
        Host.startWeatherServer();
        Host host = new Host();
        Activity top = host.launch(SplashApplication.class);
        String open = System.getProperty("open", "");
        for (String id : (System.getProperty("tap", "") + ",").split(",", -1)) {
            if (!open.isEmpty() && top instanceof MainYoga_new) {
                System.out.println("open " + open);
                host.open(open);
                open = "";
                top = pause(host);
            }
            if (id.isEmpty()) continue;
            int viewId = top.getResources().getIdentifier(id, "id", top.getPackageName());
            View view = screen(top).findViewById(viewId);
            if (view == null) view = top.findViewById(viewId);
            System.out.println("tap " + id + (view == null ? " (not on screen)" : ""));
            if (view != null) host.tap(view);
            top = pause(host);
        }
        print(screen(top), "");
        save(screen(top), System.getProperty("png", "target/screen.png"));
    }

    /** Two seconds for what the app loads in the background, such as pictures. */
    private static Activity pause(Host host) throws InterruptedException {
        long until = System.currentTimeMillis() + 2000;
        return host.waitFor(() -> System.currentTimeMillis() > until);
    }

    /** The window on top: a dialog the app shows, else the activity. */
    private static View screen(Activity top) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    private static void save(View view, String path) throws Exception {
        int width = Math.max(view.getWidth(), 1), height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + path);
    }
}
