/*
 * Shows a full-screen subscription offer with a monthly and a yearly cell. It can start a
 * purchase, restore earlier purchases, and close itself once premium access is known. onCreate
 * sets the theme and prepares the restore helper, onCreateDialog and onStart style the window, and
 * onViewCreated binds views, loads artwork and wires clicks. When billing is ready, onViewCreated
 * also starts a chained price lookup, monthly first and then yearly, that fills the price labels
 * and the savings badge. Purchases and restores go through the hosting MainYoga_new activity's
 * billing processor, and results return through isPurchased and processFinishRestore. Both of
 * those, like the close and back paths, end in dismissDialog.
 */
package com.ralvodor.yoga.upgrade;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.ralvodor.yoga.nutrition.utils.RestoreDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;

import java.text.DecimalFormat;
import java.util.List;

import com.ralvodor.yoga.billing.BillingProcessor;
import com.ralvodor.yoga.billing.model.SkuDetail;
import com.ralvodor.yoga.upgrade.callbacks.RestorePurchase;
import com.ralvodor.yoga.upgrade.callbacks.PremiumPurchase;
import utils.ViewUtils;
import com.ralvodor.yoga.my_class.Constants;

public class UltimateSubscribe extends DialogFragment implements PremiumPurchase, RestorePurchase {
    @BindView(R.id.imageOffer)
    ImageView imageOffer;
    @BindView(R.id.closeOffer)
    ImageButton closeOffer;
    @BindView(R.id.restoreAction)
    TextView restoreAction;
    @BindView(R.id.offerPosesImg)
    ImageView offerPosesImg;
    @BindView(R.id.offerClassesImg)
    ImageView offerClassesImg;
    @BindView(R.id.offerNutritionImg)
    ImageView offerNutritionImg;
    @BindView(R.id.text_terms)
    TextView textTerms;

    @BindView(R.id.firstCell)
    LinearLayout firstCell;
    @BindView(R.id.secondCell)
    LinearLayout secondCell;
    @BindView(R.id.firstCellPrice)
    TextView firstCellPrice;
    @BindView(R.id.secondCellPrice)
    TextView secondCellPrice;
    @BindView(R.id.secondCellPriceInfo)
    TextView secondCellPriceInfo;
    @BindView(R.id.percentSave)
    TextView percentSave;


    /**
     * Progress dialog shown while restoring; both outcomes of processFinishRestore destroy it.
     */
    private RestoreDialog restoreDialog;
    /**
     * Set to this in onCreate, so restore results come back to this fragment's own
     * processFinishRestore.
     */
    private RestorePurchase restoreListener;
    /**
     * Null until onCreateDialog runs; dismissDialog uses that null to pick the back-stack path.
     */
    private Dialog dialog;
    private View rootView;
    /**
     * Defaults to the yearly product, matching the yearly cell that onViewCreated preselects.
     */
    private String selectedProductId = "com.ralvodor.yoga.year";

    /**
     * The argument bundle is empty; nothing is passed in.
     */
    @NonNull
    public static UltimateSubscribe newInstance() {
        Bundle args = new Bundle();
        UltimateSubscribe fragment = new UltimateSubscribe();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * v is unused; the parameter only lets the method serve as the OK button's click handler.
     */
    private static void closeDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Starts the price chain: monthly details arrive in showMonthlyPrice, which then asks for
     * yearly details. Any exception here, including a failed cast of the host activity, is logged
     * and leaves the price labels unchanged.
     */
    private void loadMonthlyOffer() {
        try {
            if (getActivity() != null) {
                BillingProcessor billingManager = ((MainYoga_new) getActivity()).bp;
                if (getActivity() != null) {
                    billingManager.getProductDetails("com.ralvodor.yoga.month", monthlyProduct -> showMonthlyPrice(billingManager, monthlyProduct));
                }
            }
        } catch (Exception e) {
            Log.e("testError", "error-->" + e);
        }
    }

    /**
     * Errors while setting the monthly text are swallowed, so the yearly lookup is still
     * requested.
     */
    private void showMonthlyPrice(BillingProcessor billingManager, SkuDetail monthlyProduct) {
        try {
            if (firstCellPrice != null)
                setTextOnMain(firstCellPrice, monthlyProduct.priceText);

        } catch (Exception e) {
        }

        billingManager.getProductDetails("com.ralvodor.yoga.year", yearlyProduct -> showYearlyPrices(monthlyProduct, yearlyProduct));
    }

    private void showYearlyPrices(SkuDetail monthlyPrice, SkuDetail yearlyPrice) {
        try {
            String sourcePrice = yearlyPrice.priceText;
            String regEx;
            String amount;
            // The class keeps digits, '?', '!', backslash, dot and comma, so "US$39.99" leaves
            // "39.99".
            regEx = "[^0-9?!\\\\.\\\\,]";
            amount = sourcePrice.replaceAll(regEx, "");
            // With a yearly price of 39.99, this gives 3.3325, which the formatter below shows as
            // "3.33".
            double pricePerMonth = yearlyPrice.priceValue / 12.00;
            // amount is used as a regex here, so its dots match any character: removing "39.99"
            // from "US$39.99" leaves "US$".
            String currencySymbol = sourcePrice.replaceAll(amount, "");
            final DecimalFormat formatter = new DecimalFormat();
            formatter.setMaximumFractionDigits(2);

            if (secondCellPrice != null)
                setTextOnMain(secondCellPrice, sourcePrice);

            // For example "US$3.33 " followed by the per-month suffix string.
            String priceWithPeriod = currencySymbol + formatter.format(pricePerMonth) + " " + getString(R.string.per_month_anual);

            if (secondCellPriceInfo != null)
                setTextOnMain(secondCellPriceInfo, priceWithPeriod);

            // Savings against twelve monthly payments: 9.99 × 12 = 119.88, minus 39.99 gives
            // 79.89, divided by 1.1988 gives 66.64, and the int cast truncates that to "66% OFF".
            // A yearly price above twelve months gives a negative percent.
            double monthlyPriceX12 = monthlyPrice.priceValue * 12.00;
            double difference = monthlyPriceX12 - yearlyPrice.priceValue;
            double onePercent = monthlyPriceX12 / 100.00;
            // Double division never throws. A zero monthly price makes onePercent 0, and the cast
            // turns the infinite or NaN result into an int extreme or 0.
            int percent = (int) (difference / onePercent);
            String percentPrice = percent + "% OFF";

            if (percentSave != null)
                setTextOnMain(percentSave, percentPrice);

        } catch (Exception e) {
            Log.e("testError", "error2-->" + e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it; onViewCreated binds the fields afterwards.
        return inflater.inflate(R.layout.ultimate_subscribe,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After this call every @BindView field is non-null. The returned Unbinder is not kept.
        ButterKnife.bind(this, view);

        // for bind fragment with keyboard
        rootView = view;
        // The root view must be focusable and focused, or the key listener set in onResume would
        // not receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // Glide reads these images from the app's assets and ties each request to this fragment's
        // lifecycle.
        Glide.with(this).load(Uri.parse("file:///android_asset/images_profile/offerArtwork.png")).centerCrop().into(imageOffer);

        Glide.with(this).load(Uri.parse("file:///android_asset/icons_offer/appLogo.png")).centerCrop().into(offerPosesImg);

        Glide.with(this).load(Uri.parse("file:///android_asset/icons_offer/premiumClassesIcon.png")).centerCrop().into(offerClassesImg);

        Glide.with(this).load(Uri.parse("file:///android_asset/icons_offer/premiumNutritionIcon.png")).centerCrop().into(offerNutritionImg);

        closeOffer.setOnClickListener(this::onCloseClicked);
        restoreAction.setOnClickListener(this::onRestoreClicked);
        firstCell.setOnClickListener(this::onMonthlyClicked);
        secondCell.setOnClickListener(this::onYearlyClicked);
        textTerms.setMovementMethod(LinkMovementMethod.getInstance());

        // The yearly cell starts selected so the highlight matches selectedProductId.
        selectCell(2);

        // Prices are fetched only when billing is ready; otherwise the labels keep their layout
        // text.
        if (MainYoga_new.readyToPurchase) {
            loadMonthlyOffer();
        }


    }

    @SuppressLint({"RestrictedApi", "InflateParams", "NewApi"})
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requestFeature below has to be called before the dialog gets its content, which the
        // DialogFragment sets later.
        dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null && getContext() != null) {
            // Dialog animation
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationTranslate;

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            // hide header dialog
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(getContext(), R.color.white));

            // handle back key
            dialog.setCanceledOnTouchOutside(false);
            // The dialog itself ignores back and outside taps; back goes instead to onBackKey
            // through the root view's key listener.
            dialog.setCancelable(false);
        }

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only has an effect before the dialog is created, so it belongs here in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
        restoreDialog = new RestoreDialog();
        restoreListener = this;
        // One analytics event is sent each time the fragment is created.
        Constants.sendEventAmplitude("Monthly/Yearly offer");
    }

    // Shown inside a screen's container (not as a dialog) there is no dialog: leave by the back stack.
    private void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
        else if (isAdded())
            getParentFragmentManager().popBackStack();
    }

    /**
     * Only the ACTION_DOWN of the back key is consumed and closes the screen; its ACTION_UP and
     * every other key return false.
     */
    private boolean onBackKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            dismissDialog();
            return true;
        } else
            return false;
    }

    private void onCloseClicked(View view) {
        dismissDialog();
    }

    /**
     * Restore is judged only by whether either owned list is non-empty. The progress dialog is
     * shown and the result is reported at once, so processFinishRestore runs within this same
     * click.
     */
    private void onRestoreClicked(View view) {
        if (getActivity() != null) {
            List<?> historyInAppProducts = ((MainYoga_new) getActivity()).bp.listOwnedProducts();
            List<?> historySubsProducts = ((MainYoga_new) getActivity()).bp.listOwnedSubscriptions();
            if (historyInAppProducts.size() > 0 || historySubsProducts.size() > 0)
            {
                restoreDialog.setDialog(getActivity(), getString(R.string.restorePurchases) + "...");
                restoreListener.processFinishRestore(true);
            } else restoreListener.processFinishRestore(false);
        }
    }

    /**
     * The cell is highlighted even when billing is not ready; the purchase starts only when it is.
     * Setting premiumPurchase on the activity lets the billing result reach isPurchased.
     */
    private void onMonthlyClicked(View view) {
        selectCell(1);
        ViewUtils.animateClick(view);
        selectedProductId = "com.ralvodor.yoga.month";
        if (getActivity() != null && MainYoga_new.readyToPurchase) {
            ((MainYoga_new) getActivity()).premiumPurchase = this;
            ((MainYoga_new) getActivity()).bp.subscribe(getActivity(), selectedProductId);
        }
    }

    private void onYearlyClicked(View view) {
        selectCell(2);
        ViewUtils.animateClick(view);
        selectedProductId = "com.ralvodor.yoga.year";
        if (getActivity() != null && MainYoga_new.readyToPurchase) {
            ((MainYoga_new) getActivity()).premiumPurchase = this;
            ((MainYoga_new) getActivity()).bp.subscribe(getActivity(), selectedProductId);
        }
    }

    /**
     * 1 selects the monthly cell and 2 the yearly one; any other value clears both.
     */
    private void selectCell(int id) {
        firstCell.setSelected(id == 1);
        secondCell.setSelected(id == 2);
    }
    
    /**
     * Runs after super.onStart, re-applying full-screen size and white system bars to the dialog's
     * window. When the fragment is embedded rather than shown as a dialog, nothing here applies.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null && getContext() != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(getContext(), R.color.white));

            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
            dialog.getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes at once if premium was already set, for example after returning from a purchase
        // flow.
        if (Constants.isPremium) {
            dismissDialog();
        }
        // bind fragment with keyboard
        rootView.setOnKeyListener(this::onBackKey);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Posts to the UI thread, so billing callbacks can update labels whatever thread they run on;
     * if the fragment is detached, the text is dropped.
     */
    private void setTextOnMain(final TextView textView, final String s) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> setTextValue(textView, s));
        }
    }

    private static void setTextValue(TextView textView, String s) {
        textView.setText(s);
    }


    /**
     * flag is ignored; closing depends only on the global subscription and premium flags.
     */
    @Override
    public void isPurchased(Boolean flag) {
        if (Constants.isSubscription || Constants.isPremium) {
            dismissDialog();
        }
    }

    @Override
    public void processFinishRestore(Boolean flag) {
        // A successful restore sets both global flags before closing, and then shows the
        // confirmation message.
        if (flag) {
            restoreDialog.DestroyDialog();
            Constants.isPremium = true;
            Constants.isSubscription = true;
            dismissDialog();
            showMessageDialog(getString(R.string.congrulation), "Purchase Restored");
        } else {
            restoreDialog.DestroyDialog();
            showMessageDialog("Sorry", "There are no valid subscriptions at the moment");
        }
    }

    /**
     * Builds a separate local dialog that shadows the field, so its OK button closes only the
     * message. Without a context, nothing is shown.
     */
    public void showMessageDialog(String topTxt, String footerTxt) {
        if (getContext() != null) {
            Dialog dialog = new Dialog(getContext(), R.style.ActivityDialog);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.dialog_purchased);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);

                TextView footer = dialog.findViewById(R.id.footer_txt);
                TextView top_text = dialog.findViewById(R.id.title_dialog);

                footer.setText(footerTxt);
                top_text.setText(topTxt);

                Button ok = dialog.findViewById(R.id.ok_exit);
                ok.setOnClickListener(v -> closeDialog(dialog, v));
                dialog.show();
            }
        }
    }



}
