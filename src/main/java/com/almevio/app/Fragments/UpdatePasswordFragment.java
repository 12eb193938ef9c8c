/*
 * Lets a logged-in user change their password. Tapping the update button hides the keyboard and
 * runs isValidate, which checks the three fields in a fixed order and stops at the first failure
 * with a snackbar. When every check passes, onValidationSucceeded posts the old, new and
 * confirmation passwords together with the stored user id to the server. The asynchronous reply
 * reaches onUpdatePasswordListener, which shows the server's message and goes back on success.
 */
package com.almevio.app.Fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almevio.app.R;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.Utils.Utils;
import com.almevio.app.base.BaseFragment;
import com.almevio.app.language.LocaleManager;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

import takeaway.com.coreframework.Models.BaseResponse;
import takeaway.com.coreframework.Models.JsonDataParser;
import takeaway.com.coreframework.Utils.Utility;
import takeaway.com.serviceframework.models.Login;
import takeaway.com.serviceframework.servicehandler.TakeAWayServerRequest;
import takeaway.com.takeawaydomainframework.dao.LoginVO;

public class UpdatePasswordFragment extends BaseFragment implements Login.IUpdatePasswordModel {

    public static final String TAG ="106544562524" ;
    View view;

    @BindView(R.id.edittext_old_password)
    EditText edittextOldPassword;

    @BindView(R.id.edittext_new_password)
    EditText edittextNewPassword;

    @BindView(R.id.edittext_confirm_passwoord)
    EditText edittextConfirmPassword;

    @BindView(R.id.button_update_password)
    Button buttonUpdatePassword;

    /**
     * Toolbar with a title and a back button but no menu, so the menu resource is 0.
     */
    private BaseFragment.ToolbarMenuHandler toolbarMenuHandler = new BaseFragment.ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return getString(R.string.update_password_);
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
     * Takes no parameters, so the arguments bundle stays empty.
     */
    public static UpdatePasswordFragment newInstance() {
        Bundle args = new Bundle();
        UpdatePasswordFragment fragment = new UpdatePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_update_password;
    }

    @Override
    public BaseFragment.ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    @OnClick(R.id.button_update_password)
    public void setClickEvent(View view) {
        // The handler checks that it was called for the update button, so other views that call it
        // have no effect.
        if (view == buttonUpdatePassword) {
            Utility.hideKeyboard(getActivity());
            if (isValidate()) {
                onValidationSucceeded();
            }
        }
    }

    /**
     * Checks in this order: old password empty, new empty, new shorter than 6 after trimming,
     * confirmation empty, confirmation shorter than 6 after trimming, then new and confirmation
     * different. The empty checks do not trim, so "   " passes them and fails the length check
     * instead. Example: "abc12 " trims to 5 characters and fails on length.
     */
    boolean isValidate() {
        if (edittextOldPassword.getText().toString().equals("")) {
            Utility.showSnackbar(getView(), getString(R.string.error_old_pass_blank));
            return false;
        } else if (edittextNewPassword.getText().toString().equals("")) {
            Utility.showSnackbar(getView(), getString(R.string.error_new_pass_blank));
            return false;
        } else if (edittextNewPassword.getText().toString().trim().length() < 6) {
            Utility.showSnackbar(getView(), getString(R.string.error_password_length));
            return false;
        } else if (edittextConfirmPassword.getText().toString().equals("")) {
            Utility.showSnackbar(getView(), getString(R.string.error_confirm_pass_blank));
            return false;
        } else if (edittextConfirmPassword.getText().toString().trim().length() < 6) {
            Utility.showSnackbar(getView(), getString(R.string.error_password_length));
            return false;
        } else if (!edittextNewPassword.getText().toString().equals(edittextConfirmPassword.getText().toString())) {
            Utility.showSnackbar(getView(), getString(R.string.error_password_match));
            return false;
        } else {
            return true;
        }
    }

    public void onValidationSucceeded() {
        try {
            // The user id comes from the stored login data, and the passwords are sent untrimmed,
            // exactly as they were validated.
            LoginVO loginVO = SharedPrefrences.getLoginData(getActivity());
            TakeAWayServerRequest takeAwayServiceRequest = new TakeAWayServerRequest();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("oldPassword", edittextOldPassword.getText().toString());
            jsonObject.put("password", edittextNewPassword.getText().toString());
            jsonObject.put("verifyPassword", edittextConfirmPassword.getText().toString());
            jsonObject.put("user_id", loginVO.getId());
            String language = new LocaleManager(getActivity()).getLanguage();
            // Only "it" is sent as is; every other locale is sent as "de".
            if (language.equals("it")) {
                language = "it";
            } else {
                language = "de";
            }
            takeAwayServiceRequest.getUpdatePassword(getActivity(), this, jsonObject, "https://api.shop.example/manage/api/", Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), language);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdatePasswordListener(String response) {
        try {
            Type type = new TypeToken<BaseResponse<ArrayList>>() {
            }.getType();
            BaseResponse<ArrayList> baseResponse = JsonDataParser.getInternalParser(response, type);

            // A status of 1 shows the message and leaves the screen through the activity's back
            // handling. Any other status shows the message and keeps the entered fields.
            if (baseResponse.getStatus() == 1) {
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
                getActivity().onBackPressed();
            } else {
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            }
        } catch (Exception e) {
            // The catch parses the reply again to show its message; if that also fails, the error
            // is only logged and nothing is shown.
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
}
