package takeaway.com.takeawaydomainframework.dao;

/**
 * The answer of applying an offer: a discount, a free product, or an error text.
 */
public class ApplyVO {

    double discount_amount;
    String error, free_product;

    public double getDiscount_amount() { return discount_amount; }
    public String getError() { return error; }
    public String getFree_product() { return free_product; }
}
