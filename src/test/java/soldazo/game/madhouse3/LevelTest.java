/*
 * Exercises the level screens through their buttons and the shared "Save" preferences. The tests
 * check which answer button is highlighted, what reply text appears, where Next leads, which end_N
 * flags and "level" value are saved, and when an interstitial dialog shows. Colours are read from
 * each view's ColorDrawable background. The ad tests start the menu first and idle for
 * AdNetwork.SETUP_MILLIS so the ad network counts as initialized before a level opens.
 */
package soldazo.game.madhouse3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import adnetwork.AdNetwork;
import soldazo.game.madhouse3.adsv2.AdsHelper;

/** Answers, story levels, endings, the last level and interstitials. */
public class LevelTest extends GameTest {

    /**
     * The cast means a view with any other kind of background throws ClassCastException rather
     * than failing an assertion.
     */
    private static int background(Activity screen, int id) {
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void twoAnswerLevelColoursTheButtonsShowsTheReplyAndNextOpensTheFollowingLevel() {
        Level_13 level = start(Level_13.class);
        // Before an answer the reply text and Next are invisible rather than gone.
        assertEquals(View.INVISIBLE, visibility(level, R.id.ButtonNext));
        assertEquals(View.INVISIBLE, visibility(level, R.id.textView3));

        click(level, R.id.Button_2);

        // In the default dark theme the chosen answer turns white with black text and the other
        // answer turns black.
        assertEquals(Color.WHITE, background(level, R.id.Button_2));
        assertEquals(Color.BLACK, ((Button) level.findViewById(R.id.Button_2)).getCurrentTextColor());
        assertEquals(Color.BLACK, background(level, R.id.Button_1));
        assertEquals(level.getString(R.string.level_13_3_2), text(level, R.id.textView3));
        assertEquals(View.VISIBLE, visibility(level, R.id.textView3));
        assertEquals(View.VISIBLE, visibility(level, R.id.ButtonNext));

        click(level, R.id.ButtonNext);
        assertTrue(follow(level) instanceof Level_14);
    }

    @Test
    public void onlyTheFirstAnswerCounts() {
        Level_1 level = start(Level_1.class);
        click(level, R.id.Button_1);
        // The second click must be ignored, so the reply stays answer one's text joined by a
        // newline to the level's shared line.
        click(level, R.id.Button_2);

        assertEquals(level.getString(R.string.level_1_3_1) + "\n" + level.getString(R.string.level_1_4),
                text(level, R.id.textView3));
        assertEquals(Color.WHITE, background(level, R.id.Button_1));
        assertEquals(Color.BLACK, background(level, R.id.Button_2));
    }

    @Test
    public void whiteThemeInvertsTheAnswerColours() {
        // back=false selects the white theme, where the chosen answer is black and the other
        // white, the reverse of the dark case.
        save().edit().putBoolean("back", false).apply();
        Level_2 level = start(Level_2.class);
        click(level, R.id.Button_1);

        assertEquals(Color.BLACK, background(level, R.id.Button_1));
        assertEquals(Color.WHITE, background(level, R.id.Button_2));
        assertEquals(level.getString(R.string.level_2_3), text(level, R.id.textView3));
    }

    @Test
    public void threeAnswerLevelShowsTheSharedLineAloneForTheThirdAnswer() {
        Level_6 level = start(Level_6.class);
        click(level, R.id.Button_3);

        // Answer three shows only the shared level_6_4 line, with no answer-specific line before
        // it.
        assertEquals(level.getString(R.string.level_6_4), text(level, R.id.textView3));
        assertEquals(Color.WHITE, background(level, R.id.Button_3));
        assertEquals(Color.BLACK, background(level, R.id.Button_1));
        assertEquals(Color.BLACK, background(level, R.id.Button_2));
        click(level, R.id.ButtonNext);
        assertTrue(follow(level) instanceof Level_7);
    }

    @Test
    public void storyLevelHidesTheAnswersAndNextGoesOn() {
        Level_3 level = start(Level_3.class);

        assertEquals(View.GONE, visibility(level, R.id.LinerButtons));
        assertEquals(View.VISIBLE, visibility(level, R.id.ButtonNext));
        assertEquals(level.getString(R.string.level_3_2), text(level, R.id.textView2));
        click(level, R.id.ButtonNext);
        assertTrue(follow(level) instanceof Level_4);
    }

    @Test
    public void theContinuingAnswersLeadThroughAllTwentyLevels() {
        // The answer that goes on: Level_7 and Level_9 end on their first answer.
        int[] answer = {0, 1, 1, 0, 1, 0, 1, 2, 1, 2, 0, 0, 2, 1, 0, 1, 0, 0, 1, 0, 0};
        Activity screen = start(Level_1.class);
        // Runs levels 1 to 19, while the twentieth is only checked to be reached. answer[level]
        // picks the button: 1 presses Button_1, 2 presses Button_2 and 0 presses only Next. For
        // example, level 7 gives 2 because Button_1 ends the game there.
        for (int level = 1; level < 20; level++) {
            assertEquals("Level_" + level, screen.getClass().getSimpleName());
            // The saved "level" must already equal the screen's own number when it opens.
            assertEquals(level, save().getInt("level", 0));
            if (answer[level] == 1) {
                click(screen, R.id.Button_1);
            } else if (answer[level] == 2) {
                click(screen, R.id.Button_2);
            }
            click(screen, R.id.ButtonNext);
            screen = follow(screen);
        }
        assertTrue(screen instanceof Level_20);
    }

    @Test
    public void eachEndingIsRecordedAndNextGoesToTheMenu() {
        // Each row holds the level, the answer that ends the game there, and the preference flag
        // that ending must set.
        Object[][] endings = {
                {Level_4.class, R.id.Button_2, "end_1"},
                {Level_7.class, R.id.Button_1, "end_2"},
                {Level_8.class, R.id.Button_2, "end_3"},
                {Level_9.class, R.id.Button_1, "end_4"},
                {Level_12.class, R.id.Button_1, "end_5"},
        };
        for (Object[] ending : endings) {
            Activity level = start(((Class<?>) ending[0]).asSubclass(Activity.class));
            click(level, (Integer) ending[1]);

            assertTrue((String) ending[2], save().getBoolean((String) ending[2], false));
            // An ending sets the saved level back to 1.
            assertEquals(1, save().getInt("level", 0));
            // The same Next button is relabelled so that it leads to the menu.
            assertEquals("To menu", text(level, R.id.ButtonNext));
            click(level, R.id.ButtonNext);
            assertTrue(follow(level) instanceof MainActivity);
        }
    }

    @Test
    public void aBranchLevelGoesOnWhileTheSavedLevelIsItsOwn() {
        Level_8 level = start(Level_8.class);
        // Level_8's first answer continues the story: end_3 stays unset and Next keeps its usual
        // label.
        click(level, R.id.Button_1);

        assertFalse(save().getBoolean("end_3", false));
        assertEquals("Next", text(level, R.id.ButtonNext));
        click(level, R.id.ButtonNext);
        assertTrue(follow(level) instanceof Level_9);
    }

    @Test
    public void lastLevelRecordsTheEndingOnArrivalAndNextResetsTheLevel() {
        Level_20 level = start(Level_20.class);

        // Arriving at Level_20 is enough to set end_6 and level 20; the level is reset to 1 only
        // by pressing Next.
        assertTrue(save().getBoolean("end_6", false));
        assertEquals(20, save().getInt("level", 0));
        assertEquals(View.GONE, visibility(level, R.id.LinerButtons));
        click(level, R.id.ButtonNext);
        assertEquals(1, save().getInt("level", 0));
        assertTrue(follow(level) instanceof MainActivity);
    }

    @Test
    public void interstitialsShowOnEveryFourthLevelOnceAdsAreSetUp() {
        start(MainActivity.class);
        // Advancing the clock by SETUP_MILLIS lets the ad network setup begun by the menu
        // complete.
        idle(AdNetwork.SETUP_MILLIS);
        Class<?>[] adLevels = {Level_4.class, Level_8.class, Level_12.class, Level_16.class, Level_20.class};
        for (Class<?> screen : adLevels) {
            // Reset before each level so getLatestDialog reports only a dialog that level opened.
            ShadowDialog.reset();
            start(screen.asSubclass(Activity.class));
            Dialog ad = ShadowDialog.getLatestDialog();
            assertTrue(screen.getSimpleName(), ad != null && ad.isShowing());
        }
        ShadowDialog.reset();
        // Level 5 is not a multiple of four, so no dialog may appear.
        start(Level_5.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noInterstitialBeforeSetUpOrWithAdsOff() {
        // With no menu started, the ad network was never initialized, so Level_4 shows nothing
        // even though ads default to enabled.
        start(Level_4.class);
        assertNull(ShadowDialog.getLatestDialog());

        start(MainActivity.class);
        idle(AdNetwork.SETUP_MILLIS);
        // Setup is complete here, so only the disabled flag keeps Level_8's interstitial from
        // showing.
        AdsHelper.setAdsEnabled(context(), false);
        ShadowDialog.reset();
        start(Level_8.class);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
