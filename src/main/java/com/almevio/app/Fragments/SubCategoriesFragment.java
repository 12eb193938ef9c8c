/*
 * Shows one category's subcategories in a two-column grid and reloads them from the server on
 * swipe-to-refresh. newInstance puts the list and the parent category id into the arguments,
 * onCreate reads them back, and onViewCreated binds the views, sets up the grid and fills the
 * adapter. A refresh posts the branch id and language to the server, and
 * onMenuCategoryListListener receives the reply, stores the full category list on the application
 * object and rebuilds the adapter from the children of the category whose id matches. A cart item
 * in the toolbar and a continue-shopping button lead to the cart only when it holds items.
 */
package com.almevio.app.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almevio.app.Adapter.MainCategoryListAdapter;
import com.almevio.app.Adapter.MenuCategoryListAdapter;
import com.almevio.app.Application.MintRoomApplication;
import com.almevio.app.R;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.Utils.Utils;
import com.almevio.app.base.BaseFragment;
import com.almevio.app.base.HomeBaseFragment;
import com.almevio.app.database.DBCartAdapter;
import com.almevio.app.language.LocaleManager;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import takeaway.com.coreframework.Models.BaseResponse;
import takeaway.com.coreframework.Models.JsonDataParser;
import takeaway.com.coreframework.Utils.Utility;
import takeaway.com.serviceframework.models.MenuCategory;
import takeaway.com.serviceframework.servicehandler.TakeAWayServerRequest;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListVO;
import takeaway.com.takeawaydomainframework.dao.SelectedMenuItemVO;

public class SubCategoriesFragment extends HomeBaseFragment implements MenuCategory.IMenuCategoryListModel {

    public static final String TAG = "7865434467";
    /**
     * Bundle keys that newInstance uses to store the list and id and that onCreate uses to read
     * them back.
     */
    public static final String CAT_ID = "76bvbbbH";
    public static final String ARG_LIST = "32414";

    View view;
    private MenuItem cartMenuItem;

    @BindView(R.id.expandable_list_view)
    RecyclerView recyclerView;

    @BindView(R.id.text_menuCategoryListBranchTitle)
    TextView textMenuCategoryBranchTitle;


    @BindView(R.id.layout_continueShopping)
    LinearLayout layoutContinueShopping;

    @BindView(R.id.button_continueShopping)
    Button buttonContinueShopping;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;

    MenuCategoryListAdapter expListAdapter;

    /**
     * Asks the base fragment for a toolbar with a back button and the categories menu, whose cart
     * action is wired up in onCreateOptionsMenu.
     */
    private BaseFragment.ToolbarMenuHandler toolbarMenuHandler = new BaseFragment.ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return getString(R.string.menu_menu);
        }

        @Override
        public int getMenuResource() {
            return R.menu.menu_categories;
        }

        @Override
        public int getToolbarId() {
            return R.id.toolbar;
        }

        @Override
        public boolean hasBackButton() {
            return true;
        }

        @Override
        public boolean hasMenu() {
            return true;
        }

        @Override
        public boolean hasToolbar() {
            return true;
        }

    };

    /**
     * Parent category id; it selects which category's children a refresh reply shows, and it stays
     * 0 when the arguments lack it.
     */
    private int categoryId;
    private ArrayList<MenuCategoryListVO> subCategoryList;

    public static SubCategoriesFragment newInstance(ArrayList<MenuCategoryListVO> subCategoryList, int categoryId) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_LIST, subCategoryList);
        args.putInt(CAT_ID, categoryId);
        SubCategoriesFragment fragment = new SubCategoriesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each value is read only when its key is present, so a fragment created without
        // newInstance keeps a null list and a zero id.
        if (getArguments() != null && getArguments().containsKey(ARG_LIST)) {
            subCategoryList = getArguments().getParcelableArrayList(ARG_LIST);
        }
        if (getArguments() != null && getArguments().containsKey(CAT_ID)) {
            categoryId = getArguments().getInt(CAT_ID);
        }
    }

    @OnClick(R.id.topBanner)
    void onBannerClick() {
        // Opens a direct call, which needs the call permission; the exception this can raise is
        // not caught here.
        Intent intentCall = new Intent(Intent.ACTION_CALL);
        intentCall.setData(Uri.parse("tel:01632960000"));
        startActivity(intentCall);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            ButterKnife.bind(this, view);
            textMenuCategoryBranchTitle.setText("");
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            // In the two-span grid, items the adapter reports as full-row take both spans and
            // every other item takes one, so two ordinary cells share a row. The lookup reads
            // expListAdapter when it runs, so it always follows whichever adapter setDataMenu
            // installed last.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                                @Override
                                                public int getSpanSize(int position) {
                                                    switch (expListAdapter.getItemViewType(position)) {
                                                        case MainCategoryListAdapter.TYPE_FULL_ROW:
                                                            return 2;
                                                        default:
                                                            return 1;
                                                    }
                                                }
                                            }
            );

            recyclerView.setLayoutManager(layoutManager);
            // Shows the list passed in through the arguments at once; the server is contacted only
            // when the user pulls to refresh.
            setDataMenu(subCategoryList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request is asynchronous and its reply arrives in onMenuCategoryListListener, which
        // also stops the spinner.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    MintRoomApplication myAppObj = ((MintRoomApplication) getActivity().getApplicationContext());
                    String branchID = String.valueOf(myAppObj.getBranchId());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("branch_id", branchID);
                    TakeAWayServerRequest takeAwayServiceRequest = new TakeAWayServerRequest();
                    String language = new LocaleManager(getActivity()).getLanguage();
                    // The server gets only "it" or "de": "it" passes through and any other locale,
                    // for example "en", is sent as "de".
                    if (language.equals("it")) {
                        language = "it";
                    } else {
                        language = "de";
                    }
                    takeAwayServiceRequest.getMenuCategoryList(SubCategoriesFragment.this, getActivity(), jsonObject, "https://api.shop.example/manage/api/", Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), language);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public BaseFragment.ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    @Override
    public void onMenuCategoryListListener(String response) {
        // The spinner is stopped before parsing, so it also stops when the reply is an error or
        // cannot be parsed.
        swipe_refresh.setRefreshing(false);
        try {
            Type type = new TypeToken<BaseResponse<ArrayList<MenuCategoryListVO>>>() {
            }.getType();
            BaseResponse<ArrayList<MenuCategoryListVO>> baseResponse = JsonDataParser.getInternalParser(response, type);
            if (baseResponse.getStatus() == 1) {
                MintRoomApplication mintRoomApplication = (MintRoomApplication) getActivity().getApplicationContext();
                // The full category list is kept on the application object for other screens, even
                // though only one category's children are shown here.
                mintRoomApplication.setMenuCategoryListVOArrayList(baseResponse.getData());
                Utility.showLog("MenuCategoryList", baseResponse.toString() + "", true);

                if (baseResponse.getData().size() > 0) {
                    // Every category is checked, so if several share the id the last match wins.
                    // When none matches, the grid keeps its previous contents.
                    for (MenuCategoryListVO category : baseResponse.getData()) {
                        if (category.getId() == categoryId) {
                            setDataMenu(category.getSubCategory());
                        }
                    }
                }
            } else {
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage() + "");
            }
        } catch (Exception e) {
            // When the typed parse fails, the reply is parsed again as a plain list only to show
            // the server's message; if that also fails, both errors are only logged.
            try {
                Type type = new TypeToken<BaseResponse<ArrayList>>() {
                }.getType();
                BaseResponse<ArrayList> baseResponse = JsonDataParser.getInternalParser(response, type);
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * Copies the subcategories into a List of Object, the element type the adapter takes, and
     * installs a new adapter. When subCategories is null, the inner catch swallows the failure and
     * an empty adapter is still set, so the grid is cleared rather than left stale.
     */
    void setDataMenu(ArrayList<MenuCategoryListVO> subCategories) {
        try {
            List<Object> list = new ArrayList<>();
            try {
                for (int i = 0; i < subCategories.size(); i++) {
                    list.add(subCategories.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            expListAdapter = new MenuCategoryListAdapter(getActivity(), list);
            recyclerView.setAdapter(expListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.button_continueShopping)
    public void click(View view) {
        MintRoomApplication myAppObj = ((MintRoomApplication) getActivity().getApplicationContext());
        DBCartAdapter dbCartAdapter = new DBCartAdapter(getActivity());
        ArrayList<SelectedMenuItemVO> selectedItemList = dbCartAdapter.getSelectedMenusToCart(String.valueOf(myAppObj.getBranchId()));
        // The cart is read from the local database for the current branch, and navigation happens
        // only when that branch has at least one selected item; otherwise the click does nothing.
        if (selectedItemList != null && selectedItemList.size() > 0) {
            try {
                getFragmentListener().navigateToCartDetailsFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_expandable_list_view_;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Store access variables for easier use later
        if (menu.findItem(R.id.action_view_cart) != cartMenuItem) { // a new menu on each return here
            // The cart action uses a custom action view, so its clicks are handled by this
            // listener and not by onOptionsItemSelected.
            cartMenuItem = menu.findItem(R.id.action_view_cart);
            cartMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation is skipped when there is no fragment listener or the cart is
                    // empty.
                    if (getFragmentListener() != null && getFragmentListener().getNumberOfItemsInCart() > 0) {
                        getFragmentListener().navigateToCartDetailsFragment();
                    }
                }
            });
            // Shows the current count each time the menu is built.
            setMenuCartCount(getFragmentListener().getNumberOfItemsInCart());
        }
    }

    /**
     * Writes the count as plain text into the action view's counter, so 3 shows as "3" and 0 as
     * "0".
     */
    private void setMenuCartCount(int count) {
        showMenuCartCount(count > 0);
        if (cartMenuItem != null) {
            ((TextView) cartMenuItem.getActionView().findViewById(R.id.cartCount)).setText(count + "");
        }
    }

    public void onCartCountsUpdated() {
        // Returns when the fragment has no view, since the cart action view belongs to the menu
        // that is built for a visible fragment.
        if (getView() == null)
            return;
        shakeCartCounterView();
        setMenuCartCount(getFragmentListener().getNumberOfItemsInCart());
    }

    private void shakeCartCounterView() {
        // Plays the shake animation on the cart icon before the new count is written.
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        cartMenuItem.getActionView().startAnimation(shake);
    }

    private void showMenuCartCount(boolean show) {
    }
}
