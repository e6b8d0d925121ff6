/*
 * Downloads one video URL into the app's video_yoga folder on external storage as name_file +
 * ".mp4", showing a dialog that cannot be cancelled and has a progress bar and a Cancel button.
 * onPreExecute builds the dialog on the UI thread, doInBackground copies the body in 8 KB chunks
 * and publishes whole percentages, and onPostExecute reports success or failure to delegate and
 * closes the dialog. The Cancel button and the copy loop share running and verifica. delegate must
 * be assigned before onPostExecute runs, because it is called there with no null check.
 */
package com.ralvodor.yoga.my_class;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvodor.yoga.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadVideoFile extends AsyncTask<String, String, String> {
    public AsyncResponse delegate = null;
    /**
     * Outcome read by onPostExecute: 0 success, 1 failure, 2 cancelled by the user.
     */
    int verifica = 0;
    long total = 0;
    int lenghtOfFile = 0;
    String name_file;
    ProgressBar progress_download;
    TextView percents;
    /**
     * Cleared by the Cancel button on the UI thread and tested by the copy loop before each chunk.
     */
    boolean running = true;
    Context context;
    Dialog d;

    String url;

    public DownloadVideoFile(Context context, String name_file) {
        this.context = context;
        this.name_file = name_file;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        d = new Dialog(context, R.style.ActivityDialog);
        d.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        d.setContentView(R.layout.video_download);
        d.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves key handling to the dialog, and setCancelable(false)
                // below keeps Back from closing it.
                return false;
            }
        });
        Button cancel = d.findViewById(R.id.cancel_download);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog, deletes any partial file and stops the loop at its next
                // chunk; verifica 2 keeps onPostExecute from reporting either result.
                d.dismiss();
                File file = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/video_yoga/" + name_file + ".mp4");

                file.delete();

                running = false;
                verifica = 2;
            }
        });

        progress_download = d.findViewById(R.id.progress);
        progress_download.setIndeterminate(false);
        progress_download.setMax(100);
        percents = d.findViewById(R.id.percent);
        percents.setText("0");

        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);
        d.show();
    }

    @Override
    protected String doInBackground(String... link) {
        // The folder chain must exist before the FileOutputStream below opens the target path.
        GetVideoDownloads.checkFolder(context);

        url = link[0];
        try {
            URL url = new URL(link[0]);
            HttpURLConnection conexion = (HttpURLConnection) url
                    .openConnection();
            conexion.setConnectTimeout(60000);
            conexion.connect();

            // -1 means the server sent no length; percentages cannot be computed without it, so
            // that case is marked as a failure.
            lenghtOfFile = conexion.getContentLength();
            if (lenghtOfFile != -1) {
                // The body is read from the same connection that supplied the length.
                InputStream input = new BufferedInputStream(conexion.getInputStream(),
                        8192);

                OutputStream output = new FileOutputStream(Environment
                        .getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/" + context.getPackageName() + "/video_yoga/" + name_file + ".mp4");
                byte data[] = new byte[8192];


                int count;
                // Cancel stops the copy; the file, which the cancel may have removed before it was
                // opened here, is removed once it is closed.
                while (running && (count = input.read(data)) != -1) {
                    total += count;
                    // Example: 4,096,000 of 8,192,000 bytes gives 409,600,000 / 8,192,000 = 50.
                    // Because total is a long, the multiplication stays exact for large files.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                if (!running) {
                    new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/Android/data/" + context.getPackageName() + "/video_yoga/" + name_file + ".mp4").delete();
                }
            } else {
                verifica = 1;
            }
        } catch (Exception e) {
            // Any exception (bad URL, timeout, I/O) marks the download as failed.
            verifica = 1;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        System.out.println("sa sfirsit");

        // Resets the bar so that a reused dialog layout does not start at the old value.
        progress_download.setProgress(0);
        // A failure after a cancel is not reported: the user has left the download.
        if (verifica == 1 && running) {
            Toast.makeText(context, "An erorr occurred!Try again",
                    Toast.LENGTH_LONG).show();
            delegate.processFinish(false);
        } else if (verifica == 0) {
            delegate.processFinish(true);
        }

        // The dialog is closed on every outcome; after a cancel it has already been dismissed.
        d.dismiss();
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        // Each value is a numeric string built in doInBackground, so parseInt accepts it.
        progress_download.setProgress(Integer.parseInt(progress[0]));
        percents.setText(Integer.parseInt(progress[0]) + "");
    }
}
