/*
 * Shows the premium upgrade screen as a fragment hosted by MainYoga_new, whose billing object `bp`
 * handles buying, restoring and price lookup. A horizontal icon list with arrow buttons previews
 * the classes, a buy button starts the premium purchase, and a restore button unlocks premium if
 * it is already owned. When a restore or purchase finishes, the fragment pops its own
 * "frag_upgrade" back stack entry. If it was opened with a positive `idClasses`, it then opens
 * that class in FragmentClassesWorkoutExtra. The arguments read in onCreate must be present before
 * the view is built.
 */
package com.ralvodor.yoga.upgrade;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.billing.model.SkuDetail;
import com.ralvodor.yoga.extra.FragmentClassesWorkoutExtra;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.my_class.OnSingleClickListener;
import com.ralvodor.yoga.my_class.SharedPreferance;
import com.ralvodor.yoga.nutrition.utils.RestoreDialog;
import com.ralvodor.yoga.upgrade.adapter.CategoryIconRecycle;
import com.ralvodor.yoga.upgrade.callbacks.PremiumPurchase;
import com.ralvodor.yoga.upgrade.callbacks.RestorePurchase;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both billing callbacks itself, so the host activity and the restore button can report
 * results straight back to this fragment.
 */
public class UpgradeAdvance extends Fragment implements RestorePurchase ,PremiumPurchase {

    private TextView descriptionAds;
    private TextView exerciseInfo;
    private TextView workoutsInfo;
    private TextView descriptionUpgrade;
    private TextView descriptionExerciseInfo;
    private TextView descriptionWorkoutInfo;
    private TextView noAds;
    private TextView upgrade;
    private TextView appName;
    private Button download_guide;
    ImageButton back;
    private CategoryIconRecycle adapter;
    /**
     * Class id from the arguments. Only a value above zero makes the purchase and restore handlers
     * open that class afterwards.
     */
    int idClasses ;
    String className;
    private RecyclerView recyclerView;
    SharedPreferance sh;
    Typeface typeface;
    ImageButton left;
    /**
     * Icon names for the preview list, shown in insertion order.
     */
    ArrayList<String> categoryIconExtra;
    ImageButton right;
    /**
     * Shown while a restore runs and closed at the start of processFinishRestore.
     */
    RestoreDialog restoreDialog;
    RestorePurchase restorePurchase;
    Button restoreUpgrade;

    boolean intrare=false;

    /**
     * Pops every back stack entry down to and including the one named "frag_upgrade", so fragments
     * pushed above the upgrade screen close too.
     */
    public void back_pressed() {
            anim = true;
            getFragmentManager().popBackStack("frag_upgrade", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
   View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 for a missing "idClasses", which turns off the navigation to a
        // class after purchase.
        final Bundle arg = getArguments();
        sh = new SharedPreferance();
        categoryIconExtra=new ArrayList<>();
        categoryIconExtra.add("classquick_yoga_fix");
        categoryIconExtra.add("classgetting_toned");
        categoryIconExtra.add("classmorning_yoga");
        categoryIconExtra.add("classdaily_yoga_for_abs");
        categoryIconExtra.add("classyoga_for_runners");
        categoryIconExtra.add("classboost_your_energy");
        categoryIconExtra.add("classdeep_stretching_exercises");
        categoryIconExtra.add("classimprove_your_balance");
        categoryIconExtra.add("classchallenge_your_flexibility");
        categoryIconExtra.add("classcore_muscle_sculptor");
        categoryIconExtra.add("classnutrition");
        restoreDialog=new RestoreDialog();
        // Points the restore callback at this fragment, so the restore button ends in this
        // fragment's own processFinishRestore.
        restorePurchase=this;
        idClasses=arg.getInt("idClasses");
        className=arg.getString("className");
    }


    boolean anim=true;
   @SuppressLint("SetTextI18n")
   @Nullable
    @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
     // The root view is made focusable and given focus so the key listener set in onResume can
     // receive the hardware back key.
     view=inflater.inflate(R.layout.upgrade_all, container, false);
       view.setFocusableInTouchMode(true);
       view.requestFocus();
       // One Bold font loaded from assets is applied to every text view and button found below.
       typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/BebasNeue_Bold.ttf");
       back = view.findViewById(R.id.back_button);
       back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
             back_pressed();
           }
       });
        download_guide=view.findViewById(R.id.download_guide);
        download_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anim=false;
                // `readyToPurchase` is a static flag on the activity. While it is false, tapping
                // buy does nothing. Otherwise this fragment is registered as the activity's
                // purchase callback before the purchase starts.
                if(MainYoga_new.readyToPurchase) {
                    ((MainYoga_new) getActivity()).premiumPurchase = UpgradeAdvance.this;
                    ((MainYoga_new) getActivity()).bp.purchase(getActivity(), Constants.ITEM_PREMIUM);
                }
            }
        });
        restoreUpgrade=view.findViewById(R.id.restore_upgrade);
        appName=view.findViewById(R.id.app_name);
        upgrade=view.findViewById(R.id.upgrade_inf);
        descriptionUpgrade= view.findViewById(R.id.description_upgrade);
        noAds=view.findViewById(R.id.noAds);
        exerciseInfo=view.findViewById(R.id.exercise_info);
        workoutsInfo=view.findViewById(R.id.workout_info);
        descriptionAds=view.findViewById(R.id.description_ads);
        descriptionExerciseInfo=view.findViewById(R.id.description_exercize_info);
        descriptionWorkoutInfo=view.findViewById(R.id.description_workout_info);

       appName.setTypeface(typeface);
       upgrade.setTypeface(typeface);
       descriptionUpgrade.setTypeface(typeface);
       noAds.setTypeface(typeface);
       exerciseInfo.setTypeface(typeface);
       workoutsInfo.setTypeface(typeface);
       download_guide.setTypeface(typeface);
       restoreUpgrade.setTypeface(typeface);
       descriptionAds.setTypeface(typeface);
       descriptionExerciseInfo.setTypeface(typeface);
       descriptionWorkoutInfo.setTypeface(typeface);
       left = view.findViewById(R.id.left);
       right = view.findViewById(R.id.right);
       // The same name list is passed as both adapter arguments.
       adapter = new CategoryIconRecycle(getContext(), categoryIconExtra,categoryIconExtra  );
       recyclerView = view.findViewById(R.id.container_workouts);
       // Horizontal, non-reversed layout. The arrow listeners read its visible positions.
       LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false);
       recyclerView.setLayoutManager(layoutManager);
       recyclerView.setAdapter(adapter);
       left.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Scrolls one item before the first visible one. For example, if item 3 is first
               // visible, it scrolls to 2. At position 0 it does not move.
               if (layoutManager.findFirstVisibleItemPosition() != 0) {
                   recyclerView.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() - 1);
               }
               // Runs before the smooth scroll finishes, so the arrows here reflect the old
               // position. The onScrolled listener corrects them as the list moves.
               changeArrowState();
           }
       });
       right.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Scrolls one past the last visible item. With 11 icons and item 4 last visible, it
               // goes to 5. It stops once item 10 is visible.
               if (layoutManager.findLastVisibleItemPosition() != adapter.getItemCount() - 1) {
                   recyclerView.smoothScrollToPosition(layoutManager.findLastVisibleItemPosition() + 1);
               }
               changeArrowState();
           }
       });
       recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
           @Override
           public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
               super.onScrollStateChanged(recyclerView, newState);
           }

           @Override
           public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
               // Refreshes the arrow icons on every scroll step, whether the scroll came from a
               // drag or an arrow tap.
               changeArrowState();
           }
       });

       restoreUpgrade.setOnClickListener(new OnSingleClickListener() {
           @Override
           public void onSingleClick(View view) {
               List<String> t;
               // Restoring happens only when the owned-product list contains the premium item. If
               // it does not, the tap does nothing and shows no message.
               t= ((MainYoga_new)getActivity()).bp.listOwnedProducts();
               if(t.contains(Constants.ITEM_PREMIUM)) {
                     // The progress dialog is shown and processFinishRestore is then called
                     // directly, which closes the dialog again straight away.
                     restoreDialog.setDialog(getActivity(), getString(R.string.restorePurchases) +"...");
                     restorePurchase.processFinishRestore(true);
               }
           }
       });

       // The price is requested only when billing is ready. Otherwise the buy button keeps its
       // layout text.
       if(MainYoga_new.readyToPurchase) {
           setPrice();
       }
       return view;
    }




    /**
     * Greys out the arrow for the side that cannot scroll further. When the whole list fits on
     * screen, the first branch applies: right grey, left red. At the left end only the left arrow
     * is grey. In between, both arrows are active.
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
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(view!=null){
            Log.e("", "");
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set again on every resume. It consumes only the ACTION_DOWN of the back
        // key, so the matching ACTION_UP returns false.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                    back_pressed();

                    return true;
                }
                return false;

            }
        });

    }
    @Override
    public void processFinishRestore(Boolean rez) {
        restoreDialog.DestroyDialog();
            sh.SalveazaSharedPreferences_int("ads",1,getContext());
            Constants.ads_published=false;
            ((MainYoga_new) getActivity()).bannerAdmob.hideBanner();
            ((MainYoga_new) getActivity()).bannerAdmob.hideBanner();
            Constants.isPremium=true;
            sh.SalveazaSharedPreferences_int("ads",1,getContext());
            Constants.ads_published=false;
            sh.SalveazaSharedPreferences_int("premium",2,getContext());

        // `isPremium` was set just above, so this check always passes here and the upgrade screen
        // is always popped.
        if(Constants.isPremium){
            back_pressed();

        }
        // popBackStack only enqueues the pop, so the fragment is still attached for getString and
        // getContext when the dialog is built.
        doPurchased(getString(R.string.congrulation), "Purchase Restored");
        // The class is opened with `id_type` 3 and the stored id and name. It replaces the
        // R.id.fragment container under the back stack name "frag_workout".
        if(idClasses>0){
            final Bundle args = new Bundle();
            FragmentClassesWorkoutExtra list_workory = new FragmentClassesWorkoutExtra();
            FragmentManager mFragmentManager = getFragmentManager();
            final FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            args.putInt("id_type", 3);
            args.putInt("id_cl", idClasses);
            args.putString("name", className);
            list_workory.setArguments(args);
            mFragmentTransaction.replace(R.id.fragment, list_workory).addToBackStack("frag_workout").commit();
        }
    }

    @Override
    public void isPurchased(Boolean rez) {
        if(Constants.isPremium){
            back_pressed();
        }
       if(idClasses>0){
           final Bundle args = new Bundle();
           FragmentClassesWorkoutExtra list_workory = new FragmentClassesWorkoutExtra();
           FragmentManager mFragmentManager = getFragmentManager();
           final FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
           args.putInt("id_type", 3);
           args.putInt("id_cl", idClasses);
           args.putString("name", className);
           list_workory.setArguments(args);
           mFragmentTransaction.replace(R.id.fragment, list_workory).addToBackStack("frag_workout").commit();
       }
    }

    /**
     * Shows a modal result dialog that cannot be cancelled by back or an outside touch. Only the
     * OK button dismisses it.
     */
    public void doPurchased(String title, String footer_title) {


        final Dialog dialog = new Dialog(getContext(),R.style.ActivityDialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_purchased);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView _footer = dialog.findViewById(R.id.footer_txt);
        _footer.setText(footer_title);
        TextView _title = dialog.findViewById(R.id.title_dialog);
        _title.setText(title);
        Button buttonCancel = dialog.findViewById(R.id.ok_exit);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             dialog.dismiss();
            }
        });
        dialog.show();
    }
/**
 * Asks billing for the premium item's listing and sets the buy button to the "buy" string, a space
 * and the price text. Both try blocks swallow errors. If the fragment is detached when the reply
 * comes, getString throws, and the button keeps its old text.
 */
private void setPrice(){
        if(getActivity()!=null)
         try {
             ((MainYoga_new) getActivity()).bp.getPurchaseListingDetails(Constants.ITEM_PREMIUM, (SkuDetail detail) -> {
                     try {
                         String _buy = getString(R.string.buy) + " " + detail.priceText;
                         download_guide.setText(_buy);
                     } catch (Exception e) {
                     }
             });
         } catch (Exception e) {
         }
    }
}
