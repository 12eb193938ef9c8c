/*
 * Shows the details of one past order and lets the user put its items back into the cart. The
 * caller hands over the order summary, the order list and a position through setArgumentUI. When
 * the view is created, the fragment binds its views and sends an order-view request carrying the
 * order id and a language code. The answer arrives in onOrderViewListner, which keeps the parsed
 * order in both the application object and the fragment, then fills totals, discount, comments and
 * address through showData. The toolbar reorder action opens a Yes/No dialog, and Yes rebuilds the
 * cart from that stored order.
 */
package com.almevio.app.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almevio.app.Adapter.ShowHistoryViewAdapter;
import com.almevio.app.Application.MintRoomApplication;
import com.almevio.app.R;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.Utils.Utils;
import com.almevio.app.Views.HomeActivity;
import com.almevio.app.base.BaseFragment;
import com.almevio.app.base.HomeBaseFragment;
import com.almevio.app.database.DBCartAdapter;
import com.almevio.app.language.LocaleManager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import takeaway.com.coreframework.Models.BaseResponse;
import takeaway.com.coreframework.Models.JsonDataParser;
import takeaway.com.coreframework.Utils.Utility;
import takeaway.com.serviceframework.models.Orders;
import takeaway.com.serviceframework.servicehandler.TakeAWayServerRequest;
import takeaway.com.takeawaydomainframework.dao.CalCVO;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListItemsVO;
import takeaway.com.takeawaydomainframework.dao.OrderListVO;
import takeaway.com.takeawaydomainframework.dao.OrdersViewVO;
import takeaway.com.takeawaydomainframework.dao.ReOrderVO;
import takeaway.com.takeawaydomainframework.dao.SelectedMenuItemVO;

/**
 * Acts as the callback target for both the order-view and the reorder responses. Its views are
 * injected by ButterKnife in onViewCreated, and its order data comes from setArgumentUI rather
 * than from the fragment arguments.
 */
public class OrderDetailsFragment extends HomeBaseFragment implements Orders.IOrdersViewModel, Orders.IReOrderModel {

    public static final String TAG = "5968858596";
    @BindView(R.id.recycleView_history)
    RecyclerView recycleViewHistory;
    @BindView(R.id.text_totalPrice)
    TextView textTotalPrice;
    @BindView(R.id.text_mode_title)
    TextView text_mode_title;
    @BindView(R.id.text_mode)
    TextView textMode;
    @BindView(R.id.text_ref_details)
    TextView textRefDetails;
    @BindView(R.id.txtAdressView)
    TextView txtAddressView;
    @BindView(R.id.text_date_details)
    TextView textDateDetails;
    @BindView(R.id.text_payment_details)
    TextView textPaymentDetails;
    @BindView(R.id.text_specialRequest)
    TextView textSpecialRequest;
    @BindView(R.id.text_mode_details_address)
    TextView textModeDetailsAddress;
    @BindView(R.id.text_mode_details_phone)
    TextView textDetailsPhone;
    @BindView(R.id.linear_mode)
    LinearLayout linearMode;
    @BindView(R.id.linear_request)
    LinearLayout linearRequest;
    @BindView(R.id.llLocker)
    LinearLayout llLocker;
    @BindView(R.id.tvDeliveryTypeText)
    TextView tvDeliveryTypeText;
    @BindView(R.id.text_totalPrice_discount)
    TextView text_totalPrice_discount;
    @BindView(R.id.card_discount)
    CardView card_discount;
    @BindView(R.id.card_history)
    CardView card_history;
    @BindView(R.id.text_token_pin)
    TextView text_token_pin;
    /**
     * Supplies the order id for the request and the branch name shown in the address line and the
     * reorder message; it must be set before onViewCreated runs.
     */
    OrderListVO orderListVO;
    /**
     * Read together with position in showData to get the order date and reference, so the list
     * must be non-null and position must be a valid index into it.
     */
    ArrayList<OrderListVO> orderListVOsArr;
    ShowHistoryViewAdapter adapter;
    int position;
    View view;
    /**
     * Stays null until a successful order-view response arrives; the reorder Yes handler returns
     * early while it is null.
     */
    OrdersViewVO ordersViewVO;
    ArrayList<MenuCategoryListItemsVO> menuCategoryListItemsVOArrayList;
    TakeAWayServerRequest takeAWayServerRequest = new TakeAWayServerRequest();
    /**
     * Cast to HomeActivity in showData and in the reorder handler, so it must be a HomeActivity
     * for the price visibility flag to be read or written.
     */
    Context context;
    DBCartAdapter dbCartAdapter;
    ArrayList<SelectedMenuItemVO> arrCartItems;
    /**
     * Returned by getToolbarMenuHandler to describe the toolbar: a back button, a title and the
     * menu resource that onOptionsItemSelected responds to.
     */
    private BaseFragment.ToolbarMenuHandler toolbarMenuHandler = new BaseFragment.ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return getString(R.string.order_history);
        }

        @Override
        public int getMenuResource() {
            return R.menu.menu_order_details;
        }

        @Override
        public int getToolbarId() {
            return R.id.toolbar;
        }

        @Override
        public boolean hasBackButton() {
            return true;
        }

        @Override
        public boolean hasMenu() {
            return true;
        }

        @Override
        public boolean hasToolbar() {
            return true;
        }
    };

    /**
     * The bundle is left empty, so the order data reaches the fragment only through setArgumentUI.
     */
    public static OrderDetailsFragment newInstance() {
        Bundle bundle = new Bundle();
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the order data that getOrdersList and showData read later; it has to be called before
     * the view is created, because onViewCreated sends the request at once.
     */
    public void setArgumentUI(Context context, OrderListVO orderListVO, ArrayList<OrderListVO> orderListVOs, int pos) {
        this.context = context;
        this.orderListVO = orderListVO;
        this.orderListVOsArr = orderListVOs;
        this.position = pos;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because initView, changeTextForDelivery and showData all touch
        // the injected views.
        ButterKnife.bind(this, view);
        // Initialised before getOrdersList, which reads the auth token from these preferences.
        SharedPrefrences.init(getActivity());
        try {

            initView();
            getOrdersList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try block, so the labels are changed even if setting up the list or
        // the request throws.
        handleDeliveryAddressSection();
    }

    // The locker section is hidden for every branch build
    private void handleLockerSection(String token) {
        switch ("branch_one") {
            case "branch_one":
            default:
                llLocker.setVisibility(View.GONE);
        }
    }

    // The branch build decides whether the delivery labels are replaced
    private void handleDeliveryAddressSection() {
        // The switch is on a fixed string, so the first case always matches and the delivery
        // labels are always replaced.
        switch ("branch_one") {
            case "branch_one":
                changeTextForDelivery();
                break;
            default:
                break;
        }
    }

    private void changeTextForDelivery() {
        text_mode_title.setText(getString(R.string.order_type));
        tvDeliveryTypeText.setText(getString(R.string.buss_address));
    }

    @Override
    public BaseFragment.ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    /**
     * The adapter is attached later in showData; this only prepares a vertical layout for the item
     * list.
     */
    private void initView() {
        try {
            recycleViewHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
            recycleViewHistory.setHasFixedSize(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the order-view request with the order id, the token key and IV, and the stored auth
     * token, passing this fragment as the listener. The answer comes back later in
     * onOrderViewListner. If orderListVO is null, the exception is printed and no request is sent.
     */
    void getOrdersList() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", orderListVO.getOrder_id());

            String lang;
            // Only an exact "it" locale sends "it"; any other language, for example "en", sends
            // "de".
            if (new LocaleManager(getActivity()).getLanguage().equals("it")) {
                lang = "it";
            } else {
                lang = "de";
            }
            takeAWayServerRequest.getOrdersView(getActivity(), this, jsonObject, "https://login.shop-backend.example/manage/api/", Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), lang);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // request for re-order
    public void requestReOrder() {
        try {
            LayoutInflater factory = LayoutInflater.from(getActivity());
            View alertView = factory.inflate(R.layout.dialog_ok, null);
            final android.app.AlertDialog reorderDialog = new android.app.AlertDialog.Builder(getActivity()).create();
            reorderDialog.setView(alertView);

            TextView title = alertView.findViewById(R.id.textview_dialog_title);
            TextView message = alertView.findViewById(R.id.textView_dialog);
            Button positiveButton = alertView.findViewById(R.id.button_dialog);
            positiveButton.setText(getString(R.string.txt_yes));
            Button negativeButton = alertView.findViewById(R.id.button_dialog_cancel);
            negativeButton.setText(getString(R.string.txt_no));
            title.setText(getString(R.string.app_name));
            message.setText(getString(R.string.erneut_1) + orderListVO.getName() + getString(R.string.erneut_2));
            message.setGravity(Gravity.CENTER);
            message.setTextColor(Color.BLACK);
            alertView.findViewById(R.id.button_dialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs when the button is tapped, after requestReOrder has returned, so the
                    // outer try block does not cover this handler.
                    reorderDialog.dismiss();
                    // Without the order view answer there is nothing to reorder: the cart stays.
                    if (ordersViewVO == null) return;

                    // Every cart row stored under the current branch id is deleted before the
                    // branch is switched, so the cart ends up holding only items from the
                    // reordered order.
                    dbCartAdapter = new DBCartAdapter(getActivity());
                    arrCartItems = new DBCartAdapter(getActivity()).getSelectedMenusToCart(String.valueOf(((MintRoomApplication) getActivity().getApplicationContext()).getBranchId()));
                    for (int i = 0; i < arrCartItems.size(); i++) {
                        dbCartAdapter.deleteMenuItemDetailFromCart(arrCartItems.get(i));
                    }

                    ((MintRoomApplication) getActivity().getApplicationContext()).setBranchId(Integer.parseInt(ordersViewVO.getBranch_id()));
                    menuCategoryListItemsVOArrayList = new ArrayList<>();

                    // The same two objects are refilled on each pass of the loop and passed to
                    // setMenuItems each time.
                    SelectedMenuItemVO selectedMenuItemVO = new SelectedMenuItemVO();
                    CalCVO calCVO = new CalCVO();

                    if (ordersViewVO.getOrderItem() != null) {
                        for (int j = 0; j < ordersViewVO.getOrderItem().size(); j++) {
                            calCVO.setAttributePrice(0.0);
                            calCVO.setExtraToppingPrice(0.0);
                            calCVO.setBranch_name(ordersViewVO.getName());
                            calCVO.setBranch_address(ordersViewVO.getAddress());
                            // A positive is_unit keeps the price as it is; otherwise the price is
                            // divided by 1000. For example, a price of "12.50" with is_unit "0"
                            // becomes 0.0125.
                            if (Integer.parseInt(ordersViewVO.getOrderItem().get(j).getIs_unit()) > 0) {
                                calCVO.setItemPrice(Double.parseDouble(ordersViewVO.getOrderItem().get(j).getPrice()));
                            } else {
                                calCVO.setItemPrice(Double.parseDouble(ordersViewVO.getOrderItem().get(j).getPrice()) / 1000);
                            }
                            calCVO.setIsUnit(Integer.parseInt(ordersViewVO.getOrderItem().get(j).getIs_unit()));
                            calCVO.setTotalItemValue(Integer.parseInt(ordersViewVO.getOrderItem().get(j).getQuantity()));
                            calCVO.setTotalPrice(Double.parseDouble(ordersViewVO.getOrderItem().get(j).getTotalprice()));
                            calCVO.setQuanitity(Integer.parseInt(ordersViewVO.getOrderItem().get(j).getQuantity()));
                            calCVO.setBranchId(ordersViewVO.getBranch_id());

                            // One entry is added on each pass, so index j in this list always
                            // refers to the item built on the current pass.
                            menuCategoryListItemsVOArrayList.add(new MenuCategoryListItemsVO(ordersViewVO.getCompany_id(), ordersViewVO.getOrderItem().get(j).getName(), ordersViewVO.getOrderItem().get(j).getPrice(),
                                    ordersViewVO.getOrderItem().get(j).getItem_id(), ordersViewVO.getOrderItem().get(j).getImageUrl(), Integer.parseInt(ordersViewVO.getOrderItem().get(j).getIs_unit()), ordersViewVO.getBranch_id(), "0", 10000, 10, "1"));

                            // Every pass writes the same order-level flag onto HomeActivity;
                            // showData and the cart read it to decide whether prices are shown.
                            if (ordersViewVO.getPrice_visible().equals("0")) {
                                ((HomeActivity) context).price_visible = "0";
                            } else {
                                ((HomeActivity) context).price_visible = "1";
                            }
                            selectedMenuItemVO.setCalCVO(calCVO);
                            selectedMenuItemVO.setMenuItem(menuCategoryListItemsVOArrayList.get(j));

                            dbCartAdapter.setMenuItems(menuCategoryListItemsVOArrayList.get(j).getId(), selectedMenuItemVO, false);
                        }
                    }
                    // Navigation happens even when the order has no items; in that case the cart
                    // is left empty after the deletions above.
                    getFragmentListener().navigateToCartDetailsFragmentReplace();

                }
            });
            alertView.findViewById(R.id.button_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reorderDialog.dismiss();
                }
            });
            // Showing the dialog is the last step, so it appears only if building its views and
            // listeners succeeded.
            reorderDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the order so the reorder handler can use it, then fills every section of the screen.
     * Any failure is printed and leaves the remaining views as they are.
     */
    void showData(OrdersViewVO ordersViewVO) {
        this.ordersViewVO = ordersViewVO;
        try {
            txtAddressView.setText(orderListVO.getName() + ", " + orderListVO.getAddress());
            // The date and reference come from the list entry at position, not from the response.
            textDateDetails.setText("\t" + Utils.getDateInEEEddMMMyyyyFormat(orderListVOsArr.get(position).getOrder_date(), "dd-MMM-yyyy HH:mm"));
            textRefDetails.setText("\t" + orderListVOsArr.get(position).getOrder_id());
            // With no items, no adapter is set and the list stays empty.
            if (ordersViewVO.getOrderItem() != null && ordersViewVO.getOrderItem().size() > 0) {
                adapter = new ShowHistoryViewAdapter(getActivity(), ordersViewVO.getOrderItem());
                recycleViewHistory.setAdapter(adapter);

            }
            textPaymentDetails.setText("\t" + ordersViewVO.getPayment_type());
            // An empty or missing discount counts as none, as on the discount card below.
            double totalAmt = Double.parseDouble(ordersViewVO.getItem_total()) - (TextUtils.isEmpty(ordersViewVO.getTotal_discount_amount()) ? 0 : Double.parseDouble(ordersViewVO.getTotal_discount_amount()));


            textMode.setText("\t" + ordersViewVO.getDelivery_type());
            // The displayed total is total_amount. It is formatted with Locale.US so the decimal
            // mark is always a dot: 12.5 becomes "12.50", placed between the left and right
            // currency symbols.
            Double amt = Double.parseDouble(ordersViewVO.getTotal_amount());

            // When the flag is null, neither card is changed, so both keep their layout defaults.
            if (((HomeActivity) context).price_visible != null) {
                if (((HomeActivity) context).price_visible.equals("1")) {
                    card_history.setVisibility(View.VISIBLE);
                    textTotalPrice.setText(SharedPrefrences.getString("company_currency_symbol_left") + Utility.upperStringConverter(String.format(Locale.US, "%.2f", amt)) + " " + SharedPrefrences.getString("company_currency_symbol_right"));
                    if (TextUtils.isEmpty(ordersViewVO.getTotal_discount_amount())) {
                        card_discount.setVisibility(View.GONE);
                    } else {
                        try {
                            // A discount of "0" or "0.00" hides the card, and so does a value that
                            // cannot be parsed, through the catch below.
                            if (Double.parseDouble(ordersViewVO.getTotal_discount_amount()) == 0) {
                                card_discount.setVisibility(View.GONE);
                            } else {
                                card_discount.setVisibility(View.VISIBLE);
                                text_totalPrice_discount.setText(SharedPrefrences.getString("company_currency_symbol_left") + Utility.upperStringConverter(String.format(Locale.US, "%.2f", Double.parseDouble(ordersViewVO.getTotal_discount_amount()))) + " " + SharedPrefrences.getString("company_currency_symbol_right"));
                            }
                        } catch (Exception e) {
                            card_discount.setVisibility(View.GONE);
                        }
                    }
                } else {
                    card_history.setVisibility(View.GONE);
                    card_discount.setVisibility(View.GONE);
                    textTotalPrice.setText("");
                }
            }

            handleLockerSection(ordersViewVO.getAbhol_tan());

            // A comment made only of whitespace counts as none and hides the request section.
            if (ordersViewVO.getComments() != null && !ordersViewVO.getComments().trim().isEmpty()) {
                linearRequest.setVisibility(View.VISIBLE);
                textSpecialRequest.setText(ordersViewVO.getComments());
            } else {
                linearRequest.setVisibility(View.GONE);
            }

            // Each address part that is present is followed by ", ". When the postcode is missing,
            // the last comma is removed. For example, address "Main 1", city "Rome" and no state
            // or postcode gives "Main 1, Rome, " and then "Main 1, Rome " with a trailing space.
            // If every part is null, the result is an empty string.
            String address = "";

            if (ordersViewVO.getDelivery_address() != null) {
                address = address + ordersViewVO.getDelivery_address();
                address = address + ", ";
            }
            if (ordersViewVO.getDelivery_city() != null) {
                address = address + ordersViewVO.getDelivery_city();
                address = address + ", ";
            }
            if (ordersViewVO.getDelivery_state() != null) {
                address = address + ordersViewVO.getDelivery_state();
                address = address + ", ";
            }
            if (ordersViewVO.getDelivery_postcode() != null) {
                address = address + ordersViewVO.getDelivery_postcode();
            } else {
                int commaIndex = address.lastIndexOf(",");
                if (commaIndex >= 0) {
                    address = new StringBuilder(address).replace(commaIndex, commaIndex + 1, "").toString();
                }
            }

            textModeDetailsAddress.setText(address);
            textDetailsPhone.setText(ordersViewVO.getDelivery_phone());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 1 with data that has an id stores the order and shows it. Status 1 without such data
     * shows the server message and leaves the screen. Any other status shows the message and stays
     * on the screen.
     */
    @Override
    public void onOrderViewListner(String response) {
        try {

            BaseResponse<OrdersViewVO> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<OrdersViewVO>>() {
            }.getType());
            if (baseResponse.getStatus() == 1) {
                if (baseResponse.getData() != null && baseResponse.getData().getId() != null) {
                    ((MintRoomApplication) getActivity().getApplicationContext()).setOrdersViewVO(baseResponse.getData());
                    showData(baseResponse.getData());
                } else {
                    // Showing warning as no data found.
                    Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
                    getActivity().onBackPressed();
                }
            } else {
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            }

        } catch (Exception e) {
            // If the first parse or the handling throws, the same response is parsed again with
            // data typed as a list, so the server message can still be shown.
            try {
                BaseResponse<ArrayList> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<ArrayList>>() {
                }.getType());
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * On status 1, the same message is shown as a toast and a snackbar, then in a dialog that
     * cannot be cancelled; pressing OK leaves the screen. The error path repeats the list-typed
     * fallback parse used in onOrderViewListner.
     */
    @Override
    public void onReOrderListener(String response) {
        try {
            BaseResponse<ReOrderVO> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<ReOrderVO>>() {
            }.getType());
            if (baseResponse.getStatus() == 1) {
                Toast.makeText(getActivity(), baseResponse.getMessage(), Toast.LENGTH_LONG).show();
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(false);
                builder.setMessage(baseResponse.getData().message).setCancelable(false)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                getActivity().onBackPressed();
                            }
                        });
                builder.create().show();
            } else {
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            }

        } catch (Exception e) {
            try {
                BaseResponse<ArrayList> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<ArrayList>>() {
                }.getType());
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * The reorder menu item only opens the confirmation dialog; the cart changes happen only when
     * Yes is pressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_reorder:
                requestReOrder();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Layout that holds every view bound above.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.fragment_show_history_details;
    }
}
