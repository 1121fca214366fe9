/*
 * Background music service: on creation it picks one of two tracks at random, loops it and
 * announces it with a toast, and each start command plays it. Activities reach the running player
 * through the static instance via onPause and onResume, which do nothing while no service exists.
 */
package soldazo.game.madhouse3;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.widget.Toast;

public class Music extends Service {

    /**
     * Set in onCreate and cleared in onDestroy, so the static methods see a player only while the
     * service lives.
     */
    private static Music instance;
    private MediaPlayer player;
    private int position;

    public void onCreate() {
        String toast;
        // Math.random is in [0, 1), so times 2 and truncated it gives 0 or 1, each about half the
        // time.
        int ch = (int) (Math.random() * 2);
        if (ch == 0) {
            player = MediaPlayer.create(this, R.raw.silent_partner_bell_trap);
            toast = "Silent Partner - Bell Trap";
        } else {
            player = MediaPlayer.create(this, R.raw.silent_partner_low_tide);
            toast = "Silent Partner - Low Tide";
        }
        Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
        player.setLooping(true);
        instance = this;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        player.start();
        // START_NOT_STICKY: if the system kills the service, it is not recreated until
        // startService is called again.
        return START_NOT_STICKY;
    }

    public void onDestroy() {
        stopSelf();
        player.stop();
        player.release();
        instance = null;
        super.onDestroy();
    }

    public static void onResume() {
        if (instance == null) {
            return;
        }

        if (!instance.player.isPlaying()) {
            instance.player.start();
            // position is 0 until the first pause, so a resume without an earlier pause plays from
            // the start.
            instance.player.seekTo(instance.position);
        }
    }

    public static void onPause(boolean canBePaused) {
        if (instance == null) {
            return;
        }

        if (canBePaused) {
            // remember where playback stopped so onResume can continue from there
            instance.position = instance.player.getCurrentPosition();
            instance.player.pause();
        }
    }


    public IBinder onBind(Intent intent) {
        return null;
    }
}
