/*
 * Collects a new account's name, email, phone and password, checks them locally in a fixed order,
 * and sends them as a JSON body through TakeAWayServerRequest.getSignUp only if every check
 * passes. This fragment is passed as the Login.ISignUpModel callback, so the server reply comes
 * back as a string to onSignUpListener, which parses it into a BaseResponse. Status 1 stores the
 * returned LoginVO and reports success to the fragment listener with the requestCode kept by
 * newInstance; any other status shows the server's message. The EditText fields are set only once
 * onViewCreated has bound the layout.
 */
package com.almevio.app.Fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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
 * Creates an account; the answer is the new user, who is then logged in.
 */
public class RegisterFragment extends HomeBaseFragment implements Login.ISignUpModel {
    /**
     * Public constant other code can use to tag this fragment; nothing inside this class reads it.
     */
    public static final String TAG = "5519034128";

    @BindView(R.id.edittext_first_name_register)
    EditText edittextFirstName;
    @BindView(R.id.edittext_last_name_register)
    EditText edittextLastName;
    @BindView(R.id.edittext_email_register)
    EditText edittextEmail;
    @BindView(R.id.edittext_phone_register)
    EditText edittextPhone;
    @BindView(R.id.edittext_password_register)
    EditText edittextPassword;
    @BindView(R.id.edittext_confirm_password_register)
    EditText edittextConfirmPassword;

    /**
     * requestCode is kept in the arguments bundle, which Android keeps when it recreates the
     * fragment. onSignUpListener reads it back under the same "requestCode" key and hands it to
     * the success callback.
     */
    public static RegisterFragment newInstance(int requestCode) {
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Toolbar settings read by the base class: a toolbar with a back button, titled from
     * account_register, and no options menu, so getMenuResource returns 0 while hasMenu is false.
     */
    private final BaseFragment.ToolbarMenuHandler toolbarMenuHandler = new BaseFragment.ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return getString(R.string.account_register);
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
        // Binding has to happen here, after the layout from getLayoutResource exists, because all
        // six EditText fields and the register click are wired by it.
        ButterKnife.bind(this, view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_register;
    }

    @Override
    public BaseFragment.ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    /** The first failing check shows its message. */
    boolean isValidate() {
        // Password and confirmation are read untrimmed, so the equality check compares exactly
        // what was typed; only the length check trims.
        String password = edittextPassword.getText().toString();
        String confirm = edittextConfirmPassword.getText().toString();
        int error;
        if (edittextFirstName.getText().toString().trim().isEmpty()) {
            error = R.string.account_error_first_name;
        } else if (edittextLastName.getText().toString().trim().isEmpty()) {
            error = R.string.account_error_last_name;
        } else if (edittextEmail.getText().toString().trim().isEmpty()) {
            error = R.string.account_error_email;
        } else if (edittextPhone.getText().toString().trim().isEmpty()) {
            error = R.string.account_error_phone;
        } else if (password.isEmpty()) {
            error = R.string.account_error_password;
        } else if (password.trim().length() < 6) {
            error = R.string.error_password_length;
        } else if (confirm.isEmpty()) {
            error = R.string.error_confirm_pass_blank;
        } else if (!password.equals(confirm)) {
            // equals is exact, so "secret1" and "secret1 " count as different and the mismatch
            // message is shown.
            error = R.string.error_password_match;
        } else {
            return true;
        }
        Utility.showSnackbar(getView(), getString(error));
        return false;
    }

    @OnClick(R.id.button_register)
    public void onRegisterClick() {
        // The keyboard is hidden before validating, so it is also gone when a check fails and the
        // snackbar appears.
        Utility.hideKeyboard(getActivity());
        if (!isValidate()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("first_name", edittextFirstName.getText().toString().trim());
            jsonObject.put("last_name", edittextLastName.getText().toString().trim());
            jsonObject.put("email", edittextEmail.getText().toString().trim());
            jsonObject.put("phone", edittextPhone.getText().toString().trim());
            // The password is sent untrimmed, the same text isValidate compared with the
            // confirmation; the other four fields are sent trimmed.
            jsonObject.put("password", edittextPassword.getText().toString());
            // Only two languages reach the server: "it" stays "it", and any other locale, such as
            // "en", is sent as "de".
            String lang = new LocaleManager(getActivity()).getLanguage().equals("it") ? "it" : "de";
            // The reply goes to onSignUpListener because this fragment is the callback;
            // getAuthToken gives "" when no user is stored.
            new TakeAWayServerRequest().getSignUp(getActivity(), this, jsonObject, "https://backend.example/manage/api/", Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), lang);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSignUpListener(String response) {
        try {
            // The reply is parsed first with a LoginVO payload; if that throws, the catch parses
            // it again only to show its message.
            BaseResponse<LoginVO> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<LoginVO>>() {
            }.getType());
            if (baseResponse.getStatus() == 1) {
                SharedPrefrences.saveLoginData(getActivity(), baseResponse.getData());
                // The login data is saved before the listener is called, so the stored user
                // already exists by the time the listener runs.
                getFragmentListener().onUserRegistrationSucceed(getArguments().getInt("requestCode"));
            } else {
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            }
        } catch (Exception e) {
            try {
                // A reply whose data cannot be read as LoginVO is parsed again with an Object
                // payload so its message can still be shown. If that parse also fails, both errors
                // are only printed.
                BaseResponse<Object> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<Object>>() {
                }.getType());
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }
}
