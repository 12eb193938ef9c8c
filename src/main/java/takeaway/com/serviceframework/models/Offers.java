/*
 * Callback interfaces for offer calls, each with one method that receives answer text.
 * TakeAWayServerRequest uses IOffersListner for the offers list; the other three have the same
 * shape.
 */
package takeaway.com.serviceframework.models;

public class Offers {

    public interface IOffersListner {
        public void onOffersCallListener(String result);
    }

    public interface IApplyIOffersListner {
        public void onApplyOffersCallListener(String result);
    }

    public interface IApplyNextOffersListner {
        public void onApplyNextOffersCallListener(String result);
    }

    public interface INextApplyOffersListner {
        public void onNextOffersCallListener(String result);
    }
}
