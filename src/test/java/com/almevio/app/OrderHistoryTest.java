/*
 * Logs in as a seeded user, opens the order history from the settings screen and checks the list
 * order, one order's details and reordering it into the cart. Details are opened either by tapping
 * a history row or by openDetails, which builds an OrderDetailsFragment from an order id alone.
 * Cart contents are read back from DBCartAdapter by branch id, so a reorder can be checked for
 * replacing another branch's lines and switching the app's branch.
 */
package com.almevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almevio.app.Application.MintRoomApplication;
import com.almevio.app.Fragments.CartDetailsFragment;
import com.almevio.app.Fragments.DashboardFragment;
import com.almevio.app.Fragments.OrderDetailsFragment;
import com.almevio.app.Fragments.OrdersFragment;
import com.almevio.app.Fragments.SettingsFragment;
import com.almevio.app.database.DBCartAdapter;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import takeaway.com.takeawaydomainframework.dao.CalCVO;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListItemsVO;
import takeaway.com.takeawaydomainframework.dao.OrderListVO;
import takeaway.com.takeawaydomainframework.dao.SelectedMenuItemVO;

/** The seeded user's order history, one order's details and its reorder into the cart. */
public class OrderHistoryTest extends ShopTestBase {

    @Test
    public void historyNewestFirstDetailsAndReorder() {
        startApp();
        // logIn opens the login screen with request code 1 first, then signs in as the seeded
        // user.
        logIn(1, "max@example.com", "geheim1");
        click(waitForScreen(SettingsFragment.class), R.id.button_history);
        RecyclerView list = waitForList(waitForScreen(OrdersFragment.class), R.id.recycler_orders);
        int n = list.getAdapter().getItemCount();
        for (int i = 1; i < n; i++) {
            // Each order number must be larger than the one below it, so the newest order comes
            // first.
            assertTrue(id(row(list, i - 1)) > id(row(list, i)));
        }
        // The oldest seeded order, number 1, ends up last.
        View seeded = row(list, n - 1);
        assertEquals("Bestellnummer: 1", text(seeded, R.id.text_order_id));
        assertEquals("02-Mai-2024 17:30", text(seeded, R.id.text_order_date));
        assertEquals("3.60 €", text(seeded, R.id.text_order_total));
        // Scrolling first binds the last row; findViewHolderForAdapterPosition returns null for a
        // position with no bound row.
        list.scrollToPosition(n - 1);
        idle();
        list.findViewHolderForAdapterPosition(n - 1).itemView.performClick();

        OrderDetailsFragment details = waitForScreen(OrderDetailsFragment.class);
        // The details come from a request; the reference field showing "1" marks them as loaded.
        waitUntil(() -> text(details.getView(), R.id.text_ref_details).equals("1"));
        rotate();
        assertTrue(details.isResumed());
        View v = details.getView();
        assertEquals("02-Mai-2024 17:30", text(v, R.id.text_date_details));
        assertEquals("Barzahlung", text(v, R.id.text_payment_details));
        assertEquals("3.60 €", text(v, R.id.text_totalPrice));
        // The discount card is hidden because this order has no discount.
        assertEquals(View.GONE, v.findViewById(R.id.card_discount).getVisibility());
        RecyclerView items = v.findViewById(R.id.recycleView_history);
        assertEquals(1, items.getAdapter().getItemCount());
        View item = row(items, 0);
        assertEquals("Bratwurst", text(item, R.id.text_history_item_name));
        assertEquals("2 Stk.", text(item, R.id.text_history_item_quantity));
        assertEquals("3.60 €", text(item, R.id.text_history_item_price));

        // reorder: a stale line of the current branch (2) goes, the order's branch (1) is chosen
        MintRoomApplication app = (MintRoomApplication) home.getApplication();
        // The app is switched to branch 2 and given a line stored for branch 2, so the reorder has
        // to clear it.
        app.setBranchId(2);
        SelectedMenuItemVO stale = new SelectedMenuItemVO();
        stale.setMenuItem(new MenuCategoryListItemsVO());
        stale.setCalCVO(new CalCVO());
        stale.getCalCVO().setBranchId("2");
        new DBCartAdapter(home).setMenuItems("201", stale, false);
        // The menu callback is called directly with a fake item carrying the reorder id.
        details.onOptionsItemSelected(new RoboMenuItem(R.id.action_reorder));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The confirmation names the branch the order was placed at.
        assertEquals("Möchten Sie die Bestellung von Metzgerei Mitte erneut bestellen?", text(dialog, R.id.textView_dialog));
        dialog.findViewById(R.id.button_dialog).performClick();
        waitForScreen(CartDetailsFragment.class);
        // Reordering switches back to the order's branch 1 and removes the branch 2 line.
        assertEquals(1, app.getBranchId());
        assertEquals(0, new DBCartAdapter(home).getSelectedMenusToCart("2").size());
        ArrayList<SelectedMenuItemVO> cart = new DBCartAdapter(home).getSelectedMenusToCart("1");
        assertEquals(1, cart.size());
        assertEquals("102", cart.get(0).getMenuItem().getId());
        assertEquals(2, cart.get(0).getCalCVO().getQuanitity());
        // The order's 2 pieces at 1.80 each: 2 × 1.80 = 3.60.
        assertEquals(3.6, cart.get(0).getCalCVO().getTotalPrice(), 0.001);
    }

    /** The seeded order 3 has four lines; on the start command's screen size each row is laid out. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void detailsShowEveryLineOfTheOrder() {
        startApp();
        logIn(1, "max@example.com", "geheim1");
        click(waitForScreen(SettingsFragment.class), R.id.button_history);
        RecyclerView list = waitForList(waitForScreen(OrdersFragment.class), R.id.recycler_orders);
        int pos = 0;
        while (id(row(list, pos)) != 3) pos++;
        list.scrollToPosition(pos);
        idle();
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        OrderDetailsFragment details = waitForScreen(OrderDetailsFragment.class);
        waitUntil(() -> text(details.getView(), R.id.text_ref_details).equals("3"));
        RecyclerView items = details.getView().findViewById(R.id.recycleView_history);
        // All four lines of the order are laid out even on the small screen.
        assertEquals(4, items.getChildCount());
        assertEquals("22.50 €", text(items.getChildAt(3), R.id.text_history_item_price));
    }

    /** Reorder confirmed before the order's details arrived leaves the cart as it was. */
    @Test
    public void reorderBeforeTheOrderArrivedKeepsTheCart() {
        startApp();
        SelectedMenuItemVO line = new SelectedMenuItemVO();
        line.setMenuItem(new MenuCategoryListItemsVO());
        line.setCalCVO(new CalCVO());
        line.getCalCVO().setBranchId("1");
        // One line for branch 1 is stored before the details open, so any change to the cart would
        // show in its size.
        new DBCartAdapter(home).setMenuItems("102", line, false);
        OrderDetailsFragment details = openDetails("1");
        home.getSupportFragmentManager().executePendingTransactions(); // the answer waits in the looper
        details.onOptionsItemSelected(new RoboMenuItem(R.id.action_reorder));
        // The dialog's own button confirms the reorder while the order's details are still
        // missing.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog).performClick();
        // The cart keeps only its earlier line: a reorder without details neither empties nor
        // fills it.
        assertEquals(1, new DBCartAdapter(home).getSelectedMenusToCart("1").size());
    }

    @Test
    public void unknownOrderShowsMessageAndCloses() {
        startApp();
        // An order id the server does not know shows its message and closes the details screen.
        openDetails("999999");
        expectSnackbar("Bestellung nicht gefunden.");
        waitForScreen(DashboardFragment.class);
    }

    /** Opens the details of an order as the history list does, with only its id known. */
    private OrderDetailsFragment openDetails(String orderId) {
        OrderListVO order = new OrderListVO();
        order.setOrder_id(orderId);
        ArrayList<OrderListVO> orders = new ArrayList<>();
        orders.add(order);
        OrderDetailsFragment details = OrderDetailsFragment.newInstance();
        // A one-entry list at index 0 stands for the history the details screen was opened from.
        details.setArgumentUI(home, order, orders, 0);
        // The method returns without waiting, so callers decide when the details request is
        // handled.
        home.navigateToOrderDetailsFragment(details);
        return details;
    }

    private static int id(View row) {
        // Every non-digit is removed, so "Bestellnummer: 1" becomes 1.
        return Integer.parseInt(text(row, R.id.text_order_id).replaceAll("\\D", ""));
    }

    private static String text(View v, int id) {
        // Unlike CartFlow.text, the text is trimmed, so padding in the layout does not affect the
        // comparisons.
        return ((TextView) v.findViewById(id)).getText().toString().trim();
    }
}
