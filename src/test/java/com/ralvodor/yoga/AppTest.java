package com.ralvodor.yoga;

import android.content.Context;
import android.os.Environment;
import android.widget.ListView;

import com.ralvodor.yoga.my_class.Constants;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** What the job tests share: a free user who has answered the profile questions starts the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    final Host host = new Host();
    final Context context = RuntimeEnvironment.getApplication();

    /** Starts the app and goes on from the home page to the Poses tab, where the launch offer shows. */
    MainYoga_new start() throws Exception {
        Host.startVideoServer();
        Constants.tab = "tab1";
        host.startMain();
        return (MainYoga_new) host.back();
    }

    /** The Poses tab with the launch offer closed. */
    MainYoga_new main() throws Exception {
        start();
        return (MainYoga_new) host.back();
    }

    /** A pose video as the app keeps it on external storage. */
    File video(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/video_yoga/video" + name + ".mp4");
    }

    void tap(int id) {
        host.tap(host.top().findViewById(id));
    }

    /** Taps the row at a position of a list on screen (headers not counted), scrolled into view. */
    void tapRow(int listId, int position) {
        ListView list = host.top().findViewById(listId);
        list.setSelection(position + list.getHeaderViewsCount());
        host.settle();
        host.tap(list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition()));
    }
}
