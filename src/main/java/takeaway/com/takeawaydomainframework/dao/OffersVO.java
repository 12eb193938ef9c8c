package takeaway.com.takeawaydomainframework.dao;

/**
 * An offer of the branch: offer_quantity is the discount in percent, min_cart_value the cart value
 * it needs.
 */
public class OffersVO {

    String id, offer_title;
    double offer_quantity, min_cart_value;

    public String getId() { return id; }
    public String getOffer_title() { return offer_title; }
    public double getOffer_quantity() { return offer_quantity; }
    public double getMin_cart_value() { return min_cart_value; }
}
