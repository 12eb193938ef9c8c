package takeaway.com.takeawaydomainframework.dao;

/**
 * An offer of the branch: offer_quantity is the discount in percent, min_cart_value the cart value
 * it needs.
 */
public class OffersVO {

    String id, offer_title;
    double offer_quantity, min_cart_value;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getOffer_title() { return offer_title; }
    public void setOffer_title(String offer_title) { this.offer_title = offer_title; }
    public double getOffer_quantity() { return offer_quantity; }
    public void setOffer_quantity(double offer_quantity) { this.offer_quantity = offer_quantity; }
    public double getMin_cart_value() { return min_cart_value; }
    public void setMin_cart_value(double min_cart_value) { this.min_cart_value = min_cart_value; }
}
