/*
 * Shows each cart item (a SelectedMenuItemVO) as a RecyclerView row and lets the user change its
 * quantity in place. onBindViewHolder fills a row with the item's name, image, quantity in grams
 * or pieces, price (when HomeActivity's price_visible is "1") and one-line summaries of the
 * selected attributes, options and toppings. Delete and edit taps go to listeners the caller
 * supplies, and those listeners find the item through the view tag; plus and minus taps are
 * handled here. Each quantity change updates the item's CalCVO, redraws quantity and price, writes
 * the item through DBCartAdapter, then calls CartAdapterListener.itemClick. When the listener
 * reports an offer discount above zero, the change first waits for a confirm dialog.
 */
package com.almevio.app.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almevio.app.Fragments.CartDetailsFragment;
import com.almevio.app.R;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.Views.HomeActivity;
import com.almevio.app.database.DBCartAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import takeaway.com.coreframework.Utils.Utility;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListItemsVO;
import takeaway.com.takeawaydomainframework.dao.SelectedMenuItemVO;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ItemViewHolder> {

    /**
     * Set in onCreateViewHolder from the activity context. onBindViewHolder uses it to inflate the
     * summary rows, which works because a holder is always created before it is bound.
     */
    LayoutInflater mInflater;
    /**
     * Holds the caller's own list, not a copy, and positions index straight into it, so the caller
     * must notify the adapter after it changes the list.
     */
    ArrayList<SelectedMenuItemVO> cartItems;
    CartDetailsFragment cartDetailsFragment;
    /**
     * Set once in the constructor from the fragment's activity. Price visibility is read by
     * casting it to HomeActivity, so the fragment must sit in that activity and be attached when
     * the adapter is built.
     */
    private Context context;
    /**
     * Replaced by a new instance on each onCreateViewHolder call. Every plus and minus handler
     * writes the changed item through whichever instance is current.
     */
    DBCartAdapter dbCartAdapter;
    private CartAdapterListener adapterListener;
    private View.OnClickListener editListener;
    private View.OnClickListener deleteListener;
    private View.OnClickListener plusListener;
    private View.OnClickListener minusListener;
    private View.OnClickListener editValueCart;
    private ImageView pendingClickEventImageView;
    private int changeValue;

    /**
     * deleteListener and editListener are shared by all rows and read the row's item from the
     * clicked view's tag. adapterListener is asked for the offer discount before each quantity
     * change and told after each completed one.
     */
    public CartAdapter(CartDetailsFragment cartDetailsFragment, ArrayList<SelectedMenuItemVO> selectedMenuItemVOArrayList, View.OnClickListener deleteListener, View.OnClickListener editListener, CartAdapterListener adapterListener, int changeValue) {
        context = cartDetailsFragment.getActivity();
        cartItems = selectedMenuItemVOArrayList;
        this.cartDetailsFragment = cartDetailsFragment;
        this.deleteListener = deleteListener;
        this.editListener = editListener;
        this.adapterListener = adapterListener;
        this.changeValue = changeValue;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cart_listing, parent, false);
        dbCartAdapter = new DBCartAdapter(context);
        mInflater = LayoutInflater.from(context);
        return new ItemViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // The click handlers below capture this item object, so when they run later they change
        // this item, not whatever the row shows by then.
        final SelectedMenuItemVO selectedMenuItem = cartItems.get(position);
        try {
            holder.textHeaderName.setText(Utility.upperStringConverter(selectedMenuItem.getMenuItem().getName()));

            // Loads with Picasso's memory cache skipped, so each bind of a row with an image
            // starts a fresh load.
            if (selectedMenuItem.getMenuItem().getImageUrl() != null && !selectedMenuItem.getMenuItem().getImageUrl().isEmpty()) {
                Picasso.with(context).load(selectedMenuItem.getMenuItem().getImageUrl())
                        .skipMemoryCache()
                        .into(holder.imageCartItem);
            } else {
                // A recycled row drops the image of the item it showed before.
                Picasso.with(context).cancelRequest(holder.imageCartItem);
                holder.imageCartItem.setImageResource(R.drawable.ic_placeholder);
            }

            // is_unit 0 marks an item sold by weight, shown as e.g. "250g". 1 marks one sold by
            // the piece, shown with the txt_stk suffix. Any other value leaves the text from the
            // row's previous bind.
            if (selectedMenuItem.getMenuItem().getIs_unit() == 0) {
                holder.textQuantity.setText(selectedMenuItem.getCalCVO().getTotalItemValue() + "g");
            } else if (selectedMenuItem.getMenuItem().getIs_unit() == 1) {
                holder.textQuantity.setText(selectedMenuItem.getCalCVO().getTotalItemValue() + context.getString(R.string.txt_stk));
            }
            // Shows the stored total as it is. The plus and minus handlers recompute it as
            // quantity times item price.
            Double basePrice = selectedMenuItem.getCalCVO().getTotalPrice();

            // Only "1" shows the price. A null flag leaves the price view as the previous bind
            // left it.
            String price_visible = ((HomeActivity) context).price_visible;
            if (price_visible != null) {
                if (price_visible.equals("1")) {
                    holder.textPriceTotal.setVisibility(View.VISIBLE);
                    // Locale.US keeps a dot as the decimal separator on any device. A total of
                    // 12.5 prints as 12.50, placed between the left and right currency symbols,
                    // with a space before the right one.
                    holder.textPriceTotal.setText((SharedPrefrences.getString("company_currency_symbol_left")) + Utility.upperStringConverter(String.format(Locale.US, "%.2f", basePrice)) + " " + SharedPrefrences.getString("company_currency_symbol_right"));
                } else {
                    holder.textPriceTotal.setVisibility(View.GONE);
                    holder.textPriceTotal.setText("");
                }
            }
        } catch (Exception e) {
            // An exception here skips only the rest of this block. The tags and listeners below
            // are still set.
            e.printStackTrace();
        }

        // The tags let the shared delete and edit listeners find this row's item through
        // view.getTag(). Tapping the row opens it for editing.
        holder.imageDelete.setTag(selectedMenuItem);
        holder.layoutDelete.setTag(selectedMenuItem);
        holder.imagePlusItem.setTag(selectedMenuItem);
        holder.imageMinusItem.setTag(selectedMenuItem);
        holder.rootView.setTag(selectedMenuItem);
        holder.rootView.setOnClickListener(editListener);


        // The delete icon and the layout around it share one listener, which is why both carry the
        // item tag.
        holder.layoutDelete.setOnClickListener(deleteListener);
        holder.imageDelete.setOnClickListener(deleteListener);

        try {
            // Attributes and options share one section. It shows when either list has entries, and
            // selected options appear in brackets after the attribute values.
            if ((selectedMenuItem.getMenuItem().getAttributes() != null && selectedMenuItem.getMenuItem()
                    .getAttributes().size() > 0) || (selectedMenuItem.getMenuItem().getOptions() != null && selectedMenuItem.getMenuItem().getOptions().size() > 0)) {
                holder.layoutAttribute.setVisibility(View.VISIBLE);
                // Both containers are cleared before views go back in. The heading and the detail
                // layout are re-added on every bind, and Android will not add a view that still
                // has a parent.
                holder.layoutAttribute.removeAllViews();
                holder.textHeadingAttr.setText(context.getString(R.string.attributes));
                holder.layoutAttributeDetails.removeAllViews();
                holder.layoutAttributeDetails.addView(holder.textHeadingAttr);
                String attribute = "";
                int selectedAttributeCount = 0;
                // The text always starts with "- ", which also keeps it at least two characters
                // long for the charAt(length - 2) check further down.
                attribute = attribute + "- ";
                // Either list may be null while the other has entries.
                if (selectedMenuItem.getMenuItem().getAttributes() != null)
                for (MenuCategoryListItemsVO.MenuAttributes attributes : selectedMenuItem.getMenuItem().getAttributes()) {
                    for (MenuCategoryListItemsVO.MenuToppings toppings : attributes.getAttributesGroup()) {
                        if (toppings.isSelected()) {
                            attribute = attribute + toppings.getValue();
                            // The separator depends on how many values have been picked so far,
                            // compared with the number of attribute groups. With two groups and
                            // one pick in each, the text becomes "- Small, Hot".
                            if (selectedAttributeCount < selectedMenuItem.getMenuItem().getAttributes().size() - 1) {
                                attribute = attribute + ", ";
                            }
                            selectedAttributeCount++;
                        }
                    }
                }
                // Selected option titles are gathered first and then joined, so no separator
                // follows the last title.
                List<MenuCategoryListItemsVO.Options.OptionValues> optionsArrayList = new ArrayList<>();
                if (selectedMenuItem.getMenuItem().getOptions() != null)
                for (MenuCategoryListItemsVO.Options options : selectedMenuItem.getMenuItem().getOptions()) {
                    for (MenuCategoryListItemsVO.Options.OptionValues option : options.getOptionValues()) {
                        if (option.isSelected()) {
                            optionsArrayList.add(option);
                        }
                    }
                }
                String options = "";
                for (int i = 0; i < optionsArrayList.size(); i++) {
                    if (i == 0)
                        options = options + optionsArrayList.get(i).getTitle();
                    else
                        options = options + ", " + optionsArrayList.get(i).getTitle();
                }
                if (options.length() > 1) {
                    StringBuilder sb = new StringBuilder(options);
                    // This blanks a trailing ", " separator: "- A, " becomes "- A  ". A one
                    // character title has none and stays as it is.
                    if (options.charAt(options.length() - 2) == ',') {
                        sb.setCharAt(options.length() - 2, ' ');
                    }
                    options = sb.toString();
                }
                if (attribute.length() > 0) {
                    StringBuilder sb = new StringBuilder(attribute);
                    // attribute is at least "- ", so charAt(length - 2) is always in range.
                    if (attribute.charAt(attribute.length() - 2) == ',') {
                        sb.setCharAt(attribute.length() - 2, ' ');
                    }
                    attribute = sb.toString();
                }
                // With selected options the text ends like "- Small ( Extra, Large)".
                if (options != null && options.trim().length() > 0) {
                   attribute+= " ( " + options + ")";
                }
                // Inflated with no parent and added by hand. The summary row goes under the
                // heading inside the detail layout, and the detail layout then goes into the
                // section.
                View inflatedLayout = mInflater.inflate(R.layout.row_history_attibutes_toppings, null);
                TextView tvAttribute = inflatedLayout.findViewById(R.id.text_attribute);
                tvAttribute.setText(attribute);
                holder.layoutAttributeDetails.addView(inflatedLayout);
                holder.layoutAttribute.addView(holder.layoutAttributeDetails);
                holder.layoutAttribute.setVisibility(View.VISIBLE);

            } else {
                // Clearing here lets the next bind that has attributes add the heading and detail
                // layout again.
                holder.layoutAttribute.setVisibility(View.GONE);
                holder.layoutAttribute.removeAllViews();
                holder.layoutAttributeDetails.removeAllViews();
            }

            // The options section is hidden on every bind, since options are shown inside the
            // attribute summary.
            holder.layoutOptions.setVisibility(View.GONE);

            // For selected toppings list
            String toppings = "";
            // Toppings follow the same pattern, in their own section and starting from "- ".
            toppings += "- ";
            int selectedToppingCount = 0;
            if (selectedMenuItem.getMenuItem().getToppings() != null && selectedMenuItem.getMenuItem().getToppings().size() > 0) {
                holder.layoutToppings.setVisibility(View.VISIBLE);
                holder.layoutToppings.removeAllViews();
                holder.layoutToppingsDetails.removeAllViews();
                holder.textHeadingTopp.setText(context.getString(R.string.toppings));
                holder.layoutToppingsDetails.addView(holder.textHeadingTopp);
                for (MenuCategoryListItemsVO.MenuToppings topping : selectedMenuItem.getMenuItem().getToppings()) {
                    if (topping.isSelected()) {
                        toppings += topping.getName();
                        // Here the separator is compared with the total number of toppings,
                        // selected or not, so it can end up trailing. With Cheese selected and
                        // Onion not, the text is "- Cheese, " until the blanking step below turns
                        // it into "- Cheese  ".
                        if (selectedToppingCount < selectedMenuItem.getMenuItem().getToppings().size() - 1) {
                            toppings += ", ";
                        }
                        selectedToppingCount++;
                    }
                }
                // toppings always starts with "- ", so this test always passes and charAt(length -
                // 2) stays in range.
                if (toppings.length() > 0) {
                    StringBuilder sb = new StringBuilder(toppings);
                    if (toppings.charAt(toppings.length() - 2) == ',') {
                        sb.setCharAt(toppings.length() - 2, ' ');
                    }
                    toppings = sb.toString();
                }
                // A new summary row is inflated on each bind, since the containers were emptied
                // above.
                View inflatedLayout = mInflater.inflate(R.layout.row_history_attibutes_toppings, null);
                TextView tvAttribute = inflatedLayout.findViewById(R.id.text_attribute);
                tvAttribute.setText(toppings);
                holder.layoutToppingsDetails.addView(inflatedLayout);
                holder.layoutToppings.addView(holder.layoutToppingsDetails);
                holder.layoutToppings.setVisibility(View.VISIBLE);
            } else {
                holder.layoutToppings.setVisibility(View.GONE);
                holder.layoutToppings.removeAllViews();
                holder.layoutToppingsDetails.removeAllViews();
            }
            // A topping list with entries but none selected still filled the section above, so
            // this hides it.
            if (selectedToppingCount == 0) {
                holder.layoutToppings.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure in the summaries is logged, and the row keeps whatever sections were set
            // before it. The quantity buttons below are still wired.
            e.printStackTrace();
        }


        // When an offer discount is active, the change waits for a confirm dialog and runs only on
        // OK. Cancel leaves the quantity as it was. Both paths apply the same max_limit check.
        holder.imagePlusItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The discount is read on each tap rather than at bind time, so a discount applied
                // after the row was drawn still brings up the dialog.
                if (adapterListener.getOfferDiscount() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getString(R.string.app_name));
                    builder.setMessage(context.getString(R.string.remove_applied_offers_warn));
                    // The neutral button only closes the dialog. No quantity, price or database
                    // write changes.
                    builder.setNeutralButton(context.getString(R.string.cancel_), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only items whose CalCVO isUnit is non-zero are held to max_limit.
                            // The step size below comes from the menu item's is_unit.
                            if (selectedMenuItem.getCalCVO().isUnit != 0 && selectedMenuItem.getCalCVO().getTotalItemValue() >= selectedMenuItem.getMenuItem().getMax_limit()) return;
                            // Weighed items grow by 10 g per tap, counted ones by 1.
                            if (selectedMenuItem.getMenuItem().getIs_unit() == 0) {
                                selectedMenuItem.getCalCVO().setTotalItemValue(selectedMenuItem.getCalCVO().getTotalItemValue() + 10);
                            } else {
                                selectedMenuItem.getCalCVO().setTotalItemValue(selectedMenuItem.getCalCVO().getTotalItemValue() + 1);
                            }

                            if (selectedMenuItem.getMenuItem().getIs_unit() == 0) {
                                holder.textQuantity.setText(selectedMenuItem.getCalCVO().getTotalItemValue() + "g");
                            } else if (selectedMenuItem.getMenuItem().getIs_unit() == 1) {
                                holder.textQuantity.setText(selectedMenuItem.getCalCVO().getTotalItemValue() + context.getString(R.string.txt_stk));
                            }

                            // Total price is quantity times item price. For example, 3 pieces at
                            // 2.50 become 4 × 2.50 = 10.00 after the tap.
                            double totalPrice = selectedMenuItem.getCalCVO().getTotalItemValue() * selectedMenuItem.getCalCVO().getItemPrice();
                            String price_visible = ((HomeActivity) context).price_visible;
                            if (price_visible != null) {
                                if (price_visible.equals("1")) {
                                    holder.textPriceTotal.setVisibility(View.VISIBLE);
                                    holder.textPriceTotal.setText((SharedPrefrences.getString("company_currency_symbol_left")) + Utility.upperStringConverter(String.format(Locale.US, "%.2f", totalPrice)) + " " + SharedPrefrences.getString("company_currency_symbol_right"));
                                } else {
                                    holder.textPriceTotal.setVisibility(View.GONE);
                                    holder.textPriceTotal.setText("");
                                }
                            }

                            // The new total is set on the CalCVO before the item is written, and
                            // itemClick runs only after the write call returns. The host therefore
                            // sees the stored quantity and price.
                            selectedMenuItem.getCalCVO().setTotalPrice(totalPrice);
                            dbCartAdapter.manipulateMenuItemDetailInCart(selectedMenuItem);
                            adapterListener.itemClick();
                        }
                    });


                    // show() returns at once. The change happens later, only in the OK handler.
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {

                    // Without a discount the change happens at once. Items whose CalCVO isUnit is
                    // 0 skip the max_limit check and always grow by one step.
                    if (selectedMenuItem.getCalCVO().isUnit == 0) {
                        if (selectedMenuItem.getMenuItem().getIs_unit() == 0) {
                            selectedMenuItem.getCalCVO().setTotalItemValue(selectedMenuItem.getCalCVO().getTotalItemValue() + 10);
                        } else {
                            selectedMenuItem.getCalCVO().setTotalItemValue(selectedMenuItem.getCalCVO().getTotalItemValue() + 1);
                        }

                        if (selectedMenuItem.getMenuItem().getIs_unit() == 0) {
                            holder.textQuantity.setText(selectedMenuItem.getCalCVO().getTotalItemValue() + "g");
                        } else if (selectedMenuItem.getMenuItem().getIs_unit() == 1) {
                            holder.textQuantity.setText(selectedMenuItem.getCalCVO().getTotalItemValue() + context.getString(R.string.txt_stk));
                        }

                        double totalPrice = selectedMenuItem.getCalCVO().getTotalItemValue() * selectedMenuItem.getCalCVO().getItemPrice();
                        String price_visible = ((HomeActivity) context).price_visible;
                        if (price_visible != null) {
                            if (price_visible.equals("1")) {
                                holder.textPriceTotal.setVisibility(View.VISIBLE);
                                holder.textPriceTotal.setText((SharedPrefrences.getString("company_currency_symbol_left")) + Utility.upperStringConverter(String.format(Locale.US, "%.2f", totalPrice)) + " " + SharedPrefrences.getString("company_currency_symbol_right"));
                            } else {
                                holder.textPriceTotal.setVisibility(View.GONE);
                                holder.textPriceTotal.setText("");
                            }
                        }
                        selectedMenuItem.getCalCVO().setTotalPrice(totalPrice);
                        dbCartAdapter.manipulateMenuItemDetailInCart(selectedMenuItem);
                        adapterListener.itemClick();

                    }
                    else {
                        // A quantity at max_limit stays there. With a limit of 5 and a quantity
                        // of 5, the tap does nothing.
                        if (selectedMenuItem.getCalCVO().getTotalItemValue() >= selectedMenuItem.getMenuItem().getMax_limit()) {
                            return;
                        } else {

                            if (selectedMenuItem.getMenuItem().getIs_unit() == 0) {
                                selectedMenuItem.getCalCVO().setTotalItemValue(selectedMenuItem.getCalCVO().getTotalItemValue() + 10);
                            } else {
                                selectedMenuItem.getCalCVO().setTotalItemValue(selectedMenuItem.getCalCVO().getTotalItemValue() + 1);
                            }

                            if (selectedMenuItem.getMenuItem().getIs_unit() == 0) {
                                holder.textQuantity.setText(selectedMenuItem.getCalCVO().getTotalItemValue() + "g");
                            } else if (selectedMenuItem.getMenuItem().getIs_unit() == 1) {
                                holder.textQuantity.setText(selectedMenuItem.getCalCVO().getTotalItemValue() + context.getString(R.string.txt_stk));
                            }

                            double totalPrice = selectedMenuItem.getCalCVO().getTotalItemValue() * selectedMenuItem.getCalCVO().getItemPrice();
                            String price_visible = ((HomeActivity) context).price_visible;
                            if (price_visible != null) {
                                if (price_visible.equals("1")) {
                                    holder.textPriceTotal.setVisibility(View.VISIBLE);
                                    holder.textPriceTotal.setText((SharedPrefrences.getString("company_currency_symbol_left")) + Utility.upperStringConverter(String.format(Locale.US, "%.2f", totalPrice)) + " " + SharedPrefrences.getString("company_currency_symbol_right"));
                                } else {
                                    holder.textPriceTotal.setVisibility(View.GONE);
                                    holder.textPriceTotal.setText("");
                                }
                            }
                            selectedMenuItem.getCalCVO().setTotalPrice(totalPrice);
                            dbCartAdapter.manipulateMenuItemDetailInCart(selectedMenuItem);
                            adapterListener.itemClick();
                        }
                    }

                }
            }

        });

        holder.imageMinusItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When a discount is active, a decrease goes through the same confirm-first flow
                // as an increase.
                if (adapterListener.getOfferDiscount() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getString(R.string.app_name));
                    builder.setMessage(context.getString(R.string.remove_applied_offers_warn));
                    builder.setNeutralButton(context.getString(R.string.cancel_), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Same floor as the plain path: weighed items stay at 50 g or more,
                            // counted items at 1 or more.
                            if (selectedMenuItem.getCalCVO().getTotalItemValue() - (selectedMenuItem.getMenuItem().getIs_unit() == 0 ? 10 : 1) >= (selectedMenuItem.getMenuItem().getIs_unit() == 0 ? 50 : 1)) {

                                // Grams are at least 60 here, so they drop by 10; pieces drop by 1.
                                if (selectedMenuItem.getMenuItem().getIs_unit() == 0 && selectedMenuItem.getCalCVO().getTotalItemValue() > 10) {
                                    selectedMenuItem.getCalCVO().setTotalItemValue(selectedMenuItem.getCalCVO().getTotalItemValue() - 10);
                                } else {
                                    selectedMenuItem.getCalCVO().setTotalItemValue(selectedMenuItem.getCalCVO().getTotalItemValue() - 1);
                                }

                                if (selectedMenuItem.getMenuItem().getIs_unit() == 0) {
                                    holder.textQuantity.setText(selectedMenuItem.getCalCVO().getTotalItemValue() + "g");
                                } else if (selectedMenuItem.getMenuItem().getIs_unit() == 1) {
                                    holder.textQuantity.setText(selectedMenuItem.getCalCVO().getTotalItemValue() + context.getString(R.string.txt_stk));
                                }

                                double totalPrice = selectedMenuItem.getCalCVO().getTotalItemValue() * selectedMenuItem.getCalCVO().getItemPrice();
                                String price_visible = ((HomeActivity) context).price_visible;
                                if (price_visible != null) {
                                    if (price_visible.equals("1")) {
                                        holder.textPriceTotal.setVisibility(View.VISIBLE);
                                        holder.textPriceTotal.setText((SharedPrefrences.getString("company_currency_symbol_left")) + Utility.upperStringConverter(String.format(Locale.US, "%.2f", totalPrice)) + " " + SharedPrefrences.getString("company_currency_symbol_right"));
                                    } else {
                                        holder.textPriceTotal.setVisibility(View.GONE);
                                        holder.textPriceTotal.setText("");
                                    }
                                }

                                selectedMenuItem.getCalCVO().setTotalPrice(totalPrice);
                                dbCartAdapter.manipulateMenuItemDetailInCart(selectedMenuItem);
                                adapterListener.itemClick();

                            }

                        }
                    });


                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // isGram is true only for is_unit 0. The floors are 50 g for weighed items and
                    // 1 for counted ones.
                    boolean isGram;
                    if (selectedMenuItem.getMenuItem().getIs_unit() == 0) {
                        isGram = true;
                    } else {
                        isGram = false;
                    }
                    // For grams, a step that would land below 50 is refused. 55 g stays, since 45
                    // is under the floor, while 60 g drops to 50.
                    if ((isGram) && ((selectedMenuItem.getCalCVO().getTotalItemValue() - 10) < 50)) {
                        return;
                    }
                    // Counted items must be above 1 to drop, so 1 piece stays at 1. Weighed items
                    // reaching here are at least 60 g and always pass.
                    if (selectedMenuItem.getCalCVO().getTotalItemValue() > (isGram ? 50 : 1)) {


                        // Weighed items reaching this point are above 10 g, so they always take
                        // the 10 g step. Counted items drop by 1.
                        if (selectedMenuItem.getMenuItem().getIs_unit() == 0 && selectedMenuItem.getCalCVO().getTotalItemValue() > 10) {
                            selectedMenuItem.getCalCVO().setTotalItemValue(selectedMenuItem.getCalCVO().getTotalItemValue() - 10);
                        } else {
                            selectedMenuItem.getCalCVO().setTotalItemValue(selectedMenuItem.getCalCVO().getTotalItemValue() - 1);
                        }


                        if (selectedMenuItem.getMenuItem().getIs_unit() == 0) {
                            holder.textQuantity.setText(selectedMenuItem.getCalCVO().getTotalItemValue() + "g");
                        } else if (selectedMenuItem.getMenuItem().getIs_unit() == 1) {
                            holder.textQuantity.setText(selectedMenuItem.getCalCVO().getTotalItemValue() + context.getString(R.string.txt_stk));
                        }

                        double totalPrice = selectedMenuItem.getCalCVO().getTotalItemValue() * selectedMenuItem.getCalCVO().getItemPrice();
                        String price_visible = ((HomeActivity) context).price_visible;
                        if (price_visible != null) {
                            if (price_visible.equals("1")) {
                                holder.textPriceTotal.setVisibility(View.VISIBLE);
                                holder.textPriceTotal.setText((SharedPrefrences.getString("company_currency_symbol_left")) + Utility.upperStringConverter(String.format(Locale.US, "%.2f", totalPrice)) + " " + SharedPrefrences.getString("company_currency_symbol_right"));
                            } else {
                                holder.textPriceTotal.setVisibility(View.GONE);
                                holder.textPriceTotal.setText("");
                            }
                        }

                        selectedMenuItem.getCalCVO().setTotalPrice(totalPrice);
                        dbCartAdapter.manipulateMenuItemDetailInCart(selectedMenuItem);
                        adapterListener.itemClick();
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty cart.
        return cartItems == null ? 0 : cartItems.size();
    }

    /**
     * Callbacks the adapter needs from whoever shows the cart.
     */
    public interface CartAdapterListener {
        /**
         * Called after every completed plus or minus change, once the item has been written. It is
         * never called for a refused tap or a cancelled dialog.
         */
        void itemClick();

        /**
         * Read on every plus or minus tap, and a value above zero makes the change wait for the
         * confirm dialog. The result is unboxed for that comparison, so it must not be null.
         */
        Double getOfferDiscount();
    }

    /**
     * Holds the row's views, found once per holder so that each bind reuses them.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_cartItem)
        ImageView imageCartItem;
        @BindView(R.id.text_header_name)
        TextView textHeaderName;
        @BindView(R.id.text_quantity)
        TextView textQuantity;
        @BindView(R.id.text_subtotal)
        TextView textPriceTotal;
        @BindView(R.id.image_minus_item)
        ImageView imageMinusItem;
        @BindView(R.id.image_plus_item)
        ImageView imagePlusItem;
        @BindView(R.id.image_delete)
        ImageView imageDelete;
        @BindView(R.id.rootView_cart)
        LinearLayout rootView;
        @BindView(R.id.layout_attribute_cart)
        LinearLayout layoutAttribute;
        @BindView(R.id.text_heading_topp_cart)
        TextView textHeadingTopp;
        @BindView(R.id.layout_attribute_details_cart)
        LinearLayout layoutAttributeDetails;
        @BindView(R.id.layout_toppings_cart)
        LinearLayout layoutToppings;
        @BindView(R.id.layout_toppings_details_cart)
        LinearLayout layoutToppingsDetails;
        @BindView(R.id.layout_option_cart)
        LinearLayout layoutOptions;
        @BindView(R.id.layout_option_details_cart)
        LinearLayout layoutOptionsDetails;
        @BindView(R.id.layout_delete)
        LinearLayout layoutDelete;
        @BindView(R.id.text_heading_attr_cart)
        TextView textHeadingAttr;
        @BindView(R.id.text_heading_option)
        TextView textHeadingOption;

        public ItemViewHolder(View view) {
            super(view);

            // ButterKnife fills every @BindView field from the row view by id. An id missing from
            // row_cart_listing makes the bind fail here.
            ButterKnife.bind(this, view);
        }
    }

}
