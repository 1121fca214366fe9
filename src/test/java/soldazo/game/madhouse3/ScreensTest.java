/*
 * Covers Settings, About and Progress, along with the music service, the offline dialog and the
 * click sound. Several tests look up the players recorded by GameTest's create listener, and
 * music() relies on the service naming its track in a toast. The host is shaped per test:
 * connectivity is cleared to force the offline dialog and the service is started by startMusic.
 * Dialogs are answered through their buttons, followed by idling the main looper so posted work
 * runs.
 */
package soldazo.game.madhouse3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Settings, about, progress, music, offline and click sounds. */
public class ScreensTest extends GameTest {

    @Test
    public void settingsThemeBoxReloadsTheScreenWhiteAndSoundBoxTurnsTheMusicOff() {
        Settings settings = start(Settings.class);
        // The theme box starts checked while "back" is unset, matching the dark default.
        assertTrue(((CheckBox) settings.findViewById(R.id.back)).isChecked());

        click(settings, R.id.back);
        assertFalse(save().getBoolean("back", true));
        // Unchecking the box saves back=false and reopens Settings, which the test follows to see
        // the box unchecked.
        Activity reloaded = follow(settings);
        assertTrue(reloaded instanceof Settings);
        assertFalse(((CheckBox) reloaded.findViewById(R.id.back)).isChecked());

        click(reloaded, R.id.sound);
        assertFalse(save().getBoolean("sound_button", true));
        click(reloaded, R.id.ButtonSettingsSave);
        Activity menu = follow(reloaded);
        assertTrue(menu instanceof MainActivity);
        // Save returns to the menu, and with sound turned off the game has asked to stop the Music
        // service.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(Music.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void theThemeChoosesTheDarkOrTheWhiteLayoutOnEveryScreen() {
        Class<?>[] screens = {MainActivity.class, Level_1.class, Level_6.class, Settings.class,
                Title.class, Passing.class};
        for (boolean dark : new boolean[] {true, false}) {
            save().edit().putBoolean("back", dark).apply();
            // The root view's background must be a ColorDrawable of this resource colour on each
            // screen, in both themes.
            int expected = context().getColor(dark ? R.color.background_dark : R.color.background_white);
            for (Class<?> screen : screens) {
                Activity opened = start(screen.asSubclass(Activity.class));
                assertEquals(screen.getSimpleName(), expected,
                        ((ColorDrawable) root(opened).getBackground()).getColor());
            }
        }
    }

    @Test
    public void aboutShowsItsTextsRatesInTheStoreAndReturnsToTheMenu() {
        Title about = start(Title.class);
        assertEquals(about.getString(R.string.title_main), text(about, R.id.textView1));
        assertEquals(about.getString(R.string.title_author), text(about, R.id.textView3));

        click(about, R.id.ButtonStars);
        Intent store = shadowOf(about).getNextStartedActivity();
        // Rating opens the store's market URI for the app's package.
        assertEquals("market://details?id=soldazo.game.madhouse3", store.getDataString());

        // A fresh About screen is used, since the first one already sent its store intent.
        about = start(Title.class);
        click(about, R.id.ButtonBack);
        assertTrue(follow(about) instanceof MainActivity);
    }

    @Test
    public void progressCountsTheEndingsByTheirWeights() {
        save().edit().putBoolean("end_1", true).putBoolean("end_4", true).apply();
        Passing progress = start(Passing.class);

        // end_1 and end_4 give 2 of 6 endings but 15 percent rather than 33, so the percentage
        // weighs endings differently.
        assertEquals(" 2/6", text(progress, R.id.textView3_2));
        assertEquals(" 15%", text(progress, R.id.textView4_2));
        // The bonus track button stays hidden until all six endings are recorded.
        assertEquals(View.GONE, visibility(progress, R.id.ButtonAudioStart));
        assertEquals(progress.getString(R.string.Passing_Bonus), text(progress, R.id.textView6));
    }

    @Test
    public void allSixEndingsUnlockTheBonusTrack() {
        for (int i = 1; i <= 6; i++) {
            save().edit().putBoolean("end_" + i, true).apply();
        }
        Passing progress = start(Passing.class);
        assertEquals(" 6/6", text(progress, R.id.textView3_2));
        assertEquals(" 100%", text(progress, R.id.textView4_2));
        assertEquals(View.VISIBLE, visibility(progress, R.id.ButtonAudioStart));

        click(progress, R.id.ButtonAudioStart);
        // player() returns the last player made for R.raw.me, which is the one the bonus button
        // started.
        assertTrue(player(R.raw.me).isPlaying());
        click(progress, R.id.ButtonAudioStop);
        assertFalse(player(R.raw.me).isPlaying());
    }

    @Test
    public void deletingProgressAsksFirstAndOnlyConfirmClears() {
        save().edit().putInt("level", 5).putBoolean("end_2", true).apply();
        Passing progress = start(Passing.class);

        click(progress, R.id.ButtonRestart);
        // The negative button must clear nothing; idle() runs anything its click posted before the
        // check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, save().getInt("level", 0));
        assertTrue(save().getBoolean("end_2", false));

        // The intent sent from progress must open another Passing screen, which is then used for
        // the confirm path.
        progress = (Passing) follow(progress);
        click(progress, R.id.ButtonRestart);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirm resets the level to 1 and clears end_2, and the Passing screen it opens then
        // counts 0 of 6.
        assertEquals(1, save().getInt("level", 0));
        assertFalse(save().getBoolean("end_2", true));
        assertEquals(" 0/6", text(follow(progress), R.id.textView3_2));
    }

    /** The host starts the music service; the player of the track it picked. */
    private MediaPlayer music() {
        startMusic();
        String toast = ShadowToast.getTextOfLatestToast();
        // The service picks one of two tracks and names it in a toast; the end of that name
        // chooses which raw resource to look up.
        assertTrue(toast, toast.equals("Silent Partner - Bell Trap") || toast.equals("Silent Partner - Low Tide"));
        return player(toast.endsWith("Bell Trap") ? R.raw.silent_partner_bell_trap : R.raw.silent_partner_low_tide);
    }

    @Test
    public void musicPlaysOneOfTwoLoopedTracksPausesWhenTheAppIsLeftAndResumes() {
        MediaPlayer track = music();
        assertTrue(track.isLooping());
        assertTrue(track.isPlaying());

        ActivityController<Level_3> level = Robolectric.buildActivity(Level_3.class).setup();
        // Pausing a level without pressing any of its buttons, as when the app is left, must pause
        // the track, and resume starts it again.
        level.pause();
        assertFalse(track.isPlaying());
        level.resume();
        assertTrue(track.isPlaying());
    }

    @Test
    public void musicKeepsPlayingAcrossTheGamesOwnButtons() {
        MediaPlayer track = music();
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        click(menu.get(), R.id.ButtonStart);
        ActivityController<?> level = followController(menu.get());
        // The menu is paused after Start, and the level after an answer and Next; the track must
        // keep playing through the game's own navigation.
        menu.pause();
        assertTrue(track.isPlaying());

        click(level.get(), R.id.Button_1);
        click(level.get(), R.id.ButtonNext);
        level.pause();
        assertTrue(track.isPlaying());
    }

    @Test
    public void offlineEveryScreenSaysSoAndItsButtonClosesTheApp() {
        ConnectivityManager connectivity = context().getSystemService(ConnectivityManager.class);
        // With no active network, every screen must show the offline dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Class<?>[] screens = {MainActivity.class, Level_1.class, Level_3.class, Level_4.class, Level_5.class,
                Level_6.class, Level_7.class, Level_8.class, Level_9.class, Level_10.class, Level_11.class,
                Level_12.class, Level_13.class, Level_14.class, Level_15.class, Level_16.class, Level_17.class,
                Level_18.class, Level_19.class, Level_2.class, Level_20.class, Settings.class, Title.class,
                Passing.class};
        for (Class<?> screen : screens) {
            Activity opened = start(screen.asSubclass(Activity.class));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(screen.getSimpleName(), dialog.isShowing());
            assertEquals(opened.getString(R.string.Offline_Message), shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the button's work, and then the opened screen must report that it is
            // finishing.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.getSimpleName(), opened.isFinishing());
        }
    }

    @Test
    public void buttonsClickWhileSoundIsOnAndStaySilentWhenItIsOff() {
        MainActivity menu = start(MainActivity.class);
        click(menu, R.id.ButtonStart);
        // Start on the menu plays the drill_switch click while sound_button is unset.
        assertTrue(player(R.raw.drill_switch).isPlaying());

        save().edit().putBoolean("sound_button", false).apply();
        Level_1 level = start(Level_1.class);
        click(level, R.id.Button_1);
        // player() now returns the drill_switch player made by Level_1, which must stay silent.
        assertFalse(player(R.raw.drill_switch).isPlaying());
    }

    @Test
    public void aScreenLeftByBackReleasesItsClickPlayer() {
        Class<?>[] screens = {MainActivity.class, Level_1.class, Level_10.class, Level_11.class,
                Level_17.class, Level_18.class, Level_19.class};
        for (Class<?> screen : screens) {
            ActivityController<? extends Activity> opened =
                    Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
            opened.get().onBackPressed();
            // The screen is taken through to destroyed after back, and its click player must then
            // be released into the END state.
            opened.pause().stop().destroy();
            assertEquals(screen.getSimpleName(), ShadowMediaPlayer.State.END,
                    shadowOf(player(R.raw.drill_switch)).getState());
        }
    }
}
