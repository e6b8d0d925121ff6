/*
 * Downloads a workout's exercise videos one after another while a non-cancelable dialog shows
 * progress. create_dialog builds the dialog and calls start_download, which asks
 * GetVideoDownloads_all for the video at the current index and passes this object as the callback.
 * Each processFinish moves my_position forward and then either requests the next video or closes
 * the dialog and reports to response. The cancel button and the callback share my_position and
 * running. An empty list skips downloading and runs startExercises at once.
 */
package com.ralvodor.yoga.extra.service;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvodor.yoga.R;
import com.ralvodor.yoga.callback.StartExercises;
import com.ralvodor.yoga.my_class.AsyncResponse;
import com.ralvodor.yoga.my_class.AsyncResponse_new;
import com.ralvodor.yoga.my_class.Classes_Workout;
import com.ralvodor.yoga.my_class.GetVideoDownloads_all;

import java.util.ArrayList;

public class DownloaderVideo implements AsyncResponse_new {
    ArrayList<Classes_Workout> all_exer_work;
    Dialog dialog;
    Context context;
    int my_position_to_move;
    AsyncResponse response;
    TextView text, percents;
    ProgressBar progress_download;
    int verifica = 0;
    long total;
    boolean running = true;
    GetVideoDownloads_all getVideoDownloads = new GetVideoDownloads_all();
    int my_position = 0;
    Classes_Workout item;
    StartExercises startExercises;

    public DownloaderVideo() {
    }

    public DownloaderVideo(ArrayList<Classes_Workout> all_exer_work, Context context, AsyncResponse response,
            int position, Classes_Workout item, StartExercises startExercises) {
        this.all_exer_work = all_exer_work;
        this.context = context;
        this.my_position_to_move = position;
        this.item = item;
        // total is read once here and used for the progress text and the zero check in
        // start_download.
        total = all_exer_work.size();
        this.response = response;
        this.startExercises = startExercises;
    }

    /**
     * It must run after the constructor, because it creates the dialog and views that
     * start_download and onProgressUpdate use.
     */
    public void create_dialog() {
        dialog = new Dialog(context, R.style.ActivityDialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.video_download);

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                return false;
            }
        });
        Button btnPos = dialog.findViewById(R.id.cancel_download);
        btnPos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // With my_position at the list size, the next processFinish (when the running
                // download reports) goes past the end and closes. Setting running to false stops
                // it from calling response.
                my_position = all_exer_work.size();
                running = false;
                verifica = 2;
            }
        });

        text = dialog.findViewById(R.id.textView);
        progress_download = dialog.findViewById(R.id.progress);
        progress_download.setIndeterminate(false);
        progress_download.setMax(100);
        percents = dialog.findViewById(R.id.percent);
        percents.setText("0");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        start_download(my_position);

    }

    public void start_download(int my_pos) {
        if (total == 0) {
            dialog.dismiss();
            startExercises.run();
        } else {
            // Progress counts finished downloads: with total 4 and my_pos 1, the text reads 1/4
            // and the bar 100*1/4 = 25. 100L keeps the product in long arithmetic.
            onProgressUpdate(my_pos, total, "" + (int) (100L * my_pos / total));
            // The video key is "video" plus the entry's repeaty, such as "video12_0" for repeaty
            // "12_0". The result comes back through processFinish.
            getVideoDownloads.setPathVideo(context, "video" + all_exer_work.get(my_pos).repeaty, this);
        }
    }

    @Override
    public void processFinish(Boolean scan, Boolean true_) {
        my_position++;
        // A failed download stops the whole sequence
        if (!true_) {
            // This is set after the increment, so the index stays past the last element and the
            // check below ends the sequence.
            my_position = all_exer_work.size() + 1;
        }
        // The sequence can end by success, by cancel or by failure. Unless it was cancelled,
        // response receives the last download's result.
        if (my_position < all_exer_work.size()) {
            start_download(my_position);
        } else {
            dialog.dismiss();
            if (running) response.processFinish(scan);
        }
    }


    /**
     * The percentage arrives as a string and is parsed back to an int for the bar and label. Any
     * exception here is caught, so updating the views cannot break the download chain.
     */
    protected void onProgressUpdate(int position, long size, String... values) {
        try {
            text.setText("Downloading video " + position + "/" + size);
            progress_download.setProgress(Integer.parseInt(values[0]));
            percents.setText("" + Integer.parseInt(values[0]));
        } catch (Exception e) {
        }
    }
}
