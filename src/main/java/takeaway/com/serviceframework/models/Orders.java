/*
 * Groups the callback interfaces for listing, viewing, creating, updating and reordering orders;
 * each passes a String result, and only the update callback also has a no-argument failure method.
 */
package takeaway.com.serviceframework.models;

public class Orders {

    public interface IOrdersListModel {
        public void onOrderListListner(String result);
    }

    public interface IOrdersViewModel {
        public void onOrderViewListner(String result);
    }

    public interface IOrdersCreateModel {
        public void onOrderCreateListner(String result);
    }

    public interface IOrdersUpdateModel {
        public void onOrderUpdateListner(String result);

        public void onOrderFailedListner();
    }

    public interface IReOrderModel {
        public void onReOrderListener(String result);
    }
}
