/*
 * Collects the mailed code and a new password typed twice, checks them locally, then sends the
 * code, the password and the stored reset email to the server. The reply comes back through
 * onResetPasswordListener. That method always shows the server's message and, on status 1, pops
 * the back stack entries up to and including the one named ForgotFragment.TAG. The toolbar comes
 * from a fixed handler: a title, a back button and no menu.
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

import androidx.fragment.app.FragmentManager;

import org.json.JSONObject;

import takeaway.com.coreframework.Models.BaseResponse;
import takeaway.com.coreframework.Models.JsonDataParser;
import takeaway.com.coreframework.Utils.Utility;
import takeaway.com.serviceframework.models.Login;
import takeaway.com.serviceframework.servicehandler.TakeAWayServerRequest;

/**
 * Sets a new password with the mailed code, then returns to the login screen.
 */
public class ForgotResetPasswordFragment extends HomeBaseFragment implements Login.IResetPasswordModel {
    public static final String TAG = "5519034130";

    @BindView(R.id.edittext_code_reset)
    EditText edittextCode;
    @BindView(R.id.edittext_password_reset)
    EditText edittextPassword;
    @BindView(R.id.edittext_confirm_password_reset)
    EditText edittextConfirmPassword;

    public static ForgotResetPasswordFragment newInstance() {
        Bundle args = new Bundle();
        ForgotResetPasswordFragment fragment = new ForgotResetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fixed toolbar settings returned by getToolbarMenuHandler: titled, with a back button, and
     * menu resource 0 because hasMenu is false.
     */
    private final BaseFragment.ToolbarMenuHandler toolbarMenuHandler = new BaseFragment.ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return getString(R.string.account_reset);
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
        // The three EditText fields stay null until this bind runs, so isValidate and onResetClick
        // depend on the view having been created.
        ButterKnife.bind(this, view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_forgot_reset_password;
    }

    @Override
    public BaseFragment.ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    /** The first failing check shows its message. */
    boolean isValidate() {
        String password = edittextPassword.getText().toString();
        String confirm = edittextConfirmPassword.getText().toString();
        int error;
        // The checks run in this order: blank code, blank password, short password, blank
        // confirmation, mismatch. The code is trimmed, so a code of only spaces counts as blank.
        if (edittextCode.getText().toString().trim().isEmpty()) {
            error = R.string.account_error_code;
        } else if (password.isEmpty()) {
            error = R.string.error_new_pass_blank;
        } else if (password.trim().length() < 6) {
            error = R.string.error_password_length;
        } else if (confirm.isEmpty()) {
            error = R.string.error_confirm_pass_blank;
        } else if (!password.equals(confirm)) {
            error = R.string.error_password_match;
        } else {
            return true;
        }
        Utility.showSnackbar(getView(), getString(error));
        return false;
    }

    @OnClick(R.id.button_reset)
    public void onResetClick() {
        // The keyboard is hidden before validation, so it also closes when a check fails.
        Utility.hideKeyboard(getActivity());
        if (!isValidate()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // The email is whatever was saved under "reset_email". The code is sent trimmed, but
            // the password is sent exactly as typed, spaces included.
            jsonObject.put("email", SharedPrefrences.getString("reset_email"));
            jsonObject.put("code", edittextCode.getText().toString().trim());
            jsonObject.put("password", edittextPassword.getText().toString());
            // The server language is "it" only for an Italian locale; any other language, such as
            // "en", is sent as "de".
            String lang = new LocaleManager(getActivity()).getLanguage().equals("it") ? "it" : "de";
            // This fragment is passed as the callback, so the answer arrives in
            // onResetPasswordListener.
            new TakeAWayServerRequest().getResetPassword(getActivity(), this, jsonObject, "https://backend.example/manage/api/", Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), lang);
        } catch (Exception e) {
            // If building the JSON fails, the error is only logged, no request is sent and the
            // user sees nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onResetPasswordListener(String response) {
        try {
            // The data is parsed as a plain Object because only the status and message are used.
            BaseResponse<Object> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<Object>>() {
            }.getType());
            // The message is shown on success and on failure alike. It is attached to the
            // activity's content view, not this fragment's view, which the pop below removes.
            Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            if (baseResponse.getStatus() == 1) {
                // Forgot and reset leave together, whatever lies below them.
                getParentFragmentManager().popBackStack(ForgotFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception e) {
            // Parse errors are only logged, and the screen stays open.
            e.printStackTrace();
        }
    }
}
