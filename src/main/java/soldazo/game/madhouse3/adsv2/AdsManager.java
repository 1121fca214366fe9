package soldazo.game.madhouse3.adsv2;

import android.app.Activity;

import adnetwork.AdNetwork;

/**
 * Sets the ad network up and shows interstitials while ads are on.
 */
public class AdsManager {

    /** onInitialized runs on the main thread once the network is set up. */
    public static void init(Activity activity, Runnable onInitialized) {
        AdNetwork.initialize(activity.getApplicationContext(), onInitialized);
    }

    public static boolean isAdsInitialized() {
        return AdNetwork.isInitialized();
    }

    public static void showInterstitial(Activity activity) {
        if (AdsHelper.isAdsEnabled(activity) && isAdsInitialized()) {
            AdNetwork.showInterstitial(activity);
        }
    }
}
