/*
 * Downloads one video URL to the app's video_yoga folder as name_file + ".mp4" with no dialog. It
 * then calls delegate with true on success, or shows an error toast and calls it with false. The
 * steps match the dialog version, but there is no cancel path: the copy runs until the stream ends
 * or an error occurs. verifica is 0 for success and 1 for failure, and no code here sets any other
 * value.
 */
package com.ralvodor.yoga.my_class;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadVideoFile_all extends AsyncTask<String, String, String> {
    public AsyncResponse delegate = null;
    int verifica = 0;
    long total = 0;
    int lenghtOfFile = 0;
    boolean running = true;
    Context context;
    String name_file;


    String url;

    public DownloadVideoFile_all(Context context, String name_file) {
        this.context = context;
        this.name_file = name_file;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... link) {
        GetVideoDownloads.checkFolder(context);

        url = link[0];
        try {
            URL url = new URL(link[0]);
            HttpURLConnection conexion = (HttpURLConnection) url
                    .openConnection();
            conexion.setConnectTimeout(60000);
            conexion.connect();

            lenghtOfFile = conexion.getContentLength();
            // A missing Content-Length (-1) is treated as a failure and no file is written.
            if (lenghtOfFile != -1) {
                InputStream input = new BufferedInputStream(conexion.getInputStream(),
                        8192);

                OutputStream output = new FileOutputStream(Environment
                        .getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/" + context.getPackageName() + "/video_yoga/" + name_file + ".mp4");
                byte data[] = new byte[8192];


                int count;
                // Copies in 8 KB chunks; total accumulates across chunks for the percentage.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } else {
                verifica = 1;
            }
        } catch (Exception e) {
            verifica = 1;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        System.out.println("sa sfirsit");
        // Runs on the UI thread, so the toast can be shown directly; delegate must already be
        // assigned because it is called without a null check.
        if (verifica == 1) {
            Toast.makeText(context, "An erorr occurred!Try again",
                    Toast.LENGTH_LONG).show();
            delegate.processFinish(false);
        } else if (verifica == 0) {
            delegate.processFinish(true);
        }
    }

}
