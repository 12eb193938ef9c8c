/*
 * Contact form whose four text fields are checked when send is pressed. When all four are filled,
 * they go to the server as one JSON object with this fragment as callback. onContactUsListener
 * receives the raw answer, clears the form on status 1 and shows the server message in every case.
 * The view binding must connect the fields and the send button before any of this runs.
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

import java.util.ArrayList;

import org.json.JSONObject;

import takeaway.com.coreframework.Models.BaseResponse;
import takeaway.com.coreframework.Models.JsonDataParser;
import takeaway.com.coreframework.Utils.Utility;
import takeaway.com.serviceframework.models.ContactUs;
import takeaway.com.serviceframework.servicehandler.TakeAWayServerRequest;

/**
 * Sends a message to the branch (/ReachUs) and shows the server's answer.
 */
public class ContactUsFragment extends HomeBaseFragment implements ContactUs.IContactUsModel {

    public static final String TAG = "9630258741";

    @BindView(R.id.edittext_contact_name)
    EditText edittextName;
    @BindView(R.id.edittext_contact_email)
    EditText edittextEmail;
    @BindView(R.id.edittext_contact_phone)
    EditText edittextPhone;
    @BindView(R.id.edittext_contact_message)
    EditText edittextMessage;

    /**
     * Plain toolbar with a back button and no menu, so the menu resource is 0.
     */
    private BaseFragment.ToolbarMenuHandler toolbarMenuHandler = new BaseFragment.ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return getString(R.string.contact_title);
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

    public static ContactUsFragment newInstance() {
        Bundle args = new Bundle();
        ContactUsFragment fragment = new ContactUsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Prepares the preferences helper before any send click, which reads the auth token from
        // it.
        SharedPrefrences.init(getActivity());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_contact_us;
    }

    @Override
    public BaseFragment.ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    /**
     * Checks run in order (name, email, phone, message); the first empty field shows a snackbar and
     * nothing is sent.
     */
    @OnClick(R.id.button_contact_send)
    public void onSendClick() {
        Utility.hideKeyboard(getActivity());
        // Values are trimmed, so a field holding only spaces counts as empty.
        String name = edittextName.getText().toString().trim();
        String email = edittextEmail.getText().toString().trim();
        String phone = edittextPhone.getText().toString().trim();
        String message = edittextMessage.getText().toString().trim();
        if (name.isEmpty()) {
            Utility.showSnackbar(getView(), getString(R.string.contact_error_name));
        } else if (email.isEmpty()) {
            Utility.showSnackbar(getView(), getString(R.string.contact_error_email));
        } else if (phone.isEmpty()) {
            Utility.showSnackbar(getView(), getString(R.string.contact_error_phone));
        } else if (message.isEmpty()) {
            Utility.showSnackbar(getView(), getString(R.string.contact_error_message));
        } else {
            try {
                // The keys name, email, phone and message carry the trimmed texts.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", name);
                jsonObject.put("email", email);
                jsonObject.put("phone", phone);
                jsonObject.put("message", message);
                // Italian stays "it"; every other language is sent as "de".
                String lang = new LocaleManager(getActivity()).getLanguage().equals("it") ? "it" : "de";
                // The result comes back through onContactUsListener. Exceptions while building the
                // request are only logged, and the user sees no message.
                new TakeAWayServerRequest().getContactUs(getActivity(), this, jsonObject, "https://backend.example/manage/api/", Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), lang);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onContactUsListener(String response) {
        // Parsed with a raw list type, since only the status and the message are read.
        BaseResponse<ArrayList> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<ArrayList>>() {
        }.getType());
        // Fields are emptied only on success, so after a failed send the text stays for another
        // try.
        if (baseResponse.getStatus() == 1) {
            edittextName.setText("");
            edittextEmail.setText("");
            edittextPhone.setText("");
            edittextMessage.setText("");
        }
        // The message comes from the server in both cases and is shown on the activity's content
        // view.
        Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
    }
}
