/*
 * Shows a loading dialog the user cannot dismiss, with a spinning circle and a caller-supplied
 * message, and closes it on request. setDialog builds and shows a fresh dialog on every call and
 * keeps only the latest in the dialog field, so DestroyDialog closes just that one. Calling
 * DestroyDialog before setDialog meets a null field, and the catch swallows the exception.
 */
package com.ralvodor.yoga.nutrition.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;
import at.grabner.circleprogress.TextMode;

import com.ralvodor.yoga.R;

public class RestoreDialog {


    CircleProgressView mCircleView;
    Dialog dialog;

    public void setDialog(Context context, String text) {
        dialog = new Dialog(context, R.style.ActivityDialog);

        System.out.println("se dezarhiveaza");


        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
        // Neither an outside touch nor the back key closes it, so only DestroyDialog does.
        dialog.setCancelable(false);
        TextView progres = dialog.findViewById(R.id.progres_info);
        mCircleView = dialog.findViewById(R.id.circleView);

        mCircleView.setOnProgressChangedListener(new CircleProgressView.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(float value) {

            }
        });
        mCircleView.setShowTextWhileSpinning(true); // Show/hide text in spinning mode
        mCircleView.setText("");
        mCircleView.spin();
        mCircleView.setSpinSpeed(5.9f);
        mCircleView.setShowTextWhileSpinning(true); // Show/hide text in spinning mode
        mCircleView.setTextMode(TextMode.TEXT); // Set text mode to text to show text
        mCircleView.setSpinningBarLength(250); // Change the length of the bar that spins around while in spinning mode
        // The message goes to the separate TextView, because the circle's own text is set empty.
        progres.setText(text);
        dialog.show();
    }

    public void DestroyDialog() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
