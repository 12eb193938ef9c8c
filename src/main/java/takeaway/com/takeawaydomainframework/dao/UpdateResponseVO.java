package takeaway.com.takeawaydomainframework.dao;

/**
 * The data of a placed or paid order.
 */
public class UpdateResponseVO {

    String order_id, thank_you_msg;

    public String getThankYouMsg() { return thank_you_msg; }
}
