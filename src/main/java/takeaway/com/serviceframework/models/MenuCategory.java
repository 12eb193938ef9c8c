/*
 * Declares two callback interfaces, each delivering a single String result for menu category lists
 * or category item lists.
 */
package takeaway.com.serviceframework.models;

public class MenuCategory {

    public interface IMenuCategoryListModel {
        public void onMenuCategoryListListener(String result);
    }

    public interface IMenuCategoryItemListModel {
        public void onMenuCategoryItemListListener(String result);
    }

}
