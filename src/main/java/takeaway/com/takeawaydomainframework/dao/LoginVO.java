package takeaway.com.takeawaydomainframework.dao;

/**
 * The logged-in user; token authorises the user's calls.
 */
public class LoginVO {

    String id, first_name, last_name, email, phone, token;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getFirst_name() { return first_name; }
    public void setFirst_name(String first_name) { this.first_name = first_name; }
    public String getLast_name() { return last_name; }
    public void setLast_name(String last_name) { this.last_name = last_name; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
