/*
 * Places orders from the cart screen and checks what follows: the thanks text and Orders row for a
 * registered user, the detour through login for a guest, and the error dialogs when no date is set
 * or the thanks screen gets no order data. checkout() fills the cart and confirms; thanks() waits
 * for the result and checks that the cart is empty.
 */
package com.almevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.almevio.app.Fragments.CartDetailsFragment;
import com.almevio.app.Fragments.LoginFragment;
import com.almevio.app.Fragments.OrderThanksFragment;
import com.almevio.app.Fragments.OrdersFragment;
import com.almevio.app.Utils.SharedPrefrences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Checkout and the placed order, for a logged-in user and for a guest who logs in. */
public class OrderTest extends CartFlow {

    /** 2 Bratwurst in the cart, tomorrow 12:00 on txtdate (if dated), then Yes in the confirm dialog. */
    private Calendar checkout(boolean dated) {
        add(1, "2");
        cart();
        // Tomorrow at 12:00 keeps the order time in the future; seconds stay as they are, but
        // neither date format shows them.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DATE, 1);
        when.set(Calendar.HOUR_OF_DAY, 12);
        when.set(Calendar.MINUTE, 0);
        if (dated) type(screen(), R.id.txtdate, new SimpleDateFormat("EEEEEE  dd.MM.yyyy HH:mm", Locale.GERMAN).format(when.getTime()));
        click(screen(), R.id.button_continueShopping);
        // The continue button opens a confirm dialog, which is then the latest one shown; its
        // button_dialog places the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog).performClick();
        idle();
        return when;
    }

    /** The thanks text once the order went through; the cart is empty then. */
    private String thanks() {
        waitForScreen(OrderThanksFragment.class);
        // The fragment can show before the answer fills the text, so the text itself is polled.
        waitUntil(() -> text(R.id.text_thanks).startsWith("Vielen Dank für Ihre Bestellung"));
        assertEquals(0, home.getNumberOfItemsInCart());
        return text(R.id.text_thanks);
    }

    @Test
    public void loggedInUserPlacesOrderThatAppearsInOrders() {
        startApp();
        register(1);
        Calendar when = checkout(true);
        String thanks = thanks();
        home.navigateToOrdersFragment();
        RecyclerView orders = waitForScreen(OrdersFragment.class).getView().findViewById(R.id.recycler_orders);
        waitUntil(() -> orders.getChildCount() == 1);
        View row = orders.getChildAt(0);
        // The order id label is cut to its digits, e.g. "#57" gives "57", and the thanks text must
        // then end with " 57.".
        assertTrue(thanks.endsWith(" " + text(row, R.id.text_order_id).replaceAll("\\D", "") + "."));
        assertEquals("4.28 €", text(row, R.id.text_order_total));
        // The instant typed in checkout, rewritten as dd-MMM-yyyy HH:mm, must come back unchanged
        // from the order.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.GERMAN).format(when.getTime()), text(row, R.id.text_order_date));
    }

    @Test
    public void guestIsSentToLoginAndOrderGoesOnAfterLogin() {
        startApp();
        String email = register(1);
        // Clearing the stored login makes the user a guest, while the account registered above
        // still lets the login below succeed.
        SharedPrefrences.clearLoginData(home);
        checkout(true);
        Fragment login = waitForScreen(LoginFragment.class);
        type(login, R.id.edittext_email_login, email);
        type(login, R.id.edittext_password_login, PASSWORD);
        click(login, R.id.button_login);
        thanks();
    }

    @Test
    public void orderNeedsDateAndShowsAnErrorStatusInItsDialog() {
        startApp();
        checkout(false);
        expectSnackbar("Bitte wählen Sie ein Datum");
        assertTrue(screen() instanceof CartDetailsFragment);
        // Without order data (as when the date does not parse) the backend answers status 0.
        Dialog confirm = ShadowDialog.getLatestDialog();
        home.navigateToOrderThanksFragment();
        // Polls until a dialog newer than checkout's confirm dialog, the status error, is the
        // latest one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != confirm);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Keine Bestelldaten erhalten.", text(dialog, R.id.textView_dialog));
        // A failed order leaves the item in the cart.
        assertEquals(1, home.getNumberOfItemsInCart());
        // an error page instead of JSON is shown as a failed request
        ((OrderThanksFragment) screen()).onOrderUpdateListner("<html>502 Bad Gateway</html>");
        assertEquals(home.getString(R.string.etwas), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textView_dialog));
        // The first error dialog's button leads back to the cart screen.
        dialog.findViewById(R.id.button_dialog).performClick();
        assertTrue(screen() instanceof CartDetailsFragment);
    }
}
