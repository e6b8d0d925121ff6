package helper;

import android.widget.TextView;

/** Shows a new text with a short fade-in; the same text again changes nothing. */
public class TextViewHelper {

    public static void setTextWithAnimation(String text, TextView view) {
        if (!text.contentEquals(view.getText())) {
            view.setText(text);
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(300);
        }
    }
}
