/*
 * Holds one offer id as text and has only a getter.
 */
package takeaway.com.takeawaydomainframework.dao;

public class NextOfferDao {

    String offer_id;

    public String getOffer_id() { return offer_id; }
}
