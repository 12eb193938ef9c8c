/*
 * Checks that an email and a password were typed, sends them with the interface language to the
 * server, and handles the reply in onLoginListener. The request code given to newInstance is kept
 * in the fragment arguments. It is passed unchanged to the listener on success, or when the user
 * moves to registration. A success stores the returned login data before the listener is told. Any
 * other status, or a reply that cannot be read as login data, shows the server's message.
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
 * Logs the user in; requestCode tells HomeActivity what to do afterwards.
 */
public class LoginFragment extends HomeBaseFragment implements Login.ILoginModel {
    public static final String TAG = "5519034127";

    @BindView(R.id.edittext_email_login)
    EditText edittextEmail;
    @BindView(R.id.edittext_password_login)
    EditText edittextPassword;

    public static LoginFragment newInstance(int requestCode) {
        Bundle args = new Bundle();
        // Kept in the arguments so getRequestCode can read it back later. The fragment must be
        // built through newInstance, or that read finds no bundle.
        args.putInt("requestCode", requestCode);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fixed toolbar: a login title, a back button and no menu, so menu resource 0 is never used.
     */
    private final BaseFragment.ToolbarMenuHandler toolbarMenuHandler = new BaseFragment.ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return getString(R.string.account_login);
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
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_login;
    }

    @Override
    public BaseFragment.ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    private int getRequestCode() {
        // Reads the code stored by newInstance; getInt gives 0 if the key is absent.
        return getArguments().getInt("requestCode");
    }

    @OnClick(R.id.button_login)
    public void onLoginClick() {
        // The email is trimmed both for the check and for the request, so surrounding spaces are
        // never sent.
        String email = edittextEmail.getText().toString().trim();
        if (email.isEmpty()) {
            Utility.showSnackbar(getView(), getString(R.string.account_error_email));
            return;
        }
        // The password is not trimmed, so a password of only spaces passes this check and is sent
        // as typed.
        if (edittextPassword.getText().toString().isEmpty()) {
            Utility.showSnackbar(getView(), getString(R.string.account_error_password));
            return;
        }
        // Unlike the reset screen, the keyboard closes here only after both checks pass.
        Utility.hideKeyboard(getActivity());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", email);
            jsonObject.put("password", edittextPassword.getText().toString());
            // "it" is sent for an Italian locale; every other language is sent as "de".
            String lang = new LocaleManager(getActivity()).getLanguage().equals("it") ? "it" : "de";
            // This fragment is the callback, so the reply arrives in onLoginListener.
            new TakeAWayServerRequest().getLogin(getActivity(), this, jsonObject, "https://backend.example/manage/api/", Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), lang);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.text_register)
    public void onRegisterClick() {
        // Registration receives the same request code, so the follow-up action chosen in
        // newInstance is kept.
        getFragmentListener().navigateToRegisterFragment(getRequestCode());
    }

    @OnClick(R.id.text_forgot)
    public void onForgotClick() {
        getFragmentListener().navigateToForgotFragment();
    }

    @Override
    public void onLoginListener(String response) {
        try {
            BaseResponse<LoginVO> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<LoginVO>>() {
            }.getType());
            if (baseResponse.getStatus() == 1) {
                // Saved before the listener call, so the login data is already stored when
                // onUserLogInSucceed runs.
                SharedPrefrences.saveLoginData(getActivity(), baseResponse.getData());
                getFragmentListener().onUserLogInSucceed(getRequestCode());
            } else {
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            }
        } catch (Exception e) {
            // An error answer may carry data of another shape: read only its message.
            try {
                // This is also reached when saving or the listener throws. In that case the
                // server's message is shown even though the reply had status 1.
                BaseResponse<Object> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<Object>>() {
                }.getType());
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            } catch (Exception e1) {
                // If this second parse also fails, nothing is shown and both exceptions are only
                // logged.
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }
}
