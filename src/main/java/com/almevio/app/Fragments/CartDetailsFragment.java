/*
 * Shows the shopping cart for the current branch, computes its totals and lets the user pick
 * pickup, delivery or locker before placing a cash-on-delivery order. The cart rows come from
 * DBCartAdapter, and setValuesToCart derives subtotal, VAT, shipping and total. It writes those
 * figures back into the shared MintRoomApplication object, along with the order section, special
 * request and discount. Offer handling runs through TakeAWayServerRequest and the callbacks below:
 * the offers list is fetched, and percentage offers chosen elsewhere are added through applyOffer.
 * onViewCreated must run first, because it binds the views, loads the cart and reads the buffer
 * times that the date picker and pickup/delivery handlers use.
 */
package com.almevio.app.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almevio.app.Adapter.CartAdapter;
import com.almevio.app.Application.MintRoomApplication;
import com.almevio.app.Interfaces.ISelectedAddress;
import com.almevio.app.R;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.Utils.Utils;
import com.almevio.app.Views.HomeActivity;
import com.almevio.app.base.BaseFragment;
import com.almevio.app.base.HomeBaseFragment;
import com.almevio.app.database.DBCartAdapter;
import com.almevio.app.language.LocaleManager;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import takeaway.com.coreframework.Models.BaseResponse;
import takeaway.com.coreframework.Models.JsonDataParser;
import takeaway.com.coreframework.Utils.Utility;
import takeaway.com.serviceframework.models.Offers;
import takeaway.com.serviceframework.servicehandler.TakeAWayServerRequest;
import takeaway.com.takeawaydomainframework.dao.AddressVO;
import takeaway.com.takeawaydomainframework.dao.ApplyVO;
import takeaway.com.takeawaydomainframework.dao.BranchesViewVO;
import takeaway.com.takeawaydomainframework.dao.DeliveryPriceVO;
import takeaway.com.takeawaydomainframework.dao.LoginVO;
import takeaway.com.takeawaydomainframework.dao.NextOfferDao;
import takeaway.com.takeawaydomainframework.dao.OffersVO;
import takeaway.com.takeawaydomainframework.dao.SelectedMenuItemVO;

/**
 * Acts as the listener for four offer callbacks, for cart row changes and for address selection,
 * so the offers flow, the cart adapter and the address listing all report back into this one
 * instance.
 */
public class CartDetailsFragment extends HomeBaseFragment implements Offers.IOffersListner, Offers.IApplyIOffersListner, Offers.IApplyNextOffersListner, Offers.INextApplyOffersListner, CartAdapter.CartAdapterListener, ISelectedAddress {
    public static final String TAG = "9565874555";
    // Business theme this build is made for
    private static final String BUSINESS_THEME = "shop_theme";
    /**
     * These two flags are static, so they are shared by every instance and keep their values after
     * this fragment is destroyed. initView, onResume and the pickup handler each reset them, and
     * setValuesToCart reads them.
     */
    public static boolean isDelivery = false;
    public static boolean isCollection;

    View view;
    /**
     * Static and only overwritten when an applied offer carries a non-empty free product name.
     */
    public static String offer_title = "No Offer Applied";

    @BindView(R.id.recycleView_cart)
    RecyclerView recycleView;

    @BindView(R.id.text_promo_code)
    TextView text_promo_code;

    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.text_phone)

    TextView textPhone;
    @BindView(R.id.text_totalPrice)
    TextView textTotalPrice;
    @BindView(R.id.edittext_specialRequest)
    EditText edittextSpecialRequest;
    @BindView(R.id.card_cart)
    CardView rcTotal;
    @BindView(R.id.card_deliveryAddress)
    CardView linearDeliveryAddress;
    @BindView(R.id.deliveryAddressText)
    TextView deliveryAddressText;
    @BindView(R.id.button_continueShopping)
    Button buttonContinueShopping;
    @BindView(R.id.card_specialRequest)
    CardView linearSpecialRequest;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.txtdate)
    TextView txtdate;
    @BindView(R.id.txtBufferTime)
    TextView txtBufferTime;
    @BindView(R.id.flLocker)
    FrameLayout flLocker;
    @BindView(R.id.rBLocker)
    RadioButton rBLocker;
    @BindView(R.id.pickDeliveryTitle)
    TextView pickDeliveryTitle;
    @BindView(R.id.tvLockerText)
    TextView tvLockerText;
    @BindView(R.id.txtBranchTitle)
    TextView txtBranchTitle;
    @BindView(R.id.txtAddress)
    TextView txtAddress;
    @BindView(R.id.flLieferung)
    FrameLayout flLieferung;
    @BindView(R.id.rBLieferung)
    RadioButton rBLieferung;
    @BindView(R.id.tvDeliveryText)
    TextView tvDeliveryText;
    @BindView(R.id.txtdeliveryAddress)
    TextView txtdeliveryAddress;
    @BindView(R.id.rbAbholung)
    RadioButton rbAbholung;
    @BindView(R.id.llPickUpDelivery)
    LinearLayout llPickUpDelivery;
    /**
     * Money amounts held as doubles. itemTotal and total are the ones other methods reuse:
     * getOffersData sends itemTotal, and applyOffer and the offers list read total.
     */
    double itemTotal = 0;
    double discount = 0;
    double subTotal = 0;
    double shipping = 0;
    double tax = 0;
    double total = 0;
    double nextDiscount = 0;
    double offerDiscount = 0;
    private CartAdapter adapter;
    DBCartAdapter dbCartAdapter;
    SelectedMenuItemVO editItem;
    ArrayList<SelectedMenuItemVO> arrCartItems;
    LoginVO loginVO;
    /**
     * Id of the chosen delivery address. It is empty whenever pickup or locker is chosen, and
     * checkAddressFilled relies on that.
     */
    private String addressId = "";
    /**
     * Minute counts kept as strings, copied from the application in onViewCreated.
     * filledBufferTime hides the lead-time label when the chosen one is null or empty.
     */
    private String pickUpBufferTime = null;
    private String deliveryBufferTime = null;
    private String lockerBufferTime = null;
    /**
     * Compared against 1 in hideShowDeliveryView to decide how the pickup/delivery section is
     * shown when the branch does not deliver.
     */
    private int isCoolLocker = 0;
    ImageView editOffers;
    /**
     * Ids of offers added through applyOffer. The list is passed to the offers screen and cleared
     * whenever the cart changes, together with offerDiscount.
     */
    ArrayList<Integer> appliedCouponIds = new ArrayList<>();
    TakeAWayServerRequest takeAWayServerRequest = new TakeAWayServerRequest();
    AddressVO selectedAddressVo = null;
    /**
     * Reset to "0" in initView. next_offer_id and is_next_offer are set when an apply-next-offer
     * response succeeds.
     */
    String offer_id = "0";
    String next_offer_id = "0";
    boolean is_next_offer = false;

    /**
     * Each row's edit view carries its SelectedMenuItemVO as its tag. That item is reopened in the
     * add-to-cart screen with its current quantity, and the final true marks the navigation as an
     * edit.
     */
    View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            editItem = (SelectedMenuItemVO) view.getTag();
            getFragmentListener().navigateToAddToCartFragment(editItem,
                    getActivity(), editItem.getMenuItem(), editItem.getQuanitity(), true);

        }//onClick

    };//editListener

    SelectedMenuItemVO deletingItem;
    /**
     * Asks for confirmation before deleting. Only the confirm callback removes the item, first
     * from the cart database and then from the in-memory list the adapter shows, so both stay in
     * step.
     */
    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            deletingItem = (SelectedMenuItemVO) view.getTag();
            Utility.showAlertBoxForConfirmation(getActivity(), getString(R.string.alert_delete_cart_item), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dbCartAdapter.deleteMenuItemDetailFromCart(deletingItem);

                            arrCartItems.remove(deletingItem);
                            // When the last item is removed, an alert is shown and OK leaves the
                            // screen. The totals below are still recomputed for the empty cart.
                            if (arrCartItems.size() <= 0) {
                                Utility.showAlertBox(getActivity(), getString(R.string.no_items), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        getActivity().onBackPressed();
                                    }
                                });


                            }//if
                            adapter.notifyDataSetChanged();
                            // Offer discounts are percentages of the old total, so any applied
                            // offers are dropped when the cart changes rather than carried over at
                            // a wrong amount.
                            offerDiscount = 0;
                            appliedCouponIds.clear();
                            ((MintRoomApplication) getActivity().getApplicationContext()).setTotalDiscount(offerDiscount);
                            setValuesToCart();
                            setTotalText();
                            getFragmentListener().onCartItemsUpdated();
                        }//onClick
                    },
                    null);


        }//onClick
    };
    /**
     * Requests a toolbar with a back button and the cart title, and no options menu.
     */
    private ToolbarMenuHandler toolbarMenuHandler = new ToolbarMenuHandler() {
        @Override
        public boolean hasToolbar() {
            return true;
        }

        @Override
        public boolean hasBackButton() {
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
        public String getToolbarTitle() {
            return getString(R.string.cart);
        }
    };
    /**
     * Prints offer percentages without trailing zeros: 10.0 becomes "10" and 12.5 stays "12.5".
     */
    DecimalFormat format = new DecimalFormat("0.#");

    @OnClick(R.id.buttonBack)
    public void goBack() {

        getActivity().onBackPressed();
    }

    /**
     * Shows the undiscounted total only when the activity's price_visible flag is "1". Any other
     * value hides the total card, and null leaves the views as they are. Locale.US forces a dot
     * decimal separator, so 27.5 is shown as "27.50" between the left and right currency symbols.
     */
    private void setTotalText() {
        String price_visible = ((HomeActivity) getActivity()).price_visible;
        if (price_visible != null) {
            if (price_visible.equals("1")) {
                rcTotal.setVisibility(View.VISIBLE);
                textTotalPrice.setText(SharedPrefrences.getString("company_currency_symbol_left") + Utility.upperStringConverter(String.format(Locale.US, "%.2f", total)) + " " + SharedPrefrences.getString("company_currency_symbol_right"));
            } else {
                textTotalPrice.setText("");
                rcTotal.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same visibility rules as setTotalText, but subtracts the accumulated offer discount first.
     * For example, a total of 27.50 with an offerDiscount of 2.75 shows "24.75".
     */
    private void setDiscountedTotalText() {
        String price_visible = ((HomeActivity) getActivity()).price_visible;
        if (price_visible != null) {
            if (price_visible.equals("1")) {
                rcTotal.setVisibility(View.VISIBLE);
                textTotalPrice.setText(SharedPrefrences.getString("company_currency_symbol_left") + Utility.upperStringConverter(String.format(Locale.US, "%.2f", total - offerDiscount)) + " " + SharedPrefrences.getString("company_currency_symbol_right"));
            } else {
                textTotalPrice.setText("");
                rcTotal.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Tapping the promo label fetches the offers again. onOffersCallListener only opens the offers
     * screen when this label is already visible.
     */
    @OnClick(R.id.text_promo_code)
    public void onPromoCodeClicked() {
        getOffersData();
    }

    public static CartDetailsFragment newInstance() {

        Bundle args = new Bundle();
        CartDetailsFragment fragment = new CartDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empties the shared address list, so a later initView finds no selected address.
     */
    @OnClick({R.id.card_deliveryAddress})
    void onClickDeliveryLocation() {
        ((MintRoomApplication) getActivity().getApplicationContext()).setAddressVOArrayList(new ArrayList<>());
    }

    /**
     * The order of steps matters. The discount is reset before initView, so setValuesToCart runs
     * with no offer applied. initView fills itemTotal before getOffersData sends it. The buffer
     * times are read before enableBufferTimeSection(1) displays the pickup one.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        SharedPrefrences.init(getActivity());
        MintRoomApplication application = ((MintRoomApplication) getActivity().
                getApplicationContext());
        application.getBranchesViewVO();

        if (!application.getSpecialRequest().isEmpty() && !application.getSpecialRequest().equalsIgnoreCase("")) {
            edittextSpecialRequest.setText(application.getSpecialRequest());
        }
        ((MintRoomApplication) getActivity().getApplicationContext()).setTotalDiscount(0);
        offerDiscount = 0;
        appliedCouponIds.clear();
        initView();

        dbCartAdapter = new DBCartAdapter(getActivity());
        // The current time is formatted once here and handed to the date picker each time it
        // opens, as its reference value.
        Date cDate = Calendar.getInstance().getTime();
        System.out.println("Current time => " + cDate);
        long timeInMilliSeconds = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMilliSeconds);
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.getDefault());
        final String dateforrow = formatter.format(cal.getTime());
        // The click handler reads the buffer-time fields when it is tapped, not when it is
        // created, so the values assigned further down still reach the picker.
        txtdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.datePicker(getContext(), txtdate, dateforrow, true, false, pickUpBufferTime, deliveryBufferTime,lockerBufferTime);
            }
        });

        setTotalText();
        getOffersData();
        // Loaded from the application object after the view setup. handleDeliveryAddressSection
        // and the radio handlers depend on these values being present.
        pickUpBufferTime = ((MintRoomApplication) getActivity().getApplicationContext()).getPickup_buffer_minutes();
        deliveryBufferTime = ((MintRoomApplication) getActivity().getApplicationContext()).getDelivery_buffer_minutes();
        lockerBufferTime = ((MintRoomApplication) getActivity().getApplicationContext()).getCool_locker_buffer_minutes();
        isCoolLocker = ((MintRoomApplication) getActivity().getApplicationContext()).getIs_cool_locker();
        handleDeliveryAddressSection();
        // Starts in pickup mode (type 1), matching the order section index 1 set inside
        // handleDeliveryAddressSection.
        enableBufferTimeSection(1);
    }


    /**
     * BUSINESS_THEME is a compile-time constant equal to "shop_theme", so this switch always takes
     * the first case. The default branch is kept for other theme values.
     */
    private void enableBufferTimeSection(int type) {
        switch (BUSINESS_THEME) {
            case "shop_theme":
                filledBufferTime(type);
                break;
            default:
                txtBufferTime.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Type 1 is pickup, 2 is delivery and 3 is locker, the same numbers used for the order section
     * index. Any other type leaves the label unchanged.
     */
    private void filledBufferTime(int type) {
        if (type == 1) {
            if (pickUpBufferTime != null && !TextUtils.isEmpty(pickUpBufferTime)) {
                txtBufferTime.setVisibility(View.VISIBLE);
                setBufferTimeInTextView(pickUpBufferTime);
            } else {
                txtBufferTime.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            if (deliveryBufferTime != null && !TextUtils.isEmpty(deliveryBufferTime)) {
                txtBufferTime.setVisibility(View.VISIBLE);
                setBufferTimeInTextView(deliveryBufferTime);
            } else {
                txtBufferTime.setVisibility(View.GONE);
            }
        } else if (type == 3) {
            if (lockerBufferTime != null && !TextUtils.isEmpty(lockerBufferTime)) {
                txtBufferTime.setVisibility(View.VISIBLE);
                setBufferTimeInTextView(lockerBufferTime);
            } else {
                txtBufferTime.setVisibility(View.GONE);
            }
        }

    }

    /**
     * minutes must parse as an integer, because Integer.parseInt throws on any other text.
     */
    private void setBufferTimeInTextView(String minutes) {
        txtBufferTime.setText(getContext().getString(R.string.vorlaufzeit_) + " " + formatHoursAndMinutes(Integer.parseInt(minutes)) + " " + getContext().getString(R.string._stunden));
    }

    /**
     * Splits minutes into zero-padded hours and minutes, so 135 gives "02:15" and 45 gives
     * "00:45".
     */
    public String formatHoursAndMinutes(int totalMinutes) {
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;

        return String.format("%02d", hours) + ":" + String.format("%02d", minutes);
    }

    /**
     * Sets the pickup, delivery and locker radio handlers. Each handler updates the shared order
     * section index, the buffer-time label and the visible address views together.
     */
    private void handleDeliveryAddressSection() {
        //Hide/Show Lieferung section according to theme and branch
        switch (BUSINESS_THEME) {
            case "shop_theme":
                hideShowDeliveryView();
                break;
            default:
                llPickUpDelivery.setVisibility(View.GONE);
                break;
        }

        ((MintRoomApplication) getActivity().getApplicationContext()).setOrderSectionIndex(1);

        // Switching to pickup clears the chosen date only when another mode was active, because
        // each mode has its own lead time. It then recomputes totals, so setValuesToCart zeroes
        // the delivery charge and the discounted total is shown again.
        rbAbholung.setOnClickListener(v -> {
            if (rBLieferung.isChecked() || rBLocker.isChecked()) {
                txtdate.setText("");
            }
            pickDeliveryTitle.setText(getContext().getString(R.string.ready_date_));
            addressId = "";
            rBLieferung.setChecked(false);
            rBLocker.setChecked(false);
            txtdeliveryAddress.setVisibility(View.GONE);
            deliveryAddressText.setVisibility(View.GONE);
            ((MintRoomApplication) getActivity().getApplicationContext()).setOrderSectionIndex(1);
            enableBufferTimeSection(1);
            // pickup carries no delivery charge
            isDelivery = false;
            isCollection = true;
            setValuesToCart();
            setDiscountedTotalText();
        });

        // The delivery radio is unchecked straight away. It only becomes checked in
        // selectedAddressDetails once the address listing returns a non-empty id.
        rBLieferung.setOnClickListener(v -> {
            rBLieferung.setChecked(false);
            getFragmentListener().navigateToAddressListing(this, addressId, rBLocker.isChecked());
        });

        txtdeliveryAddress.setOnClickListener(v -> getFragmentListener().navigateToAddressListing(this, addressId, rBLocker.isChecked()));

        // Locker mode clears addressId and sets section index 3. Unlike pickup, it does not change
        // isDelivery or recompute totals.
        rBLocker.setOnClickListener(v -> {
            if (rBLieferung.isChecked() || rbAbholung.isChecked()) {
                txtdate.setText("");
            }
            rbAbholung.setChecked(false);
            rBLieferung.setChecked(false);
            pickDeliveryTitle.setText(getString(R.string.ready_date_));
            addressId = "";
            txtdeliveryAddress.setVisibility(View.GONE);
            deliveryAddressText.setVisibility(View.GONE);
            ((MintRoomApplication) getActivity().getApplicationContext()).setOrderSectionIndex(3);

            enableBufferTimeSection(3);
        });
    }


    /**
     * When the branch delivers (getIs_delivery() == 1), the pickup/delivery choice is shown with
     * the locker option hidden. Otherwise the whole section is hidden, whatever the cool-locker
     * flag is.
     */
    private void hideShowDeliveryView() {
        txtdate.setHint(getContext().getString(R.string._des_time));
        txtBranchTitle.setText(getContext().getString(R.string.buss_address));

        if (((MintRoomApplication) getActivity().getApplicationContext()).getIs_delivery() == 1) {
            llPickUpDelivery.setVisibility(View.VISIBLE);

            switch (BUSINESS_THEME) {
                case "shop_theme":
                    tvLockerText.setVisibility(View.GONE);
                    flLocker.setVisibility(View.GONE);
                    break;
            }
        } else if (isCoolLocker == 1) {
            switch (BUSINESS_THEME) {
                case "shop_theme":
                    llPickUpDelivery.setVisibility(View.GONE);
                    break;
            }
        } else {
            llPickUpDelivery.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_cart_listing;
    }

    @Override
    public ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    /**
     * Saves the special request on stop, so onResume and the next onViewCreated can restore the
     * text.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((MintRoomApplication) getActivity().getApplicationContext()).setSpecialRequest("" + edittextSpecialRequest.getText().toString());
    }

    /**
     * This runs after onViewCreated. With no selected address, it resets to collection and shows
     * the special request saved when the screen stopped.
     */
    @Override
    public void onResume() {
        super.onResume();


        if (selectedAddressVo == null) {
            isDelivery = false;
            isCollection = true;
            linearDeliveryAddress.setVisibility(View.GONE);
            edittextSpecialRequest.setText(("" + ((MintRoomApplication) getActivity().getApplicationContext()).getSpecialRequest()));

        }
    }


    /**
     * Loads the cart rows for the current branch id and shows the branch name and address from the
     * first row. With an empty cart, get(0) throws and the outer catch returns before any totals
     * are computed.
     */
    private void initView() {
        try {

            offer_id = "0";
            recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recycleView.setHasFixedSize(true);
            DBCartAdapter cartDatabase = new DBCartAdapter(getActivity());
            arrCartItems = cartDatabase.getSelectedMenusToCart(String.valueOf(((MintRoomApplication) getActivity().getApplicationContext()).getBranchId()));
            adapter = new CartAdapter(this, arrCartItems, deleteListener, editListener, this, 1);
            recycleView.setAdapter(adapter);

            String branchAddress = arrCartItems.get(0).getCalCVO().getBranch_name() + ", " + arrCartItems.get(0).getCalCVO().getBranch_address();

            txtAddress.setText(branchAddress);

            if (!isCollection && !isDelivery) {
                linearDeliveryAddress.setVisibility(View.GONE);
            }

            linearSpecialRequest.setVisibility(View.VISIBLE);

            try {
                // Only when the application marks an address as selected does the first entry with
                // isSelected() true become selectedAddressVo. This switches the screen to delivery
                // mode, and if no entry matches, it falls back to collection.
                if (((MintRoomApplication) getActivity().getApplicationContext()).isAddressSelected()) {

                    if (((MintRoomApplication) getActivity().getApplicationContext()).getAddressVOArrayList() != null) {
                        for (int i = 0; i < ((MintRoomApplication) getActivity().getApplicationContext())
                                .getAddressVOArrayList().size(); i++) {

                            if (((MintRoomApplication) getActivity().getApplicationContext())
                                    .getAddressVOArrayList().get(i).isSelected()) {
                                selectedAddressVo = ((MintRoomApplication) getActivity().getApplicationContext())
                                        .getAddressVOArrayList().get(i);
                                break;
                            }
                        }
                    }


                    if (selectedAddressVo != null) {

                        linearDeliveryAddress.setVisibility(View.VISIBLE);
                        textPhone.setText(selectedAddressVo.getMobile());

                        isCollection = false;
                        isDelivery = true;

                    } else {
                        linearDeliveryAddress.setVisibility(View.GONE);
                        textAddress.setText("");
                        textPhone.setText("");
                        isCollection = true;
                        isDelivery = false;

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                linearDeliveryAddress.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // Any previous apply-offer discount is reset to 0 before the totals are recomputed. A
            // negative value is left as it is.
            if (discount > 0) {
                discount = 0;
            }
            setValues();

            try {

                edittextSpecialRequest.setText((((MintRoomApplication) getActivity().getApplicationContext()).getSpecialRequest()));

            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setValues() {

        try {

            setValuesToCart();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Recomputes all totals from the cart database on every call, rather than adjusting them step
     * by step. For example, itemTotal 30, discount 5 and nextDiscount 0 give subTotal 25; at 10%
     * VAT the tax is 2.5; with no delivery charge the total is 27.5. The results are pushed into
     * MintRoomApplication for later order steps.
     */
    public void setValuesToCart() {

        try {
            if (((MintRoomApplication) (getActivity().getApplicationContext())).getBranchesViewVO().
                    getIsDelivery().equals("1")) {

            }
            if (((MintRoomApplication) (getActivity().getApplicationContext())).getBranchesViewVO().
                    getIsPickup().equals("1")) {

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        ApplyVO applyVO = null;
        try {
            DBCartAdapter dbCartAdapter = new DBCartAdapter(getActivity());
            itemTotal = dbCartAdapter.getCalCPriceForCartCount(String.valueOf(((MintRoomApplication) getActivity().
                    getApplicationContext()).getBranchId())).getPrice();
            try {
                applyVO = ((MintRoomApplication) getActivity().getApplicationContext()).getApplyVO();
            } catch (Exception e) {

                e.printStackTrace();
            }

            // Offer discounts from applyOffer are not subtracted here. They are only applied on
            // display and through setTotalDiscount.
            subTotal = itemTotal - discount - nextDiscount;
            tax = calculateTax(subTotal);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // When not delivering, the shared delivery charge is forced to 0, creating the holder
            // if it is missing, so shipping below comes out as 0.
            if (isDelivery) {

                linearDeliveryAddress.setVisibility(View.VISIBLE);

            } else {
                if (((MintRoomApplication) getActivity().getApplicationContext()).getDeliveryPriceVO() == null) {
                    ((MintRoomApplication) getActivity().getApplicationContext()).setDeliveryPriceVO(
                            new DeliveryPriceVO());
                }
                ((MintRoomApplication) getActivity().getApplicationContext()).getDeliveryPriceVO().setDeliveryCharge(0);
            }
            if (((MintRoomApplication) getActivity().getApplicationContext()).getDeliveryPriceVO().getDeliveryCharge() > 0) {
                shipping = ((MintRoomApplication) getActivity().getApplicationContext()).getDeliveryPriceVO().getDeliveryCharge();
            } else {
                shipping = 0;
            }

        } catch (Exception e) {
            shipping = 0;
            e.printStackTrace();
        }
        try {

            // Each of the three try blocks catches its own failures, so a failed step leaves its
            // value from the previous run. The total is still computed from whatever values are
            // current.
            total = subTotal + tax + shipping;

            if (applyVO != null && discount == 0) {
                if (applyVO.getFree_product() != null) {
                    if (!applyVO.getFree_product().equals("")) {
                        offer_title = applyVO.getFree_product();
                        if (applyVO.getDiscount_amount() == 0) {
                            discount = applyVO.getDiscount_amount();
                        }
                    }
                }
            }
            ((MintRoomApplication) getActivity().getApplicationContext()).setTotalPrice(total);
            ((MintRoomApplication) getActivity().getApplicationContext()).setTotalDiscount(discount);
            ((MintRoomApplication) getActivity().getApplicationContext()).setVat(tax + "");

            // Collection mode hides the address card and clears the application's address-selected
            // flag. The next initView will then not pick up an address.
            if (isCollection) {

                linearDeliveryAddress.setVisibility(View.GONE);
                ((MintRoomApplication) getActivity().getApplicationContext()).setAddressSelected(false);

            }

            // Shows a delivery address only when the application holds a non-empty order delivery
            // address id. The text is the name on its own line, then the Google address or else
            // address1, then the postcode after a comma.
            if (isDelivery) {
                if (!((MintRoomApplication) getActivity().getApplicationContext()).getOrder_delivery_address_id().equals("")) {
                    linearDeliveryAddress.setVisibility(View.VISIBLE);
                    String address1 = ((MintRoomApplication) getActivity().getApplicationContext()).getSelectedAddressVO().getAddress1();
                    String googleAddress = ((MintRoomApplication) getActivity().getApplicationContext()).getSelectedAddressVO().getGoogleAddress();
                    String pickAddress = "";
                    if (selectedAddressVo.getName() != null && !selectedAddressVo.getName().equals("")) {
                        pickAddress = pickAddress + selectedAddressVo.getName() + "\n";
                    }
                    if (googleAddress != null && !googleAddress.isEmpty()) {
                        pickAddress = pickAddress + googleAddress;
                    } else {
                        pickAddress = pickAddress + address1;
                    }

                    if (selectedAddressVo.getPostcode() != null && !selectedAddressVo.getPostcode().equals("")) {
                        pickAddress = pickAddress + ", " + selectedAddressVo.getPostcode() + " ";
                    }

                    textAddress.setText(Utility.upperStringConverter(pickAddress));

                    textPhone.setText(((MintRoomApplication) getActivity().getApplicationContext()).getSelectedAddressVO().getMobile());
                }
            }

            ((MintRoomApplication) getActivity().getApplicationContext()).setSpecialRequest(edittextSpecialRequest.getText().toString());
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The branch VAT string is read as a percentage. For example, "19" on a subtotal of 20.00
     * gives 3.80, and a null VAT gives 0.
     */
    double calculateTax(double subTotal) {
        double vat = 0;
        BranchesViewVO branchesVO = ((MintRoomApplication) getActivity().getApplicationContext()).getBranchesViewVO();
        if (branchesVO.getVat() != null) {
            vat = Double.parseDouble(branchesVO.getVat());
            return subTotal * (vat / 100);
        }
        return 0;
    }

    /**
     * Passes unless delivery is checked while no address id has been chosen. Pickup and locker
     * orders always pass.
     */
    private boolean checkAddressFilled() {
        return !rBLieferung.isChecked() || !TextUtils.isEmpty(addressId);
    }

    @OnClick({R.id.button_continueShopping})
    public void setClickEvent(View view) {
        // The switch on the constant theme always calls callOrderUpdateAPi.
        if (view == buttonContinueShopping) {
                switch (BUSINESS_THEME) {
                    case "shop_theme":
                        callOrderUpdateAPi();
                        break;
                }
        }
    }

    /**
     * Checks the delivery address before showing the confirmation dialog. The collection time is
     * only checked when the user confirms.
     */
    private void callOrderUpdateAPi() {
        if (!checkAddressFilled()) {
            Utility.showSnackbar(getView(), getString(R.string.error_select_delivery_address));
            return;
        }

        try {


            View alertLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ok, null);
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            final AlertDialog dialog = alert.create();

            dialog.setView(alertLayout);
            TextView textViewAppname = alertLayout.findViewById(R.id.textview_dialog_title);
            TextView textViewIsOrderConfirm = alertLayout.findViewById(R.id.textView_dialog);
            Button buttonYes = alertLayout.findViewById(R.id.button_dialog);
            Button buttonToEdit = alertLayout.findViewById(R.id.button_dialog_cancel);
            buttonYes.setText(getString(R.string.txt_yes));
            buttonToEdit.setText(getString(R.string.bearbeiten));
            textViewAppname.setText(getString(R.string.app_name));
            textViewIsOrderConfirm.setText(getString(R.string.bes_jez_aug));
            textViewIsOrderConfirm.setGravity(Gravity.CENTER);
            textViewIsOrderConfirm.setTextColor(Color.BLACK);
            alertLayout.findViewById(R.id.button_dialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MintRoomApplication) getActivity().getApplicationContext()).setSpecialRequest(("" + edittextSpecialRequest.getText().toString()));

                    // The order proceeds only when a date or time has been picked: the text must
                    // be non-empty and must not equal the placeholder it is compared with. The
                    // dialog closes either way.
                    final String dateTime = txtdate.getText().toString();
                    if (!dateTime.equals("") && !dateTime.equals("Sammelzeit") && !dateTime.isEmpty()) {
                        atCollectionShopping();
                    } else {
                        Utility.showSnackbar(getActivity().findViewById(android.R.id.content), getContext()
                                .getString(R.string.bittewah));
                    }
                    dialog.dismiss();
                }
            });
            alertLayout.findViewById(R.id.button_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void atCollectionShopping() {
        codDirectPay();
    }


    /**
     * Always records the cash-on-delivery payment mode. Logged-in users get the picked date
     * converted with the given pattern and handed to the activity before the thanks screen opens.
     * If that conversion fails, the thanks screen still opens. Guests are sent to login instead.
     */
    private void codDirectPay() {
        ((MintRoomApplication) getActivity().getApplicationContext()).setPaymentMode(getString(R.string.cod));
        if (((HomeActivity) getActivity()).isUserLoggedIn()) {
            try {
                String date = txtdate.getText().toString();
                String dateFormat = "EEEEEE  dd.MM.yyyy HH:mm";
                String server_date = Utils.getDateInddMMMyyyyHHMMFormat(date, dateFormat);
                ((HomeActivity) getActivity()).setOrderData(server_date);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            getFragmentListener().navigateToOrderThanksFragment();
        } else {
            getFragmentListener().navigateToLoginFragment(2);
        }
    }

    @Override
    public void onNextOffersCallListener(String json) {
    }

    /**
     * The first successful response with at least one offer only reveals the promo label. Once the
     * label is visible, later responses open the offers screen with the applied ids and the
     * current total. A status other than 1 shows the server message.
     */
    @Override
    public void onOffersCallListener(String json) {
        try {
            BaseResponse<ArrayList<OffersVO>> responseData = JsonDataParser.getInternalParser(json, new TypeToken<BaseResponse<ArrayList<OffersVO>>>() {
            }.getType());
            if (responseData.getStatus() == 1) {
                if (responseData.getData().size() > 0) {
                    if (text_promo_code.getVisibility() != View.VISIBLE) {
                        text_promo_code.setVisibility(View.VISIBLE);
                    } else {
                        getFragmentListener().navigateToOffersFragment(appliedCouponIds, responseData.getData(), total);
                    }
                }
            } else {
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), responseData.getMessage());
            }

        } catch (Exception e) {
            // If the typed parse fails, the JSON is parsed again with a raw list type, so the
            // server message can still be shown.
            try {
                BaseResponse<ArrayList> responseData = JsonDataParser.getInternalParser(json, new TypeToken<BaseResponse<ArrayList>>() {
                }.getType());
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), responseData.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * A non-zero discount_amount replaces discount and recomputes the totals. The specific "Amount
     * is less for this offer" error is shown as a snackbar. Any other zero-discount result is
     * stored as the application's ApplyVO before recomputing.
     */
    @Override
    public void onApplyOffersCallListener(String json) {


        try {
            BaseResponse<ApplyVO> responseData = JsonDataParser.getInternalParser(json, new TypeToken<BaseResponse<ApplyVO>>() {
            }.getType());
            if (responseData.getStatus() == 1) {
                if (responseData.getData().getDiscount_amount() != 0) {
                    discount = responseData.getData().getDiscount_amount();
                    setValuesToCart();
                } else if (responseData.getData().getError() != null && responseData.getData().getError().equals("Amount is less for this offer")) {
                    Utility.showSnackbar(getActivity().findViewById(android.R.id.content), responseData.getData().getError());
                } else {
                    ((MintRoomApplication) getActivity().getApplicationContext()).setApplyVO(responseData.getData());
                    setValuesToCart();
                }

            } else {
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), responseData.getMessage());
                setValuesToCart();

            }

        } catch (Exception e) {
            try {
                BaseResponse<ApplyVO> responseData = JsonDataParser.getInternalParser(json, new TypeToken<BaseResponse<ApplyVO>>() {
                }.getType());
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), responseData.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * On status 1, records the next offer id and requests the offers list again. Parse errors are
     * ignored.
     */
    @Override
    public void onApplyNextOffersCallListener(String json) {
        try {
            BaseResponse<NextOfferDao> responseData = JsonDataParser.getInternalParser(json, new TypeToken<BaseResponse<NextOfferDao>>() {
            }.getType());
            if (responseData.getStatus() == 1) {
                next_offer_id = responseData.getData().getOffer_id();
                is_next_offer = true;
                getOffersData();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Called when the cart adapter reports a row change. Applied offers and the promo label are
     * reset, because their amounts were based on the old total.
     */
    @Override
    public void itemClick() {
        offerDiscount = 0;
        appliedCouponIds.clear();
        text_promo_code.setText(getString(R.string.promo_code_apply));
        ((MintRoomApplication) getActivity().getApplicationContext()).setTotalDiscount(offerDiscount);
        setValuesToCart();
        setTotalText();
    }

    /**
     * Gives the current sum of applied offer percentages, as an amount, to whoever holds this
     * fragment as its CartAdapterListener.
     */
    @Override
    public Double getOfferDiscount() {
        return offerDiscount;
    }

    /**
     * Sends the branch id and the item total, formatted with two decimals in Locale.US so the
     * separator is a dot, to the offers service. The response arrives in onOffersCallListener.
     */
    public void getOffersData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("branch_id", (((MintRoomApplication) getActivity().
                    getApplicationContext()).getBranchId()));

            jsonObject.put("cart_value", String.format(Locale.US, "%.2f", itemTotal));
            // Only an Italian app locale changes the language sent. Every other language is
            // requested as "de".
            String lang = "de";
            final LocaleManager localeManager = new LocaleManager(getActivity());
            if (localeManager.getLanguage().equals("it")) {
                lang = "it";
            } else {
                lang = "de";
            }
            takeAWayServerRequest.getOffersList(getActivity(), this, jsonObject, "https://login.orderapp.example/manage/api/", Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), lang);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers add up: each one takes its percentage of the full total, not of the total already
     * reduced by earlier offers. For example, with a total of 50.00, a 10% offer adds 5.00 and a
     * further 20% offer adds 10.00, giving an offerDiscount of 15.00.
     */
    public void applyOffer(OffersVO offerDao) {
        if (offerDao == null)
            return;

        appliedCouponIds.add(Integer.valueOf(offerDao.getId()));
        double offerAmount = (offerDao.getOffer_quantity() / 100.0) * total;
        offerDiscount = offerDiscount + offerAmount;
        setDiscountedTotalText();
        ((MintRoomApplication) getActivity().getApplicationContext()).setTotalDiscount(offerDiscount);
        text_promo_code.setText(offerDao.getOffer_title().concat(" "
                + format.format(offerDao.getOffer_quantity()) + "% "
                + getContext().getString(R.string.discount_2)));
    }

    /**
     * Skips the order when the fragment has no view, because the order step reads the picked date
     * from txtdate.
     */
    public void dispatchOrderRequest() {
        if (getView() == null) {
            return;
        }
        atCollectionShopping();
    }

    /**
     * Receives the address-listing result. A non-empty id always switches to delivery (section 2)
     * and checks the delivery radio, whatever isLocker is, clearing the date if pickup or locker
     * was checked before.
     */
    @Override
    public void selectedAddressDetails(String address, String id, boolean isLocker) {

        if (isLocker) {
            if (!TextUtils.isEmpty(id)) {
                if (rbAbholung.isChecked() || rBLocker.isChecked()) {
                    txtdate.setText("");
                }
                addressId = id;
                txtdeliveryAddress.setVisibility(View.VISIBLE);
                deliveryAddressText.setVisibility(View.VISIBLE);
                txtdeliveryAddress.setText(address);
                ((MintRoomApplication) getActivity().getApplicationContext()).setOrderSectionIndex(2);
                enableBufferTimeSection(2);
                rbAbholung.setChecked(false);
                rBLocker.setChecked(false);
                rBLieferung.setChecked(true);
                pickDeliveryTitle.setText((getContext().getString(R.string.delivery)));
            } else {
                addressId = "";
                txtdeliveryAddress.setVisibility(View.GONE);
                deliveryAddressText.setVisibility(View.GONE);
                ((MintRoomApplication) getActivity().getApplicationContext()).setOrderSectionIndex(3);
                enableBufferTimeSection(3);
                rbAbholung.setChecked(false);
                rBLieferung.setChecked(false);
                pickDeliveryTitle.setText(getString(R.string.ready_date_));
            }
        } else {
            if (!TextUtils.isEmpty(id)) {
                if (rbAbholung.isChecked() || rBLocker.isChecked()) {
                    txtdate.setText("");
                }
                addressId = id;
                txtdeliveryAddress.setVisibility(View.VISIBLE);
                deliveryAddressText.setVisibility(View.VISIBLE);
                txtdeliveryAddress.setText(address);
                ((MintRoomApplication) getActivity().getApplicationContext()).setOrderSectionIndex(2);
                enableBufferTimeSection(2);
                rbAbholung.setChecked(false);
                rBLocker.setChecked(false);
                rBLieferung.setChecked(true);
                pickDeliveryTitle.setText((getContext().getString(R.string.delivery)));
            } else {
                addressId = "";
                txtdeliveryAddress.setVisibility(View.GONE);
                deliveryAddressText.setVisibility(View.GONE);
                ((MintRoomApplication) getActivity().getApplicationContext()).setOrderSectionIndex(1);
                enableBufferTimeSection(1);
                rbAbholung.setChecked(true);
                rBLieferung.setChecked(false);
                pickDeliveryTitle.setText(getContext().getString(R.string.ready_date_));
            }

        }
    }
}
