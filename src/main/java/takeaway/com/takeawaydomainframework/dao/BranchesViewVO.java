package takeaway.com.takeawaydomainframework.dao;

/**
 * One branch in detail. vat is a percentage ("19"); isDelivery and isPickup are "1" or "0".
 */
public class BranchesViewVO {

    String id, name, address, vat, isDelivery, isPickup;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getVat() { return vat; }
    public String getIsDelivery() { return isDelivery; }
    public void setIsDelivery(String isDelivery) { this.isDelivery = isDelivery; }
    public String getIsPickup() { return isPickup; }
    public void setIsPickup(String isPickup) { this.isPickup = isPickup; }
}
