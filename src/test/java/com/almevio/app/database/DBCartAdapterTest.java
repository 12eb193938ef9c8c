/*
 * Stores the same cart item for branches 1 and 2 and checks, through DBCartAdapter's read, update,
 * sum and delete calls, that each branch sees only its own line with its choices intact. line()
 * builds a line with one selected size and two toppings, only one of them chosen; choice() sets
 * value and name alike.
 */
package com.almevio.app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.almevio.app.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import takeaway.com.takeawaydomainframework.dao.CalCVO;
import takeaway.com.takeawaydomainframework.dao.CartCountVO;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListItemsVO;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListItemsVO.MenuAttributes;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListItemsVO.MenuToppings;
import takeaway.com.takeawaydomainframework.dao.SelectedMenuItemVO;

/** a cart line with its choices is stored, read back per branch, changed and removed. */
public class DBCartAdapterTest extends ShopTestBase {

    @Test
    public void cartLineStoredReadPerBranchChangedAndDeleted() {
        DBCartAdapter cart = new DBCartAdapter(RuntimeEnvironment.getApplication());
        // The item id comes from the first argument: line() never sets it, yet it reads back as
        // "103".
        cart.setMenuItems("103", line("1"), false);
        cart.setMenuItems("103", line("2"), false);

        // Branch 1 sees one line, though the same item is also stored for branch 2.
        List<SelectedMenuItemVO> lines = cart.getSelectedMenusToCart("1");
        assertEquals(1, lines.size());
        SelectedMenuItemVO line = lines.get(0);
        MenuCategoryListItemsVO item = line.getMenuItem();
        assertEquals("103", item.getId());
        // Attributes come back with their group and are read by value; toppings are read by name.
        MenuToppings size = item.getAttributes().get(0).getAttributesGroup().get(0);
        assertEquals("Groß", size.getValue());
        assertTrue(size.isSelected());
        assertEquals("Käse", item.getToppings().get(0).getName());
        assertTrue(item.getToppings().get(0).isSelected());
        // The unselected topping is kept too, with its flag false.
        assertFalse(item.getToppings().get(1).isSelected());
        assertEquals(2, line.getCalCVO().getQuanitity());

        line.getCalCVO().setQuanitity(3);
        line.getCalCVO().setTotalPrice(27);
        // The update writes the new quantity and total to the stored line.
        cart.manipulateMenuItemDetailInCart(line);
        line = cart.getSelectedMenusToCart("1").get(0);
        assertEquals(3, line.getCalCVO().getQuanitity());
        // Updating does not duplicate the toppings: there are still two.
        assertEquals(2, line.getMenuItem().getToppings().size());
        CartCountVO total = cart.getCalCPriceForCartCount("1");
        assertEquals(27, total.getPrice(), 0.001);
        // The price is 27, the stored total, while the count stays 1 with a quantity of 3, so here
        // it counts lines.
        assertEquals(1, total.getCount());

        cart.deleteMenuItemDetailFromCart(line);
        assertTrue(cart.getSelectedMenusToCart("1").isEmpty());
        assertEquals(0, cart.getCalCPriceForCartCount("1").getCount());
        // Deleting branch 1's line leaves branch 2's line with both toppings.
        assertEquals(2, cart.getSelectedMenusToCart("2").get(0).getMenuItem().getToppings().size());
    }

    private static SelectedMenuItemVO line(String branchId) {
        MenuCategoryListItemsVO item = new MenuCategoryListItemsVO();
        item.setIs_unit(1);
        MenuAttributes size = new MenuAttributes();
        size.setId("7");
        size.getAttributesGroup().add(choice("Groß", true));
        item.getAttributes().add(size);
        item.getToppings().add(choice("Käse", true));
        item.getToppings().add(choice("Speck", false));
        CalCVO calc = new CalCVO();
        calc.setBranchId(branchId);
        calc.setQuanitity(2);
        calc.setTotalPrice(18);
        SelectedMenuItemVO line = new SelectedMenuItemVO();
        line.setMenuItem(item);
        line.setCalCVO(calc);
        return line;
    }

    private static MenuToppings choice(String text, boolean chosen) {
        MenuToppings choice = new MenuToppings();
        choice.setValue(text);
        choice.setName(text);
        choice.setSelected(chosen);
        return choice;
    }
}
