package takeaway.com.takeawaydomainframework.dao;

/**
 * The price side of a cart line (table MenuCalC). totalItemValue is the amount in the item's unit
 * (grams or pieces), itemPrice the price of one unit, totalPrice the line's total. isUnit 0 means
 * the cart's plus button has no upper limit.
 */
public class CalCVO {

    public int isUnit;
    int totalItemValue, quanitity;
    double itemPrice, attributePrice, extraToppingPrice, totalPrice;
    String branchId, branch_name, branch_address;

    public void setIsUnit(int isUnit) { this.isUnit = isUnit; }
    public int getTotalItemValue() { return totalItemValue; }
    public void setTotalItemValue(int totalItemValue) { this.totalItemValue = totalItemValue; }
    public int getQuanitity() { return quanitity; }
    public void setQuanitity(int quanitity) { this.quanitity = quanitity; }
    public double getItemPrice() { return itemPrice; }
    public void setItemPrice(double itemPrice) { this.itemPrice = itemPrice; }
    public double getAttributePrice() { return attributePrice; }
    public void setAttributePrice(double attributePrice) { this.attributePrice = attributePrice; }
    public double getExtraToppingPrice() { return extraToppingPrice; }
    public void setExtraToppingPrice(double extraToppingPrice) { this.extraToppingPrice = extraToppingPrice; }
    public double getTotalPrice() { return totalPrice; }
    public void setTotalPrice(double totalPrice) { this.totalPrice = totalPrice; }
    public String getBranchId() { return branchId; }
    public void setBranchId(String branchId) { this.branchId = branchId; }
    public String getBranch_name() { return branch_name; }
    public void setBranch_name(String branch_name) { this.branch_name = branch_name; }
    public String getBranch_address() { return branch_address; }
    public void setBranch_address(String branch_address) { this.branch_address = branch_address; }
}
