package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nemo.apprate.RatingDialog;

import listener.ExitListener;

/**
 * Asks for a rating at the end of a workout, as the classes player does (PlayerClasses_n
 * setRateApp): a rating above 4 may open the store page; every way out ends in the exit listener.
 */
public class PermissionRequester {
    private final Context context;
    private final Activity activity;
    private final ExitListener exitListener;

    public PermissionRequester(Context context, Activity activity, ExitListener exitListener) {
        this.context = context;
        this.activity = activity;
        this.exitListener = exitListener;
    }

    public void request() {
        RatingDialog dialog = new RatingDialog(activity);
        dialog.setRatingDialogListener(new RatingDialog.RatingDialogInterFace() {
            @Override
            public void onDismiss() {
                exitListener.onExit();
            }

            @Override
            public void onSubmit(float rating) {
                if (rating > 4) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                }
                exitListener.onExit();
            }

            @Override
            public void onRatingChanged(float rating) {
                // Any rating disables the dialog for later workouts; 4 or below closes it.
                dialog.setEnable(false);
                if (rating > 4) {
                    dialog.showRateButton();
                } else {
                    dialog.hideRateButton();
                    dialog.closeDialog();
                }
            }
        });
        dialog.showDialog();
    }
}
