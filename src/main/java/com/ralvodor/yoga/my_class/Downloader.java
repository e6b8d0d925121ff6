/*
 * Downloads the videos for a list of workout items one after another under one progress dialog
 * that shows a count and has a Cancel button. create_dialog shows the dialog and starts at
 * my_position. Each finished item comes back through processFinish, which advances my_position and
 * starts the next item, or closes the dialog once the list is used up or an item returns finalise
 * false. Each file name is "video" plus the item's repeaty value, resolved by
 * GetVideoDownloads_all.
 */
package com.ralvodor.yoga.my_class;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvodor.yoga.R;

import java.util.ArrayList;

public class Downloader implements AsyncResponse_new {
    int verifica = 0;
    long total;
    GetVideoDownloads_all getVideoDownloads = new GetVideoDownloads_all();
    boolean running = true;
    int my_position = 0;
    ProgressBar progress_download;
    TextView percents, text;
    Context context;
    Dialog d;
    ArrayList<Classes_Workout> all_exer_work;


    public Downloader() {
    }

    public Downloader(ArrayList<Classes_Workout> all_exer_work, Context context) {
        this.all_exer_work = all_exer_work;
        this.context = context;
    }

    public void create_dialog(ArrayList<Classes_Workout> all_exer_work, Context context) {
        // create_dialog must run before start_download, because the progress percentage divides by
        // total. Its own list parameter sets total and bounds the cancel, while start_download
        // reads the list given to the constructor.
        total = all_exer_work.size();
        d = new Dialog(context, R.style.ActivityDialog);
        d.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        d.setContentView(R.layout.video_download);
        d.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        Button cancel = d.findViewById(R.id.cancel_download);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                // Sets my_position to the list size, so the next processFinish increments past the
                // end and closes out instead of starting another item.
                my_position = all_exer_work.size();
                running = false;
                verifica = 2;
            }
        });
        text = d.findViewById(R.id.textView);
        progress_download = d.findViewById(R.id.progress);
        progress_download.setIndeterminate(false);
        progress_download.setMax(100);
        percents = d.findViewById(R.id.percent);
        percents.setText("0");
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);
        d.show();

        start_download(my_position);
    }

    public void start_download(int position) {

        // onProgressUpdate computes its own percentage from position and total. Example: position
        // 2 of 5 shows "Downloading video 2/5" and 40.
        onProgressUpdate(position, total, (int) ((100 / total) * position));
        getVideoDownloads.setPathVideo(context, "video" + all_exer_work.get(position).repeaty, this);
    }


    @Override
    public void processFinish(Boolean output, Boolean finalise) {

        my_position++;
        if (!finalise) {
            // When finalise is false, my_position jumps past the end, so the dialog closes and no
            // further item starts.
            my_position = all_exer_work.size() + 1;
        }
        if (my_position < all_exer_work.size()) {
            start_download(my_position);
        } else {
            try {
                if (d != null) {
                    d.dismiss();
                }
            } catch (Exception e) {
                // dialog may already be detached
            }

        }
    }


    protected void onProgressUpdate(int i, long k, int progress) {
        // Example: i 3 and k 4 give 300 / 4 = 75. k must be non-zero. The null checks cover the
        // case where the dialog views were never created.
        int percent = (int) ((100 * i) / k);
        if (text != null) {
            text.setText("Downloading video " + i + "/" + k);
        }

        if (progress_download != null) {
            progress_download.setProgress(percent);
        }
        if (percents != null) {
            percents.setText(percent + "");
        }



    }
}
