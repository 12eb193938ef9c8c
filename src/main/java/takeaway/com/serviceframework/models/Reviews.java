/*
 * Callbacks that receive the answer text of creating a review and of listing reviews.
 */
package takeaway.com.serviceframework.models;

public class Reviews {

    public interface IReviewsCreateModel {
        public void onReviewsCreateListner(String result);
    }

    public interface IReviewsListModel {
        public void onReviewsListListner(String result);
    }
}
