/*
 * Write-only request body whose camelCase setters fill snake_case fields. Its data is the same
 * JsonDataVO that UpdateStripeVO carries.
 */
package takeaway.com.takeawaydomainframework.dao;

/**
 * The body of /order/update: the payment and the order itself.
 */
public class UpdatePaypalVO {

    String payment_type, transaction_id, payment_status;
    JsonDataVO data;

    public void setPaymentType(String paymentType) { this.payment_type = paymentType; }
    public void setTransactionId(String transactionId) { this.transaction_id = transactionId; }
    public void setPaymentStatus(String paymentStatus) { this.payment_status = paymentStatus; }
    public void setData(JsonDataVO data) { this.data = data; }
}
