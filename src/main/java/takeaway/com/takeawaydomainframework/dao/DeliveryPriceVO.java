/*
 * Carries one delivery charge as a double, which is zero while it is unset.
 */
package takeaway.com.takeawaydomainframework.dao;

public class DeliveryPriceVO {

    double deliveryCharge;

    public double getDeliveryCharge() { return deliveryCharge; }
    public void setDeliveryCharge(double deliveryCharge) { this.deliveryCharge = deliveryCharge; }
}
