/*
 * Launch screen that runs three server requests in a chain, each started from the previous one's
 * success callback: company details, then the branch list, then the first branch's view. The
 * results go to shared preferences and the application object, and then HomeActivity starts and
 * this activity finishes. A status other than 1, or a response that does not parse, shows the
 * server's message in a snackbar and stops the chain, leaving the user on this screen.
 */
package com.almevio.app.Views;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.almevio.app.Application.MintRoomApplication;
import com.almevio.app.R;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.Utils.Utils;
import com.almevio.app.language.LocaleManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;

import takeaway.com.coreframework.Models.BaseResponse;
import takeaway.com.coreframework.Models.JsonDataParser;
import takeaway.com.coreframework.Utils.Utility;
import takeaway.com.serviceframework.models.Branches;
import takeaway.com.serviceframework.servicehandler.TakeAWayServerRequest;
import takeaway.com.takeawaydomainframework.dao.BranchesListVO;
import takeaway.com.takeawaydomainframework.dao.BranchesViewVO;
import takeaway.com.takeawaydomainframework.dao.CompanyDetailsVO;

/**
 * Launcher: loads the company details, the first branch and its view in turn, then opens
 * HomeActivity. A failed call shows the server's message and stays here.
 */
public class SplashActivity extends AppCompatActivity implements Branches.ICompanyDetailsModel, Branches.IBranchListModel, Branches.IBranchViewModel {
    /**
     * Base address passed to all three requests.
     */
    private static final String URL = "https://backend.example/manage/api/";
    /**
     * One request object serves the whole chain and delivers each result to this activity's
     * listener callbacks.
     */
    private final TakeAWayServerRequest takeAWayServerRequest = new TakeAWayServerRequest();
    /**
     * Set once in onCreate before the first request and sent with every request after it.
     */
    private String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // push messages (MyFirebaseMessagingService) show only once this is granted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The request code is not read anywhere here, and the chain below starts without
            // waiting for the user's answer.
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
        // Any device language other than Italian falls back to German.
        lang = new LocaleManager(this).getLanguage().equals("it") ? "it" : "de";
        takeAWayServerRequest.getCompanyDetails(this, this, URL, Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), lang);
    }

    private MintRoomApplication app() {
        return (MintRoomApplication) getApplicationContext();
    }

    @Override
    public void onCompanyDetailsListener(String result) {
        try {
            // The anonymous TypeToken subclass keeps the generic type, so Gson can build the typed
            // data object.
            BaseResponse<CompanyDetailsVO> response = JsonDataParser.getInternalParser(result, new TypeToken<BaseResponse<CompanyDetailsVO>>() {
            }.getType());
            if (response.getStatus() == 1) {
                CompanyDetailsVO company = response.getData();
                // Stored in shared preferences so screens opened later can read them without
                // another request.
                SharedPrefrences.putString("company_currency_symbol_left", company.getCompany_currency_symbol_left());
                SharedPrefrences.putString("company_currency_symbol_right", company.getCompany_currency_symbol_right());
                SharedPrefrences.putString("stripe_publishable_key", company.getStripe_publishable_key());
                SharedPrefrences.putString("stripe_secret", company.getStripe_secret());
                // The company step succeeded, so the branch list is requested next with an empty
                // JSON body.
                takeAWayServerRequest.getBranchList(this, this, new JSONObject(), URL, Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), lang);
            } else {
                Utility.showSnackbar(findViewById(android.R.id.content), response.getMessage());
            }
        } catch (Exception e) {
            // A parse failure, or a missing field read from the data, lands here, and the message
            // is then read without the data's shape.
            showError(result);
            e.printStackTrace();
        }
    }

    @Override
    public void onBranchListListener(String result) {
        try {
            BaseResponse<ArrayList<BranchesListVO>> response = JsonDataParser.getInternalParser(result, new TypeToken<BaseResponse<ArrayList<BranchesListVO>>>() {
            }.getType());
            if (response.getStatus() == 1) {
                // Only the first branch is used. An empty list throws IndexOutOfBoundsException,
                // which the catch below turns into the message display.
                BranchesListVO branch = response.getData().get(0);
                MintRoomApplication app = app();
                // A non-numeric branch id throws NumberFormatException here, and the catch handles
                // it the same way.
                app.setBranchId(Integer.valueOf(branch.getId()));
                app.setPrice_visible(branch.getPrice_visible());
                app.setPickup_buffer_minutes(branch.getPickup_buffer_minutes());
                app.setDelivery_buffer_minutes(branch.getDelivery_buffer_minutes());
                app.setCool_locker_buffer_minutes(branch.getCool_locker_buffer_minutes());
                // The delivery and locker flags arrive as text and are stored as ints.
                app.setIs_delivery(Integer.parseInt(branch.getIs_delivery()));
                app.setIs_cool_locker(Integer.parseInt(branch.getIs_cool_locker()));
                JSONObject body = new JSONObject();
                // The view request names the branch that was just chosen.
                body.put("branch_id", branch.getId());
                takeAWayServerRequest.getBranchView(this, this, body, URL, Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), lang);
            } else {
                Utility.showSnackbar(findViewById(android.R.id.content), response.getMessage());
            }
        } catch (Exception e) {
            showError(result);
            e.printStackTrace();
        }
    }

    @Override
    public void onBranchViewListener(String result) {
        try {
            BaseResponse<BranchesViewVO> response = JsonDataParser.getInternalParser(result, new TypeToken<BaseResponse<BranchesViewVO>>() {
            }.getType());
            if (response.getStatus() == 1) {
                app().setBranchesViewVO(response.getData());
                // HomeActivity reads the branch settings stored above. finish removes the splash
                // screen, so Back from home does not return to it.
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            } else {
                Utility.showSnackbar(findViewById(android.R.id.content), response.getMessage());
            }
        } catch (Exception e) {
            showError(result);
            e.printStackTrace();
        }
    }

    /** The typed parse failed: the message is read without the data's shape. */
    private void showError(String result) {
        try {
            BaseResponse<Object> response = JsonDataParser.getInternalParser(result, new TypeToken<BaseResponse<Object>>() {
            }.getType());
            // A null message, or a result that is not JSON at all, ends here or in the catch
            // without any snackbar.
            Utility.showSnackbar(findViewById(android.R.id.content), response.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
