/*
 * Has one public message field and no accessors, so callers read it directly.
 */
package takeaway.com.takeawaydomainframework.dao;

public class ReOrderVO {

    public String message;
}
