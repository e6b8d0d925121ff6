/*
 * Works out whether a named exercise video is on external storage and tells an AsyncResponse_new
 * delegate through two boolean flags. A file already present gives (true, true) at once. When the
 * file is missing and the device is online, a DownloadVideoFile_all task is started with this
 * instance as its delegate, so the task's single result returns through processFinish(Boolean) and
 * is passed on in both flags. The static helpers create the directory chain that the video path
 * expects, one level at a time.
 */
package com.ralvodor.yoga.my_class;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class GetVideoDownloads_all implements AsyncResponse{
    String path,  urlStr;
    File file;
    /**
     * Stays null until setPathVideo assigns it, and both result paths call it, so setPathVideo
     * must run before any result can arrive.
     */
    public AsyncResponse_new delegate = null;
    CheckInternetConnection ch;



    public GetVideoDownloads_all setPathVideo(Context context, String name, AsyncResponse_new mDelegate) {
        delegate =mDelegate;
        // The instance returned holds none of the state set below; results reach the caller only
        // through the delegate.
        GetVideoDownloads_all object= new GetVideoDownloads_all();
        // For example, name "pose1" gives Constants.url_videos followed by "pose1.mp4".
        urlStr =Constants.url_videos+name+".mp4";
        URL url = null;
        URI uri = null;
        try {
            url = new URL(urlStr);
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            // The multi-argument URI constructor quotes characters that are illegal in a URI, such
            // as spaces in the path, so converting back yields an encoded URL for the download.
            uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
        }
        catch (URISyntaxException e) {
            e.printStackTrace();

        }
        try {
            url = uri.toURL();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // When external storage is not mounted, (false, false) is reported.
        if(isSdPresent()) {
            // Same directory that checkFolder creates, so a file downloaded there is found here on
            // the next call.
            path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() +"/Android/data/" + context.getPackageName() +"/video_yoga/"+name+".mp4";
            file = new File(path);
            if (file.exists()) {
                delegate.processFinish(true,true);
            }
            else {
                ch=new CheckInternetConnection(context);

                if(ch.isConnectingToInternet()) {
                     DownloadVideoFile_all download = new DownloadVideoFile_all(context, name);
                     download.execute(url.toString());
                     // Makes the task report back through processFinish(Boolean) below rather than
                     // straight to the caller.
                     download.delegate = this;

                }
                else
                {
                    delegate.processFinish(false,false);
                    Toast.makeText(context, "Please check your wi-fi or cellular internet connection!", Toast.LENGTH_LONG).show();
                }


            }
        }
        else {
            delegate.processFinish(false,false);
        }
        return object;
    }

    /**
     * The download result is forwarded in both flags, so a failed download ends the sequence as a
     * missing connection does.
     */
    @Override
    public void processFinish(Boolean output) {
        delegate.processFinish(output, output);
    }

    public boolean isSdPresent() {
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

    }

    /**
     * mkdir creates only the last path segment, so each parent level is created before its child:
     * Android, data, the package folder, then video_yoga.
     */
    public static void checkFolder( Context context) {
        String path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android";
        File dir = new File(path);
        if(!dir.exists()) {
            dir.mkdir();
        }

        path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data";
        dir = new File(path);
        if(!dir.exists()) {
            dir.mkdir();
        }

        path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() +"/Android/data/" + context.getPackageName();
        dir = new File(path);
        if(!dir.exists()) {
            dir.mkdir();
        }

        path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() +"/Android/data/" + context.getPackageName() +"/video_yoga";
        dir = new File(path);

        if(!dir.exists()) {
            dir.mkdir();
        }
    }
    /**
     * Creates only a top-level Zip folder on external storage, with no parent levels needed.
     */
    public static void checkFolderZip() {
        String path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/Zip";
        File dir = new File(path);
        if(!dir.exists()) {
            dir.mkdir();
        }

    }

}
