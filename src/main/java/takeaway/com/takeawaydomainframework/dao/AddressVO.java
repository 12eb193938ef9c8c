package takeaway.com.takeawaydomainframework.dao;

/**
 * A delivery address of the user. isSelected is local state: the address chosen for the order.
 */
public class AddressVO {

    String id, name, address1, googleAddress, city, postcode, mobile;
    boolean isSelected;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress1() { return address1; }
    public void setAddress1(String address1) { this.address1 = address1; }
    public String getGoogleAddress() { return googleAddress; }
    public void setGoogleAddress(String googleAddress) { this.googleAddress = googleAddress; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getPostcode() { return postcode; }
    public void setPostcode(String postcode) { this.postcode = postcode; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public boolean isSelected() { return isSelected; }
    public void setSelected(boolean selected) { isSelected = selected; }
}
