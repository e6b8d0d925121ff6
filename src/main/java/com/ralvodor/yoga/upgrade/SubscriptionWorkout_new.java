/*
 * A fragment for a subscription offer. It shows a cover image and a horizontal strip of workout
 * categories with arrow buttons, plus two selectable plan panels. Picking a panel starts a
 * subscription through the host activity, and the plan prices are filled in asynchronously. The
 * fragment assumes its host is MainYoga_new and casts getActivity() to reach the billing object
 * bp, bannerAdmob and premiumPurchase. The activity reports purchase and restore results through
 * the PremiumPurchase and RestorePurchase callbacks, which set static Constants flags and pop the
 * back stack to "frag_dificulty". The banner is hidden on resume and shown again on destroy.
 */
package com.ralvodor.yoga.upgrade;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Classes_exercise;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.my_class.OnSingleClickListener;
import com.ralvodor.yoga.my_class.SharedPreferance;
import com.ralvodor.yoga.nutrition.utils.RestoreDialog;
import com.ralvodor.yoga.upgrade.adapter.CategoryIconRecycle;
import com.ralvodor.yoga.upgrade.callbacks.PremiumPurchase;
import com.ralvodor.yoga.upgrade.callbacks.RestorePurchase;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Implementing both callbacks lets the activity report purchase and restore results back to this
 * same instance.
 */
public class SubscriptionWorkout_new extends Fragment implements PremiumPurchase, RestorePurchase {

    View view;

    DisplayImageOptions options;


    private Button start;
    private ImageButton back;
    private TextView restore;

    private RelativeLayout btRestore;

    private RelativeLayout info_purchase;
    private RelativeLayout info_purchase_anual;

    /**
     * Product id passed to bp.subscribe; it starts as the yearly id to match the annual panel
     * being selected at first, and the panel click handlers switch it.
     */
    String IDENTIFICATOR_SBSCRIBE = "com.ralvodor.yoga.year";

    private TextView monthly_info;

    private TextView anual;
    private TextView free_info, free_info_anual, procent;

    private Typeface robotoMedium, san_franciscoBold, san_franciscoSemiBold;

    RestoreDialog restoreDialog;
    RestorePurchase restorePurchase;

    private TextView priceSubscriptionMONTH, priceSubscriptionYEAR;

    SharedPreferance sh;
    /**
     * One listener per fragment, but its list of shown URIs is static, so the cover fades in only
     * the first time it is loaded in the process.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private ImageView cover;

    ImageButton left, right;
    private RecyclerView recyclerView;
    private CategoryIconRecycle adapter;


    private ArrayList<String> categoryIconExtra;
    private ArrayList<String> nameClasses;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in onCreateView, so every view recreation reuses the same
        // options: stub while loading, empty drawable for an empty or failed URI, cached in memory
        // and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();

        restoreDialog = new RestoreDialog();
        // Points at this fragment itself, so the restore click calls processFinishRestore on this
        // instance directly.
        restorePurchase = this;
        sh = new SharedPreferance();

        Classes_exercise classes_exercise = new Classes_exercise();
        categoryIconExtra = new ArrayList<>();
        nameClasses = new ArrayList<>();
        // Both lists are filled from Classes_exercise, then the same three extra entries are
        // appended to each in the same order, so an icon and its name end up at the same index if
        // they started aligned.
        categoryIconExtra.addAll(classes_exercise.getImageClass(getContext()));
        nameClasses.addAll(classes_exercise.getNameClasses(getContext()));

        categoryIconExtra.add("14a");
        categoryIconExtra.add("15");
        categoryIconExtra.add("16");

        nameClasses.add("cat_name_14n");
        nameClasses.add("cat_name_15n");
        nameClasses.add("cat_name_16n");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.subscritpion_view_new, container, false);

        // Making the root focusable in touch mode and requesting focus gives this screen input
        // focus as soon as it is inflated.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        robotoMedium = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf");
        san_franciscoBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/sfBold.otf");
        san_franciscoSemiBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/sfSemiBold.otf");

        anual = view.findViewById(R.id.anual);

        cover = view.findViewById(R.id.cover_subscription);
        ImageLoader.getInstance().displayImage("assets://prev_exerc_img/backimageyoga.png", cover, options, animateFirstListener);

        back = view.findViewById(R.id.back_button);
        back.setOnClickListener(view -> back_pressed());

        info_purchase_anual = view.findViewById(R.id.info_purchase_anual);
        info_purchase = view.findViewById(R.id.info_purchase);

        // Initial state: annual selected, matching the yearly default id; the monthly texts are
        // dimmed further down.
        info_purchase.setSelected(false);
        info_purchase_anual.setSelected(true);
        // Selecting a panel does more than highlight it: it sets the product id, brings its own
        // texts to full alpha, dims the other panel's to 0.5 and at once starts the purchase
        // through changeSubscribe. The text fields it touches are assigned later in onCreateView,
        // which works because clicks only arrive after this method returns.
        info_purchase_anual.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                info_purchase_anual.setSelected(true);
                info_purchase.setSelected(false);
                IDENTIFICATOR_SBSCRIBE = "com.ralvodor.yoga.year";
                free_info_anual.setAlpha(1f);
                priceSubscriptionYEAR.setAlpha(1f);
                anual.setAlpha(1f);
                free_info.setAlpha(.5f);
                monthly_info.setAlpha(.5f);
                priceSubscriptionMONTH.setAlpha(.5f);
                changeSubscribe();
            }
        });

        info_purchase.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                info_purchase_anual.setSelected(false);
                info_purchase.setSelected(true);
                // Monthly product id; the rest mirrors the annual handler with the alphas swapped.
                IDENTIFICATOR_SBSCRIBE = "com.ralvodor.yoga.month";
                free_info_anual.setAlpha(0.5f);
                priceSubscriptionYEAR.setAlpha(0.5f);
                free_info.setAlpha(1f);
                monthly_info.setAlpha(1f);
                priceSubscriptionMONTH.setAlpha(1f);
                anual.setAlpha(0.5f);
                changeSubscribe();
            }
        });

        priceSubscriptionMONTH = view.findViewById(R.id.price_info);
        priceSubscriptionYEAR = view.findViewById(R.id.price_info_anual);


        adapter = new CategoryIconRecycle(getContext(), categoryIconExtra, nameClasses);

        recyclerView = view.findViewById(R.id.workoutsRecycle);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        left = view.findViewById(R.id.left);
        right = view.findViewById(R.id.right);

        // Steps one item back unless the first item is already visible, e.g. first visible 3
        // scrolls to 2. Because the scroll is smooth, the arrow update here sees the old position
        // and onScrolled corrects it.
        left.setOnClickListener(view -> {
            if (manager.findFirstVisibleItemPosition() != 0) {
                recyclerView.smoothScrollToPosition(manager.findFirstVisibleItemPosition() - 1);
            }
            changeArrowState();
        });

        // Steps one item forward unless the last item is visible, e.g. with 10 items and last
        // visible 5 it scrolls to 6; at last visible 9 it does nothing.
        right.setOnClickListener(view -> {
            if (manager.findLastVisibleItemPosition() != adapter.getItemCount() - 1) {
                recyclerView.smoothScrollToPosition(manager.findLastVisibleItemPosition() + 1);
            }
            changeArrowState();
        });

        // Arrow icons are recalculated on every scroll step, so they match the final position
        // after both drag and smooth scrolls.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                changeArrowState();
            }
        });

        procent = view.findViewById(R.id.procent);
        procent.setTypeface(san_franciscoBold);

        free_info_anual = view.findViewById(R.id.free_info_anual);
        free_info_anual.setTypeface(san_franciscoSemiBold);

        free_info = view.findViewById(R.id.free_info);
        free_info.setTypeface(san_franciscoBold);

        monthly_info = view.findViewById(R.id.monthly_info);
        monthly_info.setTypeface(san_franciscoBold);

        restore = view.findViewById(R.id.restore);
        restore.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Restore only proceeds if billing reports any owned product or one of the three
                // subscriptions; otherwise the click does nothing. The dialog shown next is closed
                // right away by processFinishRestore.
                if (getActivity() != null && (((MainYoga_new) getActivity()).bp.listOwnedProducts().size() > 0 ||
                        ((MainYoga_new) getActivity()).bp.isSubscribed(Constants.ITEM_SUBSCRIPTION_WEAK) ||
                        ((MainYoga_new) getActivity()).bp.isSubscribed("com.ralvodor.yoga.month") ||
                        ((MainYoga_new) getActivity()).bp.isSubscribed("com.ralvodor.yoga.year"))) {
                    restoreDialog.setDialog(getActivity(), getString(R.string.restorePurchases) + "...");
                    restorePurchase.processFinishRestore(true);
                }
            }
        });
        // Monthly texts start dimmed to match the annual panel being selected by default.
        free_info.setAlpha(0.5f);
        monthly_info.setAlpha(0.5f);
        priceSubscriptionMONTH.setAlpha(0.5f);
        anual.setTypeface(san_franciscoBold);
        priceSubscriptionYEAR.setTypeface(san_franciscoBold);


        // Prices are fetched only if billing was ready when the view was built; otherwise the
        // labels keep their layout text.
        if (MainYoga_new.readyToPurchase)
            setPrice();

        return view;
    }

    @SuppressLint("WrongConstant")
    private void changeSubscribe() {
        // anim is cleared here and set again in back_pressed; subscribing requires billing to be
        // ready, else the click only changes the selection.
        anim = false;
        if (MainYoga_new.readyToPurchase) {
            ((MainYoga_new) getActivity()).premiumPurchase = this;
            ((MainYoga_new) getActivity()).bp.subscribe(getActivity(), IDENTIFICATOR_SBSCRIBE);
        }
    }

    /**
     * Arrow colours follow the scroll limits: at the right end the right arrow is grey, at the
     * left end the left arrow is grey, and in between both are active. If the whole list fits, the
     * first branch wins, so the left arrow shows red.
     */
    private void changeArrowState() {

        if (!recyclerView.canScrollHorizontally(1)) {
            right.setImageResource(R.drawable.arrow_right_grey);
            left.setImageResource(R.drawable.arrow_left_red);
        } else if (!recyclerView.canScrollHorizontally(-1)) {
            left.setImageResource(R.drawable.arrow_left_grey);
            right.setImageResource(R.drawable.arrow_right);
        } else {
            left.setImageResource(R.drawable.arrow_left_red);
            right.setImageResource(R.drawable.arrow_right);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = view.findViewById(R.id.text_terms);
        //Use a movement method to respond to these links
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is hidden while this screen is resumed and shown again in onDestroy.
        if (getActivity() != null)
            ((MainYoga_new) getActivity()).bannerAdmob.hideBanner();

        // A user who already has premium is sent back as soon as the screen resumes.
        if (Constants.isPremium)
            back_pressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null)
            ((MainYoga_new) getActivity()).bannerAdmob.showBanner();
    }


    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so it is shared by every listener instance and lives as long as
         * the class is loaded.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    boolean anim = true;

    @Override
    public void isPurchased(Boolean present) {
        // The argument is ignored; the screen closes only when Constants.isSubscription is already
        // true.
        if (Constants.isSubscription) {
            back_pressed();
        }
    }

    public void back_pressed() {
        anim = true;
        // Pops every entry above the one named "frag_dificulty", and that entry too because of
        // POP_BACK_STACK_INCLUSIVE.
        getFragmentManager().popBackStack("frag_dificulty", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void processFinishRestore(Boolean isRestored) {
        // Closes the restore dialog, clears the ads flag, hides the banner and marks the user as
        // premium and subscribed. Because isPremium was just set, the check below always leaves
        // the screen. The congratulation dialog still opens because popBackStack is asynchronous
        // and the fragment keeps its context for now.
        restoreDialog.DestroyDialog();
        Constants.ads_published = false;

        if (getActivity() != null) {
            ((MainYoga_new) getActivity()).bannerAdmob.hideBanner();
            ((MainYoga_new) getActivity()).bannerAdmob.hideBanner();
        }
        Constants.isPremium = true;
        Constants.isSubscription = true;

        if (Constants.isPremium)
            back_pressed();
        doPurchased(getString(R.string.congrulation), "Purchase Restored");

    }

    public void doPurchased(String title, String text_footer) {
        // The dialog cannot be cancelled by touch or back, so the OK button is the only way to
        // close it.
        final Dialog rank_dialog = new Dialog(getContext(), R.style.ActivityDialog);

        rank_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        rank_dialog.setContentView(R.layout.dialog_purchased);

        rank_dialog.setCanceledOnTouchOutside(false);
        rank_dialog.setCancelable(false);

        TextView footer_txt = rank_dialog.findViewById(R.id.footer_txt);
        footer_txt.setText(text_footer);

        TextView title_txt = rank_dialog.findViewById(R.id.title_dialog);
        title_txt.setText(title);

        Button ok_button = rank_dialog.findViewById(R.id.ok_exit);
        ok_button.setOnClickListener(view -> {
            rank_dialog.dismiss();
        });

        rank_dialog.show();
    }

    /**
     * Fetches the monthly details first and the yearly ones inside that callback. Both labels are
     * set only in the inner callback, so the monthly price waits for the yearly fetch. Any
     * exception is swallowed, leaving the labels unchanged.
     */
    private void setPrice() {
        if (getActivity() != null) {
            try {

                ((MainYoga_new) getActivity()).bp.getSubscriptionListingDetails("com.ralvodor.yoga.month", detail -> {

                    if (getActivity() != null) {
                        try {
                            ((MainYoga_new) getActivity()).bp.getSubscriptionListingDetails("com.ralvodor.yoga.year", detailA -> {

                                try {
                                    DecimalFormat df = new DecimalFormat();
                                    df.setMaximumFractionDigits(2);
                                    String priceYear = detailA.priceText;
                                    if (priceYear != null) {
                                        // Keeps only the digits and separator characters of the
                                        // price text, e.g. "$59.99" gives "59.99", so removing it
                                        // below leaves just the currency text.
                                        String amount = priceYear.replaceAll("[^0-9?!\\\\.\\\\,]", "");

                                        // Yearly price spread over twelve months: 59.99 / 12 is
                                        // 4.999…, which df rounds to "5" because it allows at most
                                        // two fraction digits and no trailing zeros.
                                        double priceMonth = detailA.priceValue / 12;

                                        // Rebuilds the label as currency plus monthly amount plus
                                        // the per-month string, e.g. "$" + "5" + "/" +
                                        // per_month_anual. The amount is used as a regex, so its
                                        // dot matches any character.
                                        priceYear = priceYear.replaceAll(amount, "") + df.format(priceMonth) + "/" + getString(R.string.per_month_anual);
                                        priceSubscriptionYEAR.setText(priceYear);
                                    }
                                    priceSubscriptionMONTH.setText(detail.priceText);
                                    // The annual panel's secondary text shows the full yearly
                                    // price, while the main annual label shows the monthly
                                    // equivalent.
                                    free_info_anual.setText(detailA.priceText);
                                } catch (Exception e) {
                                }


                            });
                        } catch (Exception e) {
                        }
                    }

                });
            } catch (Exception e) {
            }
        }
    }

}
