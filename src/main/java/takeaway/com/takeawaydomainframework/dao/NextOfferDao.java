package takeaway.com.takeawaydomainframework.dao;

public class NextOfferDao {

    String offer_id;

    public String getOffer_id() { return offer_id; }
    public void setOffer_id(String offer_id) { this.offer_id = offer_id; }
}
