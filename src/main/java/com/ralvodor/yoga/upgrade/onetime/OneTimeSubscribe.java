/*
 * A full-screen offer screen for a special monthly subscription, which closes itself after a
 * 60-second countdown. Once the view is bound, it asks the host activity's billing processor for
 * the special product's details and then for the regular monthly product's details. It shows both
 * prices, posting them to the UI thread. The timer started in onResume updates the label on each
 * tick and closes the offer when it finishes. Purchase and restore results come back through
 * isPurchased and processFinishRestore. Every close path goes through dismissDialog, which works
 * whether the fragment is shown as a dialog or embedded in a container.
 */
package com.ralvodor.yoga.upgrade.onetime;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;

import java.util.List;

import com.ralvodor.yoga.billing.BillingProcessor;

import com.ralvodor.yoga.billing.model.SkuDetail;

import com.ralvodor.yoga.nutrition.utils.RestoreDialog;

import com.ralvodor.yoga.upgrade.callbacks.RestorePurchase;
import listener.TimerCallback;

import helper.CountDownTimer;
import com.ralvodor.yoga.upgrade.callbacks.PremiumPurchase;
import helper.TimeFormatter;

import utils.ViewUtils;

import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.my_class.OnSingleClickListener;

public class OneTimeSubscribe extends DialogFragment implements TimerCallback,
        RestorePurchase, PremiumPurchase {

    /**
     * Created in onCreate and used only by onTick to format the remaining milliseconds.
     */
    private TimeFormatter timeFormatter;

    @BindView(R.id.priceSubscribe)
    TextView priceSubscribe;

    @BindView(R.id.priceSubscribeOld)
    TextView priceSubscribeOld;
    @BindView(R.id.descriptionSubscribe)
    TextView descriptionSubscribe;
    @BindView(R.id.continueSubscribe)
    Button continueSubscribe;
    @BindView(R.id.notNowSubscribe)
    Button notNowSubscribe;
    @BindView(R.id.timerLabel)
    TextView timerLabel;
    @BindView(R.id.text_terms)
    TextView textTerms;

    @BindView(R.id.restoreAction)
    TextView restoreAction;

    /**
     * Null until the first onResume, so the null check there keeps later resumes from creating a
     * second timer.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set only in onCreateDialog, so it stays null when the fragment is embedded rather than shown
     * as a dialog. dismissDialog and onStart branch on this.
     */
    private Dialog dialog;
    /**
     * Kept from onViewCreated so onResume can attach the back-key listener to it.
     */
    private View rootView;

    private RestoreDialog loadingDialog;

    /**
     * Set to this fragment in onCreate, so restorePurchases reports straight into
     * processFinishRestore.
     */
    private RestorePurchase restoreCallback;

    // Shown inside a screen's container (not as a dialog) there is no dialog: leave by the back stack.
    private void dismissDialog() {
        // The isAdded check matters because getParentFragmentManager throws IllegalStateException
        // on a fragment that is not attached.
        if (dialog != null) {
            dialog.dismiss();
        } else if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }

    /**
     * Restore succeeds if either owned list is non-empty. For example, one owned subscription and
     * zero in-app products gives true, and processFinishRestore then grants premium. Both lists
     * come from the activity's billing processor, reached by casting the activity to MainYoga_new.
     */
    private void restorePurchases(View view) {
        if (getActivity() != null) {
            List<?> listInApp = ((MainYoga_new) getActivity())
                    .bp.listOwnedProducts();
            List<?> listSubs =
                    ((MainYoga_new) getActivity())
                            .bp
                            .listOwnedSubscriptions();

            if (listInApp.size() > 0 || listSubs.size() > 0) {
                loadingDialog.setDialog(getActivity(), getString(R.string.restorePurchases) + "...");
                restoreCallback.processFinishRestore(Boolean.TRUE);
            } else {
                restoreCallback.processFinishRestore(Boolean.FALSE);
            }
        }
    }

    /**
     * Appends the month suffix string to each price text. The special offer goes to the main label
     * and the regular monthly price to the old-price label. Any exception, such as a null detail
     * or a null context after detaching, is swallowed, so a late reply leaves the labels
     * unchanged.
     */
    private void setPrices(SkuDetail specialP, SkuDetail monthlyP) {
        try {
            if (priceSubscribe != null) {
                String sp = specialP.priceText + getContext().getString(R.string.month);

                setTextOnUiThread(priceSubscribe, sp);
            }

            if (priceSubscribeOld != null) {
                String sp = monthlyP.priceText + getContext().getString(R.string.month);
                setTextOnUiThread(priceSubscribeOld, sp);
            }
        } catch (Exception e) {
            //OK
        }
    }

    /**
     * Second step of the price chain: the special offer's details are held until the regular
     * monthly product's details arrive, then both go to setPrices together.
     */
    private void queryMonthlyOffer(BillingProcessor billingManager, SkuDetail specialOffer) {
        if (getActivity() != null) {
            billingManager.getProductDetails("com.ralvodor.yoga.month", productInfo -> setPrices(specialOffer, productInfo));
        }
    }

    public static OneTimeSubscribe newInstance() {
        Bundle extras = new Bundle();
        OneTimeSubscribe fragment = new OneTimeSubscribe();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.one_time_fragmrent, container, false);
    }

    /**
     * Registers this fragment with callback id 1 and a duration of 60000 ms, which is 60 seconds.
     * The callbacks below ignore the id.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer();
        countDownTimer.setCallback(this, 1);
        countDownTimer.setTarget(this);
        countDownTimer.setDuration(60000L);
    }

    @Override
    public void onTimerFinished(int id) {
        // The timer can fire after the fragment's state has changed, so any failure while closing
        // is swallowed.
        try {
            dismissDialog();
        } catch (Exception e) {
            //Ok
        }
    }

    @Override
    public void onTick(long millisUntilFinished, int id) {
        // Hours and minutes are fixed at zero because the duration never exceeds 60 seconds. For
        // example, 45000 ms left prints "00:00:" followed by the formatter's output for 45000.
        timerLabel.setText(String.format("00:00:%s", timeFormatter.format(millisUntilFinished)));
    }

    private void setDescription() {
        // Skipped when detached or when views are unbound. Otherwise it joins the two strings with
        // one space.
        if (getContext() != null && descriptionSubscribe != null) {
            String baseOffer =
                    getContext().getResources().getString(R.string.join_with_our_best_offer);
            String premiumInfoBenefits =
                    getContext().getResources().getString(R.string.unlockPremiumInfo);
            descriptionSubscribe.setText(baseOffer + " " + premiumInfoBenefits);
        }
    }

    /**
     * First step of the price chain. Prices appear only after both billing replies have arrived. A
     * host that is not MainYoga_new, or any other failure, is swallowed, which leaves the prices
     * unset.
     */
    private void loadSpecialOffer() {
        try {
            if (getActivity() != null) {

                BillingProcessor billingManager =
                        ((MainYoga_new) getActivity()).bp;

                if (billingManager != null) {
                    billingManager.getProductDetails("com.ralvodor.yoga.specialmonthly", productInfo -> queryMonthlyOffer(billingManager, productInfo));
                }

            }
        } catch (Exception e) {
            //OK
        }
    }

    /**
     * Billing callbacks are not guaranteed to run on the main thread, so view updates are posted
     * to it. When the fragment is detached, the update is dropped.
     */
    private void setTextOnUiThread(TextView textView, String text) {
        if (getActivity() != null) {

            getActivity().runOnUiThread(() -> setTextView(textView, text));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (countDownTimer == null) {
            startTimer();
        }

        // The listener only receives keys while rootView holds focus, which onViewCreated
        // requests.
        rootView.setOnKeyListener((view, keyCode, event) -> isBackKey(view, keyCode, event));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Styling applies only in dialog mode. onStart runs after onCreateDialog, so the window
        // already exists by then.
        if (dialog != null && getContext() != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(getResources().getColor(R.color.white)));

            dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(getContext(), R.color.white));

            // setStatusBarColor and setNavigationBarColor only take effect when this flag is set.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
            dialog.getWindow().setStatusBarColor(getResources().getColor(R.color.white));


            // These flags let the content extend under the system bars, and clearing
            // FLAG_FULLSCREEN keeps the status bar visible.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound field below is used, or those fields are still null.
        ButterKnife.bind(this, view);
        rootView = view;
        // Together with requestFocus, this makes the root view receive key events for the back-key
        // listener.
        view.setFocusableInTouchMode(true);
        rootView.requestFocus();
        continueSubscribe.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ViewUtils.animateClick(v);

                // A purchase starts only when the static readyToPurchase flag is set. Registering
                // this fragment as premiumPurchase before subscribe lets the result reach
                // isPurchased.
                if (getActivity() != null && MainYoga_new.readyToPurchase) {

                    ((MainYoga_new) getActivity())
                            .premiumPurchase = OneTimeSubscribe.this;

                    ((MainYoga_new) getActivity())
                            .bp.subscribe(getActivity(), "com.ralvodor.yoga.specialmonthly");

                }
            }
        });

        notNowSubscribe.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissDialog();
            }
        });

        restoreAction.setOnClickListener(v -> restorePurchases(v));

        // Makes the links inside the terms text clickable.
        textTerms.setMovementMethod(LinkMovementMethod.getInstance());
        // Runs after binding because setPrices and setDescription write into the bound views.
        loadSpecialOffer();
        setDescription();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Storing the dialog switches dismissDialog to dismiss() and enables the window styling in
        // onStart.
        dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null && getContext() != null) {
            dialog.getWindow().getAttributes().windowAnimations =
                    R.style.DialogAnimationTranslate;
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(getResources().getColor(R.color.white)));

            // requestFeature must come before any content is set on the window, which happens
            // later when the fragment attaches its view.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(getContext(), R.color.white));

            // Not cancelable, so only Not now, the timer, a purchase or a restore closes the
            // offer.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        return dialog;
    }

    @Override
    public void isPurchased(Boolean purchaseStatus) {
        // purchaseStatus is ignored. The offer closes only if the global flags were already set
        // before this callback.
        if (Constants.isSubscription || Constants.isPremium) {
            dismissDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme);
        loadingDialog = new RestoreDialog();
        restoreCallback = this;
        // Records the "OneTime offer" event each time a fragment instance is created.
        Constants.sendEventAmplitude("OneTime offer");
        timeFormatter = new TimeFormatter();
    }

    @Override
    public void processFinishRestore(Boolean status) {

        // On success, both global premium flags are set before closing, so other screens read the
        // restored state. Either branch first closes the loading dialog.
        if (status) {
            loadingDialog.DestroyDialog();

            Constants.isPremium = true;
            Constants.isSubscription = true;
            dismissDialog();
            showMessageDialog(getString(R.string.congrulation), "Purchase Restored");
        } else {
            loadingDialog.DestroyDialog();
            showMessageDialog("Sorry", "There are no valid subscriptions at the moment");
        }
    }

    /**
     * Builds a separate non-cancelable dialog. If there is no context, nothing is shown. The OK
     * button only closes this message.
     */
    public void showMessageDialog(String title, String message) {
        if (this.getContext() != null) {
            final Dialog dialog = new Dialog(this.getContext(), R.style.ActivityDialog);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.dialog_purchased);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                ((TextView) dialog.findViewById(R.id.footer_txt)).setText(message);
                ((TextView) dialog.findViewById(R.id.title_dialog)).setText(title);

                Button okExit = dialog.findViewById(R.id.ok_exit);
                okExit.setOnClickListener(v -> dismissOnClick(dialog, v));
                dialog.show();
            }
        }

    }

    private static void dismissOnClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only if onResume ran at least once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Consumes back key presses so the offer cannot be closed with the back button.
    private static boolean isBackKey(View view, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of back returns true and is consumed. The matching ACTION_UP returns
        // false.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    private static void setTextView(TextView textView, String text) {
        textView.setText(text);
    }
}
