/*
 * Drives the remove-ads flow through the Billing test hooks. These cover a product reported as
 * owned on connect and a purchase that is either paid or not. The tests check the effect on
 * AdsHelper's flag, the menu's buy button and interstitials. Only the product id "reclam" counts
 * as the removal.
 */
package soldazo.game.madhouse3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import adnetwork.AdNetwork;
import appstore.Billing;
import soldazo.game.madhouse3.adsv2.AdsHelper;
import soldazo.game.madhouse3.adsv2.PurchasesManager;

/** The remove-ads purchase. */
public class RemoveAdsTest extends GameTest {

    @Test
    public void buyingThroughTheUnpaidStoreChangesNothing() {
        MainActivity menu = start(MainActivity.class);
        assertEquals(View.VISIBLE, visibility(menu, R.id.ButtonBuyRemoveAds));

        click(menu, R.id.ButtonBuyRemoveAds);
        // idle(0) lets the store's result reach the menu before the button and flag are checked.
        idle(0);
        assertEquals(View.VISIBLE, visibility(menu, R.id.ButtonBuyRemoveAds));
        assertTrue(AdsHelper.isAdsEnabled(menu));
    }

    @Test
    public void anOwnedRemovalTurnsAdsOffHidesTheButtonAndStopsInterstitials() {
        // Marks the removal as already owned, so billing reports it as restored once the menu
        // connects.
        Billing.setOwnedForTest("reclam");
        MainActivity menu = start(MainActivity.class);
        idle(AdNetwork.SETUP_MILLIS);

        assertFalse(AdsHelper.isAdsEnabled(menu));
        assertEquals(View.GONE, visibility(menu, R.id.ButtonBuyRemoveAds));
        // Ads are off, so even a fourth level opens no dialog.
        start(Level_4.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPaidPurchaseTurnsAdsOffButOnlyForTheRemovalProduct() {
        MainActivity menu = start(MainActivity.class);
        Billing.payNextPurchaseForTest();
        // A paid product other than the removal must leave ads on and the button visible.
        PurchasesManager.buy(menu, "other");
        idle(0);
        assertTrue(AdsHelper.isAdsEnabled(menu));
        assertEquals(View.VISIBLE, visibility(menu, R.id.ButtonBuyRemoveAds));

        Billing.payNextPurchaseForTest();
        click(menu, R.id.ButtonBuyRemoveAds);
        idle(0);
        assertFalse(AdsHelper.isAdsEnabled(menu));
        assertEquals(View.GONE, visibility(menu, R.id.ButtonBuyRemoveAds));
    }
}
