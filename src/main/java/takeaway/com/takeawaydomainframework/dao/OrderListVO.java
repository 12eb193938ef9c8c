package takeaway.com.takeawaydomainframework.dao;

/**
 * One past order in the order history; name and address are the branch's.
 */
public class OrderListVO {

    String order_id, order_date, name, address, total_amount, branch_id;

    public String getOrder_id() { return order_id; }
    public void setOrder_id(String order_id) { this.order_id = order_id; }
    public String getOrder_date() { return order_date; }
    public void setOrder_date(String order_date) { this.order_date = order_date; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getTotal_amount() { return total_amount; }
    public void setTotal_amount(String total_amount) { this.total_amount = total_amount; }
    public String getBranch_id() { return branch_id; }
    public void setBranch_id(String branch_id) { this.branch_id = branch_id; }
}
