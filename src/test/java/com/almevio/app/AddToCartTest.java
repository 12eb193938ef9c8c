/*
 * Drives the app from the dashboard into a category's item list and adds that list's first item to
 * the cart, then checks the stored cart line, its price and the cart badge. items walks dashboard,
 * main category and subcategory. open taps the first item and waits for the screen that item uses:
 * AddUnitFragment to type or preset an amount, AddToCartFragment to pick attributes, toppings and
 * options. cart() reads the stored lines back from DBCartAdapter for branch "1", so each test
 * checks what was written and not only what is shown. Each test starts with items, because
 * startApp begins a fresh app run.
 */
package com.almevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.almevio.app.Fragments.AddToCartFragment;
import com.almevio.app.Fragments.AddUnitFragment;
import com.almevio.app.Fragments.CategoryDetailsFragment;
import com.almevio.app.Fragments.DashboardFragment;
import com.almevio.app.Fragments.MainCategoriesFragment;
import com.almevio.app.Fragments.SubCategoriesFragment;
import com.almevio.app.database.DBCartAdapter;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import takeaway.com.takeawaydomainframework.dao.MenuCategoryListItemsVO;
import takeaway.com.takeawaydomainframework.dao.SelectedMenuItemVO;

/** An item from the menu into the cart, by amount or with its choices. */
public class AddToCartTest extends ShopTestBase {

    /** Dashboard, menu, the category at row, its first subcategory, its first item. */
    CategoryDetailsFragment items(int row) {
        startApp();
        click(waitForScreen(DashboardFragment.class), R.id.button_menu);
        // MenuTest.tap forces a 1080x1920 layout before clicking, so row must be among the rows
        // that fit that size.
        MenuTest.tap(waitForScreen(MainCategoriesFragment.class), row);
        MenuTest.tap(waitForScreen(SubCategoriesFragment.class), 0);
        return waitForScreen(CategoryDetailsFragment.class);
    }

    <T extends Fragment> T open(CategoryDetailsFragment items, Class<T> type) {
        MenuTest.tap(items, 0);
        return waitForScreen(type);
    }

    ArrayList<SelectedMenuItemVO> cart() {
        // The argument is a branch id; OrderHistoryTest reads branch "2" the same way and expects
        // it to be emptied on reorder.
        return new DBCartAdapter(home).getSelectedMenusToCart("1");
    }

    String cartCount() {
        // The badge belongs to the activity and not to a fragment, which is why it can be checked
        // again after the back presses leave the item screen.
        return ((TextView) home.findViewById(R.id.cartCount)).getText().toString();
    }

    /**
     * Whether the screen closes afterwards depends on the amount: a refused amount keeps
     * AddUnitFragment open with a snackbar.
     */
    void add(AddUnitFragment unit, String typed) {
        type(unit, R.id.etAddcard, typed);
        click(unit, R.id.txtAddToCart);
    }

    @Test
    public void presetAmountOfAWeightItemMakesOneLinePricedPerGram() {
        AddUnitFragment unit = open(items(0), AddUnitFragment.class);
        // The test expects this same fragment instance to still be resumed after the rotation, so
        // the clicks below reach a live view.
        rotate();
        assertTrue(unit.isResumed());
        // The preset lnrTwo on this weight item stands for 150 g, as the quantity assertion below
        // shows.
        click(unit, R.id.lnrTwo);
        click(unit, R.id.txtAddToCart);
        waitForScreen(CategoryDetailsFragment.class);
        ArrayList<SelectedMenuItemVO> cart = cart();
        assertEquals(1, cart.size());
        assertEquals("101", cart.get(0).getMenuItem().getId());
        assertEquals(150, cart.get(0).getQuanitity());
        // The item price is per 1000 g: 150 × 12.90 / 1000 = 1.935.
        assertEquals(150 * 12.90 / 1000, cart.get(0).getCalCVO().getTotalPrice(), 1e-9);
        assertEquals("1", cartCount());
        // The badge must still read "1" on each screen the back presses return to.
        home.onBackPressed();
        waitForScreen(SubCategoriesFragment.class);
        assertEquals("1", cartCount());
        home.onBackPressed();
        waitForScreen(MainCategoriesFragment.class);
        assertEquals("1", cartCount());
    }

    @Test
    public void amountOutsideTheLimitsIsRefusedAndASecondAmountJoinsTheLine() {
        CategoryDetailsFragment items = items(1);
        AddUnitFragment unit = open(items, AddUnitFragment.class);
        String refused = home.getString(R.string.ult_menge);
        // Both "11" and "0" fall outside the amounts this piece item accepts; each shows the same
        // refused text and writes no line.
        add(unit, "11");
        expectSnackbar(refused);
        add(unit, "0");
        expectSnackbar(refused);
        assertTrue(cart().isEmpty());
        // An accepted amount closes the screen, so the item has to be opened again for the second
        // amount.
        add(unit, "3");
        unit = open(waitForScreen(CategoryDetailsFragment.class), AddUnitFragment.class);
        // On this item lnrTwo adds 2 pieces: 3 + 2 = 5 on the existing line instead of a second
        // line.
        click(unit, R.id.lnrTwo);
        click(unit, R.id.txtAddToCart);
        waitForScreen(CategoryDetailsFragment.class);
        assertEquals(1, cart().size());
        assertEquals(5, cart().get(0).getQuanitity());
        // 5 pieces at 1.80 each: 5 × 1.80 = 9.00.
        assertEquals(9.00, cart().get(0).getCalCVO().getTotalPrice(), 1e-9);
    }

    /** Opens the choice dialog of header id and picks entry item. */
    void pick(Fragment f, int id, int item) {
        click(f, id);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position and id are both passed as item, which is enough for the dialog's click
        // listener.
        dialog.getListView().performItemClick(null, item, item);
        idle();
        // A list that needs confirming is still open after the item click, so its positive button
        // is pressed; a list that closes itself skips this.
        if (dialog.isShowing()) dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    String total(Fragment f) {
        return ((TextView) f.getView().findViewById(R.id.text_totalPrice)).getText().toString();
    }

    @Test
    public void choicesSetThePriceAreStoredAndEditedInTheirLine() {
        AddToCartFragment choose = open(items(2), AddToCartFragment.class);
        // The base price without any choices.
        assertEquals("14.50 €", total(choose));
        pick(choose, R.id.text_ChooseAttribute, 1);
        pick(choose, R.id.text_ExtraTopppings, 1);
        // Attribute entry 1 and topping entry 1 together add 8.00 to 14.50.
        assertEquals("22.50 €", total(choose));
        // The refresh icon clears every choice: the price drops back and the topping views are
        // removed.
        click(choose, R.id.image_refresh);
        assertEquals("14.50 €", total(choose));
        assertEquals(0, ((ViewGroup) choose.getView().findViewById(R.id.parentLayout_toppings)).getChildCount());
        pick(choose, R.id.text_ChooseAttribute, 1);
        pick(choose, R.id.text_ExtraTopppings, 1);
        pick(choose, R.id.text_ExtraOptions, 0);
        pick(choose, R.id.text_ExtraOptions, 1); // "single": replaces the first value
        click(choose, R.id.button_cart);
        waitForScreen(CategoryDetailsFragment.class);
        assertEquals("1", cartCount());
        SelectedMenuItemVO line = cart().get(0);
        MenuCategoryListItemsVO item = line.getMenuItem();
        assertEquals("103", item.getId());
        // The two option picks leave the stored total at 22.50, so they add nothing to the price.
        assertEquals(22.50, line.getCalCVO().getTotalPrice(), 1e-9);
        assertTrue(item.getAttributes().get(0).getAttributesGroup().get(1).isSelected());
        assertTrue(item.getToppings().get(1).isSelected());
        assertTrue(item.getOptions().get(0).getOptionValues().get(1).isSelected());
        assertFalse(item.getOptions().get(0).getOptionValues().get(0).isSelected());

        // The final true opens the stored line for editing with its saved choices and quantity, so
        // the screen starts at 22.50.
        home.navigateToAddToCartFragment(line, home, item, line.getQuanitity(), true);
        AddToCartFragment edit = waitForScreen(AddToCartFragment.class);
        assertEquals("22.50 €", total(edit));
        pick(edit, R.id.text_ChooseAttribute, 0);
        // Saving an edited line replaces it: the cart still holds one line.
        click(edit, R.id.button_cart);
        assertEquals(1, cart().size());
        item = cart().get(0).getMenuItem();
        // Attribute entry 0 with topping 1 kept gives 16.50, 6.00 below the total with attribute
        // entry 1.
        assertEquals(16.50, cart().get(0).getCalCVO().getTotalPrice(), 1e-9);
        assertTrue(item.getAttributes().get(0).getAttributesGroup().get(0).isSelected());
        assertTrue(item.getToppings().get(1).isSelected());
    }
}
