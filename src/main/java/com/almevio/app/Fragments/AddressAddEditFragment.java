/*
 * Lets the user fill in a delivery address and sends it to the backend, either as a new entry or
 * as a change to an existing one. The address field drives both cases: it sets the toolbar title,
 * prefills the five inputs in onViewCreated, adds the id to the request body and decides whether
 * onSaveClick calls update or create. Both server callbacks pass their JSON to onSaved, which
 * reads the status. Because of this, address and listener must be set before the view is created
 * and must not change while a save is running.
 */
package com.almevio.app.Fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almevio.app.Interfaces.IDestroyFragment;
import com.almevio.app.R;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.Utils.Utils;
import com.almevio.app.base.BaseFragment;
import com.almevio.app.base.HomeBaseFragment;
import com.almevio.app.language.LocaleManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import takeaway.com.coreframework.Models.BaseResponse;
import takeaway.com.coreframework.Models.JsonDataParser;
import takeaway.com.coreframework.Utils.Utility;
import takeaway.com.serviceframework.models.DeliveryAddress;
import takeaway.com.serviceframework.servicehandler.TakeAWayServerRequest;
import takeaway.com.takeawaydomainframework.dao.AddressVO;

/**
 * Form for a new delivery address (address null) or for editing one. After a good save the screen
 * closes and the listener (the address list; null from settings) reloads.
 */
public class AddressAddEditFragment extends HomeBaseFragment implements DeliveryAddress.IDeliveryAddressCreateModel,
        DeliveryAddress.IDeliveryAddressUpdateModel {
    public static final String TAG = "2587413690";

    @BindView(R.id.edittext_address_name)
    EditText edittextName;
    @BindView(R.id.edittext_address_street)
    EditText edittextStreet;
    @BindView(R.id.edittext_address_postcode)
    EditText edittextPostcode;
    @BindView(R.id.edittext_address_city)
    EditText edittextCity;
    @BindView(R.id.edittext_address_phone)
    EditText edittextPhone;

    /**
     * The listener may be null, and onSaved checks for that; a null address means create mode.
     */
    IDestroyFragment listener;
    AddressVO address;

    /**
     * Gives a toolbar with a back button and no menu, which is why getMenuResource returns 0
     * alongside hasMenu false. The title is worked out from address on each call, so an edit form
     * shows the edit title.
     */
    private BaseFragment.ToolbarMenuHandler toolbarMenuHandler = new BaseFragment.ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return getString(address != null ? R.string.address_edit : R.string.address_new);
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
     * The listener and address go straight into the instance fields; the Bundle handed to
     * setArguments stays empty.
     */
    public static AddressAddEditFragment newInstance(IDestroyFragment listener, boolean addressNotFromDropDown, AddressVO address) {
        Bundle args = new Bundle();
        AddressAddEditFragment fragment = new AddressAddEditFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        fragment.address = address;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because it assigns the five EditText fields that the prefill
        // below writes into.
        ButterKnife.bind(this, view);
        // Prefills only in edit mode; in create mode the inputs keep whatever the layout gives
        // them.
        if (address != null) {
            edittextName.setText(address.getName());
            edittextStreet.setText(address.getAddress1());
            edittextPostcode.setText(address.getPostcode());
            edittextCity.setText(address.getCity());
            edittextPhone.setText(address.getMobile());
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_address_add_edit;
    }

    @Override
    public BaseFragment.ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    /**
     * Every field is required; the first empty one (after trimming) shows its message.
     */
    boolean isValidate() {
        // The two arrays match by index, so errors[i] is the message for fields[i], and their
        // order decides which error shows first. Example: name "Anna" and street "   " trims to
        // empty, so the street message shows, false is returned and postcode is never checked.
        EditText[] fields = {edittextName, edittextStreet, edittextPostcode, edittextCity, edittextPhone};
        int[] errors = {R.string.error_address_name, R.string.error_address_street, R.string.error_address_postcode,
                R.string.error_address_city, R.string.error_address_phone};
        for (int i = 0; i < fields.length; i++) {
            if (TextUtils.isEmpty(fields[i].getText().toString().trim())) {
                Utility.showSnackbar(getView(), getString(errors[i]));
                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.button_save_address)
    public void onSaveClick() {
        // The keyboard is hidden before validation, so it goes away even when a field then fails.
        Utility.hideKeyboard(getActivity());
        if (!isValidate()) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            // The id is sent only in edit mode, which matches the update call chosen further down.
            if (address != null) {
                body.put("id", address.getId());
            }
            body.put("user_id", SharedPrefrences.getLoginData(getActivity()).getId());
            // Each value is trimmed in the same way isValidate checked it, so input made only of
            // spaces never gets here.
            body.put("name", edittextName.getText().toString().trim());
            body.put("address1", edittextStreet.getText().toString().trim());
            body.put("postcode", edittextPostcode.getText().toString().trim());
            body.put("city", edittextCity.getText().toString().trim());
            body.put("mobile", edittextPhone.getText().toString().trim());
            // Only Italian passes through; every other locale language, for example "en", becomes
            // "de".
            String lang = new LocaleManager(getActivity()).getLanguage().equals("it") ? "it" : "de";
            TakeAWayServerRequest request = new TakeAWayServerRequest();
            String url = "https://backend.example/manage/api/";
            // The same address test as the body decides the endpoint; both requests report back to
            // this fragment through its create and update listeners.
            if (address != null) {
                request.getDeliveryAddressUpdate(getActivity(), this, body, url, Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), lang);
            } else {
                request.getDeliveryAddressCreate(getActivity(), this, body, url, Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), lang);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeliveryAddressCreateListener(String json) {
        onSaved(json);
    }

    @Override
    public void onDeliveryAddressUpdateListener(String json) {
        onSaved(json);
    }

    /**
     * Shows the server's message; status 1 also leaves the screen and tells the listener to reload.
     */
    private void onSaved(String json) {
        try {
            // Parses with Object as the data type, so only status and message are used and any
            // payload is ignored.
            BaseResponse<Object> responseData = JsonDataParser.getInternalParser(json,
                    new TypeToken<BaseResponse<Object>>() {
                    }.getType());
            // The server message is shown whatever the status, so failures are reported here as
            // well.
            Utility.showSnackbar(getActivity().findViewById(android.R.id.content), responseData.getMessage());
            if (responseData.getStatus() == 1) {
                // The form is closed before the listener is told, so the listener's reload starts
                // only once this screen has left.
                getActivity().onBackPressed();
                if (listener != null) {
                    listener.onDestroyFragment();
                }
            }
        } catch (Exception e) {
            // A parse failure is only logged; the form stays open and shows nothing.
            e.printStackTrace();
        }
    }
}
