package soldazo.game.madhouse3.adsv2;

import soldazo.game.madhouse3.adsv2.billing.DataWrappers;

public interface IPurchasesListener {

    void onPurchased(DataWrappers.PurchaseInfo purchase);

    /** A product bought earlier, reported when billing connects. */
    void onProductRestored(DataWrappers.PurchaseInfo purchase);
}
