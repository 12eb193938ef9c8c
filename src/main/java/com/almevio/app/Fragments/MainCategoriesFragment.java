/*
 * Loads the menu categories for the application's current branch from the server and shows them in
 * a two-column grid, and pull-to-refresh repeats the same request. The request is sent from
 * onViewCreated and from the refresh listener, with this fragment as the callback.
 * onMenuCategoryListListener parses the reply, stores the list on the application object and hands
 * a non-empty list to setDataMenu, which attaches a new adapter. The toolbar's cart action shows
 * the fragment listener's cart count, and the continue-shopping button opens the cart only when
 * the local cart store has items for the branch.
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
import com.almevio.app.Application.MintRoomApplication;
import com.almevio.app.R;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.Utils.Utils;
import com.almevio.app.base.BaseFragment;
import com.almevio.app.base.HomeBaseFragment;
import com.almevio.app.database.DBCartAdapter;
import com.almevio.app.language.LocaleManager;
import com.google.gson.reflect.TypeToken;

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

public class MainCategoriesFragment extends HomeBaseFragment implements MenuCategory.IMenuCategoryListModel {

    View view;
    public static final String TAG = "00255444";
    /**
     * Holds the cart item from the latest options menu. onCreateOptionsMenu compares against it to
     * detect a rebuilt menu, and the count and shake helpers write to it.
     */
    private MenuItem cartMenuItem;

    @BindView(R.id.text_menuCategoryListBranchTitle)
    TextView textMenuCategoryBranchTitle;

    @BindView(R.id.expandable_list_view)
    RecyclerView recyclerView;


    @BindView(R.id.button_continueShopping)
    Button buttonContinueShopping;

    @BindView(R.id.layout_continueShopping)
    LinearLayout layoutContinueShopping;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;


    /**
     * Stays null until the first successful load, and setDataMenu replaces it on every load. The
     * span lookup reads it, but it only runs once an adapter is attached, which happens at the
     * same moment.
     */
    MainCategoryListAdapter expListAdapter;


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_expandable_list_view_;
    }

    public MainCategoriesFragment() {

    }

    /**
     * Passes an empty argument bundle, since nothing in this class reads arguments.
     */
    public static MainCategoriesFragment newInstance() {
        Bundle args = new Bundle();
        MainCategoriesFragment fragment = new MainCategoriesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.topBanner)
    void onBannerClick() {
        // ACTION_CALL places the call at once instead of opening the dialer, which Android allows
        // only with the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:01234567890"));
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            ButterKnife.bind(this, view);
            // Clears the branch title; nothing in this class fills it in later.
            textMenuCategoryBranchTitle.setText("");
            TakeAWayServerRequest connectionServerRequest = new TakeAWayServerRequest();
            // The branch id is read from the application object at request time, so each request
            // uses the branch current at that moment.
            String branchId = String.valueOf(((MintRoomApplication) getActivity().getApplicationContext()).getBranchId());
            JSONObject postDataParams = new JSONObject();
            postDataParams.put("branch_id", branchId);
            LocaleManager localeManager=new LocaleManager(getActivity());
            // Any locale other than Italian is sent as "de", so the server only ever receives one
            // of these two codes.
            String language = localeManager.getLanguage().equals("it")?"it":"de";
            // Because this fragment is passed as the callback, the reply comes back through
            // onMenuCategoryListListener.
            connectionServerRequest.getMenuCategoryList(this, getActivity(), postDataParams
                    , "https://backend.example/manage/api/", Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(),language);

            // The grid has two columns. getSpanSize returns 2 for TYPE_FULL_ROW items, so such an
            // item fills a whole row, while other items take 1 and sit two per row.
            final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // view type 6 spans the full row
                    if (expListAdapter.getItemViewType(position) != MainCategoryListAdapter.TYPE_FULL_ROW) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            });

            recyclerView.setLayoutManager(layoutManager);
        } catch (Exception e) {
            // Any failure in the steps above is only logged. A throw before the layout manager is
            // set leaves the list without one.
            e.printStackTrace();
        }

        // A refresh repeats the initial request with the branch and language read again. The
        // spinner is stopped only when a reply reaches onMenuCategoryListListener.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    String branchId = String.valueOf(((MintRoomApplication) getActivity().getApplicationContext()).getBranchId());
                    JSONObject postDataParams = new JSONObject();
                    postDataParams.put("branch_id", branchId);
                    LocaleManager localeManager=new LocaleManager(getActivity());
                    String language = localeManager.getLanguage().equals("it")?"it":"de";
                    TakeAWayServerRequest connectionServerRequest = new TakeAWayServerRequest();
                    connectionServerRequest.getMenuCategoryList(MainCategoriesFragment.this, getActivity(), postDataParams
                            , "https://backend.example/manage/api/", Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(),language);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Configures the toolbar: the menu title, a back button and the menu_categories menu. That
     * menu holds the cart action that onCreateOptionsMenu wires up.
     */
    private ToolbarMenuHandler toolbarMenuHandler = new ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return getString(R.string.menu_menu);
        }

        @Override
        public boolean hasMenu() {
            return true;
        }

        @Override
        public boolean hasToolbar() {
            return true;
        }

        @Override
        public boolean hasBackButton() {
            return true;
        }

        @Override
        public int getToolbarId() {
            return R.id.toolbar;
        }

        @Override
        public int getMenuResource() {
            return R.menu.menu_categories;
        }
    };

    @Override
    public ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    public void onMenuCategoryListListener(String serverResponse) {
        // Stopping the spinner first ends it for every reply, whether it succeeds or fails.
        swipe_refresh.setRefreshing(false);
        try {
            BaseResponse responseObject = JsonDataParser.getInternalParser(serverResponse, new TypeToken<BaseResponse<ArrayList<MenuCategoryListVO>>>() {
            }.getType());
            // Status 1 is treated as success. The list is stored on the application object, but it
            // is shown only when non-empty, so an empty list leaves the previous grid as it was.
            // Any other status shows the server's message in a snackbar.
            if (responseObject.getStatus() == 1) {
                ((MintRoomApplication) getActivity().getApplicationContext()).setMenuCategoryListVOArrayList((ArrayList<MenuCategoryListVO>) responseObject.getData());
                Utility.showLog("MenuCategoryList",""+responseObject.toString(), true);
                if (((ArrayList<MenuCategoryListVO>) responseObject.getData()).size() > 0) {
                    setDataMenu((ArrayList<MenuCategoryListVO>) responseObject.getData());
                }
            } else {
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), "" + responseObject.getMessage());
            }
        } catch (Exception e) {
            try {
                // If the reply does not parse as a category list, it is parsed again with a raw
                // list type only to extract the message for a snackbar. If that also fails, both
                // exceptions are just logged.
                BaseResponse responseObject = JsonDataParser.getInternalParser(serverResponse, new TypeToken<BaseResponse<ArrayList>>() {
                }.getType());
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), responseObject.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.printStackTrace();
        }
    }

    /**
     * Copies the categories into a List<Object>, the type the adapter constructor takes. It builds
     * a new adapter on each call instead of updating the existing one.
     */
    void setDataMenu(ArrayList<MenuCategoryListVO> categoryList) {
        try {
            List<Object> items = new ArrayList<>();

            try {
                for (int i = 0; i < categoryList.size(); i++) {
                    items.add(categoryList.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            expListAdapter = new MainCategoryListAdapter(getActivity(), items);
            recyclerView.setAdapter(expListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.button_continueShopping)
    public void click(View view) {
        DBCartAdapter dbCartAdapter = new DBCartAdapter(getActivity());
        // Reads the cart for the current branch from the local database. Navigation happens only
        // when the cart holds at least one item; a null or empty result does nothing.
        ArrayList<SelectedMenuItemVO> cartItemList = dbCartAdapter.getSelectedMenusToCart(String.valueOf(((MintRoomApplication) getActivity().getApplicationContext()).getBranchId()));
        if (cartItemList != null) {
            try {
                if (cartItemList.size() > 0) {
                    getFragmentListener().navigateToCartDetailsFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu is built anew on each return to this screen: wire each new cart item.
        if (menu.findItem(R.id.action_view_cart) != cartMenuItem) {
            cartMenuItem = menu.findItem(R.id.action_view_cart);
            cartMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getFragmentListener() != null && getFragmentListener().getNumberOfItemsInCart() > 0) {
                        getFragmentListener().navigateToCartDetailsFragment();
                    }
                }
            });

            setMenuCartCount(getFragmentListener().getNumberOfItemsInCart());
        }
    }

    /**
     * Writes the count as plain text, so for example 3 shows "3" and 0 shows "0". The text is
     * written only once a cart item has been captured by onCreateOptionsMenu.
     */
    private void setMenuCartCount(int count) {
        showMenuCartCount(count > 0);

        if (cartMenuItem != null) {
            TextView cartCounterView = cartMenuItem.getActionView().findViewById(R.id.cartCount);
            cartCounterView.setText("" + count);
        }
    }

    private void shakeCartCounterView() {
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        cartMenuItem.getActionView().startAnimation(shake);
    }

    public void onCartCountsUpdated() {
        // Once the view is gone, the update is skipped entirely; otherwise the cart action shakes
        // and shows the listener's current count.
        if (getView() == null) {
            return;
        }

        shakeCartCounterView();
        setMenuCartCount(getFragmentListener().getNumberOfItemsInCart());
    }

    private void showMenuCartCount(boolean show) {
    }

    /**
     * Always returns false, so this fragment handles no back presses itself.
     */
    public boolean onBackPressed() {
        return false;
    }
}
