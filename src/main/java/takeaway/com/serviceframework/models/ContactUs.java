/*
 * Callback that receives the raw answer text of the contact-us call.
 */
package takeaway.com.serviceframework.models;

public class ContactUs {

    public interface IContactUsModel {
        public void onContactUsListener(String result);
    }
}
