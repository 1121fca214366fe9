/*
 * Stand-in for the ad network's SDK, an outside service that is not rebuilt here. It makes no
 * network call: set-up finishes on the main thread after a short pause, and an interstitial is a
 * plain dialog, marked as an ad placeholder, that the user closes.
 */
package adnetwork;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AdNetwork {

    /** How long set-up takes the first time. */
    public static final long SETUP_MILLIS = 500;

    private static boolean initialized;

    private AdNetwork() {
    }

    /** Sets the network up, once, and runs onComplete on the main thread when that has finished. */
    public static void initialize(Context context, Runnable onComplete) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            initialized = true;
            onComplete.run();
        }, initialized ? 0 : SETUP_MILLIS);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void showInterstitial(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Ad")
                .setMessage("Interstitial ad placeholder")
                .setPositiveButton("Close", null)
                .show();
    }

    /** For tests: back to the state of a fresh start, before any set-up. */
    public static void resetForTest() {
        initialized = false;
    }
}
