/*
 * Wraps a product id so billing callbacks can hand it to the purchases listener.
 */
package soldazo.game.madhouse3.adsv2.billing;

public class DataWrappers {

    public static class PurchaseInfo {

        private final String sku;

        public PurchaseInfo(String sku) {
            this.sku = sku;
        }

        /** The product id. */
        public String getSku() {
            return sku;
        }
    }
}
