/*
 * Plays shuffled background tracks from the app's assets with a timed volume fade, and drives the
 * music and voice volume controls in a player panel. After construction, init() must run before
 * anything else, because it finds the buttons, switches and seek bars that later calls read;
 * initPlayFirst() then shuffles the list and plays the track at positionPlay. playSong() opens
 * each track and starts a fade timer, while onCompletion and the next and previous buttons release
 * the player and move positionPlay, looping through the list. The music's heard level is the fade
 * factor in volume times musicLevel(), the voice level is the system STREAM_MUSIC volume, and
 * switch states and bar levels are saved in preferences.
 */
package com.ralvodor.yoga.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.my_class.OnSingleClickListener;
import com.ralvodor.yoga.my_class.SharedPreferance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MediaPlayerView implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    /**
     * The player for the current track, or null between tracks; each one is created in playSong
     * and released by onDestroy or onCompletion.
     */
    public MediaPlayer mp;
    /**
     * Set by finishSound while a fade timer runs; a timer tick that sees it cancels its timer and
     * clears the flag.
     */
    public boolean finishFade = false;
    SharedPreferance sh = new SharedPreferance();
    private View view;
    RelativeLayout media;
    ImageButton play, next, prevoius, close;
    TextView musicName;
    /**
     * Guard for playSong: true from the moment a player is created until onDestroy or onCompletion
     * clears it, unlike isPlaying(), which asks the player itself.
     */
    private boolean isPlaying;
    /**
     * Index into listSoundcurent of the current track; going next wraps past the end to 0, going
     * previous stops at 0.
     */
    private int positionPlay = 0;
    private List<String> listSoundcurent;
    /**
     * Fade factor, reset to 0 for each new track and moved by 0.001 per timer tick, so it can end
     * just past 1 or just below 0.
     */
    private float volume = 0;
    /**
     * True while a fade timer is ticking, which tells finishSound to raise finishFade.
     */
    private boolean isRunningTimer = false;
    SeekBar volumeSeekbarSound = null, volumeSeekbarTTS = null;
    private AudioManager audioManagerSound;
    Switch enableSound, enableTTs, enableCount;
    private AudioManager audioManagerTTS = null;
    /**
     * Saved bar levels; 6 and 15 are also the defaults that init writes when nothing is stored.
     */
    private int volumeMaxAudio = 6, volumeMaxTTS = 15;
    private boolean isEnabledCount, isEnabledSound = true, isEnabledTTS = true;
    private String nameSong = "", url;
    private Context context;

    public MediaPlayerView(Context context, View view) {
        this.context = context;
        this.view = view;
        listSoundcurent = new ArrayList<>();
    }

    /**
     * Fills the list only when it is empty, picking the premium or simple set by
     * Constants.isPremium, then reshuffles with a fresh nanoTime seed; later calls reorder the
     * same tracks, so the track just heard can come first again.
     */
    private void getListShuffle() {
        long seed = System.nanoTime();

        if (listSoundcurent.size() == 0) {
            if (Constants.isPremium) {
                listSoundcurent.addAll(Constants.getPremiumSound());
            } else {
                listSoundcurent.addAll(Constants.getSimpleSound());
            }
        }
        Collections.shuffle(listSoundcurent, new Random(seed));
    }

    public void setNewView(View v) {
        view = v;
    }

    /**
     * Binds the panel's controls and loads saved settings; it must run before playback or any mute
     * call, since those read the play button and both seek bars.
     */
    public void init() {
        play = view.findViewById(R.id.play);
        play.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                toPlay();
            }
        });
        next = view.findViewById(R.id.next_audio);
        prevoius = view.findViewById(R.id.previous_audio);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releasing first clears isPlaying, which playSong needs before it will create a
                // new player.
                onDestroy();
                checkPositionToPlayNext();
            }
        });

        prevoius.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDestroy();
                checkPositionToPlayPrevious();
            }
        });

        close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only hides the panel; the current track keeps playing.
                media.setVisibility(View.INVISIBLE);
            }
        });

        media = view.findViewById(R.id.media);
        musicName = view.findViewById(R.id.musicName);
        // A stored 0 is treated as no value, so a bar saved at 0 comes back at the default 6, and
        // the voice bar below at 15.
        if (sh.GetSharedPreferences_int(context, "audioVol") == 0) {
            sh.SalveazaSharedPreferences_int("audioVol", 6, context);
            volumeMaxAudio = 6;
        } else {
            volumeMaxAudio = sh.GetSharedPreferences_int(context, "audioVol");
        }

        if (sh.GetSharedPreferences_int(context, "ttsVol") == 0) {
            sh.SalveazaSharedPreferences_int("ttsVol", 15, context);
            volumeMaxTTS = 15;
        } else {
            volumeMaxTTS = sh.GetSharedPreferences_int(context, "ttsVol");
        }

        isEnabledSound = sh.GetSharedPreferencesBool(context, "enableAudio");
        isEnabledTTS = sh.GetSharedPreferencesBool(context, "enableTTS");
        isEnabledCount = sh.GetSharedPreferencesBool(context, "enableCount");

        enableSound = view.findViewById(R.id.enableAudio);
        enableSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isEnabledSound = b;
                sh.SalveazaSharedPreferencesBool("enableAudio", b, context);
                muteSound(isEnabledSound);

                // While the switch is off this touch listener returns true, consuming touches so
                // the bar cannot be dragged.
                volumeSeekbarSound.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        return !isEnabledSound;
                    }
                });
                volumeSeekbarSound.setEnabled(b);
            }
        });

        enableTTs = view.findViewById(R.id.enableTTS);
        enableTTs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isEnabledTTS = b;
                sh.SalveazaSharedPreferencesBool("enableTTS", b, context);
                muteTTS(isEnabledTTS);

                volumeSeekbarTTS.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        return !isEnabledTTS;
                    }
                });
                volumeSeekbarTTS.setEnabled(b);
            }
        });

        enableCount = view.findViewById(R.id.enableCount);
        enableCount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isEnabledCount = b;
                sh.SalveazaSharedPreferencesBool("enableCount", b, context);
            }
        });

        // The bars are found before the setChecked calls below, since setChecked may fire the
        // switch listeners above, which use both bars.
        initControlsVolumeBackground();

        initControlsVolumeTTS();

        enableSound.setChecked(isEnabledSound);
        enableTTs.setChecked(isEnabledTTS);
        enableCount.setChecked(isEnabledCount);
        muteSound(isEnabledSound);

        muteTTS(isEnabledTTS);
        volumeSeekbarSound.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return !isEnabledSound;
            }
        });

        volumeSeekbarTTS.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return !isEnabledTTS;
            }
        });
    }

    public boolean getEnableCount() {
        return isEnabledCount;
    }


    /**
     * Function to play a song
     */
    public void initPlayFirst() {
        // positionPlay is 0 on first use, so the first shuffled track plays; on a later call it
        // plays whatever index the list was left at.
        getListShuffle();
        playSong(listSoundcurent.get(positionPlay));
    }

    /**
     * Increment current playing song index
     */
    public void checkPositionToPlayNext() {
        // check if next song is there or not
        if (positionPlay + 1 == listSoundcurent.size()) {
            // Example: with five tracks, after index 4 the position returns to 0 and the list is
            // reshuffled before the next track is picked.
            positionPlay = 0;
            getListShuffle();
        } else {
            positionPlay = positionPlay + 1;
        }
        playSong(listSoundcurent.get(positionPlay));
    }

    /**
     * Decrement current playing song index
     */
    public void checkPositionToPlayPrevious() {
        // check if previous song is there or not
        if (positionPlay - 1 < 0) {
            // The caller has released the player, so the first track starts again.
            positionPlay = 0;
            playSong(listSoundcurent.get(positionPlay));
        } else {
            positionPlay = positionPlay - 1;
            playSong(listSoundcurent.get(positionPlay));
        }

    }

    /***
     * Functions to (play, pause)
     */
    public boolean isPlaying() {
        // Reports the player's own state, not the isPlaying field.
        if (mp != null) {
            return mp.isPlaying();
        }
        return false;
    }

    public void toPlay() {
        // With a player held, this toggles pause and start and sets the icon from the player's new
        // state.
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.pause();
            } else {
                mp.start();

            }
            if (mp.isPlaying()) {
                isPlaying = false;
            }
            setButtonBKplayPause();
        } else {
            setPlayBKPause();
            // With no player, the button is disabled and the track at positionPlay is loaded
            // again; onPrepared enables the button.
            play.setEnabled(false);
            isPlaying = false;
            playSong(listSoundcurent.get(positionPlay));
        }
    }

    public void playSong(String track) {
        setPlayBKPause();
        // While a player from an earlier call is still held, the call does nothing; callers
        // release it through onDestroy first.
        if (!isPlaying) {
            try {
                volume = 0.0f;
                mp = new MediaPlayer();
                isPlaying = true;

                // Background music goes through the ring stream, so it stays apart from the voice
                // on STREAM_MUSIC; the "audioVol" seek bar sets the player's own volume, not the
                // phone's ring volume.
                mp.setAudioStreamType(AudioManager.STREAM_RING);
                // Tracks are read from the assets' audio folder; openFd needs the asset to be
                // stored uncompressed.
                AssetFileDescriptor afd = context.getAssets().openFd("audio/" + track);
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
                afd.close();
                mp.prepare();
                mp.setOnPreparedListener(this);
                mp.setOnCompletionListener(this);

                // volume was reset to 0 above, so the fade-in ramps the player up from silence.
                startFadeInOut(true);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as a missing asset, releases the half-made player and resets
                // the play button.
                onDestroy();
            }
        }
    }

    /**
     * Functions to change sound button play pause
     */
    public void setPlayBKPlay() {
        // Icon calls are wrapped in try because play stays null until init runs.
        try {
            play.setImageResource(R.drawable.ic_play_n);
        } catch (Exception x) {
        }
    }

    public void setPlayBKPause() {
        try {
            play.setImageResource(R.drawable.ic_pause_n);
        } catch (Exception x) {
        }
    }

    /**
     * Throws while mp is null, and the catch then leaves the icon as it was.
     */
    public void setButtonBKplayPause() {
        try {
            if (mp.isPlaying()) {
                play.setImageResource(R.drawable.ic_pause_n);
            } else {
                play.setImageResource(R.drawable.ic_play_n);
            }
        } catch (Exception x) {
        }

    }

    /**
     * Listener OnPrepared when song is played
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            play.setEnabled(true);
        } catch (Exception x) {
        }

        // The display name is the asset name without .mp3, so a track stored as Calm.mp3 shows as
        // Calm.
        nameSong = listSoundcurent.get(positionPlay).replace(".mp3", "");
        setNameSong();
        mp.start();
    }

    public void setNameSong() {
        try {
            musicName.setText(nameSong);
        } catch (Exception x) {
        }
    }

    public void onResume() {
        // Starts any held player that is not playing, including one the user paused with the play
        // button.
        if (mp != null && !mp.isPlaying()) {
            mp.start();
        }
    }

    /**
     * On Pause of player
     */
    public void onPause() {
        if (mp != null && mp.isPlaying()) {
            mp.pause();
        }
    }

    /**
     * On Destroy of player
     */
    public void onDestroy() {
        // After stop, release and null no player is left, and isPlaying is cleared so the next
        // playSong can create one.
        setPlayBKPlay();
        try {
            play.setEnabled(true);
        } catch (Exception x) {
        }
        isPlaying = false;
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    public void finishSound() {
        if (isRunningTimer) {
            finishFade = true;
        }

        // Fades out from the current volume and releases the player once volume reaches 0; from
        // full volume that takes about 1000 ticks, roughly 10 s.
        startFadeInOut(false);
    }

    /**
     * On Complete of player
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
        isPlaying = false;
        setPlayBKPlay();
        // Advancing here makes playback continuous: each finished track starts the next,
        // reshuffling after the last one.
        checkPositionToPlayNext();
    }

    private void startFadeInOut(final boolean fadeIn) {
        final float FADE_DEFAULT_TIME = 1000;
        final float FADE_INTERVAL = 10;
        final float maxVolume = 1;
        // Each tick moves volume by 1 / 1000 = 0.001 and ticks come every 10 ms, so a full fade
        // between 0 and 1 takes about 1000 ticks, roughly 10 s.
        final float deltaVolume = maxVolume / FADE_DEFAULT_TIME;
        // A daemon timer, so a running fade does not keep the process alive; its ticks run on the
        // timer's thread, not the UI thread.
        final Timer timer = new Timer(true);
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                isRunningTimer = true;
                // fadeStep throws if mp was released and set to null mid-fade; the exception is
                // swallowed so the timer still reaches its stop checks.
                try {
                    fadeStep(deltaVolume, fadeIn);
                } catch (Exception x) {
                }

                // Raised by finishSound: the timer that sees it stops and clears the flag before
                // the normal end checks below.
                if (finishFade) {
                    timer.cancel();
                    timer.purge();
                    finishFade = false;
                    isRunningTimer = false;
                }

                if (fadeIn) {
                    if (volume >= maxVolume || finishFade) {
                        timer.cancel();
                        timer.purge();
                        isRunningTimer = false;
                    }
                } else {
                    // A fade-out ends by releasing the player through onDestroy, called here on
                    // the timer thread.
                    if (volume <= 0 || finishFade) {
                        timer.cancel();
                        timer.purge();
                        isRunningTimer = false;
                        onDestroy();
                    }
                }
            }
        };
        timer.schedule(timerTask, (long) FADE_INTERVAL, (long) FADE_INTERVAL);
    }

    private void fadeStep(float deltaVolume, boolean fadeIn) {
        if (fadeIn) {
            // The level is applied before volume changes, so each tick sets the previous step's
            // value. Example: with the bar at 6 of a max of 7, musicLevel() is about 0.857, so at
            // volume 0.5 both channels get about 0.43.
            mp.setVolume(volume * musicLevel(), volume * musicLevel());
            volume += deltaVolume;
        } else {
            mp.setVolume(volume * musicLevel(), volume * musicLevel());
            volume -= deltaVolume;
        }
    }

    private void initControlsVolumeBackground() {
        try {
            volumeSeekbarSound = view.findViewById(R.id.volume_sound);
            audioManagerSound = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            // The bar keeps the ring stream's scale, so a saved level keeps its meaning; init()
            // applies the mute state through muteSound().
            volumeSeekbarSound.setMax(audioManagerSound
                    .getStreamMaxVolume(AudioManager.STREAM_RING));
            // The bar's max is the device's step count for the ring stream, and its progress
            // starts at the saved level.
            volumeSeekbarSound.setProgress(volumeMaxAudio);

            // The listener is attached after setProgress, so restoring the saved level does not
            // trigger a save.
            volumeSeekbarSound
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar,
                                                      int progress, boolean fromUser) {
                            // The chosen level is saved even while disabled, but the music is heard
                            // at it only when the sound is enabled.
                            volumeMaxAudio = progress;
                            // Reapplies the player volume at once; a running fade reads the new
                            // level on its next tick.
                            muteSound(isEnabledSound);
                            sh.SalveazaSharedPreferences_int("audioVol", progress, context);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initControlsVolumeTTS() {
        try {
            volumeSeekbarTTS = view.findViewById(R.id.seek_bar_tts);
            audioManagerTTS = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);

            // At start the system music stream is set to the saved level whether or not the voice
            // switch is on; the bar's max and progress are then read back from that stream.
            audioManagerTTS.setStreamVolume(AudioManager.STREAM_MUSIC, volumeMaxTTS, 0);
            volumeSeekbarTTS.setMax(audioManagerTTS
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekbarTTS.setProgress(audioManagerTTS
                    .getStreamVolume(AudioManager.STREAM_MUSIC));

            volumeSeekbarTTS
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar,
                                                      int progress, boolean fromUser) {
                            // When the voice is off the stream is left alone, but the level is
                            // still saved for later.
                            if (isEnabledTTS) {
                                audioManagerTTS.setStreamVolume(
                                        AudioManager.STREAM_MUSIC, progress, 0);
                            }
                            sh.SalveazaSharedPreferences_int("ttsVol", progress, context);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the seek bar here and in musicLevel(), so init must have run first.
     */
    public void muteSound(boolean b) {
        volumeSeekbarSound.setEnabled(b);

        // Math.min caps the fade factor, which can end just past 1 after a fade-in.
        try {
            // The player's own volume, so the phone's ringer keeps its level and mute state; it
            // throws, caught here, while no track is loaded.
            mp.setVolume(Math.min(volume, 1) * musicLevel(), Math.min(volume, 1) * musicLevel());
        } catch (Exception e) {
            Log.e("ErrorSound", "Error sound mute and unmute");
        }
    }

    /** The music bar's share of full volume, 0 while the music is switched off. */
    private float musicLevel() {
        // The float cast keeps the division from truncating to 0: level 3 on a bar with a max of 7
        // gives about 0.43.
        return isEnabledSound ? (float) volumeMaxAudio / volumeSeekbarSound.getMax() : 0;
    }

    public void muteTTS(boolean b) {
        volumeSeekbarTTS.setEnabled(b);
        try {
            // From API 23 the stream is muted or unmuted with adjustStreamVolume, while older
            // versions use setStreamMute; flag 0 shows no system volume UI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (b) {
                    audioManagerTTS.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE,
                            0);
                } else {
                    audioManagerTTS.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
                }
            } else {
                audioManagerTTS.setStreamMute(AudioManager.STREAM_MUSIC, !b);
            }
        } catch (Exception e) {
            Log.e("ErrorTTSSound", "Error TTS sound mute and unmute");
        }
    }
}
