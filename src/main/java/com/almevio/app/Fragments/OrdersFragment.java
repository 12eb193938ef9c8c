/*
 * Loads the logged-in user's order list from the server as soon as the view exists and shows it in
 * a vertical list. Each reply replaces orderList and installs a new adapter, so every load
 * rebuilds the list. Rows show the date, order number and branch, plus the total when the host
 * activity allows prices. A tap passes the chosen order, the whole list and its position to a new
 * details fragment and asks the fragment listener to open it.
 */
package com.almevio.app.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almevio.app.R;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.Utils.Utils;
import com.almevio.app.Views.HomeActivity;
import com.almevio.app.base.BaseFragment;
import com.almevio.app.base.HomeBaseFragment;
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
import takeaway.com.takeawaydomainframework.dao.OrderListVO;

/**
 * The logged-in user's past orders, in the server's order (newest first). A tap opens its details.
 */
public class OrdersFragment extends HomeBaseFragment implements Orders.IOrdersListModel {

    public static final String TAG = "3354871209";

    @BindView(R.id.recycler_orders)
    RecyclerView recyclerOrders;

    /**
     * Starts empty so the adapter count is 0 before the first reply. Each reply replaces this
     * list; it is never changed in place.
     */
    ArrayList<OrderListVO> orderList = new ArrayList<>();

    private BaseFragment.ToolbarMenuHandler toolbarMenuHandler = new BaseFragment.ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return getString(R.string.order_history);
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

    public static OrdersFragment newInstance() {
        Bundle args = new Bundle();
        OrdersFragment fragment = new OrdersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Preferences are initialised before getOrdersList reads the login data and token from
        // them.
        SharedPrefrences.init(getActivity());
        recyclerOrders.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The request is sent on every view creation, so each new view loads the list again.
        getOrdersList();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_orders;
    }

    @Override
    public BaseFragment.ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    void getOrdersList() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Uses the id from the stored login data. Any exception in this block is only logged,
            // and no request is sent.
            jsonObject.put("user_id", SharedPrefrences.getLoginData(getActivity()).getId());
            // "it" is sent for an Italian locale; every other language is sent as "de".
            String lang = new LocaleManager(getActivity()).getLanguage().equals("it") ? "it" : "de";
            new TakeAWayServerRequest().getOrdersList(getActivity(), this, jsonObject, "https://backend.example/manage/api/", Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), lang);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOrderListListner(String response) {
        try {
            // If this parse throws, orderList and the adapter keep their previous state, because
            // both are set only after it.
            BaseResponse<ArrayList<OrderListVO>> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<ArrayList<OrderListVO>>>() {
            }.getType());
            // Reset first, so a failed status or null data shows an empty list instead of the
            // previous orders.
            orderList = new ArrayList<>();
            if (baseResponse.getStatus() == 1) {
                if (baseResponse.getData() != null) {
                    orderList = baseResponse.getData();
                }
            } else {
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            }
            // A fresh adapter on each reply makes the list draw from the new orderList.
            recyclerOrders.setAdapter(new OrdersAdapter());
        } catch (Exception e) {
            try {
                // The fallback uses a raw ArrayList data type so that at least the message can be
                // read.
                BaseResponse<ArrayList> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<ArrayList>>() {
                }.getType());
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    void openOrder(int pos) {
        OrderDetailsFragment orderDetailsFragment = OrderDetailsFragment.newInstance();
        // The details fragment gets its order, list and position before navigation, so they are
        // set before it is shown.
        orderDetailsFragment.setArgumentUI(getActivity(), orderList.get(pos), orderList, pos);
        getFragmentListener().navigateToOrderDetailsFragment(orderDetailsFragment);
    }

    class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            OrderListVO order = orderList.get(position);
            holder.textDate.setText(Utils.getDateInEEEddMMMyyyyFormat(order.getOrder_date(), "dd-MMM-yyyy HH:mm"));
            holder.textId.setText(getString(R.string.bestellnummer) + " " + order.getOrder_id());
            holder.textBranch.setText(order.getName());
            // Prices show only when price_visible is exactly "1". The cast requires the host
            // activity to be a HomeActivity.
            if ("1".equals(((HomeActivity) getActivity()).price_visible)) {
                holder.textTotal.setVisibility(View.VISIBLE);
                try {
                    // The total string is parsed and printed again with two decimals and a dot, so
                    // "12.5" becomes "12.50". That text then goes through upperStringConverter and
                    // is wrapped in the currency symbols.
                    holder.textTotal.setText(SharedPrefrences.getString("company_currency_symbol_left") + Utility.upperStringConverter(String.format(Locale.US, "%.2f", Double.parseDouble(order.getTotal_amount()))) + " " + SharedPrefrences.getString("company_currency_symbol_right"));
                } catch (Exception e) {
                    // A total that is not a number, or is null, leaves the field blank instead of
                    // failing the whole row.
                    holder.textTotal.setText("");
                }
            } else {
                // Visibility is set in both branches because holders are reused across rows.
                holder.textTotal.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not captured at bind, so it follows the
                    // item if rows shift.
                    openOrder(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return orderList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView textDate, textId, textBranch, textTotal;

            Holder(View view) {
                super(view);
                textDate = view.findViewById(R.id.text_order_date);
                textId = view.findViewById(R.id.text_order_id);
                textBranch = view.findViewById(R.id.text_order_branch);
                textTotal = view.findViewById(R.id.text_order_total);
            }
        }
    }
}
