/*
 * Every public method builds a new Api from its connection values through api(), turns its JSON
 * into a JsonBody with body(), and hands Retrofit a Callback made by callback() that passes the
 * answer to one listener method. STRING_CONVERTER stops Retrofit from parsing anything, so
 * listeners get raw text and parse it themselves. read() drains both success and error bodies into
 * strings. Nothing is stored between calls, so each call builds its own RestAdapter.
 */
package takeaway.com.serviceframework.servicehandler;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;
import takeaway.com.serviceframework.WebServicesRetrofit.Api;
import takeaway.com.serviceframework.models.Branches;
import takeaway.com.serviceframework.models.ContactUs;
import takeaway.com.serviceframework.models.DeliveryAddress;
import takeaway.com.serviceframework.models.Login;
import takeaway.com.serviceframework.models.MenuCategory;
import takeaway.com.serviceframework.models.Offers;
import takeaway.com.serviceframework.models.Orders;
import takeaway.com.serviceframework.models.Reviews;

/**
 * Sends the app's calls through {@link Api} on the given base URL. Each request carries the
 * headers "Accept-Language" (lang), "TOKENKEY" (key), "TOKENIV" (iv) and "TOKENAUTH" (auth); a
 * JSON body is sent as application/json. The answer text reaches the listener on the main thread.
 * On a failure the listener gets the server's error body, or {"status":0,"message":...} when
 * there is none (IOrdersUpdateModel gets onOrderFailedListner instead).
 */
public class TakeAWayServerRequest {

    /**
     * Lets callback() work with any listener: each public method passes one listener method as a
     * method reference of this shape.
     */
    private interface Result {
        void deliver(String response);
    }

    /** A JSON request body; TypedString alone would announce text/plain. */
    private static class JsonBody extends TypedString {
        /**
         * TypedString stores the text as UTF-8 bytes, which matches the charset that mimeType
         * announces.
         */
        JsonBody(String json) {
            super(json);
        }

        @Override
        public String mimeType() {
            // Becomes the Content-Type of the request.
            return "application/json; charset=UTF-8";
        }
    }

    /** Hands every answer over as its UTF-8 text (Gson's converter cannot read it into a String). */
    private static final Converter STRING_CONVERTER = new Converter() {
        // The requested type is ignored and the result is always a String, which matches the
        // Callback<String> that callback() supplies.
        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            try {
                return read(body);
            } catch (IOException e) {
                // Retrofit treats this as a conversion error, so the call ends in callback()'s
                // failure branch instead of success.
                throw new ConversionException(e);
            }
        }

        @Override
        public TypedOutput toBody(Object object) {
            // Used only when an @Body argument is not already a TypedOutput; the object's toString
            // is sent labelled as JSON, and a null becomes the text null.
            return new JsonBody(String.valueOf(object));
        }
    };

    /**
     * Copies the whole stream in 4096-byte chunks and decodes it as UTF-8 only at the end, so a
     * multi-byte character split across two chunks still decodes correctly. try-with-resources
     * closes the stream even when a read throws.
     */
    private static String read(TypedInput body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = body.in()) {
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream; a chunk may be shorter than the buffer, so only n
            // bytes are written.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toString("UTF-8");
    }

    /**
     * The interceptor captures the four header values, so every request sent through the returned
     * Api carries them.
     */
    private Api api(String url, final String key, final String iv, final String auth, final String lang) {
        // Drops one trailing slash, because Retrofit paths begin with a slash and "base/" plus
        // "/path" would give a double slash: "base/" becomes "base". Only one slash is removed,
        // and a null url throws NullPointerException here.
        String endpoint = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setConverter(STRING_CONVERTER)
                .setRequestInterceptor(request -> {
                    // Retrofit runs the interceptor before sending each request.
                    request.addHeader("Accept-Language", lang);
                    request.addHeader("TOKENKEY", key);
                    request.addHeader("TOKENIV", iv);
                    request.addHeader("TOKENAUTH", auth);
                })
                .build()
                .create(Api.class);
    }

    /**
     * Serves both JSONObject and String callers because it uses only toString; JSONObject.toString
     * gives compact JSON. A null json throws NullPointerException before any request is made.
     */
    private static TypedInput body(Object json) {
        return new JsonBody(json.toString());
    }

    /** onNoAnswer runs when the call failed without an error body; null sends the status 0 JSON. */
    private static Callback<String> callback(final Result result, final Runnable onNoAnswer) {
        // success receives text that STRING_CONVERTER has already produced; failure covers network
        // errors, HTTP error statuses and conversion errors alike.
        return new Callback<String>() {
            @Override
            public void success(String response, Response raw) {
                result.deliver(response);
            }

            @Override
            public void failure(RetrofitError error) {
                String answer = null;
                // A network failure has no response, so getResponse() is null and one of the
                // fallbacks below runs.
                if (error.getResponse() != null && error.getResponse().getBody() != null) {
                    try {
                        // If the error body cannot be read, answer stays null and the call falls
                        // through to the fallback instead of throwing.
                        answer = read(error.getResponse().getBody());
                    } catch (IOException ignored) {
                    }
                }
                // A blank error body counts as no answer: an HTTP error with an empty body goes to
                // onNoAnswer or to the status 0 JSON.
                if (answer != null && !answer.trim().isEmpty()) {
                    result.deliver(answer);
                } else if (onNoAnswer != null) {
                    onNoAnswer.run();
                } else {
                    // JSONObject.quote escapes the message and adds quotes, so the result stays
                    // valid JSON even when the text contains quotes. For example, the message
                    // timeout gives {"status":0,"message":"timeout"}, and a null message becomes
                    // the quoted text "null".
                    result.deliver("{\"status\":0,\"message\":" + JSONObject.quote(String.valueOf(error.getMessage())) + "}");
                }
            }
        };
    }

    /**
     * Sends no body, so only the headers describe the request. Failure text reaches
     * onCompanyDetailsListener just like an answer, and the listener tells the two apart by the
     * status it parses.
     */
    public void getCompanyDetails(Context context, Branches.ICompanyDetailsModel listener, String url, String key, String iv, String auth, String lang) {
        api(url, key, iv, auth, lang).getCompanyDetails(callback(listener::onCompanyDetailsListener, null));
    }

    /**
     * The methods below follow this pattern: json goes out as the body, and success and failure
     * text both go to the single listener method.
     */
    public void getBranchList(Context context, Branches.IBranchListModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        api(url, key, iv, auth, lang).getBranchList(body(json), callback(listener::onBranchListListener, null));
    }

    public void getBranchView(Context context, Branches.IBranchViewModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        api(url, key, iv, auth, lang).getBranchView(body(json), callback(listener::onBranchViewListener, null));
    }

    /**
     * Here the listener comes before the context, unlike in the other methods.
     */
    public void getMenuCategoryList(MenuCategory.IMenuCategoryListModel listener, Context context, JSONObject json, String url, String key, String iv, String auth, String lang) {
        api(url, key, iv, auth, lang).getMenuCategory(body(json), callback(listener::onMenuCategoryListListener, null));
    }

    public void getMenuCategoryItemList(Context context, MenuCategory.IMenuCategoryItemListModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        api(url, key, iv, auth, lang).getMenuCategoryItemsList(body(json), callback(listener::onMenuCategoryItemListListener, null));
    }

    public void getLogin(Context context, Login.ILoginModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        api(url, key, iv, auth, lang).getLoginData(body(json), callback(listener::onLoginListener, null));
    }

    public void getSignUp(Context context, Login.ISignUpModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        api(url, key, iv, auth, lang).getSignUpData(body(json), callback(listener::onSignUpListener, null));
    }

    public void getForgotPassword(Context context, Login.IForgotPasswordModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        api(url, key, iv, auth, lang).getForgotPassword(body(json), callback(listener::onForgotPasswordListener, null));
    }

    public void getResetPassword(Context context, Login.IResetPasswordModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        // The Api method names do not all start with get, so match each call by the method it
        // invokes.
        api(url, key, iv, auth, lang).resetPassword(body(json), callback(listener::onResetPasswordListener, null));
    }

    public void getUpdatePassword(Context context, Login.IUpdatePasswordModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        api(url, key, iv, auth, lang).getUpdatePassword(body(json), callback(listener::onUpdatePasswordListener, null));
    }

    public void getLogout(Context context, Login.ILogoutModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        api(url, key, iv, auth, lang).getLogout(body(json), callback(listener::onLogoutListener, null));
    }

    public void getUpdateSettings(Context context, Login.IUpdateSettingsModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        api(url, key, iv, auth, lang).getUpdateSettings(body(json), callback(listener::onUpdateSettingsListener, null));
    }

    public void getDeliveryAddressList(Context context, DeliveryAddress.IDeliveryAddressListModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        api(url, key, iv, auth, lang).getDeliveryAddressList(body(json), callback(listener::onDeliveryAddressListListener, null));
    }

    public void getDeliveryAddressCreate(Context context, DeliveryAddress.IDeliveryAddressCreateModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        api(url, key, iv, auth, lang).getDeliveryAddressCreate(body(json), callback(listener::onDeliveryAddressCreateListener, null));
    }

    public void getDeliveryAddressUpdate(Context context, DeliveryAddress.IDeliveryAddressUpdateModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        api(url, key, iv, auth, lang).getDeliveryAddressUpdate(body(json), callback(listener::onDeliveryAddressUpdateListener, null));
    }

    public void getDeliveryAddressDelete(Context context, DeliveryAddress.IDeliveryAddressDeleteModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        // The delete goes through getDeliveryAddressToDelete.
        api(url, key, iv, auth, lang).getDeliveryAddressToDelete(body(json), callback(listener::onDeliveryAddressDeleteListener, null));
    }

    public void getDeliveryPrice(Context context, DeliveryAddress.IDeliveryPriceModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        api(url, key, iv, auth, lang).getDeliveryPrice(body(json), callback(listener::onDeliveryPriceListener, null));
    }

    public void getOffersList(Context context, Offers.IOffersListner listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        api(url, key, iv, auth, lang).getOffersList(body(json), callback(listener::onOffersCallListener, null));
    }

    public void getOrdersList(Context context, Orders.IOrdersListModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        // The listener methods in Orders are spelled Listner, so method references must use that
        // spelling.
        api(url, key, iv, auth, lang).getOrdersList(body(json), callback(listener::onOrderListListner, null));
    }

    public void getOrdersView(Context context, Orders.IOrdersViewModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        api(url, key, iv, auth, lang).getOrdersView(body(json), callback(listener::onOrderViewListner, null));
    }

    /**
     * Takes json as a ready String rather than a JSONObject, and body() sends it unchanged. A
     * failure with a non-empty error body still goes to onOrderUpdateListner; only a failure
     * without one runs onOrderFailedListner, which replaces the status 0 JSON.
     */
    public void getOrdersUpdateData(Context context, Orders.IOrdersUpdateModel listener, String json, String url, String key, String iv, String auth, String lang) {
        api(url, key, iv, auth, lang).getOrdersUpdate(body(json), callback(listener::onOrderUpdateListner, listener::onOrderFailedListner));
    }

    public void getStripePayment(Context context, Orders.IOrdersUpdateModel listener, String json, String url, String key, String iv, String auth, String lang) {
        // Same listener and failure handling as getOrdersUpdateData, through the getStripePayment
        // endpoint, so a failed payment with an error body arrives at onOrderUpdateListner.
        api(url, key, iv, auth, lang).getStripePayment(body(json), callback(listener::onOrderUpdateListner, listener::onOrderFailedListner));
    }

    public void getReviewsCreate(Context context, Reviews.IReviewsCreateModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        // The review sent in json is posted, and the answer or error text goes to
        // onReviewsCreateListner.
        api(url, key, iv, auth, lang).getReviewCreate(body(json), callback(listener::onReviewsCreateListner, null));
    }

    public void getReviewsList(Context context, Reviews.IReviewsListModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        // The list answer and any error text both go to onReviewsListListner.
        api(url, key, iv, auth, lang).getReviewList(body(json), callback(listener::onReviewsListListner, null));
    }

    public void getContactUs(Context context, ContactUs.IContactUsModel listener, JSONObject json, String url, String key, String iv, String auth, String lang) {
        // json goes out as the contact-us body; success and failure text both reach
        // onContactUsListener.
        api(url, key, iv, auth, lang).getContactUs(body(json), callback(listener::onContactUsListener, null));
    }
}
