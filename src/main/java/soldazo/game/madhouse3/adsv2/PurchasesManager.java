package soldazo.game.madhouse3.adsv2;

import android.app.Activity;

import appstore.Billing;
import soldazo.game.madhouse3.adsv2.billing.DataWrappers;

/**
 * Connects to the store's billing and reports owned and bought products to one listener.
 */
public class PurchasesManager {

    public static void init(Activity activity, IPurchasesListener listener) {
        Billing.connect(activity.getApplicationContext(), new Billing.Listener() {
            @Override
            public void onOwned(String productId) {
                listener.onProductRestored(new DataWrappers.PurchaseInfo(productId));
            }

            @Override
            public void onPurchaseResult(String productId, boolean paid) {
                if (paid) {
                    listener.onPurchased(new DataWrappers.PurchaseInfo(productId));
                }
            }
        });
    }

    public static void buy(Activity activity, String productId) {
        Billing.purchase(activity, productId);
    }

    /** Disconnects; the listener given to init hears nothing more. */
    public static void release() {
        Billing.disconnect();
    }
}
