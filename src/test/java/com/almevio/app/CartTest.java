/*
 * Fills the cart through the app's screens and checks the cart screen's rows, prices and limits.
 * CartFlow adds items by their position in the branch's item list, opens CartDetailsFragment and
 * reads its rows from recycleView_cart; it also drives the offers list, the address list and
 * registration, and returns to the cart after each. Assertions compare rendered texts such as "3
 * Stk." or "8.12 €" and, where it matters, the quantity stored by DBCartAdapter. Totals are the
 * items plus 19 % VAT, a delivery charge only while delivery is chosen, and applied offers taken
 * off as percentages.
 */
package com.almevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.almevio.app.Fragments.*;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.Utils.Utils;
import com.almevio.app.database.DBCartAdapter;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import takeaway.com.serviceframework.servicehandler.TakeAWayServerRequest;

/** Cart rows, offers, the delivery address, the totals and the plus/minus limits. */
public class CartTest extends CartFlow {

    @Test
    public void plusMinusChangeQuantityAndDeleteAfterConfirm() {
        startApp();
        // Row 0 is the Bratwurst line and row 1 the Hack line, in the order they were added.
        add(1, "2");
        add(0, "100");
        cart();
        tap(0, R.id.image_plus_item);
        // Minus on the gram item steps by 10: 100 g becomes 90 g, while plus on pieces steps by 1:
        // 2 becomes 3.
        tap(1, R.id.image_minus_item);
        assertEquals("3 Stk.", qty(0));
        // 3 pieces at 1.80 each: 3 × 1.80 = 5.40.
        assertEquals("5.40 €", text(row(0), R.id.text_subtotal));
        assertEquals("90g", qty(1));
        // The change is written to the database at once, not only on the screen.
        assertEquals(90, new DBCartAdapter(home).getSelectedMenusToCart("1").get(1).getQuanitity());
        tap(1, R.id.image_delete);
        // Deleting asks first; the line goes only after OK.
        ok();
        assertEquals(1, home.getNumberOfItemsInCart());
        assertEquals(1, rows().getAdapter().getItemCount());
        // Only the 5.40 line is left: 5.40 + 19 % VAT 1.026 = 6.426, shown as 6.43.
        assertEquals("6.43 €", text(R.id.text_totalPrice));
        // Tapping a row opens the AddToCart screen for that line.
        row(0).performClick();
        waitForScreen(AddToCartFragment.class);
    }

    /** More lines than fit the start command's screen: each is laid out and scrolled to, the last one changed. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void everyLineShowsAndIsReachedByScrolling() {
        startApp();
        add(0, "100");
        add(1, "2");
        // Each add of the Käseplatte without choices makes its own line, so the cart ends with
        // five rows, not three.
        for (int i = 0; i < 3; i++) add(2, null);
        cart();
        assertEquals(5, rows().getChildCount());
        View last = row(4);
        // The immediate flag asks the scrolling parent to bring the whole last row into view
        // without animation.
        last.requestRectangleOnScreen(new Rect(0, 0, last.getWidth(), last.getHeight()), true);
        idle();
        // getGlobalVisibleRect returns true only if some part of the row is on screen after the
        // scroll.
        assertTrue(last.getGlobalVisibleRect(new Rect()));
        tap(4, R.id.image_plus_item);
        // The newly added Käseplatte line starts at 1 piece, so one plus gives 2.
        assertEquals("2 Stk.", qty(4));
    }

    @Test
    public void promoLinkOpensOffersAndChosenOffersAddUpInDiscountedTotal() {
        startApp();
        add(2, null);
        cart();
        // Three plus taps raise the single Käseplatte line from 1 to 4 pieces.
        for (int i = 0; i < 3; i++) tap(0, R.id.image_plus_item);
        // 4 x 14.50 + 19 % VAT; from 50 both offers are listed
        assertEquals("69.02 €", text(R.id.text_totalPrice));
        applyOffer(0);
        // Offer 0 takes 5 % off: 69.02 × 0.95 = 65.569, shown as 65.57.
        assertEquals("65.57 €", text(R.id.text_totalPrice));
        // After an offer is applied, the promo link shows the offer's text instead.
        assertEquals("5 % auf alles 5% Rabatt", text(R.id.text_promo_code));
        // A second offer is added to the first instead of replacing it: 69.02 − 3.451 − 6.902 =
        // 58.667, shown as 58.67.
        applyOffer(1);
        // 5 % + 10 % of 69.02
        assertEquals("58.67 €", text(R.id.text_totalPrice));
    }

    /** A German device writes 14,50: the cart value still goes out as 14.50; an error page instead of JSON changes nothing. */
    @Test
    @Config(qualifiers = "de")
    public void offersFoundOnAGermanDeviceAndAnswerThatIsNoJsonIsDropped() {
        startApp();
        add(2, null);
        CartDetailsFragment cart = cart();
        // The promo link becomes visible only after the offers request has answered, which on a
        // German locale needs the cart value sent with a dot.
        waitUntil(() -> cart.getView().findViewById(R.id.text_promo_code).getVisibility() == View.VISIBLE);
        String total = text(R.id.text_totalPrice);
        // Both listeners are fed the error page directly, as the server answer would reach them.
        cart.onOffersCallListener("<html>502 Bad Gateway</html>");
        cart.onApplyOffersCallListener("<html>502 Bad Gateway</html>");
        assertEquals(total, text(R.id.text_totalPrice));
    }

    /** The special request stays when a line is edited and the cart shown again. */
    @Test
    public void specialRequestStaysAfterEditingALine() {
        startApp();
        add(1, "2");
        type(cart(), R.id.edittext_specialRequest, "Bitte in Scheiben");
        row(0).performClick();
        waitForScreen(AddToCartFragment.class);
        // Back returns to the cart screen, which builds its view again; the typed request must
        // come back with it.
        home.onBackPressed();
        waitForScreen(CartDetailsFragment.class);
        assertEquals("Bitte in Scheiben", text(R.id.edittext_specialRequest));
    }

    @Test
    public void chosenDeliveryAddressAddsItsCharge() {
        startApp();
        // A fresh user is registered, so the address list later holds only the address saved here
        // and chooseAddress finds exactly one row.
        register(1);
        add(1, "2");
        cart();
        // The offer is applied before delivery is chosen, so its discount covers only items and
        // VAT.
        applyOffer(0);
        // Choosing delivery opens the address list before the cart comes back in delivery mode.
        click(screen(), R.id.rBLieferung);
        click(waitForScreen(AddressListingFragment.class), R.id.button_add_address);
        Fragment form = waitForScreen(AddressAddEditFragment.class);
        int[] ids = {R.id.edittext_address_name, R.id.edittext_address_street, R.id.edittext_address_postcode,
                R.id.edittext_address_city, R.id.edittext_address_phone};
        String[] values = {"Büro", "Torstraße 9", "10117", "Berlin", "0171 55"};
        for (int i = 0; i < 5; i++) type(form, ids[i], values[i]);
        click(form, R.id.button_save_address);
        chooseAddress();
        // The address is shown as name, street, postcode and city, then phone, joined by commas.
        assertEquals("Büro, Torstraße 9, 10117 Berlin, 0171 55", text(R.id.txtdeliveryAddress));
        // 3.60 + VAT 0.68 + delivery 3.50; the offer (on the total without it) is dropped and can be applied again
        assertEquals("7.78 €", text(R.id.text_totalPrice));
        applyOffer(0);
        // Offer 0 now takes 5 % of the total including delivery: 7.78 × 0.95 = 7.391, shown as
        // 7.39.
        assertEquals("7.39 €", text(R.id.text_totalPrice));
    }

    @Test
    public void totalIsItemsPlusVatPlusDeliveryChargeOnlyWhileDelivering() throws Exception {
        startApp();
        register(1);
        // A one-element array lets the lambda store the answer, since a captured local must be
        // effectively final.
        String[] saved = {null};
        JSONObject address = new JSONObject().put("name", "Eva").put("address1", "Gartenweg 7").put("postcode", "10115").put("city", "Berlin");
        // The address is created through the server request with the new user's auth token,
        // without the address form.
        new TakeAWayServerRequest().getDeliveryAddressCreate(home, json -> saved[0] = json, address,
                "https://backend.example/manage/api/", Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), "de");
        // The raw answer is not checked; the test only waits until it has arrived.
        waitUntil(() -> saved[0] != null);
        add(0, "250");
        add(1, "2");
        cart();
        // 250 g at 12.90/kg + 2 x 1.80 = 6.825, VAT 19 % 1.29675
        assertEquals("8.12 €", text(R.id.text_totalPrice));
        click(screen(), R.id.rBLieferung);
        chooseAddress();
        // This address adds 2.50 for delivery: 8.12 + 2.50 = 10.62.
        assertEquals("10.62 €", text(R.id.text_totalPrice));
        // Row 1 is the Bratwurst line: one more piece makes 3, adding 1.80 to the items.
        tap(1, R.id.image_plus_item);
        // 8.625 + VAT 1.63875 + delivery 2.50
        assertEquals("12.76 €", text(R.id.text_totalPrice));
        click(screen(), R.id.rbAbholung);
        // Pickup drops the delivery charge: 8.625 + 1.63875 = 10.26375, shown as 10.26.
        assertEquals("10.26 €", text(R.id.text_totalPrice));
    }

    @Test
    public void plusStopsAtMaxPiecesMinusAt1PieceOr50GramsAlsoWithOffer() {
        startApp();
        add(1, "9");
        add(0, "100");
        cart();
        // 9 pieces reach 10 after the first tap; the other two taps leave it at 10.
        for (int i = 0; i < 3; i++) tap(0, R.id.image_plus_item);
        // 100 g falls in steps of 10 to 50 g after five taps; the sixth tap changes nothing.
        for (int i = 0; i < 6; i++) tap(1, R.id.image_minus_item);
        assertEquals("10 Stk.", qty(0));
        assertEquals("50g", qty(1));
        // With an offer applied, each press of plus or minus first shows a dialog that ok()
        // closes.
        applyOffer(0);
        tap(0, R.id.image_plus_item);
        ok();
        tap(1, R.id.image_minus_item);
        ok();
        // The quantities at the limits are unchanged after the confirmed presses.
        assertEquals("10 Stk.", qty(0));
        assertEquals("50g", qty(1));
        tap(0, R.id.image_minus_item);
        ok();
        // Nine more minus taps end at 1 piece, the lowest amount for a piece item.
        for (int i = 0; i < 9; i++) tap(0, R.id.image_minus_item);
        assertEquals("1 Stk.", qty(0));
        applyOffer(0);
        // At 1 piece and with an offer applied again, minus shows the dialog but leaves the
        // quantity at 1, on screen and in the database.
        tap(0, R.id.image_minus_item);
        ok();
        assertEquals("1 Stk.", qty(0));
        assertEquals(1, new DBCartAdapter(home).getSelectedMenusToCart("1").get(0).getQuanitity());
    }
}

/** Steps through the app's screens shared by the cart and order tests. */
abstract class CartFlow extends ShopTestBase {
    /**
     * Used for both the password and the confirmation field, so registration sees them match.
     */
    static final String PASSWORD = "geheim1";

    /**
     * Adds the branch's item at pos: 0 Hack (grams) and 1 Bratwurst (pieces) by amount on the AddUnit
     * screen, 2 Käseplatte (amount null) without choices on the AddToCart screen.
     */
    void add(int pos, String amount) {
        // Opens the branch's item list directly, without going through the menu screens.
        home.navigateToCategoryDetailsFragment();
        RecyclerView items = waitForScreen(CategoryDetailsFragment.class).getView().findViewById(R.id.recycler_categoryItems);
        // getChildAt indexes the rows laid out so far, so the wait ensures pos is one of them
        // before it is clicked.
        waitUntil(() -> items.getChildCount() > pos);
        items.getChildAt(pos).performClick();
        if (amount == null) {
            click(waitForScreen(AddToCartFragment.class), R.id.button_cart);
            return;
        }
        AddUnitFragment unit = waitForScreen(AddUnitFragment.class);
        type(unit, R.id.etAddcard, amount);
        click(unit, R.id.txtAddToCart);
    }

    CartDetailsFragment cart() {
        // The cart is opened from the activity, wherever the test is at that moment.
        home.navigateToCartDetailsFragment();
        return waitForScreen(CartDetailsFragment.class);
    }

    String text(int id) {
        // Reads from whichever fragment is shown at the time of the call, not from a screen
        // captured earlier.
        return text(screen().getView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    RecyclerView rows() {
        return screen().getView().findViewById(R.id.recycleView_cart);
    }

    View row(int i) {
        // RecyclerView children are the attached row views, so i matches the line's position only
        // while the list starts at its top.
        return rows().getChildAt(i);
    }

    void tap(int i, int id) {
        row(i).findViewById(id).performClick();
        // idle lets the work posted by the click run before the caller asserts.
        idle();
    }

    String qty(int i) {
        return text(row(i), R.id.text_quantity);
    }

    /** Presses OK (the positive button) of the dialog shown last. */
    static void ok() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The last dialog may be an androidx or a framework AlertDialog; each needs its own cast
        // to reach the positive button.
        Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE);
        button.performClick();
        idle();
    }

    /** The cart's promo link, once it shows, lists the offers; the one at index is applied. */
    void applyOffer(int index) {
        waitUntil(() -> screen().getView().findViewById(R.id.text_promo_code).getVisibility() == View.VISIBLE);
        click(screen(), R.id.text_promo_code);
        RecyclerView offers = waitForScreen(OffersFragment.class).getView().findViewById(R.id.recycler_offers);
        // The offers arrive from a request, so the rows are awaited before the one at index is
        // clicked.
        waitUntil(() -> offers.getChildCount() > index);
        offers.getChildAt(index).performClick();
        // Choosing an offer returns to the cart, which callers then read with text().
        waitForScreen(CartDetailsFragment.class);
    }

    /** Chooses the only address on the address list, back to the cart in delivery mode. */
    void chooseAddress() {
        RecyclerView list = waitForScreen(AddressListingFragment.class).getView().findViewById(R.id.recycler_address);
        // Waits for exactly one row; a user with a second address would not match this condition.
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // The cart is awaited together with the delivery radio button checked, so totals read
        // afterwards include the delivery charge.
        waitUntil(() -> screen() instanceof CartDetailsFragment
                && ((RadioButton) screen().getView().findViewById(R.id.rBLieferung)).isChecked());
    }

    /** Registers a new user from the login screen (opened first with requestCode > 0); returns the e-mail. */
    String register(int requestCode) {
        // With requestCode 0 or less the caller must already be on the login screen.
        if (requestCode > 0) home.navigateToLoginFragment(requestCode);
        click(waitForScreen(LoginFragment.class), R.id.text_register);
        Fragment form = waitForScreen(RegisterFragment.class);
        // nanoTime makes the address new on each call, so every run registers a new account
        // instead of hitting an existing one.
        String email = "cart" + System.nanoTime() + "@example.com";
        int[] ids = {R.id.edittext_first_name_register, R.id.edittext_last_name_register, R.id.edittext_email_register,
                R.id.edittext_phone_register, R.id.edittext_password_register, R.id.edittext_confirm_password_register};
        String[] values = {"Eva", "Korb", email, "030 99", PASSWORD, PASSWORD};
        for (int i = 0; i < 6; i++) type(form, ids[i], values[i]);
        click(form, R.id.button_register);
        // Registration finishes asynchronously; the method returns only once the app reports a
        // logged-in user.
        waitUntil(home::isUserLoggedIn);
        return email;
    }
}
