package soldazo.game.madhouse3;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adnetwork.AdNetwork;
import appstore.Billing;

/**
 * Runs the game in its host as a phone does: each screen started from the intent that the screen
 * before it sent. The host is told the media's length so that MediaPlayer.create gives a player.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    /** Every player the game created, in order. */
    final List<MediaPlayer> players = new ArrayList<>();
    private ServiceController<Music> music;

    @Before
    public void setUpHost() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AdNetwork.resetForTest();
        Billing.resetForTest();
    }

    @After
    public void stopMusic() {
        if (music != null) {
            music.destroy();
        }
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences save() {
        return context().getSharedPreferences("Save", Context.MODE_PRIVATE);
    }

    static <A extends Activity> A start(Class<A> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Starts the screen that this one opened; fails when it opened none. */
    static Activity follow(Activity from) {
        return followController(from).get();
    }

    static ActivityController<? extends Activity> followController(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        return Robolectric.buildActivity(screenOf(intent), intent).setup();
    }

    static Class<? extends Activity> screenOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The host starting the music service as startService asks it to. */
    void startMusic() {
        music = Robolectric.buildService(Music.class).create().startCommand(0, 1);
    }

    /** The last player the game made for this raw resource. */
    MediaPlayer player(int rawId) {
        MediaPlayer found = null;
        for (MediaPlayer player : players) {
            if (shadowOf(player).getSourceResId() == rawId) {
                found = player;
            }
        }
        assertNotNull("no player for " + rawId, found);
        return found;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    static View root(Activity screen) {
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }
}
