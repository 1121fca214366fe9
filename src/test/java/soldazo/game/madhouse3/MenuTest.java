/*
 * Checks the menu's buttons against the saved level, and where each button and the back key lead.
 * With no "level" key, as on a fresh install, only Start is visible. A saved level swaps Start for
 * Continue (ButtonGo) and Start over (ButtonNew). Each screen is started directly, and the test
 * follows the intent it sent to see what opened.
 */
package soldazo.game.madhouse3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import adnetwork.AdNetwork;

/** The menu, a new game, continue, start over, and back to the menu. */
public class MenuTest extends GameTest {

    @Test
    public void freshInstallShowsStartOnlyAndHidesLoadingOnceAdsAreSetUp() {
        MainActivity menu = start(MainActivity.class);

        assertEquals("Start", text(menu, R.id.ButtonStart));
        assertEquals("Settings", text(menu, R.id.ButtonSettings));
        assertEquals("Progress", text(menu, R.id.ButtonPassing));
        assertEquals("About", text(menu, R.id.ButtonTitle));
        assertEquals(View.VISIBLE, visibility(menu, R.id.ButtonStart));
        assertEquals(View.GONE, visibility(menu, R.id.ButtonGo));
        assertEquals(View.GONE, visibility(menu, R.id.ButtonNew));

        // The loading view stays up until the ad network is set up, which the SETUP_MILLIS clock
        // advance brings about.
        assertEquals(View.VISIBLE, visibility(menu, R.id.loading_view));
        idle(AdNetwork.SETUP_MILLIS);
        assertEquals(View.GONE, visibility(menu, R.id.loading_view));
    }

    @Test
    public void savedProgressShowsContinueAndStartOverInsteadOfStart() {
        save().edit().putInt("level", 7).apply();
        MainActivity menu = start(MainActivity.class);

        assertEquals(View.GONE, visibility(menu, R.id.ButtonStart));
        assertEquals(View.VISIBLE, visibility(menu, R.id.ButtonGo));
        assertEquals(View.VISIBLE, visibility(menu, R.id.ButtonNew));
    }

    @Test
    public void startOpensTheFirstLevel() {
        MainActivity menu = start(MainActivity.class);
        click(menu, R.id.ButtonStart);

        assertTrue(follow(menu) instanceof Level_1);
        // The menu finishes itself after opening Level_1.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void continueOpensTheSavedLevel() {
        // Covers every saved level from 2 to 20, each of which must open the Level_N screen of the
        // same number.
        for (int level = 2; level <= 20; level++) {
            save().edit().putInt("level", level).apply();
            MainActivity menu = start(MainActivity.class);
            click(menu, R.id.ButtonGo);

            Activity opened = follow(menu);
            assertEquals("Level_" + level, opened.getClass().getSimpleName());
        }
    }

    @Test
    public void startOverResetsTheLevelAndKeepsTheEndings() {
        // The endings survive a start over; only the level goes back to 1.
        save().edit().putInt("level", 9).putBoolean("end_1", true).putBoolean("end_3", true).apply();
        MainActivity menu = start(MainActivity.class);
        click(menu, R.id.ButtonNew);

        assertTrue(follow(menu) instanceof Level_1);
        assertEquals(1, save().getInt("level", 0));
        assertTrue(save().getBoolean("end_1", false));
        assertTrue(save().getBoolean("end_3", false));
    }

    @Test
    public void backFromEveryScreenReturnsToTheMenuAndKeepsTheLevel() {
        Class<?>[] screens = {Level_1.class, Level_6.class, Level_12.class, Level_20.class,
                Settings.class, Title.class, Passing.class};
        for (Class<?> screen : screens) {
            Activity opened = start(screen.asSubclass(Activity.class));
            // Read after opening, because a level screen saves its own number on arrival; back
            // must leave that value unchanged.
            int level = save().getInt("level", 1);
            opened.onBackPressed();

            assertTrue(screen.getSimpleName(), follow(opened) instanceof MainActivity);
            assertEquals(screen.getSimpleName(), level, save().getInt("level", 1));
        }
    }
}
