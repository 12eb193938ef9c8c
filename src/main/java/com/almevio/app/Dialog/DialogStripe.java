/*
 * Shows a card-entry dialog that checks the typed card fields, turns them into a Stripe token
 * using the publishable key read from shared preferences, and then posts the token, amount and
 * order data to the shop backend. onCreate must run first: it decodes the stored keys, resets the
 * application's paid flag to "false" and builds the progress dialog that later steps use. A save
 * click goes through isValidate, then saveCreditCard, whose success callback calls
 * callDataGetThroughStripe. The backend reply arrives in onOrderUpdateListner, which reports the
 * thank-you message through the StripeOnMyDialogResult callback, marks the payment done and closes
 * the dialog.
 */
package com.almevio.app.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almevio.app.Application.MintRoomApplication;
import com.almevio.app.Models.StripePaymentForm;
import com.almevio.app.R;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.Utils.Utils;
import com.almevio.app.language.LocaleManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.ArrayList;
import java.util.Locale;

import takeaway.com.coreframework.Models.BaseResponse;
import takeaway.com.coreframework.Models.JsonDataParser;
import takeaway.com.coreframework.Utils.Utility;
import takeaway.com.serviceframework.models.Orders;
import takeaway.com.serviceframework.servicehandler.TakeAWayServerRequest;
import takeaway.com.takeawaydomainframework.dao.LoginVO;
import takeaway.com.takeawaydomainframework.dao.UpdateResponseVO;
import takeaway.com.takeawaydomainframework.dao.UpdateStripeVO;

/**
 * Acts as its own StripePaymentForm so saveCreditCard can read the number and CVC through that
 * interface, and as the Orders update listener so the backend request can hand its reply back
 * here.
 */
public class DialogStripe extends Dialog implements StripePaymentForm, Orders.IOrdersUpdateModel {
    private static final String CURRENCY_UNSPECIFIED = "Unspecified";


    /**
     * Set by ButterKnife.bind in onCreate, so these views are null until the dialog has been
     * created.
     */
    @BindView(R.id.save)
    Button saveButton;
    @BindView(R.id.edittext_number)
    EditText cardNumber;
    @BindView(R.id.edittext_cvc)
    EditText cvc;
    @BindView(R.id.edittext_exp_month)
    EditText expiryMonthText;
    @BindView(R.id.edittext_exp_year)
    EditText expiryYearText;

    @BindView(R.id.button_close_address)
    ImageButton buttonClose;

    /**
     * Created in onCreate with the activity as context; saveCreditCard shows it while the token
     * request runs, and both token callbacks dismiss it.
     */
    ProgressDialog progressDialog;

    /**
     * Set in the token success callback and read right after by callDataGetThroughStripe, so it
     * holds the last token Stripe returned.
     */
    String token_Id = "";
    /**
     * Static, so a value decoded by one dialog remains for later instances; until a decode
     * succeeds PUBLISHABLE_KEY is empty, which onClick treats as missing Stripe details.
     */
    public static String PUBLISHABLE_KEY = "";
    public static String PUBLISHABLE_KEY_ENCODED = "";
    /**
     * Decoded alongside the publishable key and put into the payment request built in
     * callDataGetThroughStripe.
     */
    public static String SECRET_KEY = "";
    public static String SECRET_KEY_ENCODED = "";

    /**
     * Lets the host receive one result string: the thank-you message after a successful payment,
     * or the localized back text when the dialog closes unpaid.
     */
    public interface StripeOnMyDialogResult {
        void finish(String result);
    }

    /**
     * Used by the alert shown when no publishable key is loaded, so confirming it closes the
     * dialog through onBackPressed and then the dismiss override.
     */
    private DialogInterface.OnClickListener oklistener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            onBackPressed();
        }
    };

    StripeOnMyDialogResult mDialogResult;
    private Activity activity;

    /**
     * Keeps the activity because snackbars, strings, the keyboard and the application object are
     * all reached through it rather than through the dialog's own context.
     */
    public DialogStripe(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure here, such as stored text that is not valid Base64, is only printed; the
        // dialog still shows, and the fields after the failing step keep their earlier values.
        try {
            setContentView(R.layout.dialog_stripe_payment);
            ButterKnife.bind(this);
            // Preferences are initialized before the two key lookups below read from them.
            SharedPrefrences.init(getContext());
            PUBLISHABLE_KEY_ENCODED = SharedPrefrences.getString("stripe_publishable_key");
            SECRET_KEY_ENCODED = SharedPrefrences.getString("stripe_secret");

            // Stored Stripe keys are Base64-encoded
            byte[] publishableKeyBytes = Base64.decode(PUBLISHABLE_KEY_ENCODED, Base64.DEFAULT);
            byte[] secretKeyBytes = Base64.decode(SECRET_KEY_ENCODED, Base64.DEFAULT);

            // new String turns the decoded bytes into key text using the platform default charset.
            PUBLISHABLE_KEY = new String(publishableKeyBytes);
            // After the keys, the application's paid status is reset to "false";
            // callDataGetThroughStripe sets it to "true" once a token exists.
            SECRET_KEY = new String(secretKeyBytes);
            ((MintRoomApplication) activity.getApplicationContext()).setStatusIsPaid("false");
            progressDialog = new ProgressDialog(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both bound buttons land here and are told apart by identity against the bound fields. Save
     * hides the keyboard, runs isValidate, and stops with an alert when no publishable key is
     * loaded, before any network work starts.
     */
    @OnClick({R.id.save, R.id.button_close_address})
    public void onClick(View view) {
        if (view == saveButton) {
            Utility.hideKeyboard(activity);
            try {
                if (isValidate()) {
                    if (PUBLISHABLE_KEY == null || PUBLISHABLE_KEY.equals("")) {
                        Utility.showAlertBox(activity, "Unable to process payment, Stripe details not found", oklistener);
                        return;
                    }
                    saveForm(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == buttonClose) {
                // Goes through the dismiss override, so closing before payment reports the back
                // text to the host.
                dismiss();
        }
    }

    /**
     * Every close path ends here, including a successful payment; the payment-done flag keeps the
     * back text from following the thank-you message that onOrderUpdateListner already sent.
     * setDialogResult must have been called before an unpaid close.
     */
    @Override
    public void dismiss() {
        if (!((MintRoomApplication) activity.getApplicationContext()).isPaymentDone()) {
            mDialogResult.finish(activity.getString(R.string.back));
        }
        super.dismiss();
    }

    /**
     * Returns the typed text as is, spaces included, for the Card built in saveCreditCard.
     */
    @Override
    public String getCardNumber() {
        return cardNumber.getText().toString();
    }

    @Override
    public String getCvc() {
        return cvc.getText().toString();
    }

    /**
     * Passes this dialog as the form, so number and CVC come from the bound fields.
     */
    public void saveForm(View view) {
        saveCreditCard(this);
    }

    /**
     * Checks in fixed order and stops at the first problem, showing one snackbar on the activity's
     * content_frame_full view: number, CVC, month and year must be non-empty, then
     * Utility.isValidMonth must accept the month. The year is only checked for being non-empty
     * here; the Card checks handle the rest.
     */
    boolean isValidate() {
        if (cardNumber.getText().toString().equals("")) {
            Utility.showSnackbar(activity.findViewById(R.id.content_frame_full), activity.getString(R.string.error_card_number_blank));
            return false;
        } else if (cvc.getText().toString().equals("")) {
            Utility.showSnackbar(activity.findViewById(R.id.content_frame_full), activity.getString(R.string.error_cvv_blank));
            return false;
        } else if (expiryMonthText.getText().toString().equals("")) {
            Utility.showSnackbar(activity.findViewById(R.id.content_frame_full), activity.getString(R.string.error_month_blank));
            return false;
        } else if (expiryYearText.getText().toString().equals("")) {
            Utility.showSnackbar(activity.findViewById(R.id.content_frame_full), activity.getString(R.string.error_year_blank));
            return false;
        } else if (!Utility.isValidMonth(expiryMonthText.getText().toString())) {
            Utility.showSnackbar(activity.findViewById(R.id.content_frame_full), activity.getString(R.string.error_month));
            return false;
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        try {
            super.setOnDismissListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDialogResult(StripeOnMyDialogResult mDialogResult) {
        this.mDialogResult = mDialogResult;
    }

    /**
     * Expiry fields go through Integer.parseInt, so "12" and "2030" give month 12 and year 2030,
     * while non-digit text throws NumberFormatException, which onClick catches and prints. When
     * validateCard fails, the else-if chain names only the first failing part, checking number,
     * then expiry, then CVC, with a general message last.
     */
    public void saveCreditCard(StripePaymentForm form) {
        final Card card = new Card(form.getCardNumber(),
                Integer.parseInt(expiryMonthText.getText().toString()),
                Integer.parseInt(expiryYearText.getText().toString()),
                form.getCvc());
        if (card.validateCard()) {
            progressDialog.setMessage("Please wait..");
            progressDialog.show();
            // The token request is asynchronous; the progress dialog stays up until one of the two
            // callbacks dismisses it.
            new Stripe().createToken(card, PUBLISHABLE_KEY, new TokenCallback() {
                public void onSuccess(Token token) {
                    token_Id = token.getId();
                    progressDialog.dismiss();
                    // Runs only once a token exists, since the backend request carries token_Id.
                    callDataGetThroughStripe();

                }

                public void onError(Exception error) {
                    progressDialog.dismiss();
                    // The Stripe error's localized message is shown unchanged, and the dialog
                    // stays open for another try.
                    Utility.showSnackbar(activity.findViewById(android.R.id.content), error.getLocalizedMessage());
                }
            });
        } else if (!card.validateNumber()) {
            Utility.showSnackbar(activity.findViewById(android.R.id.content), activity.getString(R.string.card_invalid));
        } else if (!card.validateExpiryDate()) {
            Utility.showSnackbar(activity.findViewById(android.R.id.content), activity.getString(R.string.expiration_invalid));

        } else if (!card.validateCVC()) {
            Utility.showSnackbar(activity.findViewById(android.R.id.content), activity.getString(R.string.cvc_invalid));
        } else {
            Utility.showSnackbar(activity.findViewById(android.R.id.content), activity.getString(R.string.details_invalid));
        }
    }

    /**
     * Builds the request from application state: the total formatted with Locale.US to two
     * decimals, so 12.5 becomes "12.50", currency GBP, the stored login email, the payment mode in
     * lower case and the stored order data. The language sent is "it" for Italian and "de" for any
     * other. The reply comes back to onOrderUpdateListner because this dialog is passed as
     * listener; any exception, such as missing login data, is printed and nothing is sent.
     */
    void callDataGetThroughStripe() {
        try {
            ((MintRoomApplication) activity.getApplicationContext()).setStatusIsPaid("true");
            LoginVO loginVO = SharedPrefrences.getLoginData(activity);
            TakeAWayServerRequest takeAWayServer = new TakeAWayServerRequest();
            UpdateStripeVO updateVO = new UpdateStripeVO();
            updateVO.setAmount(String.format(Locale.US, "%.2f", Double.valueOf(((MintRoomApplication) activity.getApplicationContext()).getTotalPrice())));
            updateVO.setCurrencyCode("GBP");
            updateVO.setStripeToken(token_Id);
            updateVO.setEmail(loginVO.getEmail());
            updateVO.setSecretKey(SECRET_KEY);
            updateVO.setPaymentType(((MintRoomApplication) activity.getApplicationContext()).getPaymentMode().toLowerCase());
            updateVO.setData(((MintRoomApplication) activity.getApplicationContext()).getJsonDataVO());
            String lang = new LocaleManager(activity).getLanguage().equals("it") ? "it" : "de";
            takeAWayServer.getStripePayment(activity, this, new Gson().toJson(updateVO), "https://login.shop-backend.example/manage/api/",
                    Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), lang);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses the reply with an UpdateResponseVO payload; status 1 means success, and any other
     * status shows the server message. On success the host gets the thank-you text, then
     * setPaymentDone(true) runs before dismiss so the override does not also send the back text.
     */
    @Override
    public void onOrderUpdateListner(String response) {
        try {
            BaseResponse<UpdateResponseVO> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<UpdateResponseVO>>() {
            }.getType());
            if (baseResponse.getStatus() == 1) {
                mDialogResult.finish(baseResponse.getData().getThankYouMsg());
                ((MintRoomApplication) activity.getApplicationContext()).setPaymentDone(true);
                dismiss();
            } else {
                Utility.showSnackbar(activity.findViewById(android.R.id.content), baseResponse.getMessage());
            }
        } catch (Exception e) {
            // When the typed parse throws, the reply is parsed again with a plain ArrayList
            // payload only to show its message; a failure there is just printed.
            try {
                BaseResponse<ArrayList> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<ArrayList>>() {
                }.getType());
                Utility.showSnackbar(activity.findViewById(android.R.id.content), baseResponse.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * A failed order request leaves the dialog open with its fields as entered.
     */
    @Override
    public void onOrderFailedListner() {

    }
}
