/*
 * Shows the logged-in user's delivery addresses in a RecyclerView and lets the user pick, add,
 * edit or delete one. All requests go through a single TakeAWayServerRequest with this fragment as
 * callback, and each callback parses a BaseResponse in which status 1 means success. The addresses
 * list is shared: the list callback refills it and the adapter reads it directly. A tapped row is
 * stored in choosingAddress, its delivery price is requested, and only the price callback commits
 * the choice to the application and hands it to the listener.
 */
package com.almevio.app.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almevio.app.Application.MintRoomApplication;
import com.almevio.app.Interfaces.IDestroyFragment;
import com.almevio.app.Interfaces.ISelectedAddress;
import com.almevio.app.R;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.Utils.Utils;
import com.almevio.app.base.BaseFragment;
import com.almevio.app.base.HomeBaseFragment;
import com.almevio.app.language.LocaleManager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

import takeaway.com.coreframework.Models.BaseResponse;
import takeaway.com.coreframework.Models.JsonDataParser;
import takeaway.com.coreframework.Utils.Utility;
import takeaway.com.serviceframework.models.DeliveryAddress;
import takeaway.com.serviceframework.servicehandler.TakeAWayServerRequest;
import takeaway.com.takeawaydomainframework.dao.AddressVO;
import takeaway.com.takeawaydomainframework.dao.DeliveryPriceVO;

/**
 * The user's delivery addresses. Tapping one fetches its delivery price, stores the choice in the
 * application, closes this screen and tells the listener. Rows can be edited or deleted, and the
 * add/edit form reloads the list through onDestroyFragment.
 */
public class AddressListingFragment extends HomeBaseFragment implements DeliveryAddress.IDeliveryAddressListModel,
        DeliveryAddress.IDeliveryAddressDeleteModel, DeliveryAddress.IDeliveryPriceModel, IDestroyFragment {
    public static final String TAG = "3698521470";
    /**
     * The base URL used by all four requests in this screen.
     */
    private static final String URL = "https://backend.example/manage/api/";

    @BindView(R.id.recycler_address)
    RecyclerView recyclerAddress;

    /**
     * Gets the chosen address from the price callback, which calls it with no null check, so it
     * must be supplied.
     */
    ISelectedAddress listener;
    /**
     * Compared with each row's id to show the tick; when it is null no row is ticked, because
     * equals(null) is false.
     */
    String selectedAddressId;
    /**
     * Not read here; it is passed back unchanged to the listener with the chosen address.
     */
    boolean isLocker;
    /**
     * Cleared and refilled in place rather than replaced, so the adapter, which indexes it
     * directly, always sees the current contents.
     */
    ArrayList<AddressVO> addresses = new ArrayList<>();
    // The address whose delivery price is being fetched.
    AddressVO choosingAddress;
    TakeAWayServerRequest takeAWayServerRequest = new TakeAWayServerRequest();

    private BaseFragment.ToolbarMenuHandler toolbarMenuHandler = new BaseFragment.ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return getString(R.string.address_list_title);
        }

        @Override
        public int getMenuResource() {
            return 0;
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
            return false;
        }

        @Override
        public boolean hasToolbar() {
            return true;
        }
    };

    /**
     * The three values are stored on the instance; the Bundle passed to setArguments stays empty.
     */
    public static AddressListingFragment newInstance(ISelectedAddress listener, String selectedAddressId, boolean isLocker) {
        Bundle args = new Bundle();
        AddressListingFragment fragment = new AddressListingFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        fragment.selectedAddressId = selectedAddressId;
        fragment.isLocker = isLocker;
        return fragment;
    }

    /**
     * Loaded once per instance here; the view is recreated when the add/edit form closes, and
     * onDestroyFragment reloads then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadAddresses();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The adapter keeps no copy of its own and reads addresses on every bind and count.
        recyclerAddress.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerAddress.setAdapter(new AddressAdapter());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_address_listing;
    }

    @Override
    public BaseFragment.ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    @OnClick(R.id.button_add_address)
    public void onAddClick() {
        // This fragment is passed as the IDestroyFragment and the address as null, so the form
        // opens in create mode and a good save calls onDestroyFragment here.
        getFragmentListener().navigateToAddressAddEdit(this, true, null);
    }

    @Override
    public void onDestroyFragment() {
        // Runs after the add/edit form saves successfully and fetches the whole list again.
        loadAddresses();
    }

    /**
     * The text shown in the row and handed to the cart: "name, street, postcode city, phone".
     */
    static String addressText(AddressVO address) {
        // Postcode and city are joined by a space and every other part by a comma and a space.
        // Example: "Home", "Main St 1", "10115", "Berlin", "0123" gives "Home, Main St 1, 10115
        // Berlin, 0123". Java string concatenation writes a null part as "null".
        return address.getName() + ", " + address.getAddress1() + ", " + address.getPostcode() + " "
                + address.getCity() + ", " + address.getMobile();
    }

    private String language() {
        // Only Italian passes through; any other locale language is sent as "de".
        return new LocaleManager(getActivity()).getLanguage().equals("it") ? "it" : "de";
    }

    void loadAddresses() {
        try {
            JSONObject body = new JSONObject();
            // Only the user id is sent; the reply comes back to onDeliveryAddressListListener.
            body.put("user_id", SharedPrefrences.getLoginData(getActivity()).getId());
            takeAWayServerRequest.getDeliveryAddressList(getActivity(), this, body, URL, Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), language());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void chooseAddress(AddressVO address) {
        try {
            // Set before the request so the price callback knows which row was tapped. A second
            // tap before the reply overwrites it, so the reply is applied to the most recent tap.
            choosingAddress = address;
            JSONObject body = new JSONObject();
            body.put("address_id", address.getId());
            // The branch id comes from the application object, so the cast needs the application
            // context to be a MintRoomApplication.
            body.put("branch_id", ((MintRoomApplication) getActivity().getApplicationContext()).getBranchId());
            takeAWayServerRequest.getDeliveryPrice(getActivity(), this, body, URL, Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), language());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void deleteAddress(final AddressVO address) {
        // The delete request is built only when the user confirms, and no handler is given for the
        // other button. The lambda captures the row's address, so the id sent is the one tapped.
        Utility.showAlertBoxForConfirmation(getActivity(), getString(R.string.address_delete_confirm), (dialog, which) -> {
            try {
                JSONObject body = new JSONObject();
                body.put("id", address.getId());
                body.put("user_id", SharedPrefrences.getLoginData(getActivity()).getId());
                // The reply comes back to onDeliveryAddressDeleteListener.
                takeAWayServerRequest.getDeliveryAddressDelete(getActivity(), this, body, URL, Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), language());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, null);
    }

    @Override
    public void onDeliveryAddressListListener(String json) {
        try {
            // When this typed parse throws, the catch below parses the same JSON again with a raw
            // list type, only to show the server message.
            BaseResponse<ArrayList<AddressVO>> responseData = JsonDataParser.getInternalParser(json,
                    new TypeToken<BaseResponse<ArrayList<AddressVO>>>() {
                    }.getType());
            // The list is cleared before the status is checked, so a non-1 status leaves an empty
            // list on screen next to the message.
            addresses.clear();
            if (responseData.getStatus() == 1) {
                // A null data field makes addAll throw, and the catch then shows the message.
                addresses.addAll(responseData.getData());
            } else {
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), responseData.getMessage());
            }
            // Runs after both branches so a cleared list is drawn too; recyclerAddress has to be
            // bound by the time the reply arrives.
            recyclerAddress.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            // This fallback only shows the message; the list stays as it was left.
            try {
                BaseResponse<ArrayList> responseData = JsonDataParser.getInternalParser(json,
                        new TypeToken<BaseResponse<ArrayList>>() {
                        }.getType());
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), responseData.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onDeliveryAddressDeleteListener(String json) {
        try {
            BaseResponse<Object> responseData = JsonDataParser.getInternalParser(json,
                    new TypeToken<BaseResponse<Object>>() {
                    }.getType());
            if (responseData.getStatus() == 1) {
                // A successful delete fetches the whole list again instead of removing the row
                // locally.
                loadAddresses();
            } else {
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), responseData.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 1 stores the choice in the application, then pops this screen (the cart's view is
     * recreated) before the listener fills it.
     */
    @Override
    public void onDeliveryPriceListener(String json) {
        try {
            BaseResponse<DeliveryPriceVO> responseData = JsonDataParser.getInternalParser(json,
                    new TypeToken<BaseResponse<DeliveryPriceVO>>() {
                    }.getType());
            if (responseData.getStatus() == 1) {
                MintRoomApplication application = (MintRoomApplication) getActivity().getApplicationContext();
                for (AddressVO address : addresses) {
                    // Uses identity, so only the exact object that was tapped is marked as
                    // selected and every other row is cleared.
                    address.setSelected(address == choosingAddress);
                }
                // The application gets its own copy of the list, so a later clear or refill of
                // addresses does not change it; the AddressVO objects inside are shared.
                application.setAddressVOArrayList(new ArrayList<>(addresses));
                application.setAddressSelected(true);
                application.setSelectedAddressVO(choosingAddress);
                application.setOrder_delivery_address_id(choosingAddress.getId());
                application.setDeliveryPriceVO(responseData.getData());
                // The immediate pop finishes before the next line, so the listener works on the
                // screen underneath this one.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                listener.selectedAddressDetails(addressText(choosingAddress), choosingAddress.getId(), isLocker);
            } else {
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), responseData.getMessage());
            }
        } catch (Exception e) {
            // Runs when the typed parse or the commit above throws, and only tries to show the
            // server message.
            try {
                BaseResponse<Object> responseData = JsonDataParser.getInternalParser(json,
                        new TypeToken<BaseResponse<Object>>() {
                        }.getType());
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), responseData.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            /**
             * The row views are looked up once per holder, and the bound rows then reuse them.
             */
            ImageView selected, edit, delete;
            TextView text;

            Holder(View itemView) {
                super(itemView);
                selected = itemView.findViewById(R.id.image_address_selected);
                text = itemView.findViewById(R.id.text_address_row);
                edit = itemView.findViewById(R.id.image_address_edit);
                delete = itemView.findViewById(R.id.image_address_delete);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_address, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The listeners are set again on every bind, because a recycled holder moves on to a
            // different address.
            final AddressVO address = addresses.get(position);
            holder.text.setText(addressText(address));
            // Example: with selectedAddressId "7", only the row whose id equals "7" shows the
            // tick; INVISIBLE keeps the tick's space so the text lines up.
            holder.selected.setVisibility(address.getId().equals(selectedAddressId) ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(v -> chooseAddress(address));
            holder.edit.setOnClickListener(v -> getFragmentListener().navigateToAddressAddEdit(AddressListingFragment.this, true, address));
            holder.delete.setOnClickListener(v -> deleteAddress(address));
        }

        @Override
        public int getItemCount() {
            // The count follows addresses, which is why a list change must be followed by
            // notifyDataSetChanged.
            return addresses.size();
        }
    }
}
