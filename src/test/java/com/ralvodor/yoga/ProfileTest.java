/*
 * Checks the profile questionnaire screens on first launch and later from the main activity. On
 * first launch, firstLaunch puts the screen into the splash activity's own container; later,
 * Host.open places it in a tab of MainYoga_new. Answers are read back from the preferences file
 * named by PrefsUtilsWtContext, and the current screen is found through shown(). Native graphics
 * mode lets views really draw, so pictureColour can read a pixel of the loaded picture and
 * linePixels can count the painted pixels of a line view.
 */
package com.ralvodor.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralvodor.yoga.Fragments.Home_Page_new_v2;
import com.ralvodor.yoga.Fragments.SplashApplication;
import com.ralvodor.yoga.Fragments.TabRootFragment;
import com.ralvodor.yoga.Fragments.profile.ChooseGenderFragment;
import com.ralvodor.yoga.Fragments.profile.PlaceYourTrainingFragment;
import com.ralvodor.yoga.Fragments.profile.ProblemAreaManFragment;
import com.ralvodor.yoga.Fragments.profile.ProblemAreaWomanFragment;
import com.ralvodor.yoga.Fragments.profile.TermsAndSplashFragment;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.util.PrefsUtilsWtContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The later version's profile screens: the gender and the body picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    private final Host host = new Host();
    private SharedPreferences profile;

    @Before
    public void setUp() {
        // Mode 0 is MODE_PRIVATE; this is the file the screens write to, so the asserts read what
        // the taps saved.
        profile = RuntimeEnvironment.getApplication().getSharedPreferences(PrefsUtilsWtContext.PREFS_NAME, 0);
        // The app reads this static tab choice; setting it before each test keeps one test's tab
        // from carrying into the next.
        Constants.tab = "tab1";
    }

    /** On first launch the screen goes where the questionnaire stands, as Host.open puts it in a tab. */
    private Activity firstLaunch(Fragment screen) {
        FragmentActivity splash = (FragmentActivity) host.launch(SplashApplication.class);
        // The screen replaces whatever the splash shows in R.id.fragment, and settle runs before
        // returning, so the caller gets the top activity with the screen already committed.
        splash.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, screen).addToBackStack(null).commit();
        return host.settle();
    }

    private static Fragment shown(Activity activity) {
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment screen = manager.findFragmentById(R.id.fragment);
        // A screen in the activity's own container (first launch) is returned first; otherwise the
        // screen is taken from the tab root's child container. If there is no tab root either, the
        // call on null throws.
        if (screen != null) return screen;
        return ((TabRootFragment) manager.findFragmentById(R.id.realtabcontent))
                .getChildFragmentManager().findFragmentById(R.id.fragment);
    }

    /**
     * Returns the tapped view so a caller can check its selected state in the same expression,
     * after settle.
     */
    private View tap(int id) {
        View view = host.top().findViewById(id);
        view.performClick();
        host.settle();
        return view;
    }

    private int pictureColour() throws InterruptedException {
        ImageView picture = host.top().findViewById(R.id.areaGoal);
        // The drawable may arrive later, so the wait polls for it; the cast expects a
        // BitmapDrawable, and pixel (0,0) stands for the picture's colour.
        host.waitFor(() -> picture.getDrawable() != null);
        return ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private int linePixels(int id) {
        View line = host.top().findViewById(id);
        // The view is drawn into a fresh, fully transparent bitmap, so any non-zero pixel was
        // painted by the view and a count of 0 means no line is drawn. A view with zero width or
        // height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888);
        line.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) if (bitmap.getPixel(x, y) != 0) count++;
        }
        return count;
    }

    @Test
    public void firstLaunchGenderIsSavedAndContinueOpensTheTerms() {
        firstLaunch(ChooseGenderFragment.newInstance(true));
        assertTrue(tap(R.id.manTraining).isSelected());
        // Man is saved as 0 and woman as 1; the default of -1 makes a missing key fail.
        assertEquals(0, profile.getInt("KEY_CHOOSE_GENDER", -1));
        tap(R.id.nextQuery);
        assertTrue(shown(host.top()) instanceof TermsAndSplashFragment);
    }

    @Test
    public void laterGenderGoesThroughThePlaceQuestionsBackToTheMainScreen() throws Exception {
        host.startMain();
        // Leaving the home page reveals MainYoga_new beneath it, the activity in which the later
        // questionnaire runs.
        Activity main = host.back();
        assertTrue(main instanceof MainYoga_new);
        host.open(ChooseGenderFragment.class.getName());
        tap(R.id.womanTraining);
        assertEquals(1, profile.getInt("KEY_CHOOSE_GENDER", -1));
        tap(R.id.nextQuery);
        assertTrue(shown(main) instanceof PlaceYourTrainingFragment);
        // One tap per question, each followed by continue; after the last one, the flow returns to
        // the gender screen in the tab and leaves the activity running.
        for (int answer : new int[]{R.id.gymTraining, R.id.advancedTraining, R.id.staminaTraining, R.id.everyTime, R.id.backTraining}) {
            tap(answer);
            tap(R.id.nextQuery);
        }
        host.waitFor(() -> shown(main) instanceof ChooseGenderFragment);
        assertTrue(shown(main) instanceof ChooseGenderFragment);
        assertFalse(main.isFinishing());
    }

    @Test
    public void bodyPictureTogglesAreasAndFirstLaunchContinueEndsTheQuestionnaire() throws Exception {
        // The man answer is stored beforehand, as the gender screen would have done.
        profile.edit().putInt("KEY_CHOOSE_GENDER", 0).commit();
        firstLaunch(ProblemAreaManFragment.newInstance(true));
        // The man's picture is expected to be blue, and with no area chosen yet the hips line
        // draws nothing.
        assertEquals(0xFF2196F3, pictureColour());
        assertEquals(0, linePixels(R.id.lineAnimate1));

        assertTrue(tap(R.id.hipsTraining).isSelected());
        // Hips are area 0; each default is the opposite of the expected value, so a missing key
        // fails as well as a wrong one.
        assertTrue(profile.getBoolean("KEY_PROFILE_RUN_0", false));
        assertTrue(linePixels(R.id.lineAnimate1) > 0);
        assertFalse(tap(R.id.hipsTraining).isSelected());
        assertFalse(profile.getBoolean("KEY_PROFILE_RUN_0", true));
        assertEquals(0, linePixels(R.id.lineAnimate1));

        tap(R.id.nextQuery);
        // waitFor returns the activity it ends on; the second splash launch, through a fresh Host,
        // must skip straight to the home page because the questionnaire was completed.
        assertTrue(host.waitFor(() -> host.top() instanceof Home_Page_new_v2) instanceof Home_Page_new_v2);
        assertTrue(new Host().launch(SplashApplication.class) instanceof Home_Page_new_v2);
    }

    @Test
    public void womanBodyPictureStartsWithTheBellyChosen() throws Exception {
        firstLaunch(ProblemAreaWomanFragment.newInstance(true));
        // The woman's picture is pink, and the belly (area 3) starts chosen with nothing saved, so
        // its line is drawn before any tap and one tap turns it off.
        assertEquals(0xFFE91E63, pictureColour());
        assertTrue(linePixels(R.id.lineAnimate4) > 0);
        assertFalse(tap(R.id.bellyTraining).isSelected());
        assertFalse(profile.getBoolean("KEY_PROFILE_RUN_3", true));
        assertEquals(0, linePixels(R.id.lineAnimate4));
    }
}
