package takeaway.com.takeawaydomainframework.dao;

import java.util.ArrayList;

/**
 * One past order in detail (/order/view). name and address are the branch's, delivery_* the
 * delivery address. Amounts are decimal text ("12.50").
 */
public class OrdersViewVO {

    String id, company_id, branch_id, name, address, price_visible, order_date, payment_type, delivery_type, comments, abhol_tan;
    String item_total, vat, delivery_charge, total_discount_amount, total_amount;
    String delivery_address, delivery_city, delivery_state, delivery_postcode, delivery_phone;
    ArrayList<OrderItem> orderItem;

    public String getId() { return id; }
    public String getCompany_id() { return company_id; }
    public String getBranch_id() { return branch_id; }
    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getPrice_visible() { return price_visible; }
    public String getPayment_type() { return payment_type; }
    public String getDelivery_type() { return delivery_type; }
    public String getComments() { return comments; }
    public String getAbhol_tan() { return abhol_tan; }
    public String getItem_total() { return item_total; }
    public String getTotal_discount_amount() { return total_discount_amount; }
    public String getTotal_amount() { return total_amount; }
    public String getDelivery_address() { return delivery_address; }
    public String getDelivery_city() { return delivery_city; }
    public String getDelivery_state() { return delivery_state; }
    public String getDelivery_postcode() { return delivery_postcode; }
    public String getDelivery_phone() { return delivery_phone; }
    public ArrayList<OrderItem> getOrderItem() { return orderItem; }

    /**
     * One line of an order, as the app sends it in JsonDataVO and the order view returns it.
     * is_unit is "0" (grams) or "1" (pieces), quantity is in that unit; price is the item's price,
     * totalprice the line's. attributes, toppings and options are the chosen values as text.
     */
    public static class OrderItem {
        String item_id, name, price, is_unit, quantity, totalprice, imageUrl;
        ArrayList<String> attributes = new ArrayList<>();
        ArrayList<String> toppings = new ArrayList<>();
        ArrayList<String> options = new ArrayList<>();

        public String getItem_id() { return item_id; }
        public void setItem_id(String item_id) { this.item_id = item_id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getIs_unit() { return is_unit; }
        public void setIs_unit(String is_unit) { this.is_unit = is_unit; }
        public String getQuantity() { return quantity; }
        public void setQuantity(String quantity) { this.quantity = quantity; }
        public String getTotalprice() { return totalprice; }
        public void setTotalprice(String totalprice) { this.totalprice = totalprice; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public ArrayList<String> getAttributes() { return attributes; }
        public ArrayList<String> getToppings() { return toppings; }
        public ArrayList<String> getOptions() { return options; }
    }
}
