/*
 * Keeps in-memory state shared across screens for the life of the app process. This covers the
 * branch, the menu, the cart totals, the delivery address choice, offers, payment and order-time
 * settings. Only onCreate has logic: it initializes SharedPrefrences with the application before
 * any activity is created. Every other member is a plain field with an accessor. Nothing here is
 * synchronized or persisted, so all values start at their defaults each time the process starts.
 */
package com.almevio.app.Application;

import android.app.Application;

import com.almevio.app.Utils.SharedPrefrences;

import java.util.ArrayList;

import takeaway.com.takeawaydomainframework.dao.AddressVO;
import takeaway.com.takeawaydomainframework.dao.ApplyVO;
import takeaway.com.takeawaydomainframework.dao.BranchesViewVO;
import takeaway.com.takeawaydomainframework.dao.DeliveryPriceVO;
import takeaway.com.takeawaydomainframework.dao.JsonDataVO;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListItemsVO;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListVO;
import takeaway.com.takeawaydomainframework.dao.OffersVO;
import takeaway.com.takeawaydomainframework.dao.OrdersViewVO;

/**
 * Holds the app-wide state: the current branch (its data set at start from the first branch),
 * the loaded menu, and the cart, address, offer and order state of the order being made.
 */
public class MintRoomApplication extends Application {
    /**
     * Starts at 0 until set. AddToCartFragment writes it, as text, into the branch id of every
     * cart line it saves.
     */
    private int branchId;
    private BranchesViewVO branchesViewVO;
    /**
     * Stored as the caller's list itself, not a copy, so later changes by the caller show through
     * here.
     */
    private ArrayList<MenuCategoryListVO> menuCategoryListVOArrayList;
    private ArrayList<MenuCategoryListItemsVO> menuCategoryListItemsVOArrayList;
    private boolean editingCart;
    /**
     * Starts as an empty string rather than null.
     */
    private String specialRequest = "";
    /**
     * Both totals start at 0.0 until a setter stores a value.
     */
    private double totalDiscount;
    private double totalPrice;
    /**
     * Kept as text and null until set.
     */
    private String vat;
    private ApplyVO applyVO;
    private DeliveryPriceVO deliveryPriceVO;
    /**
     * Null until set; the setter stores the caller's list itself.
     */
    private ArrayList<AddressVO> addressVOArrayList;
    private boolean addressSelected;
    /**
     * Starts as an empty string rather than null.
     */
    private String order_delivery_address_id = "";
    private AddressVO selectedAddressVO;
    /**
     * Starts at 0.
     */
    private int orderSectionIndex;
    private String paymentMode;
    private String statusIsPaid;
    private boolean paymentDone;
    private OffersVO offersVO;
    private ArrayList<OffersVO> offersVOArrayList;
    private OrdersViewVO ordersViewVO;
    private JsonDataVO jsonDataVO;
    /**
     * Held as text and null until set. The adapters and fragment in this document read
     * HomeActivity's own price_visible instead, and show prices when it equals "1".
     */
    private String price_visible;
    /**
     * The three buffer values are kept as text and start as empty strings, not null.
     */
    private String pickup_buffer_minutes = "";
    private String delivery_buffer_minutes = "";
    private String cool_locker_buffer_minutes = "";
    /**
     * Both flags are ints that start at 0 until set.
     */
    private int is_delivery;
    private int is_cool_locker;

    /**
     * Runs once per process, before any activity, which makes it the point where process-wide
     * helpers are set up.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Passes the application itself, so the helper does not hold an activity.
        SharedPrefrences.init(this);
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public BranchesViewVO getBranchesViewVO() {
        return branchesViewVO;
    }

    public void setBranchesViewVO(BranchesViewVO branchesViewVO) {
        this.branchesViewVO = branchesViewVO;
    }

    /**
     * Stores the reference as given; passing null clears it.
     */
    public void setMenuCategoryListVOArrayList(ArrayList<MenuCategoryListVO> menuCategoryListVOArrayList) {
        this.menuCategoryListVOArrayList = menuCategoryListVOArrayList;
    }

    public ArrayList<MenuCategoryListItemsVO> getMenuCategoryListItemsVOArrayList() {
        return menuCategoryListItemsVOArrayList;
    }

    /**
     * Stores the reference as given, not a copy.
     */
    public void setMenuCategoryListItemsVOArrayList(ArrayList<MenuCategoryListItemsVO> menuCategoryListItemsVOArrayList) {
        this.menuCategoryListItemsVOArrayList = menuCategoryListItemsVOArrayList;
    }

    public void setEditingCart(boolean editingCart) {
        this.editingCart = editingCart;
    }

    public String getSpecialRequest() {
        return specialRequest;
    }

    public void setSpecialRequest(String specialRequest) {
        this.specialRequest = specialRequest;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    /**
     * Returns 0.0 until setTotalPrice has been called.
     */
    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getVat() {
        return vat;
    }

    public void setVat(String vat) {
        this.vat = vat;
    }

    public ApplyVO getApplyVO() {
        return applyVO;
    }

    public void setApplyVO(ApplyVO applyVO) {
        this.applyVO = applyVO;
    }

    public DeliveryPriceVO getDeliveryPriceVO() {
        return deliveryPriceVO;
    }

    public void setDeliveryPriceVO(DeliveryPriceVO deliveryPriceVO) {
        this.deliveryPriceVO = deliveryPriceVO;
    }

    public ArrayList<AddressVO> getAddressVOArrayList() {
        return addressVOArrayList;
    }

    public void setAddressVOArrayList(ArrayList<AddressVO> addressVOArrayList) {
        this.addressVOArrayList = addressVOArrayList;
    }

    public boolean isAddressSelected() {
        return addressSelected;
    }

    public void setAddressSelected(boolean addressSelected) {
        this.addressSelected = addressSelected;
    }

    public String getOrder_delivery_address_id() {
        return order_delivery_address_id;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setOrder_delivery_address_id(String order_delivery_address_id) {
        this.order_delivery_address_id = order_delivery_address_id;
    }

    public AddressVO getSelectedAddressVO() {
        return selectedAddressVO;
    }

    /**
     * The address is kept separately from order_delivery_address_id; setting one does not change
     * the other.
     */
    public void setSelectedAddressVO(AddressVO selectedAddressVO) {
        this.selectedAddressVO = selectedAddressVO;
    }

    public int getOrderSectionIndex() {
        return orderSectionIndex;
    }

    public void setOrderSectionIndex(int orderSectionIndex) {
        this.orderSectionIndex = orderSectionIndex;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setStatusIsPaid(String statusIsPaid) {
        this.statusIsPaid = statusIsPaid;
    }

    public boolean isPaymentDone() {
        return paymentDone;
    }

    public void setPaymentDone(boolean paymentDone) {
        this.paymentDone = paymentDone;
    }

    public void setOffersVO(OffersVO offersVO) {
        this.offersVO = offersVO;
    }

    public void setOffersVOArrayList(ArrayList<OffersVO> offersVOArrayList) {
        this.offersVOArrayList = offersVOArrayList;
    }

    public void setOrdersViewVO(OrdersViewVO ordersViewVO) {
        this.ordersViewVO = ordersViewVO;
    }

    public JsonDataVO getJsonDataVO() {
        return jsonDataVO;
    }

    /**
     * Stores the reference as given.
     */
    public void setJsonDataVO(JsonDataVO jsonDataVO) {
        this.jsonDataVO = jsonDataVO;
    }

    public String getPrice_visible() {
        return price_visible;
    }

    public void setPrice_visible(String price_visible) {
        this.price_visible = price_visible;
    }

    public String getPickup_buffer_minutes() {
        return pickup_buffer_minutes;
    }

    public void setPickup_buffer_minutes(String pickup_buffer_minutes) {
        this.pickup_buffer_minutes = pickup_buffer_minutes;
    }

    public String getDelivery_buffer_minutes() {
        return delivery_buffer_minutes;
    }

    public void setDelivery_buffer_minutes(String delivery_buffer_minutes) {
        this.delivery_buffer_minutes = delivery_buffer_minutes;
    }

    public String getCool_locker_buffer_minutes() {
        return cool_locker_buffer_minutes;
    }

    public void setCool_locker_buffer_minutes(String cool_locker_buffer_minutes) {
        this.cool_locker_buffer_minutes = cool_locker_buffer_minutes;
    }

    public int getIs_delivery() {
        return is_delivery;
    }

    public void setIs_delivery(int is_delivery) {
        this.is_delivery = is_delivery;
    }

    public int getIs_cool_locker() {
        return is_cool_locker;
    }

    /**
     * Stored as given; nothing here limits it to 0 or 1.
     */
    public void setIs_cool_locker(int is_cool_locker) {
        this.is_cool_locker = is_cool_locker;
    }
}
