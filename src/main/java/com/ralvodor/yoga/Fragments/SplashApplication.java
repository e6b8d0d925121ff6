/*
 * Launch activity that shows TermsAndSplashFragment until KEY_PROFILE_RUN is true and otherwise
 * goes straight to MainYoga_new. openMainActivity, reached directly or through closeFragment,
 * starts MainYoga_new and finishes this activity. A Branch session is started in each onStart and
 * re-initialised for new intents. Its callback forwards referral parameters to RevenueCat as
 * Branch attribution tied to the device UUID.
 */
package com.ralvodor.yoga.Fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.revenuecat.purchases.Purchases;
import com.ralvodor.yoga.Fragments.profile.TermsAndSplashFragment;
import com.ralvodor.yoga.MainYoga_new;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.util.PrefsUtilsWtContext;
import com.ralvodor.yoga.util.SecDevice;

import io.branch.referral.Branch;

public class SplashApplication extends FragmentActivity {
    private String KEY_PROFILE_RUN = "KEY_PROFILE_RUN";

    private PrefsUtilsWtContext prefsUtilsWtContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_start);
        prefsUtilsWtContext = new PrefsUtilsWtContext(getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the window draw outside the screen's layout limits, behind the system bars, on
            // API 19 and later.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // A missing KEY_PROFILE_RUN counts as false, so a fresh install sees the terms fragment.
        // It is tagged "more" so closeFragment can pop it, and commitAllowingStateLoss lets the
        // commit go through even after state has been saved.
        if (!prefsUtilsWtContext.getBooleanPreferenceProfile(KEY_PROFILE_RUN, false)) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction
                    .add(R.id.fragment, TermsAndSplashFragment.newInstance(true))
                    .addToBackStack("more")
                    .commitAllowingStateLoss();
        } else {
            openMainActivity();
        }

    }

    private void openMainActivity() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MainYoga_new.class);
        startActivity(intent);
        // Finishing removes the splash, so Back from the main screen does not return here.
        finish();
    }

    public void closeFragment() {
        getSupportFragmentManager().popBackStack("more", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        openMainActivity();
    }

    private String appUserId;
    private Branch.BranchReferralInitListener branchReferralInitListener = (referringParams, error) -> {
        appUserId = SecDevice.getUUID(getApplicationContext());
        // Attribution is sent only when Branch reports no error and returns parameters.
        if (error == null) {
            if (null != referringParams) {
                Purchases.addAttributionData(referringParams, Purchases.AttributionNetwork.BRANCH, appUserId);
            }
            String deepLinkPath = Branch.getInstance().getLatestReferringParams().optString("$deeplink_path", "");

        }

    };

    // init Branch
    @Override
    public void onStart() {
        super.onStart();
        // Passes the launching intent's data URI so Branch can read the link that opened the app,
        // or null when there is no intent.
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).withData(this.getIntent() != null ? this.getIntent().getData() : null).init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent first, so later getIntent calls, including the one in
        // onStart, see the new link instead of the original launch intent.
        this.setIntent(intent);
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).reInit();
    }
}
