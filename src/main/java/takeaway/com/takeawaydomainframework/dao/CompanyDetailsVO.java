/*
 * Company-wide currency and payment settings with getters only and no setters or constructor, so
 * the fields are filled only by reflection-based mapping or by code in this package.
 */
package takeaway.com.takeawaydomainframework.dao;

/**
 * The company's currency symbols and its Stripe keys (Base64).
 */
public class CompanyDetailsVO {

    /**
     * The two symbols are separate fields for the left and right side of an amount.
     */
    String company_currency_symbol_left, company_currency_symbol_right, stripe_publishable_key, stripe_secret;

    public String getCompany_currency_symbol_left() { return company_currency_symbol_left; }
    public String getCompany_currency_symbol_right() { return company_currency_symbol_right; }
    public String getStripe_publishable_key() { return stripe_publishable_key; }
    public String getStripe_secret() { return stripe_secret; }
}
