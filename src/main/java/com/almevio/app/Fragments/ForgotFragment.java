/*
 * Handles a forgot-password request. onSendClick checks the email, remembers it in a field and
 * sends it to the server with this fragment as callback. onForgotPasswordListener shows the
 * server's message and, on status 1, saves that remembered email under "reset_email" in shared
 * preferences before moving to the reset screen. A send therefore has to set the field before any
 * answer is handled.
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

/**
 * Asks the server to mail a reset code; the email is kept for ForgotResetPasswordFragment.
 */
public class ForgotFragment extends HomeBaseFragment implements Login.IForgotPasswordModel {
    public static final String TAG = "5519034129";

    @BindView(R.id.edittext_email_forgot)
    EditText edittextEmail;

    /**
     * The value sent with the last request, read again when the answer arrives, so editing the
     * text field afterwards does not change what is saved.
     */
    private String email;

    public static ForgotFragment newInstance() {
        Bundle args = new Bundle();
        ForgotFragment fragment = new ForgotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Toolbar with a back button and no menu, so the menu resource is 0.
     */
    private final BaseFragment.ToolbarMenuHandler toolbarMenuHandler = new BaseFragment.ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return getString(R.string.account_forgot);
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
        return R.layout.fragment_forgot;
    }

    @Override
    public BaseFragment.ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    @OnClick(R.id.button_forgot)
    public void onSendClick() {
        Utility.hideKeyboard(getActivity());
        // Trimmed, so a blank or space-only entry shows the error and nothing is sent.
        email = edittextEmail.getText().toString().trim();
        if (email.isEmpty()) {
            Utility.showSnackbar(getView(), getString(R.string.account_error_email));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", email);
            // Only Italian is kept; any other language is sent as "de".
            String lang = new LocaleManager(getActivity()).getLanguage().equals("it") ? "it" : "de";
            // The result arrives through onForgotPasswordListener; errors while building the
            // request are only logged.
            new TakeAWayServerRequest().getForgotPassword(getActivity(), this, jsonObject, "https://backend.example/manage/api/", Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), lang);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onForgotPasswordListener(String response) {
        try {
            BaseResponse<Object> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<Object>>() {
            }.getType());
            // The message is shown for any status, before a possible navigation.
            Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            if (baseResponse.getStatus() == 1) {
                // Written before the navigation call, so it is already there when the next screen
                // starts.
                SharedPrefrences.putString("reset_email", email);
                getFragmentListener().navigateToForgotResetPasswordFragment();
            }
        } catch (Exception e) {
            // A parse or UI failure is only logged, and the user stays on this screen.
            e.printStackTrace();
        }
    }
}
