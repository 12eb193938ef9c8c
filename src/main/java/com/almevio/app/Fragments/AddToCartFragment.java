/*
 * Shows one menu item with its description, image and current choices, and writes the result to
 * the cart database. The user picks attribute values, toppings and options in chained dialogs.
 * setArgumentUI must run before the view is created, because onViewCreated and the toolbar title
 * read menuItem. Choices are kept as isSelected flags on menuItem's own objects, and showChoices
 * redraws the lists and the total from those flags after each change. addToCart builds a CalCVO
 * from the unit price, then updates the edited line or inserts a new one, closes the screen and
 * calls back into HomeActivity.
 */
package com.almevio.app.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almevio.app.Application.MintRoomApplication;
import com.almevio.app.R;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.Views.HomeActivity;
import com.almevio.app.base.BaseFragment;
import com.almevio.app.base.HomeBaseFragment;
import com.almevio.app.database.DBCartAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import takeaway.com.coreframework.Utils.Utility;
import takeaway.com.takeawaydomainframework.dao.CalCVO;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListItemsVO;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListItemsVO.MenuAttributes;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListItemsVO.MenuToppings;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListItemsVO.Options;
import takeaway.com.takeawaydomainframework.dao.SelectedMenuItemVO;

/**
 * Adds an item with its choices (one value per attribute, extra toppings, options) to the cart, or
 * rewrites the cart line it was opened with (isEditing). The choices live in the item's isSelected
 * flags, which DBCartAdapter stores and CartAdapter shows.
 */
public class AddToCartFragment extends HomeBaseFragment {

    public static final String TAG = "83920571";

    @BindView(R.id.image_addToCart)
    ImageView imageAddToCart;
    @BindView(R.id.text_itemDescription)
    TextView textItemDescription;
    @BindView(R.id.text_totalPrice)
    TextView textTotalPrice;
    @BindView(R.id.text_menuName)
    TextView textMenuName;
    @BindView(R.id.parentLayout_attributes)
    LinearLayout parentLayoutAttributes;
    @BindView(R.id.total_price_layout)
    LinearLayout totalPriceLayout;
    @BindView(R.id.parentLayout_toppings)
    LinearLayout parentLayoutToppings;
    @BindView(R.id.text_ExtraTopppings)
    TextView textExtraToppings;
    @BindView(R.id.text_ChooseAttribute)
    TextView textChooseAttribute;
    @BindView(R.id.text_ExtraOptions)
    TextView textOptions;
    @BindView(R.id.parentLayout_options)
    LinearLayout parentLayoutOptions;
    @BindView(R.id.button_cart)
    Button buttonCart;
    @BindView(R.id.image_refresh)
    ImageButton imageRefresh;
    @BindView(R.id.ivAllergyInfo)
    ImageView allergyInfo;

    /**
     * Set by setArgumentUI and used in addToCart for the application state and the database
     * adapter.
     */
    Context context;
    SelectedMenuItemVO selectedMenuItem;
    MenuCategoryListItemsVO menuItem;
    /**
     * Multiplies the unit price. For gram items it counts grams, e.g. a price of 20.00 per
     * kilogram with quantity 250 gives a unit price of 0.02 and a total of 5.00.
     */
    int quantity = 1;
    boolean isEditing = false;

    /**
     * The title is read from menuItem each time it is asked for, so menuItem must be set before
     * the toolbar is built.
     */
    private BaseFragment.ToolbarMenuHandler toolbarMenuHandler = new BaseFragment.ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return menuItem.getName();
        }

        @Override
        public int getMenuResource() {
            // 0 stands for no menu resource, matching hasMenu returning false.
            return 0;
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
            return false;
        }

        @Override
        public boolean hasToolbar() {
            return true;
        }
    };

    /**
     * The argument bundle stays empty. The item lives only in the fields that setArgumentUI sets.
     */
    public static AddToCartFragment newInstance() {
        AddToCartFragment fragment = new AddToCartFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Must be called before the view is created. isEditing: selectedMenuItem is a stored cart line
     * (from the cart), and quantity its amount; otherwise a new line with the item's choices cleared.
     */
    public void setArgumentUI(SelectedMenuItemVO selectedMenuItem, Context context, MenuCategoryListItemsVO menuItem, int quantity, boolean isEditing) {
        this.context = context;
        this.selectedMenuItem = selectedMenuItem;
        this.menuItem = menuItem;
        this.quantity = quantity;
        this.isEditing = isEditing;
        // Clearing changes the shared menuItem objects, so choices left from an earlier visit to
        // the same item are wiped. When editing, the flags stay as they come with the item.
        if (!isEditing) {
            clearChoices();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_add_to_cart;
    }

    @Override
    public BaseFragment.ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All @BindView fields are null until this bind, so it must come before any view is used.
        ButterKnife.bind(this, view);
        // the binding wires no listener on the allergy icon
        allergyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the tap into onClick, where the ivAllergyInfo case handles it.
                AddToCartFragment.this.onClick(v);
            }
        });
        textMenuName.setText(menuItem.getName());
        textItemDescription.setText(menuItem.getDescription());
        if (menuItem.getImageUrl() != null && !menuItem.getImageUrl().isEmpty()) {
            Picasso.with(getActivity()).load(menuItem.getImageUrl()).into(imageAddToCart);
        }
        // Each header is hidden when its list is empty. All three lists must be non-null, or
        // isEmpty throws.
        textChooseAttribute.setVisibility(menuItem.getAttributes().isEmpty() ? View.GONE : View.VISIBLE);
        textExtraToppings.setVisibility(menuItem.getToppings().isEmpty() ? View.GONE : View.VISIBLE);
        textOptions.setVisibility(menuItem.getOptions().isEmpty() ? View.GONE : View.VISIBLE);
        // The total row is shown only when HomeActivity's price_visible equals "1".
        totalPriceLayout.setVisibility("1".equals(((HomeActivity) getActivity()).price_visible) ? View.VISIBLE : View.GONE);
        // The first draw shows whatever flags setArgumentUI left on the item.
        showChoices();
    }

    @OnClick({R.id.text_ChooseAttribute, R.id.text_ExtraTopppings, R.id.text_ExtraOptions, R.id.image_refresh, R.id.button_cart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_ChooseAttribute:
                // Starts the dialog chain at the first attribute; each pick opens the next one.
                chooseAttribute(0);
                break;
            case R.id.text_ExtraTopppings:
                chooseToppings();
                break;
            case R.id.text_ExtraOptions:
                chooseOptions(0);
                break;
            case R.id.image_refresh:
                // Clears every flag and redraws, so the total falls back to the plain item price.
                clearChoices();
                showChoices();
                break;
            case R.id.ivAllergyInfo:
                String info = menuItem.getAllergy_info();
                // A null or blank allergy text is replaced by the keine_allergene string.
                Utility.showAlertBox(getActivity(), info == null || info.trim().isEmpty() ? getString(R.string.keine_allergene) : info, null);
                break;
            case R.id.button_cart:
                addToCart();
                break;
        }
    }

    /**
     * One single-choice dialog per attribute, the next one opening after a value is picked.
     */
    private void chooseAttribute(final int index) {
        // Ends the chain once past the last attribute, e.g. with two attributes the calls run 0,
        // 1, then 2 returns.
        if (index >= menuItem.getAttributes().size()) {
            return;
        }
        final ArrayList<MenuToppings> values = menuItem.getAttributes().get(index).getAttributesGroup();
        String[] labels = new String[values.size()];
        // -1 opens the dialog with nothing preselected.
        int checked = -1;
        for (int i = 0; i < values.size(); i++) {
            labels[i] = label(values.get(i).getValue(), values.get(i).getPrice());
            // If several values are flagged, the last one becomes the preselected value.
            if (values.get(i).isSelected()) {
                checked = i;
            }
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(menuItem.getAttributes().get(index).getName())
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < values.size(); i++) {
                            // After a pick exactly one value of this attribute is selected.
                            values.get(i).setSelected(i == which);
                        }
                        dialog.dismiss();
                        showChoices();
                        // Closing the dialog without a pick does not reach this listener, so the
                        // chain stops and later attributes are not asked.
                        chooseAttribute(index + 1);
                    }
                })
                .show();
    }

    /**
     * Each tick updates its flag and the total at once, not on OK. OK has no listener and only
     * closes, so cancelling keeps ticks already made.
     */
    private void chooseToppings() {
        final ArrayList<MenuToppings> toppings = menuItem.getToppings();
        String[] labels = new String[toppings.size()];
        boolean[] checked = new boolean[toppings.size()];
        for (int i = 0; i < toppings.size(); i++) {
            labels[i] = label(toppings.get(i).getName(), toppings.get(i).getPrice());
            checked[i] = toppings.get(i).isSelected();
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.toppings)
                .setMultiChoiceItems(labels, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        toppings.get(which).setSelected(isChecked);
                        showChoices();
                    }
                })
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * One dialog per option, the next opening after it; an option whose choice is "single" takes
     * one value.
     */
    private void chooseOptions(final int index) {
        // Ends the option chain once past the last option.
        if (index >= menuItem.getOptions().size()) {
            return;
        }
        final Options option = menuItem.getOptions().get(index);
        final ArrayList<Options.OptionValues> values = option.getOptionValues();
        String[] labels = new String[values.size()];
        boolean[] checked = new boolean[values.size()];
        int chosen = -1;
        for (int i = 0; i < values.size(); i++) {
            labels[i] = values.get(i).getTitle();
            checked[i] = values.get(i).isSelected();
            if (checked[i]) {
                chosen = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(option.getName());
        // Only the exact text "single" gives a single-choice dialog; any other value, including
        // null, gives a multi-choice list.
        if ("single".equals(option.getChoice())) {
            builder.setSingleChoiceItems(labels, chosen, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    for (int i = 0; i < values.size(); i++) {
                        // After a pick exactly one value of this option is selected.
                        values.get(i).setSelected(i == which);
                    }
                    dialog.dismiss();
                    showChoices();
                    chooseOptions(index + 1);
                }
            });
        } else {
            builder.setMultiChoiceItems(labels, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    // Like toppings, each tick is applied and redrawn immediately.
                    values.get(which).setSelected(isChecked);
                    showChoices();
                }
            }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    chooseOptions(index + 1);
                }
            });
        }
        builder.show();
    }

    /**
     * Resets the flags in all three lists on the shared menuItem objects.
     */
    private void clearChoices() {
        for (MenuAttributes attribute : menuItem.getAttributes()) {
            for (MenuToppings value : attribute.getAttributesGroup()) {
                value.setSelected(false);
            }
        }
        for (MenuToppings topping : menuItem.getToppings()) {
            topping.setSelected(false);
        }
        for (Options option : menuItem.getOptions()) {
            for (Options.OptionValues value : option.getOptionValues()) {
                value.setSelected(false);
            }
        }
    }

    /**
     * Lists the chosen values under their headers and updates the total.
     */
    private void showChoices() {
        // Emptied first so that rows do not pile up on every redraw.
        parentLayoutAttributes.removeAllViews();
        parentLayoutToppings.removeAllViews();
        parentLayoutOptions.removeAllViews();
        for (MenuAttributes attribute : menuItem.getAttributes()) {
            for (MenuToppings value : attribute.getAttributesGroup()) {
                if (value.isSelected()) {
                    // Gives rows such as "<attribute>: <value> (+<price>)", with the surcharge
                    // only under the rules in label.
                    addRow(parentLayoutAttributes, attribute.getName() + ": " + label(value.getValue(), value.getPrice()));
                }
            }
        }
        for (MenuToppings topping : menuItem.getToppings()) {
            if (topping.isSelected()) {
                addRow(parentLayoutToppings, label(topping.getName(), topping.getPrice()));
            }
        }
        for (Options option : menuItem.getOptions()) {
            for (Options.OptionValues value : option.getOptionValues()) {
                if (value.isSelected()) {
                    addRow(parentLayoutOptions, value.getTitle());
                }
            }
        }
        // The total is the unit price times quantity, formatted with the currency symbols.
        textTotalPrice.setText(formatPrice(unitPrice() * quantity));
    }

    private void addRow(LinearLayout parent, String text) {
        TextView row = new TextView(getActivity());
        // TextView.setPadding takes pixels, so this spacing does not scale with screen density.
        row.setPadding(16, 8, 16, 8);
        row.setText("- " + text);
        parent.addView(row);
    }

    /**
     * Sums the prices of selected values across all attributes; null or blank prices count as 0.
     */
    private double attributePrice() {
        double sum = 0;
        for (MenuAttributes attribute : menuItem.getAttributes()) {
            for (MenuToppings value : attribute.getAttributesGroup()) {
                if (value.isSelected()) {
                    sum += parsePrice(value.getPrice());
                }
            }
        }
        return sum;
    }

    private double toppingPrice() {
        double sum = 0;
        for (MenuToppings topping : menuItem.getToppings()) {
            if (topping.isSelected()) {
                sum += parsePrice(topping.getPrice());
            }
        }
        return sum;
    }

    /**
     * The price of one unit with its choices. Items sold by grams (is_unit 0) are priced per
     * kilogram, so one unit is a gram, as in AddUnitFragment.
     */
    private double unitPrice() {
        // For an item with price "8.00" and is_unit 1, plus one attribute at 1.00 and one topping
        // at 0.50, one unit costs 9.50.
        double itemPrice = parsePrice(menuItem.getPrice());
        if (menuItem.getIs_unit() == 0) {
            itemPrice = itemPrice / 1000;
        }
        return itemPrice + attributePrice() + toppingPrice();
    }

    private void addToCart() {
        CalCVO calCVO = new CalCVO();
        // itemPrice holds the choices too: the cart reprices a line as amount × itemPrice
        calCVO.setItemPrice(unitPrice());
        // Stored alongside, though both amounts are already included in itemPrice.
        calCVO.setAttributePrice(attributePrice());
        calCVO.setExtraToppingPrice(toppingPrice());
        // Both the item value and the quantity receive the same amount.
        calCVO.setTotalItemValue(quantity);
        calCVO.setQuanitity(quantity);
        calCVO.setTotalPrice(unitPrice() * quantity);
        // The application context must be MintRoomApplication; its branch id is stored as text.
        calCVO.setBranchId(String.valueOf(((MintRoomApplication) context.getApplicationContext()).getBranchId()));
        DBCartAdapter dbCartAdapter = new DBCartAdapter(context);
        // When editing, the existing line object keeps its menu item and gets the new CalCVO.
        if (isEditing) {
            // a line read from the cart holds no branch object: keep the stored branch texts
            calCVO.setBranch_name(selectedMenuItem.getCalCVO().getBranch_name());
            calCVO.setBranch_address(selectedMenuItem.getCalCVO().getBranch_address());
            selectedMenuItem.setCalCVO(calCVO);
            // Hands the updated line to the cart adapter instead of adding a new one.
            dbCartAdapter.manipulateMenuItemDetailInCart(selectedMenuItem);
        } else {
            // For a new line menuItem.getBranch() must be non-null, as its name and address are
            // copied.
            calCVO.setBranch_name(menuItem.getBranch().getName());
            calCVO.setBranch_address(menuItem.getBranch().getAddress());
            SelectedMenuItemVO selectedMenuItemVO = new SelectedMenuItemVO();
            selectedMenuItemVO.setMenuItem(menuItem);
            selectedMenuItemVO.setCalCVO(calCVO);
            // The new line is keyed by the menu item's id.
            dbCartAdapter.setMenuItems(menuItem.getId(), selectedMenuItemVO, false);
        }
        HomeActivity homeActivity = (HomeActivity) getActivity();
        // Leaves this screen first, then calls back to HomeActivity about the cart.
        homeActivity.onBackPressed();
        homeActivity.setValueInCartWithVibration();
    }

    private String label(String name, String price) {
        // A surcharge is added only if the price is above 0 and prices are visible, e.g. "Cheese"
        // at "1.5" gives "Cheese (+<left>1.50 <right>)".
        if (parsePrice(price) > 0 && "1".equals(((HomeActivity) getActivity()).price_visible)) {
            return name + " (+" + formatPrice(parsePrice(price)) + ")";
        }
        return name;
    }

    private String formatPrice(double price) {
        // The US locale keeps a dot as decimal separator, e.g. 5 gives the left symbol, "5.00", a
        // space, then the right symbol.
        return SharedPrefrences.getString("company_currency_symbol_left") + String.format(Locale.US, "%.2f", price) + " " + SharedPrefrences.getString("company_currency_symbol_right");
    }

    private static double parsePrice(String price) {
        // Null or blank text counts as 0; any other text must parse as a double.
        return price == null || price.trim().isEmpty() ? 0 : Double.parseDouble(price);
    }
}
