/*
 * Collects the order header as text together with its item lines, and is sent as the data of
 * UpdatePaypalVO or UpdateStripeVO. The header fields have setters only, so callers fill them and
 * whatever serialises the object reads the fields directly. The item lines are filled differently:
 * callers add to the list that getOrderItem returns.
 */
package takeaway.com.takeawaydomainframework.dao;

import java.util.ArrayList;

/**
 * The order being placed, as HomeActivity.setOrderData builds it and /order/update carries it.
 * delivery_type is "pickup", "delivery" or "locker"; order_date is in the server's format;
 * amounts are decimal text ("12.50").
 */
public class JsonDataVO {

    String user_id, branch_id, order_date, delivery_type, order_delivery_address_id, comments, payment_type;
    String item_total, vat, delivery_charge, total_discount_amount, total_amount;
    /**
     * Created empty and never replaced, because there is no setter, so getOrderItem returns the
     * same list every time. Adding to that list changes this order.
     */
    ArrayList<OrdersViewVO.OrderItem> orderItem = new ArrayList<>();

    public void setUser_id(String user_id) { this.user_id = user_id; }
    public void setBranch_id(String branch_id) { this.branch_id = branch_id; }
    public void setOrder_date(String order_date) { this.order_date = order_date; }
    public void setDelivery_type(String delivery_type) { this.delivery_type = delivery_type; }
    public void setOrder_delivery_address_id(String order_delivery_address_id) { this.order_delivery_address_id = order_delivery_address_id; }
    public void setComments(String comments) { this.comments = comments; }
    public void setPayment_type(String payment_type) { this.payment_type = payment_type; }
    public void setItem_total(String item_total) { this.item_total = item_total; }
    public void setVat(String vat) { this.vat = vat; }
    public void setDelivery_charge(String delivery_charge) { this.delivery_charge = delivery_charge; }
    public void setTotal_discount_amount(String total_discount_amount) { this.total_discount_amount = total_discount_amount; }
    public void setTotal_amount(String total_amount) { this.total_amount = total_amount; }
    public ArrayList<OrdersViewVO.OrderItem> getOrderItem() { return orderItem; }
}
