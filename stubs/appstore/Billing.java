/*
 * Stand-in for the app store's billing service, an outside service that is not rebuilt here. It
 * answers unpaid: nothing is owned and a purchase does not complete. Only a test's own call to
 * setOwnedForTest or payNextPurchaseForTest changes that. Answers come on the main thread.
 */
package appstore;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class Billing {

    public interface Listener {
        /** Reported after connect for each product already owned. */
        void onOwned(String productId);

        void onPurchaseResult(String productId, boolean paid);
    }

    private static final Set<String> owned = new HashSet<>();
    private static boolean payNextPurchase;
    private static Listener listener;

    private Billing() {
    }

    public static void connect(Context context, Listener newListener) {
        listener = newListener;
        for (String productId : owned) {
            answer(newListener, () -> newListener.onOwned(productId));
        }
    }

    public static void purchase(Activity activity, String productId) {
        boolean paid = payNextPurchase;
        payNextPurchase = false;
        if (paid) {
            owned.add(productId);
        }
        Listener current = listener;
        answer(current, () -> current.onPurchaseResult(productId, paid));
    }

    public static void disconnect() {
        listener = null;
    }

    /** Delivers an answer unless its listener has been disconnected by then. */
    private static void answer(Listener to, Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (to != null && to == listener) {
                delivery.run();
            }
        });
    }

    public static void setOwnedForTest(String productId) {
        owned.add(productId);
    }

    public static void payNextPurchaseForTest() {
        payNextPurchase = true;
    }

    public static void resetForTest() {
        owned.clear();
        payNextPurchase = false;
        listener = null;
    }
}
