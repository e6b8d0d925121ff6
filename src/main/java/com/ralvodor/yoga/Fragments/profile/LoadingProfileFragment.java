/*
 * Shows a progress count from 0 to 100 percent and then leaves the questionnaire. onViewCreated
 * binds the views, makes the root view focusable so it gets key events, loads the illustration and
 * starts a background counting thread whose updates run on the main thread. onResume installs the
 * back-key handler. Every exit goes through backPressed, reached by the back arrow, by the back
 * key when firstLunch is false, by an interrupted sleep, or by reaching 100.
 */
package com.ralvodor.yoga.Fragments.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.yoga.Fragments.SplashApplication;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Constants;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LoadingProfileFragment extends Fragment {
    /**
     * When true, the back key is consumed without leaving, so the run cannot be cut short on first
     * launch; the on-screen arrow still calls backPressed.
     */
    private boolean firstLunch;
    @BindView(R.id.textProgress)
    TextView textProgress;
    @BindView(R.id.loadingLevel)
    ImageView loadingLevel;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.toBack)
    ImageView toBack;
    /**
     * Kept so onResume can attach the key listener to the same root view that requested focus.
     */
    View view;
    DisplayImageOptions options;
    private Vibrator vibe;

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public static LoadingProfileFragment newInstance(boolean firstLunch) {

        Bundle args = new Bundle();
        args.putBoolean("firstLunch",firstLunch);
        LoadingProfileFragment fragment = new LoadingProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            firstLunch = args.getBoolean("firstLunch");
        }

        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        if(getActivity()!=null) {
            vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        }
        Constants.sendEventAmplitude("Create program");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loading_your_training, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        this.view = view;
        // Without focus in touch mode, the root view would not get the key events handled in
        // onResume.
        view.setFocusableInTouchMode(true);
        this.view.requestFocus();

        ImageLoader.getInstance().displayImage("assets://images_profile/female_loading.png", loadingLevel, options, animateFirstListener);

        toBack.setOnClickListener(v -> {
            backPressed();
        });

        startTimerThread();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    private void setVibre() {
        try {
            vibe.vibrate(10);
        } catch (Exception e) {

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Installed again on each resume; only ACTION_DOWN of the back key is consumed, while
        // ACTION_UP and other keys return false and pass on.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(!firstLunch) {
                        backPressed();
                    }
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * On first launch the host is SplashApplication, which closes the questionnaire and opens the
     * main screen; in the main screen's tab the questionnaire's steps are popped.
     */
    public void backPressed() {
        setVibre();
        if (getActivity() instanceof SplashApplication) {
            ((SplashApplication) getActivity()).closeFragment();
        } else if (getActivity() != null) {
            // An inclusive pop removes the entry named "place_your_training" and every entry added
            // after it.
            getParentFragmentManager().popBackStack("place_your_training", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private void startTimerThread() {
        // Created on the main thread in onViewCreated, so every post below runs where views may be
        // touched.
        Handler handler = new Handler();
        Runnable background = () -> {
            // Runs 101 steps: i from 0 to 49 sleeps 5 ms each and i from 50 to 100 sleeps 20 ms
            // each, about 250 + 1020 = 1270 ms in all before 100% shows.
            for(int i=0; i<=100; i++){
                long milis = 20;
                if(i<50)milis = 5;
                try {
                    Thread.sleep(milis);
                } catch (InterruptedException e) {
                    handler.post(() -> {
                        backPressed();
                    });
                    e.printStackTrace();
                }
                // Copied to an effectively final local because the posted lambda cannot capture
                // the changing loop variable.
                int finalI = i;
                handler.post(() -> {
                    textProgress.setText(finalI +"%");
                    progressbar.setProgress(finalI);
                    // Only the last update leaves the screen, and only after the text and bar show
                    // 100%.
                    if(finalI==100){
                        backPressed();
                    }
                });

            }
        };
        new Thread(background).start();
    }

    /**
     * Fades each image URI in on its first display only, tracked in this class's own static list.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
