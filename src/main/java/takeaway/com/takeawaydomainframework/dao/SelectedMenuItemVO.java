package takeaway.com.takeawaydomainframework.dao;

/**
 * One cart line: the item with its chosen attributes, toppings and options, and its prices.
 * cartId is the line's row in the cart database (0 before it is stored).
 */
public class SelectedMenuItemVO {

    public MenuCategoryListItemsVO menuItem;
    CalCVO calCVO;
    int cartId;

    public MenuCategoryListItemsVO getMenuItem() { return menuItem; }
    public void setMenuItem(MenuCategoryListItemsVO menuItem) { this.menuItem = menuItem; }
    public CalCVO getCalCVO() { return calCVO; }
    public void setCalCVO(CalCVO calCVO) { this.calCVO = calCVO; }
    public int getCartId() { return cartId; }
    public void setCartId(int cartId) { this.cartId = cartId; }

    /**
     * The line's current amount (pieces or grams), as the cart's plus and minus buttons keep it.
     */
    public int getQuanitity() {
        return calCVO.getTotalItemValue();
    }
}
