/*
 * Binds each OrderItem of a past order to a row. The row shows the name, the quantity with a unit
 * suffix, an optional formatted line price, and one text line per non-empty list of choices. The
 * context is cast to HomeActivity on every bind to read price_visible, and addChoices inflates its
 * lines with that same context.
 */
package com.almevio.app.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almevio.app.R;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.Views.HomeActivity;

import java.util.ArrayList;
import java.util.Locale;

import takeaway.com.coreframework.Utils.Utility;
import takeaway.com.takeawaydomainframework.dao.OrdersViewVO;

/**
 * The lines of one past order: name, quantity, line price and the chosen attributes, extras and
 * options. The context must be the HomeActivity (its price_visible decides the price).
 */
public class ShowHistoryViewAdapter extends RecyclerView.Adapter<ShowHistoryViewAdapter.ItemViewHolder> {

    private Context context;
    private ArrayList<OrdersViewVO.OrderItem> orderItems;

    public ShowHistoryViewAdapter(Context context, ArrayList<OrdersViewVO.OrderItem> orderItems) {
        this.context = context;
        this.orderItems = orderItems;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        OrdersViewVO.OrderItem item = orderItems.get(position);
        holder.textName.setText(Utility.upperStringConverter(item.getName()));
        // An is_unit of "1" appends the txt_stk string. Any other value, including null, appends
        // "g", e.g. quantity 250 with is_unit "0" shows "250g".
        holder.textQuantity.setText(item.getQuantity() + ("1".equals(item.getIs_unit()) ? context.getString(R.string.txt_stk) : "g"));
        // The price is shown only when price_visible equals "1"; null or any other value hides the
        // price view.
        if ("1".equals(((HomeActivity) context).price_visible)) {
            holder.textPrice.setVisibility(View.VISIBLE);
            try {
                // The total is parsed and printed with two decimals in the US locale, so "12.5"
                // becomes "12.50" with a dot separator, placed between the stored left and right
                // currency symbols.
                holder.textPrice.setText(SharedPrefrences.getString("company_currency_symbol_left") + Utility.upperStringConverter(String.format(Locale.US, "%.2f", Double.parseDouble(item.getTotalprice()))) + " " + SharedPrefrences.getString("company_currency_symbol_right"));
            } catch (Exception e) {
                holder.textPrice.setText("");
            }
        } else {
            holder.textPrice.setVisibility(View.GONE);
        }
        // One line per kind of choice, e.g. "Extras: Käse, Oliven".
        holder.layoutChoices.removeAllViews();
        // The container was emptied just before because a recycled row still holds the lines of
        // its previous item. The call order fixes the line order: attributes, then toppings, then
        // options.
        addChoices(holder.layoutChoices, R.string.attributes, item.getAttributes());
        addChoices(holder.layoutChoices, R.string.toppings, item.getToppings());
        addChoices(holder.layoutChoices, R.string.optionen, item.getOptions());
    }

    /**
     * A null or empty list adds no line. Otherwise one line is added, e.g. the toppings title with
     * ["a", "b"] gives "<title>: a, b". The inflate call passes the layout as parent without
     * attaching it, so addView attaches the line exactly once.
     */
    private void addChoices(LinearLayout layout, int titleRes, ArrayList<String> values) {
        if (values == null || values.isEmpty()) {
            return;
        }
        TextView text = (TextView) LayoutInflater.from(context).inflate(R.layout.row_history_attibutes_toppings, layout, false);
        text.setText(context.getString(titleRes) + ": " + TextUtils.join(", ", values));
        layout.addView(text);
    }

    @Override
    public int getItemCount() {
        // orderItems must not be null, since its size is read directly.
        return orderItems.size();
    }

    /**
     * Holds the four views of a history row, found once when the row is created.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView textName, textQuantity, textPrice;
        LinearLayout layoutChoices;

        ItemViewHolder(View view) {
            super(view);
            textName = view.findViewById(R.id.text_history_item_name);
            textQuantity = view.findViewById(R.id.text_history_item_quantity);
            textPrice = view.findViewById(R.id.text_history_item_price);
            layoutChoices = view.findViewById(R.id.layout_history_item_choices);
        }
    }
}
