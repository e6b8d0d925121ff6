// Stand-in for com.nemo.apprate's RatingDialog (an app-rating dialog that is not served): a plain
// dialog with five stars, a rate button and a "not now" button; it is shown only while enabled,
// and that flag is kept in the app's preferences.
package com.nemo.apprate;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RatingDialog {

    /**
     * What the dialog reports: a rating picked (onRatingChanged), the rate button pressed with
     * that rating (onSubmit), or the dialog closed without a submit (onDismiss).
     */
    public interface RatingDialogInterFace {
        void onDismiss();

        void onSubmit(float rating);

        void onRatingChanged(float rating);
    }

    private static final String PREFS = "apprate";
    private static final String KEY_ENABLE = "enable";

    private final Context context;
    private final SharedPreferences prefs;
    private RatingDialogInterFace listener;
    private Dialog dialog;
    private Button rateButton;
    private float rating = 0;
    private boolean submitted = false;

    public RatingDialog(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setRatingDialogListener(RatingDialogInterFace listener) {
        this.listener = listener;
    }

    /**
     * While false, showDialog shows nothing. The flag is stored, so it holds for later launches.
     */
    public void setEnable(boolean enable) {
        prefs.edit().putBoolean(KEY_ENABLE, enable).apply();
    }

    public boolean getEnable() {
        return prefs.getBoolean(KEY_ENABLE, true);
    }

    /**
     * Shows the dialog if it is enabled; the rate button appears only after showRateButton.
     */
    public void showDialog() {
        if (!getEnable()) {
            return;
        }
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText("Enjoying the app? Rate it!");
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.addView(ratingBar, lp);
        ratingBar.setOnRatingBarChangeListener((bar, value, fromUser) -> {
            rating = value;
            if (listener != null) {
                listener.onRatingChanged(value);
            }
        });

        rateButton = new Button(context);
        rateButton.setText("Rate");
        rateButton.setVisibility(View.GONE);
        rateButton.setOnClickListener(v -> {
            submitted = true;
            if (listener != null) {
                listener.onSubmit(rating);
            }
            closeDialog();
        });
        root.addView(rateButton);

        Button later = new Button(context);
        later.setText("Not now");
        later.setOnClickListener(v -> closeDialog());
        root.addView(later);

        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            if (!submitted && listener != null) {
                listener.onDismiss();
            }
        });
        dialog.show();
    }

    public void showRateButton() {
        if (rateButton != null) {
            rateButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideRateButton() {
        if (rateButton != null) {
            rateButton.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the dialog; without a submit before it, the listener gets onDismiss.
     */
    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
