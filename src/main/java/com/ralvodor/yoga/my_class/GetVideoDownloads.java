/*
 * Resolves a named video to a local file, downloading it first when needed, and reports the
 * outcome to a caller-supplied AsyncResponse. setPathVideo builds the remote URL from
 * Constants.url_videos and checks that external storage is mounted. If the .mp4 already exists in
 * the app's video_yoga folder it reports true at once; otherwise it starts a DownloadVideoFile
 * with this object as its delegate, and the result comes back through processFinish to the stored
 * delegate. checkFolder creates the video_yoga folder one level at a time, and checkFolderZip
 * creates a Zip folder at the storage root.
 */
package com.ralvodor.yoga.my_class;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.ralvodor.yoga.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class GetVideoDownloads implements AsyncResponse {

    File file;
    String path;
    CheckInternetConnection ch;
    public AsyncResponse delegate;
    String urlStr;

    public GetVideoDownloads() {

    }

    /**
     * Returns a new, empty instance; the receiver is the one that holds delegate and gets the
     * download result. Example: name_video "video12" becomes url_videos + "video12.mp4" and,
     * locally, .../video_yoga/video12.mp4.
     */
    public GetVideoDownloads setPathVideo(Context context, String name_video, AsyncResponse delegate) {
        this.delegate = delegate;
        GetVideoDownloads my = new GetVideoDownloads();

        urlStr = Constants.url_videos + name_video + ".mp4";

        URL url = null;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // rebuild through URI so that spaces and other characters get encoded
        URI uri = null;
        try {
            uri = new URI(
                    url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
                    url.getPath(), url.getQuery(), url.getRef());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // The multi-argument URI constructor quotes illegal characters, so a space in the path
        // becomes %20 in the URL handed to the download.
        try {
            url = uri.toURL();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // When external storage is not mounted, false is reported.
        if (isSdPresent()) {

            path = Environment
                    .getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/" + context.getPackageName() + "/video_yoga/" + name_video + ".mp4";

            file = new File(path);
            // An existing file counts as already downloaded, and no network call is made.
            if (file.exists()) {
                delegate.processFinish(true);
            } else {
                ch = new CheckInternetConnection(context);
                if (ch.isConnectingToInternet()) {
                    // DownloadVideoFile writes to the same path checked above, since both join the
                    // storage root, package name, video_yoga and name_video + ".mp4".
                    DownloadVideoFile download = new DownloadVideoFile(context, name_video);
                    download.execute(url.toString());
                    // execute runs on the UI thread and onPostExecute is posted back to that
                    // thread, so this assignment happens before the result is delivered.
                    download.delegate = this;
                } else {
                    delegate.processFinish(false);
                    Toast.makeText(context,
                            context.getResources().getString(R.string.downloadErrorNoConnectionKey),
                            Toast.LENGTH_LONG).show();
                }
            }
        } else {
            delegate.processFinish(false);
        }
        return my;
    }

    public boolean isSdPresent() {

        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * mkdir creates only one level and fails when the parent is missing, so each level from
     * Android down to video_yoga is checked in order.
     */
    public static void checkFolder(Context context) {
        String path = "";
        path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }

        path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data";
        file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }

        path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/" + context.getPackageName();
        file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }

        path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/" + context.getPackageName() + "/video_yoga";
        file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    public static void checkFolderZip() {
        String path = "";
        path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Zip";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * Relays the download result unchanged to the delegate stored by setPathVideo.
     */
    @Override
    public void processFinish(Boolean output) {
        delegate.processFinish(output);
    }
}
