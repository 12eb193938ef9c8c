/*
 * Lets a signed-in user rate the current branch and post a review. onSubmitClick checks the stars
 * and subject, then builds a JSON body from the login record, the branch held by the application
 * object, the form fields and the app language. It sends the body with this fragment as the
 * callback. onReviewsCreateListner parses the reply; on success it tells the fragment listener and
 * shows a dialog whose OK leaves the screen. The form views can only be used after onViewCreated
 * has bound them.
 */
package com.almevio.app.Fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almevio.app.Application.MintRoomApplication;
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
import takeaway.com.serviceframework.models.Reviews;
import takeaway.com.serviceframework.servicehandler.TakeAWayServerRequest;
import takeaway.com.takeawaydomainframework.dao.BranchesViewVO;
import takeaway.com.takeawaydomainframework.dao.LoginVO;

public class AddReviewFragment extends HomeBaseFragment implements Reviews.IReviewsCreateModel {
    public final static String TAG = "8768766456";

    /**
     * Bound in onViewCreated by the generated view binding, and null again after it is unbound.
     */
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.edittext_title)
    EditText edittext_title;
    @BindView(R.id.edittext_comments)
    EditText edittext_comments;


    /**
     * The argument bundle stays empty; everything the request needs is read when the user submits.
     */
    public static AddReviewFragment newInstance() {
        Bundle args = new Bundle();
        AddReviewFragment fragment = new AddReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_add_review;
    }

    @Override
    public BaseFragment.ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    /**
     * Gives a toolbar titled with the reviews string and a back button but no menu, so
     * getMenuResource returns 0.
     */
    private BaseFragment.ToolbarMenuHandler toolbarMenuHandler = new BaseFragment.ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return getString(R.string.menu_reviews);
        }

        @Override
        public boolean hasToolbar() {
            return true;
        }

        @Override
        public int getMenuResource() {
            return 0;
        }

        @Override
        public boolean hasMenu() {
            return false;
        }

        @Override
        public int getToolbarId() {
            return R.id.toolbar;
        }

        @Override
        public boolean hasBackButton() {
            return true;
        }
    };


    @OnClick(R.id.button_submit)
    public void onSubmitClick() {
        //for star rating
        if (ratingbar.getRating() <= 0) {
            Utility.showSnackbar(getView(), getString(R.string.error_star_rating));
            return;
        }
        String title = edittext_title.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Utility.showSnackbar(getView(), getString(R.string.error_subject));
            return;
        }
        String comments = edittext_comments.getText().toString().trim();
        Utility.hideKeyboard(getActivity());
        try {
            // An exception from reading the login record or branch, such as a null one, or from
            // building the body, is only printed, and no request is sent.
            LoginVO loginVO = SharedPrefrences.getLoginData(getActivity());

            BranchesViewVO branchesViewVO = ((MintRoomApplication) getActivity().getApplicationContext()).getBranchesViewVO();
            TakeAWayServerRequest takeAWayServerRequest = new TakeAWayServerRequest();
            JSONObject body = new JSONObject();
            body.put("branch_id", branchesViewVO.getId());
            body.put("user_id", loginVO.getId());
            // The float rating is sent as text, so 4 stars become "4.0" and three and a half
            // become "3.5".
            body.put("rating", String.valueOf(ratingbar.getRating()));
            body.put("review_subject", title);
            body.put("review_text", comments);
            String langpref;
            LocaleManager localeManager = new LocaleManager(getActivity());
            // Only "it" is kept; any other language, English included, is sent as "de".
            if (localeManager.getLanguage().equals("it")) {
                langpref = "it";
            } else {
                langpref = "de";
            }

            // The server's answer comes back through onReviewsCreateListner, because this fragment
            // is passed as the callback.
            takeAWayServerRequest.getReviewsCreate(getActivity(), this, body, "https://login.orderapp.example/manage/api/",
                    Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), langpref);


        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onReviewsCreateListner(String response) {
        try {
            // Only the status and message of the parsed reply are read; the list payload is
            // ignored.
            BaseResponse baseResponse = JsonDataParser.getInternalParser(response,
                    new TypeToken<BaseResponse<ArrayList>>() {
                    }.getType());
            // Status 1 means success: the listener is told, then the dialog is shown. Any other
            // status shows the server's message.
            if (baseResponse.getStatus() == 1) {
                getFragmentListener().onReviewAddedSuccessfully();
                showAlert();
            } else {
                // A missing message is shown as the text "null" because of the string join.
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), "" + baseResponse.getMessage());
            }

        } catch (Exception e) {
            // Any failure on the success path, including one from the listener or the dialog,
            // parses the response again and shows its message. An answer that is no JSON, or a
            // screen already left, shows nothing.
            try {
                BaseResponse baseResponse = JsonDataParser.getInternalParser(response,
                        new TypeToken<BaseResponse<ArrayList>>() {
                        }.getType());
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), "" + baseResponse.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            e.printStackTrace();

        }
    }

    /**
     * Neither back nor a touch outside closes the dialog, so the user must press OK, which
     * dismisses it and then steps back out of the review screen.
     */
    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.alert_prufung))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        getActivity().onBackPressed();

                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
