package takeaway.com.takeawaydomainframework.dao;

/**
 * The cart of one branch in sum: price is the total of its lines, count the number of lines.
 */
public class CartCountVO {

    double price;
    int count;

    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
