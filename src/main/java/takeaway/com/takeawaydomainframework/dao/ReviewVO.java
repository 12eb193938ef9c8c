package takeaway.com.takeawaydomainframework.dao;

/**
 * A review of the branch; rating is text ("4.0").
 */
public class ReviewVO {

    String id, rating, review_subject, review_text, user_name, created_date;

    public String getRating() { return rating; }
    public String getReview_subject() { return review_subject; }
    public String getReview_text() { return review_text; }
    public String getUser_name() { return user_name; }
}
