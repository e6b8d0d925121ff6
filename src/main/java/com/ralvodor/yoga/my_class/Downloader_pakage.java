/*
 * Downloads the video for each item in a workout list, one at a time, while a dialog shows
 * "Downloading video i/n", then hands control back to the fragment that created it. That fragment
 * is both the AsyncResponse that gets the final result and the StartExercises callback, which runs
 * directly when the list is empty. create_dialog shows the dialog and starts at position 0. Each
 * GetVideoDownloads_all result returns through processFinish, which starts the next item or, at
 * the end, dismisses the dialog and forwards the last result.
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

import com.ralvodor.yoga.Fragments.Fragment2_Classes_Workout;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.callback.StartExercises;

import java.util.ArrayList;

public class Downloader_pakage implements AsyncResponse_new {
    int my_position = 0;
    private ProgressBar progress_download;
    private TextView percents, text;
    Context context;
    Dialog d;
    private int verifica = 0;
    private boolean running = true;
    private GetVideoDownloads_all getVideoDownloads = new GetVideoDownloads_all();
    private ArrayList<Classes_Workout> all_exer_work,all_type;
    /**
     * Set to the list size in the constructor; setListExercise replaces the list without changing
     * total.
     */
    private long total;
    Fragment2_Classes_Workout fragment;
    private int my_position_to_move;
    int position_pager;
    StartExercises startExercises;
    AsyncResponse response;

    public Downloader_pakage(){}

    public Downloader_pakage(ArrayList<Classes_Workout> all_exer_work, Context context, Fragment2_Classes_Workout fragment,
                             int my_position_to_move, int position_pager, ArrayList<Classes_Workout> all_type) {

        this.all_exer_work = all_exer_work;
        this.context = context;
        this.fragment = fragment;
        this.my_position_to_move = my_position_to_move;
        this.position_pager = position_pager;
        this.all_type = all_type;
        this.total = all_exer_work.size();

        // The fragment is stored under both interfaces, so these assignments compile only because
        // it implements AsyncResponse and StartExercises.
        this.response = fragment;
        this.startExercises = fragment;


    }

    public void setListExercise (ArrayList<Classes_Workout> all_exer_work){
        this.all_exer_work = all_exer_work;
    }

    public void create_dialog() {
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
                // The next processFinish moves my_position past the end; clearing running keeps
                // the fragment from being notified.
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

        // An empty list skips downloading: the dialog closes and the exercises start at once,
        // without calling response.
        if(total == 0){
            d.dismiss();
            startExercises.run();
        }else {
            // Integer division: with total 4, 100 / 4 = 25, so position 1 shows 25; with total 3
            // the step is 33, so position 2 shows 66.
            onProgressUpdate(position, total, (int) ((100 / total) * position) + "");
            getVideoDownloads.setPathVideo(context, "video" + all_exer_work.get(position).repeaty, this);
        }
    }


    @Override
    public void processFinish(Boolean output, Boolean finalise) {

        my_position++;
        // When finalise is false, the sequence ends early: my_position becomes size + 1 and the
        // current output is forwarded as the final result.
        if (!finalise) {
            my_position = all_exer_work.size() + 1;
        }

        if (my_position < all_exer_work.size()) {
            start_download(my_position);

        } else {
            d.dismiss();
            // After a cancel the fragment is not told, so no workout starts; a failed video is
            // reported as such.
            if (running) response.processFinish(output);

        }
    }


    protected void onProgressUpdate(int i, long k, String... progress) {
        try {
            text.setText("Downloading video " + i + "/" + k);
            // progress[0] is the integer string built in start_download.
            progress_download.setProgress(Integer.parseInt(progress[0]));
            percents.setText(Integer.parseInt(progress[0]) + "");
        } catch (Exception e) {
            // views may not be ready yet
        }
    }
}
