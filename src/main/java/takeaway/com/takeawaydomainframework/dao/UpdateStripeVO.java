/*
 * Write-only card-payment request body. Like UpdatePaypalVO, it wraps the same JsonDataVO as data
 * and adds the token, amount, currency, email and key beside it.
 */
package takeaway.com.takeawaydomainframework.dao;

/**
 * The body of /worldPay: the card token, the amount and the order itself.
 */
public class UpdateStripeVO {

    /**
     * amount is text, so the caller decides its decimal format before sending.
     */
    String amount, currency_code, stripe_token, email, secret_key, payment_type;
    JsonDataVO data;

    public void setAmount(String amount) { this.amount = amount; }
    public void setCurrencyCode(String currencyCode) { this.currency_code = currencyCode; }
    public void setStripeToken(String stripeToken) { this.stripe_token = stripeToken; }
    public void setEmail(String email) { this.email = email; }
    public void setSecretKey(String secretKey) { this.secret_key = secretKey; }
    public void setPaymentType(String paymentType) { this.payment_type = paymentType; }
    public void setData(JsonDataVO data) { this.data = data; }
}
