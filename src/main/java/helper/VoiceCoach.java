package helper;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.ralvodor.yoga.my_class.Constants;

import java.util.Locale;

/**
 * The workout's voice: a TextToSpeech set up as the classes player sets up its own, in the
 * device's language when the engine has it, else in English; with neither it stays silent.
 */
public class VoiceCoach {
    private TextToSpeech tts;
    private Runnable onReady;
    private boolean enabled;
    /** What was asked before the engine had started: the first pose starts before it. */
    private String waiting;

    public VoiceCoach(Context context) {
        tts = new TextToSpeech(context, status -> {
            Locale language = status == TextToSpeech.ERROR ? null : Constants.getLanguageTTSexist(tts)
                    ? Locale.getDefault() : Constants.aviableEnglishTTS(tts) ? Locale.ENGLISH : null;
            enabled = language != null;
            if (enabled) tts.setLanguage(language);
            if (waiting != null) speak(waiting);
            if (onReady != null) onReady.run();
        });
    }

    /** Called once the engine has started, whether or not it speaks. */
    public void setOnReadyListener(Runnable onReady) {
        this.onReady = onReady;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void speak(String text) {
        if (enabled) tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        else waiting = text;
    }

    public void stop() {
        tts.stop();
    }
}
