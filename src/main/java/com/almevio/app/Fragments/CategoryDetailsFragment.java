/*
 * Loads a branch's menu items, optionally narrowed to one category, and lists them. onViewCreated
 * sends the request with this fragment as callback. onMenuCategoryItemListListener parses the
 * answer, stores the list in the application object and gives the same data to ItemsAdapter. A row
 * tap goes through onItemClick to one of two add screens, and the info icon opens item details.
 * The toolbar's cart action shows the cart count, which onCartCountsUpdated refreshes with a shake
 * when the cart changes.
 */
package com.almevio.app.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almevio.app.Application.MintRoomApplication;
import com.almevio.app.R;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.Utils.Utils;
import com.almevio.app.Views.HomeActivity;
import com.almevio.app.base.BaseFragment;
import com.almevio.app.base.HomeBaseFragment;
import com.almevio.app.language.LocaleManager;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import takeaway.com.coreframework.Models.BaseResponse;
import takeaway.com.coreframework.Models.JsonDataParser;
import takeaway.com.coreframework.Utils.Utility;
import takeaway.com.serviceframework.models.MenuCategory;
import takeaway.com.serviceframework.servicehandler.TakeAWayServerRequest;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListItemsVO;
import takeaway.com.takeawaydomainframework.dao.SelectedMenuItemVO;

/**
 * The items of one category (or of the whole branch) from /menuitem/list. The list is kept in the
 * application, where AddUnitFragment reads an item by its position.
 */
public class CategoryDetailsFragment extends HomeBaseFragment implements MenuCategory.IMenuCategoryItemListModel {

    public static final String TAG = "4471902385";
    /**
     * Argument keys for the category id and the toolbar title. When they are absent, the request
     * sends an empty category id and the title falls back to the generic menu string.
     */
    public static final String CAT_ID = "5590231";
    public static final String CAT_TITLE = "5590232";

    /**
     * Cart action of the menu currently shown, compared by identity in onCreateOptionsMenu. It
     * stays null until a menu is created, and until then setMenuCartCount does nothing.
     */
    private MenuItem cartMenuItem;

    @BindView(R.id.recycler_categoryItems)
    RecyclerView recyclerView;

    /**
     * Toolbar with a back button and the categories menu, whose cart action this fragment wires
     * up.
     */
    private BaseFragment.ToolbarMenuHandler toolbarMenuHandler = new BaseFragment.ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            // Uses the title passed to newInstance(int, String), otherwise the generic menu title.
            return getArguments() != null && getArguments().containsKey(CAT_TITLE) ? getArguments().getString(CAT_TITLE) : getString(R.string.menu_menu);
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
     * All items of the branch.
     */
    public static CategoryDetailsFragment newInstance() {
        CategoryDetailsFragment fragment = new CategoryDetailsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Narrows the list to one category and shows its title in the toolbar.
     */
    public static CategoryDetailsFragment newInstance(int categoryId, String title) {
        Bundle args = new Bundle();
        args.putInt(CAT_ID, categoryId);
        args.putString(CAT_TITLE, title);
        CategoryDetailsFragment fragment = new CategoryDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_category_details;
    }

    @Override
    public BaseFragment.ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            ButterKnife.bind(this, view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            JSONObject jsonObject = new JSONObject();
            // The branch id is sent as a string, read from the same application object that later
            // receives the result list.
            jsonObject.put("branch_id", String.valueOf(((MintRoomApplication) getActivity().getApplicationContext()).getBranchId()));
            // An empty category id is sent when the fragment came from the no-argument
            // newInstance.
            jsonObject.put("category_id", getArguments() != null && getArguments().containsKey(CAT_ID) ? String.valueOf(getArguments().getInt(CAT_ID)) : "");
            // Only Italian is passed through; any other language, for example "en", is sent as
            // "de".
            String language = new LocaleManager(getActivity()).getLanguage().equals("it") ? "it" : "de";
            // The answer arrives later through onMenuCategoryItemListListener. An exception while
            // building the request is only logged, and the list stays empty.
            new TakeAWayServerRequest().getMenuCategoryItemList(getActivity(), this, jsonObject, "https://backend.example/manage/api/", Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), language);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMenuCategoryItemListListener(String response) {
        // the answer may arrive after the screen was left for good
        if (getActivity() == null) {
            return;
        }
        try {
            // Typed parse of the item list. If the data field does not fit this shape the parse
            // throws, and the catch below retries with a looser type only to show the server
            // message.
            BaseResponse<ArrayList<MenuCategoryListItemsVO>> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<ArrayList<MenuCategoryListItemsVO>>>() {
            }.getType());
            if (baseResponse.getStatus() == 1) {
                ((MintRoomApplication) getActivity().getApplicationContext()).setMenuCategoryListItemsVOArrayList(baseResponse.getData());
                recyclerView.setAdapter(new ItemsAdapter(baseResponse.getData()));
            } else {
                // For any status other than 1, nothing is stored or listed; only the server
                // message is shown.
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            }
        } catch (Exception e) {
            try {
                // A raw ArrayList type accepts any list payload, so the message can still be read
                // after the typed parse failed.
                BaseResponse<ArrayList> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<ArrayList>>() {
                }.getType());
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * Items with attributes, toppings or options are added with their choices; the rest by amount.
     */
    void onItemClick(MenuCategoryListItemsVO item, int position) {
        SelectedMenuItemVO selected = new SelectedMenuItemVO();
        selected.setMenuItem(item);
        // Both paths start with quantity 1. Only the add-unit path also receives the row position.
        if (item.getAttributes().size() > 0 || item.getToppings().size() > 0 || item.getOptions().size() > 0) {
            getFragmentListener().navigateToAddToCartFragment(selected, getActivity(), item, 1, false);
        } else {
            getFragmentListener().navigateToAddUnitFragment(selected, getActivity(), item, 1, false, position);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The listener and the first count are applied only when a different cart item object is
        // found, so repeated calls for the same menu do nothing.
        if (menu.findItem(R.id.action_view_cart) != cartMenuItem) { // a new menu on each return here
            cartMenuItem = menu.findItem(R.id.action_view_cart);
            cartMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With an empty cart, a tap keeps the user on this screen.
                    if (getFragmentListener() != null && getFragmentListener().getNumberOfItemsInCart() > 0) {
                        getFragmentListener().navigateToCartDetailsFragment();
                    }
                }
            });
            // Shows the count at the time the menu is built; later changes come through
            // onCartCountsUpdated.
            setMenuCartCount(getFragmentListener().getNumberOfItemsInCart());
        }
    }

    private void setMenuCartCount(int count) {
        if (cartMenuItem != null) {
            ((TextView) cartMenuItem.getActionView().findViewById(R.id.cartCount)).setText("" + count);
        }
    }

    private void shakeCartCounterView() {
        // Plays the shake on the whole cart action view, not only on the counter text.
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        cartMenuItem.getActionView().startAnimation(shake);
    }

    /**
     * Called when the cart changes. It is ignored once the view is gone; otherwise it shakes the
     * cart action and shows the new count.
     */
    public void onCartCountsUpdated() {
        if (getView() == null) {
            return;
        }
        shakeCartCounterView();
        setMenuCartCount(getFragmentListener().getNumberOfItemsInCart());
    }

    /**
     * Rows for the list received in onMenuCategoryItemListListener, one per item, in list order.
     */
    class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ItemHolder> {
        private final ArrayList<MenuCategoryListItemsVO> items;

        ItemsAdapter(ArrayList<MenuCategoryListItemsVO> items) {
            this.items = items;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, final int position) {
            final MenuCategoryListItemsVO item = items.get(position);
            holder.name.setText(item.getName());
            holder.description.setText(item.getDescription());
            // Prices are shown only when the activity's price_visible flag is the string "1";
            // otherwise the price view is removed from the layout.
            if ("1".equals(((HomeActivity) getActivity()).price_visible)) {
                holder.price.setVisibility(View.VISIBLE);
                // Formats with two decimals and a dot whatever the device locale, between the
                // stored left and right symbols. For example, price "4.5" with left "$" and an
                // empty right symbol gives "$4.50 ".
                holder.price.setText(SharedPrefrences.getString("company_currency_symbol_left") + String.format(Locale.US, "%.2f", Double.parseDouble(item.getPrice())) + " " + SharedPrefrences.getString("company_currency_symbol_right"));
            } else {
                holder.price.setVisibility(View.GONE);
            }
            // Reset first because rows are recycled; without it, an item with no image would keep
            // the previous row's picture.
            holder.image.setImageResource(R.drawable.ic_placeholder);
            if (item.getImageUrl() != null && !item.getImageUrl().isEmpty()) {
                Picasso.with(getActivity()).load(item.getImageUrl()).into(holder.image);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the adapter position at bind time, handed to onItemClick.
                    onItemClick(item, position);
                }
            });
            holder.info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The info icon opens the item's details instead of adding it.
                    getFragmentListener().navigateToItemDetailsFragment(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final ImageView info;
            final TextView name;
            final TextView description;
            final TextView price;

            ItemHolder(View view) {
                super(view);
                image = view.findViewById(R.id.image_item);
                info = view.findViewById(R.id.image_itemInfo);
                name = view.findViewById(R.id.text_itemName);
                description = view.findViewById(R.id.text_itemDescriptionRow);
                price = view.findViewById(R.id.text_itemPrice);
            }
        }
    }
}
