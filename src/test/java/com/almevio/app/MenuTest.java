/*
 * Walks the menu from the dashboard through the main categories and subcategories down to a
 * subcategory's items, reading each list's row labels. list picks whichever of the two
 * RecyclerView ids the screen has; rows waits for an adapter and then lays the list out at a fixed
 * 1080x1920 size so its rows exist as child views. names and tap both go through rows, and
 * AddToCartTest reuses tap. Some tests pass raw answers straight to a fragment's listener to check
 * error answers and answers that arrive after their screen was left.
 */
package com.almevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.almevio.app.Application.MintRoomApplication;
import com.almevio.app.Fragments.CategoryDetailsFragment;
import com.almevio.app.Fragments.DashboardFragment;
import com.almevio.app.Fragments.MainCategoriesFragment;
import com.almevio.app.Fragments.SubCategoriesFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import takeaway.com.takeawaydomainframework.dao.MenuCategoryListItemsVO;

/** The menu from the dashboard down to the items of a subcategory. */
public class MenuTest extends ShopTestBase {

    static RecyclerView list(Fragment f) {
        View v = f.getView();
        RecyclerView rv = v.findViewById(R.id.expandable_list_view);
        // The category screens use expandable_list_view and the item screen uses
        // recycler_categoryItems; this covers both.
        return rv != null ? rv : v.findViewById(R.id.recycler_categoryItems);
    }

    /** The list laid out, once the server's answer is in. */
    static RecyclerView rows(Fragment f) {
        RecyclerView rv = list(f);
        // The adapter is set only once the answer has been handled, so its presence marks the data
        // as loaded.
        waitUntil(() -> rv.getAdapter() != null);
        // Measuring and laying out by hand creates the row views even without a real window; only
        // rows that fit 1920 pixels become children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    static List<String> names(Fragment f, int textId) {
        RecyclerView rv = rows(f);
        List<String> out = new ArrayList<>();
        // Only laid-out children are read, so rows beyond the fixed height would not be listed.
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    static void tap(Fragment f, int row) {
        rows(f).getChildAt(row).performClick();
    }

    MainCategoriesFragment openMenu() {
        startApp();
        click(waitForScreen(DashboardFragment.class), R.id.button_menu);
        return waitForScreen(MainCategoriesFragment.class);
    }

    @Test
    public void menuButtonShowsTheBranchCategoriesInTheGrid() {
        // The three main categories are listed in the order shown in the grid.
        assertEquals(List.of("Fleisch", "Wurst", "Käse"), names(openMenu(), R.id.text_categoryName));
    }

    @Test
    public void tappingACategoryShowsItsSubcategories() {
        tap(openMenu(), 1);
        assertEquals(List.of("Grillwurst"), names(waitForScreen(SubCategoriesFragment.class), R.id.text_categoryName));
    }

    @Test
    public void tappingASubcategoryShowsItsItemsKeptAsTheAppItemList() {
        tap(openMenu(), 0);
        tap(waitForScreen(SubCategoriesFragment.class), 0);
        CategoryDetailsFragment items = waitForScreen(CategoryDetailsFragment.class);
        assertEquals(List.of("Rinderhackfleisch"), names(items, R.id.text_itemName));
        // The action bar shows the tapped subcategory's name.
        assertEquals("Rind", home.getSupportActionBar().getTitle());
        // Besides showing them, the item screen keeps its items in the application object.
        ArrayList<MenuCategoryListItemsVO> kept = ((MintRoomApplication) home.getApplication()).getMenuCategoryListItemsVOArrayList();
        assertEquals(1, kept.size());
        assertEquals("101", kept.get(0).getId());
    }

    @Test
    public void subcategoryRefreshShowsOnlyTheChildrenOfItsCategory() throws Exception {
        tap(openMenu(), 1);
        SubCategoriesFragment sub = waitForScreen(SubCategoriesFragment.class);
        RecyclerView.Adapter<?> before = list(sub).getAdapter();
        SwipeRefreshLayout swipe = sub.getView().findViewById(R.id.swipe_refresh);
        // SwipeRefreshLayout keeps its refresh listener in a private field; setRefreshing alone
        // does not call it, so the listener is read by reflection and called as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A refresh sets a new adapter, so waiting for one that differs from before shows the new
        // answer has been handled.
        waitUntil(() -> list(sub).getAdapter() != before);
        assertEquals(List.of("Grillwurst"), names(sub, R.id.text_categoryName));
        // The spinner is turned off once the refreshed list is in.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void statusOtherThanOneShowsTheServersMessage() {
        MainCategoriesFragment main = openMenu();
        rows(main);
        // A status other than 1 shows the server's message and leaves the three rows already shown
        // in place.
        main.onMenuCategoryListListener("{\"status\":0,\"message\":\"Filiale nicht gefunden.\",\"data\":null}");
        expectSnackbar("Filiale nicht gefunden.");
        assertEquals(3, list(main).getAdapter().getItemCount());
    }

    /** An error page instead of JSON, or an answer landing after its screen was left, changes nothing. */
    @Test
    public void answerThatIsNoJsonOrComesAfterLeavingIsDropped() {
        MainCategoriesFragment main = openMenu();
        rows(main);
        // An error page is dropped and the three rows stay.
        main.onMenuCategoryListListener("<html>502 Bad Gateway</html>");
        assertEquals(3, list(main).getAdapter().getItemCount());
        tap(main, 1);
        SubCategoriesFragment sub = waitForScreen(SubCategoriesFragment.class);
        rows(sub);
        // An empty answer is handed to the subcategory screen too; the test then only needs the
        // app to carry on.
        sub.onMenuCategoryListListener("");
        home.onBackPressed();
        home.onBackPressed();
        waitForScreen(DashboardFragment.class);
        String answer = "{\"status\":1,\"message\":\"OK\",\"data\":[]}";
        // Both fragments have been left by now; their answers must not bring either screen back.
        main.onMenuCategoryListListener(answer);
        sub.onMenuCategoryListListener(answer);
        idle();
        assertEquals(DashboardFragment.class, screen().getClass());
    }
}
