package takeaway.com.takeawaydomainframework.dao;

/**
 * One past order in the order history; name and address are the branch's.
 */
public class OrderListVO {

    String order_id, order_date, name, address, total_amount, branch_id;

    public String getOrder_id() { return order_id; }
    public void setOrder_id(String order_id) { this.order_id = order_id; }
    public String getOrder_date() { return order_date; }
    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getTotal_amount() { return total_amount; }
}
