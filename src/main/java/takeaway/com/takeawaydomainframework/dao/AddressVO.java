package takeaway.com.takeawaydomainframework.dao;

/**
 * A delivery address of the user. isSelected is local state: the address chosen for the order.
 */
public class AddressVO {

    String id, name, address1, googleAddress, city, postcode, mobile;
    boolean isSelected;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getAddress1() { return address1; }
    public String getGoogleAddress() { return googleAddress; }
    public String getCity() { return city; }
    public String getPostcode() { return postcode; }
    public String getMobile() { return mobile; }
    public boolean isSelected() { return isSelected; }
    public void setSelected(boolean selected) { isSelected = selected; }
}
