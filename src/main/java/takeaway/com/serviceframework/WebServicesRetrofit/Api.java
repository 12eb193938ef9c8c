/*
 * Declares the backend's HTTP endpoints for a Retrofit 1 client. Each method maps one path either
 * to a POST with a TypedInput body or to a GET with no body. Each method returns void and delivers
 * the response, converted to a String, to its Callback asynchronously. Callers build the request
 * body themselves and parse the String reply. Paths are relative, so the base URL comes from
 * whatever builds the client.
 */
package takeaway.com.serviceframework.WebServicesRetrofit;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.mime.TypedInput;

public interface Api {

    /**
     * In Retrofit 1, a void method with a trailing Callback runs in the background and then calls
     * success or failure on the callback, on Android usually on the main thread.
     */
    @POST("/login")
    void getLoginData(@Body TypedInput params,Callback<String> callback);
    @POST("/signUp")
    void getSignUpData(@Body TypedInput params,Callback<String> callback);
    @POST("/forgotPassword")
    void getForgotPassword(@Body TypedInput params,Callback<String> callback);
    @POST("/resetPassword")
    void resetPassword(@Body TypedInput params,Callback<String> callback);
    @POST("/changePassword")
    void getUpdatePassword(@Body TypedInput params,Callback<String> callback);
    /**
     * One of the two GET endpoints, sending neither a body nor query parameters.
     */
    @GET("/companyDetails")
    void getCompanyDetails(Callback<String> callback);
    @POST("/menucategory/list")
    void getMenuCategory(@Body TypedInput params,Callback<String> callback);
    @POST("/branch/list")
    void getBranchList(@Body TypedInput params,Callback<String> callback);
    @POST("/branch/view")
    void getBranchView(@Body TypedInput params,Callback<String> callback);
    @POST("/menuitem/list")
    void getMenuCategoryItemsList(@Body TypedInput params,Callback<String> callback);
    @POST("/logout")
    void getLogout(@Body TypedInput params,Callback<String> callback);
    @POST("/deliveryaddress/list")
    void getDeliveryAddressList(@Body TypedInput params,Callback<String> callback);
    @POST("/deliveryaddress/create")
    void getDeliveryAddressCreate(@Body TypedInput params,Callback<String> callback);
    @POST("/getDeliveryPrice")
    void getDeliveryPrice(@Body TypedInput params,Callback<String> callback);
    @POST("/deliveryaddress/update")
    void getDeliveryAddressUpdate(@Body TypedInput params,Callback<String> callback);
    /**
     * This delete path starts with /orderDeliveryAddress, unlike the /deliveryaddress paths for
     * list, create and update.
     */
    @POST("/orderDeliveryAddress/delete")
    void getDeliveryAddressToDelete(@Body TypedInput params,Callback<String> callback);
    @POST("/offers/list")
    void getOffersList(@Body TypedInput params,Callback<String> callback);
    @POST("/order/create")
    void getOrdersCreate(@Body TypedInput params,Callback<String> callback);
    /**
     * The method name and path differ, so search for /worldPay when tracing this request.
     */
    @POST("/worldPay")
    void getStripePayment(@Body TypedInput params,Callback<String> callback);
    @POST("/orders/list")
    void getOrdersList(@Body TypedInput params,Callback<String> callback);
    @POST("/order/view")
    void getOrdersView(@Body TypedInput params,Callback<String> callback);
    @POST("/review/create")
    void getReviewCreate(@Body TypedInput params,Callback<String> callback);
    @POST("/reviews/list")
    void getReviewList(@Body TypedInput params,Callback<String> callback);
    @POST("/reorder/update")
    void reOrder(@Body TypedInput params,Callback<String> callback);
    /**
     * getApplyOffersList and getNextApplyOffers both POST to /applyOffer, so the server sees the
     * same request from either one.
     */
    @POST("/applyOffer")
    void getApplyOffersList(@Body TypedInput params,Callback<String> callback);
    /**
     * Posts to /getNextOrderOfferId, which is separate from the /applyOffer endpoint shared by its
     * neighbours.
     */
    @POST("/getNextOrderOfferId")
    void getApplyNextOffers(@Body TypedInput params,Callback<String> callback);
    @POST("/applyOffer")
    void getNextApplyOffers(@Body TypedInput params,Callback<String> callback);
    @POST("/order/update")
    void getOrdersUpdate(@Body TypedInput params,Callback<String> callback);
    /**
     * The second GET endpoint, again with no body.
     */
    @GET("/pushMessage/list")
    void getPushMessages(Callback<String> callback);
    @POST("/gallery/list")
    void getGalleryList(@Body TypedInput params,Callback<String> callback);
    @POST("/setting/update")
    void getUpdateSettings(@Body TypedInput params,Callback<String> callback);
    /**
     * The path is capitalised, unlike every other path here, and the server's routing may treat
     * case as significant.
     */
    @POST("/ReachUs")
    void getContactUs(@Body TypedInput params,Callback<String> callback);
    @POST("/tablebooking/create")
    void getTableBooking(@Body TypedInput params,Callback<String> callback);
    @POST("/aboutUs")
    void getAboutUs(@Body TypedInput params,Callback<String>callback);
}
