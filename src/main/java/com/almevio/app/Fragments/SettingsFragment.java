/*
 * Shows the stored user's name, email and phone read-only, lets the user edit and save them, and
 * starts logout or navigation to other account screens. A single handler, setClickEvent, serves
 * five views by comparing the clicked view with the bound fields. The isEditing flag, changed only
 * through setEditable, turns the edit image into a toggle: the first tap unlocks the fields, and
 * the second validates them, locks them and sends the update. Server replies come back to
 * onUpdateSettingsListener and onLogoutListener, which rewrite or clear the stored login data.
 */
package com.almevio.app.Fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import takeaway.com.serviceframework.models.Login;
import takeaway.com.serviceframework.servicehandler.TakeAWayServerRequest;
import takeaway.com.takeawaydomainframework.dao.LoginVO;

/**
 * The logged-in user's profile: the edit image toggles editing and saving, plus logout and links
 * to the order history, the password change and the address form.
 */
public class SettingsFragment extends HomeBaseFragment implements Login.IUpdateSettingsModel, Login.ILogoutModel {
    /**
     * Public constant other code can use to tag this fragment; nothing inside this class reads it.
     */
    public static final String TAG = "5519034131";

    @BindView(R.id.image_editSettings)
    ImageView imageEditSettings;
    @BindView(R.id.edittext_f_name_setting)
    EditText edittextFirstNameSetting;
    @BindView(R.id.edittext_Lname_setting)
    EditText edittextLastNameSetting;
    @BindView(R.id.edittext_email_setting)
    EditText edittextEmailSettings;
    @BindView(R.id.edittext_phone_setting)
    EditText edittextPhone;
    @BindView(R.id.button_logout)
    Button buttonLogout;
    @BindView(R.id.button_history)
    Button buttonHistory;
    @BindView(R.id.button_update_passwordSettings)
    Button buttonUpdatePassword;
    @BindView(R.id.button_add_address)
    Button buttonAddAddress;

    /**
     * True while the four fields are enabled; setEditable changes the flag and the fields together
     * so they stay in step.
     */
    private boolean isEditing;

    /**
     * No arguments are stored, but the empty bundle still makes getArguments return a non-null
     * value.
     */
    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Toolbar settings read by the base class: titled from account_settings, with a back button
     * and no options menu.
     */
    private final BaseFragment.ToolbarMenuHandler toolbarMenuHandler = new BaseFragment.ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return getString(R.string.account_settings);
        }

        @Override
        public boolean hasMenu() {
            return false;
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
            return 0;
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // This expects a stored user: getLoginData returns null when none is saved, and the getter
        // calls below would then throw.
        LoginVO loginVO = SharedPrefrences.getLoginData(getActivity());
        edittextFirstNameSetting.setText(loginVO.getFirst_name());
        edittextLastNameSetting.setText(loginVO.getLast_name());
        edittextEmailSettings.setText(loginVO.getEmail());
        edittextPhone.setText(loginVO.getPhone());
        // The fields start disabled and isEditing starts false, so the first tap on the edit image
        // enables them.
        setEditable(false);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_settings;
    }

    @Override
    public BaseFragment.ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    private void setEditable(boolean editable) {
        isEditing = editable;
        edittextFirstNameSetting.setEnabled(editable);
        edittextLastNameSetting.setEnabled(editable);
        edittextEmailSettings.setEnabled(editable);
        edittextPhone.setEnabled(editable);
    }

    @OnClick({R.id.image_editSettings, R.id.button_logout, R.id.button_history, R.id.button_update_passwordSettings, R.id.button_add_address})
    public void setClickEvent(View view) {
        // The identity comparison works because the clicked view passed in is the same object held
        // in the bound field.
        if (view == imageEditSettings) {
            if (!isEditing) {
                setEditable(true);
            } else if (isValidate()) {
                Utility.hideKeyboard(getActivity());
                // The fields are locked before the request is sent, so after a failed update they
                // stay disabled and still show the edited text.
                setEditable(false);
                updateSettings();
            }
        } else if (view == buttonLogout) {
            logout();
        } else if (view == buttonHistory) {
            getFragmentListener().navigateToOrdersFragment();
        } else if (view == buttonUpdatePassword) {
            getFragmentListener().navigateToUpdatePasswordFragment();
        } else if (view == buttonAddAddress) {
            getFragmentListener().navigateToAddressAddEdit(null, false, null);
        }
    }

    /** The first empty field shows its message. */
    boolean isValidate() {
        // Only emptiness is checked here, in the order first name, last name, email, phone; the
        // first empty field shows its message.
        int error;
        if (edittextFirstNameSetting.getText().toString().trim().isEmpty()) {
            error = R.string.account_error_first_name;
        } else if (edittextLastNameSetting.getText().toString().trim().isEmpty()) {
            error = R.string.account_error_last_name;
        } else if (edittextEmailSettings.getText().toString().trim().isEmpty()) {
            error = R.string.account_error_email;
        } else if (edittextPhone.getText().toString().trim().isEmpty()) {
            error = R.string.account_error_phone;
        } else {
            return true;
        }
        Utility.showSnackbar(getView(), getString(error));
        return false;
    }

    /**
     * "it" stays "it"; every other locale is sent as "de".
     */
    private String language() {
        return new LocaleManager(getActivity()).getLanguage().equals("it") ? "it" : "de";
    }

    private void updateSettings() {
        try {
            JSONObject jsonObject = new JSONObject();
            // user_id comes from the stored login, not from the fields, so the update is sent for
            // the stored user's id.
            jsonObject.put("user_id", SharedPrefrences.getLoginData(getActivity()).getId());
            jsonObject.put("first_name", edittextFirstNameSetting.getText().toString().trim());
            jsonObject.put("last_name", edittextLastNameSetting.getText().toString().trim());
            jsonObject.put("email", edittextEmailSettings.getText().toString().trim());
            jsonObject.put("phone", edittextPhone.getText().toString().trim());
            new TakeAWayServerRequest().getUpdateSettings(getActivity(), this, jsonObject, "https://backend.example/manage/api/", Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), language());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logout() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", SharedPrefrences.getLoginData(getActivity()).getId());
            // Only the stored user id is sent; the reply goes to onLogoutListener.
            new TakeAWayServerRequest().getLogout(getActivity(), this, jsonObject, "https://backend.example/manage/api/", Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), language());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateSettingsListener(String response) {
        try {
            BaseResponse<LoginVO> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<LoginVO>>() {
            }.getType());
            // Only status 1 replaces the stored login with the server's copy; the message is shown
            // for every status.
            if (baseResponse.getStatus() == 1) {
                LoginVO loginVO = baseResponse.getData();
                SharedPrefrences.saveLoginData(getActivity(), loginVO);
            }
            Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
        } catch (Exception e) {
            try {
                // Fallback when the LoginVO parse throws: the reply is read again with an Object
                // payload only to show its message.
                BaseResponse<Object> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<Object>>() {
                }.getType());
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onLogoutListener(String response) {
        try {
            BaseResponse<Object> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<Object>>() {
            }.getType());
            // The stored login is cleared before navigating, so no user is stored by the time the
            // dashboard opens.
            if (baseResponse.getStatus() == 1) {
                SharedPrefrences.clearLoginData(getActivity());
                getFragmentListener().navigateToDashboardFragment();
            } else {
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
