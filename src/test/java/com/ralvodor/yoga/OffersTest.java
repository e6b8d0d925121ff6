/*
 * Checks the paid offers and the free tier. A fresh start shows the one-time offer. Its purchase
 * must end cancelled and unpaid, and restore must report no subscription, after which "not now"
 * leads to the poses and the classes' premium header opens the general offer. A free user must
 * also see an ad banner 50 dp tall, and the start must mark backup data as changed.
 */
package com.ralvodor.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ralvodor.yoga.Fragments.Fragment1_Poses;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.upgrade.UltimateSubscribe;
import com.ralvodor.yoga.upgrade.onetime.OneTimeSubscribe;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OffersTest extends AppTest {

    @Test
    public void buyingEndsUnpaidAndRestoreFindsNothing() throws Exception {
        start();
        assertTrue(Host.tabScreen(host.top()) instanceof OneTimeSubscribe);
        // The purchase must end with a cancel toast, leave the one-time offer on screen, and leave
        // both premium flags false.
        tap(R.id.continueSubscribe);
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.tabScreen(host.top()) instanceof OneTimeSubscribe);
        assertFalse(Constants.isPremium || Constants.isSubscription);
        tap(R.id.restoreAction);
        assertEquals("There are no valid subscriptions at the moment",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.footer_txt)).getText().toString());
        // host.tap is used because the OK button belongs to the dialog's window, not the activity.
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_exit));
        tap(R.id.notNowSubscribe);
        assertTrue(Host.tabScreen(host.top()) instanceof Fragment1_Poses);
        // The premium header over the classes opens the general offer.
        tap(R.id.frag2);
        tap(R.id.get_premium);
        assertTrue(Host.tabScreen(host.top()) instanceof UltimateSubscribe);
    }

    @Test
    public void aFreeUserSeesTheBannerAndTheStartRequestsABackup() throws Exception {
        main();
        ViewGroup banner = host.top().findViewById(R.id.adViewContainer);
        View ad = banner.getChildAt(0);
        assertTrue(ad instanceof AdView);
        assertTrue(ad.isShown());
        // The height is 50 dp in pixels, truncated by the int cast. At density 1 that is 50; at
        // 2.625 it is 131.25, cut to 131.
        assertEquals((int) (50 * context.getResources().getDisplayMetrics().density), ad.getHeight());
        // The shadow reports true only if the app called dataChanged on a BackupManager during
        // startup.
        assertTrue(shadowOf(new BackupManager(context)).isDataChanged());
    }
}
