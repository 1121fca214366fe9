package soldazo.game.madhouse3.adsv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import soldazo.game.madhouse3.R;

/**
 * Whether ads are shown, kept in the "Save" preferences, and the dialog that closes the game when
 * there is no network.
 */
public class AdsHelper {

    private static final String KEY_ADS_ENABLED = "ads_enabled";

    public static boolean isAdsEnabled(Context context) {
        return context.getSharedPreferences("Save", Context.MODE_PRIVATE).getBoolean(KEY_ADS_ENABLED, true);
    }

    public static void setAdsEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("Save", Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_ADS_ENABLED, enabled)
                .apply();
    }

    /** With no connected network, a dialog says so and its one button closes the app. */
    public static void showExitDialogIfOffline(Activity activity) {
        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.Offline_Message)
                .setCancelable(false)
                .setPositiveButton(R.string.Offline_Close, (dialog, which) -> activity.finishAffinity())
                .show();
    }
}
