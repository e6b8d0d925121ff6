package com.ralvodor.yoga.service;

import android.content.Context;
import android.os.Environment;

import com.ralvodor.yoga.my_class.Classes_Workout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.Function;

import model.Exercise;

/**
 * Finds the poses of a workout whose video file is not on the device yet, so that only those are
 * handed to the downloader. A pose's video is
 * {@code <external storage>/Android/data/<package>/video_yoga/video<repeaty>.mp4}, the file
 * GetVideoDownloads and GetVideoDownloads_all write and read.
 */
public class CheckerVideoExist {
    Context context;

    public CheckerVideoExist(Context context) {
        this.context = context;
    }

    /**
     * Returns the entries whose video is missing, in list order. An entry whose video name
     * (repeaty) was already listed is left out, so each missing file is fetched once.
     */
    public ArrayList<Classes_Workout> getListExercise(ArrayList<Classes_Workout> exercises) {
        return missing(exercises, exercise -> exercise.repeaty);
    }

    /** The same for the later screens' poses, whose video name is their code. */
    public ArrayList<Exercise> filter(ArrayList<Exercise> exercises) {
        return missing(exercises, exercise -> exercise.code);
    }

    private <T> ArrayList<T> missing(ArrayList<T> exercises, Function<T, String> videoName) {
        ArrayList<T> missing = new ArrayList<>();
        HashSet<String> names = new HashSet<>();
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/" + context.getPackageName() + "/video_yoga/";
        for (T exercise : exercises) {
            String name = "video" + videoName.apply(exercise);
            if (!new File(folder + name + ".mp4").exists() && names.add(name)) {
                missing.add(exercise);
            }
        }
        return missing;
    }
}
