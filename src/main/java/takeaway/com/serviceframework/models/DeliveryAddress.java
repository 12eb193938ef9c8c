/*
 * Callback interfaces for delivery address calls, one per operation: list, create, update, delete
 * and delivery price. Each gets the server's answer as raw text, which on failure is the error
 * body or a status 0 JSON.
 */
package takeaway.com.serviceframework.models;

public class DeliveryAddress {

    public interface IDeliveryAddressListModel {
        public void onDeliveryAddressListListener(String result);
    }

    public interface IDeliveryAddressCreateModel {
        public void onDeliveryAddressCreateListener(String result);
    }

    public interface IDeliveryAddressUpdateModel {
        public void onDeliveryAddressUpdateListener(String result);
    }

    public interface IDeliveryAddressDeleteModel {
        public void onDeliveryAddressDeleteListener(String result);
    }

    public interface IDeliveryPriceModel {
        public void onDeliveryPriceListener(String result);
    }
}
