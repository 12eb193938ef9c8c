/*
 * Read-only user record with getters only, so its fields are set by reflection or by package code.
 * The tests read it back from SharedPrefrences after login or registration.
 */
package takeaway.com.takeawaydomainframework.dao;

/**
 * The logged-in user; token authorises the user's calls.
 */
public class LoginVO {

    String id, first_name, last_name, email, phone, token;

    public String getId() { return id; }
    public String getFirst_name() { return first_name; }
    public String getLast_name() { return last_name; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public String getToken() { return token; }
}
