/*
 * Shows a quantity picker for one menu item and writes the chosen amount into the cart database.
 * setArgumentUI must run before the view is created, because onViewCreated reads the selected item
 * to choose between pieces (unit type 1) and grams (unit type 0) and labels the five preset rows
 * to match. Tapping a row stores its amount in selectedItemNumber and clears the text field, and a
 * typed number takes priority when the add button is pressed. The add handler checks the amount
 * against the item's minimum and maximum and prices it. It then adds the amount to a matching cart
 * entry or creates a new one through DBCartAdapter, leaves the screen and calls
 * setValueInCartWithVibration on HomeActivity.
 */
package com.almevio.app.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almevio.app.Application.MintRoomApplication;
import com.almevio.app.R;
import com.almevio.app.Views.HomeActivity;
import com.almevio.app.base.BaseFragment;
import com.almevio.app.base.HomeBaseFragment;
import com.almevio.app.database.DBCartAdapter;

import java.util.ArrayList;

import takeaway.com.coreframework.Utils.Utility;
import takeaway.com.takeawaydomainframework.dao.CalCVO;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListItemsVO;
import takeaway.com.takeawaydomainframework.dao.SelectedMenuItemVO;

/**
 * All picker state lives in plain fields filled by setArgumentUI and not in the argument Bundle,
 * so the fragment depends on its creator calling that method before the view exists.
 */
public class AddUnitFragment extends HomeBaseFragment {
    public static final String TAG = "62585654";
    /**
     * Rows one to five share one pattern: a clickable LinearLayout, a TextView for its label and
     * an ImageView that marks it as chosen. After any row tap only that row's mark is visible.
     */
    @BindView(R.id.lnrOne)
    LinearLayout lnrOne;
    @BindView(R.id.txtOne)
    TextView txtOne;
    @BindView(R.id.imgOne)
    ImageView imgOne;
    /**
     * Free-entry amount. When it holds text, that number is used instead of the preset row.
     */
    @BindView(R.id.etAddcard)
    EditText etAddcard;
    @BindView(R.id.lnrTwo)
    LinearLayout lnrTwo;
    @BindView(R.id.txtTwo)
    TextView txtTwo;
    @BindView(R.id.imgTwo)
    ImageView imgTwo;
    @BindView(R.id.lnrThree)
    LinearLayout lnrThree;
    @BindView(R.id.txtThree)
    TextView txtThree;
    @BindView(R.id.imgThree)
    ImageView imgThree;
    @BindView(R.id.lnrFour)
    LinearLayout lnrFour;
    @BindView(R.id.txtFour)
    TextView txtFour;
    @BindView(R.id.imgFour)
    ImageView imgFour;
    @BindView(R.id.lnrFive)
    LinearLayout lnrFive;
    @BindView(R.id.txtFive)
    TextView txtFive;
    @BindView(R.id.imgFive)
    ImageView imgFive;
    /**
     * Runs the limit check and the cart update.
     */
    @BindView(R.id.txtAddToCart)
    TextView txtAddToCart;
    /**
     * Must be a HomeActivity whose application context is a MintRoomApplication, because the add
     * handler casts it to both.
     */
    Context context;
    MenuCategoryListItemsVO menuItem;
    /**
     * 1 selects piece labels and 0 selects gram labels. The value stays 0 when the selected item
     * has no menu item, so such items are shown in grams.
     */
    int unittype = 0;
    /**
     * Supplies the menu item that sets the unit type and, when present, the min and max limits.
     */
    SelectedMenuItemVO selectedMenuItem;
    /**
     * Replaced by a new CalCVO on every cart write, so no values carry over from one press to the
     * next.
     */
    CalCVO calCModel;
    boolean isEditing = false;
    /**
     * Index into menuCategoryListItemsVOArrayList of the item being added. Its price, branch and
     * id are read from there.
     */
    int position;
    int quantity = 1;
    /**
     * Taken from MintRoomApplication in setArgumentUI. Every later lookup uses get(position), so
     * position must be a valid index into it.
     */
    ArrayList<MenuCategoryListItemsVO> menuCategoryListItemsVOArrayList;
    /**
     * The chosen preset amount kept as a string. It is parsed only when add is pressed with an
     * empty text field.
     */
    String selectedItemNumber;
    /**
     * Filled in onViewCreated. Index i labels row i + 1.
     */
    ArrayList<String> gramLabels = new ArrayList<>();
    ArrayList<String> pieceLabels = new ArrayList<>();

    /**
     * Titles the screen with R.string.menge and asks for a back button and no menu, which is why
     * getMenuResource can return 0.
     */
    private BaseFragment.ToolbarMenuHandler toolbarMenuHandler = new BaseFragment.ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return getString(R.string.menge);
        }
        @Override
        public int getMenuResource() {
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
     * The Bundle is empty. Everything the fragment needs arrives later through setArgumentUI.
     */
    public static AddUnitFragment newInstance() {
        Bundle args = new Bundle();

        AddUnitFragment fragment = new AddUnitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before onViewCreated, which reads selectedMenuItem. It also loads the shared item
     * list from the application and passes the editing flag to the application through
     * setEditingCart.
     */
    public void setArgumentUI(SelectedMenuItemVO selectedMenuItem, Context context, MenuCategoryListItemsVO menuItem, int quantity, boolean isEditing, int position) {
        this.context = context;
        this.menuItem = menuItem;
        this.isEditing = isEditing;
        this.quantity = quantity;
        this.selectedMenuItem = selectedMenuItem;
        this.position = position;
        this.menuCategoryListItemsVOArrayList = ((MintRoomApplication) context.getApplicationContext()).getMenuCategoryListItemsVOArrayList();
        ((MintRoomApplication) context.getApplicationContext()).setEditingCart(isEditing);
    }

    @Override
    public int getLayoutResource() {
        // Layout that holds the five rows, the text field and the add button bound above.
        return R.layout.fragment_add_unit;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the @BindView fields. None of the views may be touched before this call.
        ButterKnife.bind(this, view);

        // Each gram label pairs with the amount set by the matching row listener: 100, 150, 200,
        // 250 and 500.
        gramLabels.add("100g");
        gramLabels.add("150g");
        gramLabels.add("200g");
        gramLabels.add("250g");
        gramLabels.add("500g");

        // Piece labels 1 to 5 use the localised word from R.string.stk.
        pieceLabels.add("1 "+ getString(R.string.stk));
        pieceLabels.add("2 "+ getString(R.string.stk));
        pieceLabels.add("3 "+ getString(R.string.stk));
        pieceLabels.add("4 "+ getString(R.string.stk));
        pieceLabels.add("5 "+ getString(R.string.stk));

        // A null menu item leaves unittype at 0, so gram labels are shown.
        if (selectedMenuItem.menuItem!=null){
            unittype = selectedMenuItem.menuItem.getIs_unit();
        }
        if (unittype == 1) {
            // The default matches row five. Pressing add without tapping a row or typing therefore
            // orders 5 pieces.
            selectedItemNumber = "5";
            txtOne.setText(pieceLabels.get(0));
            txtTwo.setText(pieceLabels.get(1));
            txtThree.setText(pieceLabels.get(2));
            txtFour.setText(pieceLabels.get(3));
            txtFive.setText(pieceLabels.get(4));
            etAddcard.setHint(R.string.heir_stuck);
        } else if (unittype == 0) {
            etAddcard.setHint(R.string.heir_gramm);
            // Same default for grams: 500, the amount of row five.
            selectedItemNumber = "500";
            txtOne.setText(gramLabels.get(0));
            txtTwo.setText(gramLabels.get(1));
            txtThree.setText(gramLabels.get(2));
            txtFour.setText(gramLabels.get(3));
            txtFive.setText(gramLabels.get(4));

        }

        // Each row listener first clears the text field, because a non-empty field would override
        // the preset on add. It then shows only its own check image and records its amount for the
        // current unit type.
        lnrOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etAddcard.setText("");
                imgOne.setVisibility(View.VISIBLE);
                imgTwo.setVisibility(View.GONE);
                imgThree.setVisibility(View.GONE);
                imgFour.setVisibility(View.GONE);
                imgFive.setVisibility(View.GONE);
                if (unittype == 1) {
                    // These numbers must stay in step with the labels in pieceLabels and gramLabels.
                    // For example, row one shows "1 ..." or "100g" and stores "1" or "100".
                    selectedItemNumber = "1";
                } else if (unittype == 0) {
                    selectedItemNumber = "100";
                }
            }
        });

        lnrTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etAddcard.setText("");
                imgOne.setVisibility(View.GONE);
                imgTwo.setVisibility(View.VISIBLE);
                imgThree.setVisibility(View.GONE);
                imgFour.setVisibility(View.GONE);
                imgFive.setVisibility(View.GONE);
                if (unittype == 1) {
                    selectedItemNumber = "2";
                } else if (unittype == 0) {
                    selectedItemNumber = "150";
                }

            }
        });

        lnrThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etAddcard.setText("");
                imgOne.setVisibility(View.GONE);
                imgTwo.setVisibility(View.GONE);
                imgThree.setVisibility(View.VISIBLE);
                imgFour.setVisibility(View.GONE);
                imgFive.setVisibility(View.GONE);
                if (unittype == 1) {
                    selectedItemNumber = "3";
                } else if (unittype == 0) {
                    selectedItemNumber = "200";
                }

            }
        });

        lnrFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etAddcard.setText("");
                imgOne.setVisibility(View.GONE);
                imgTwo.setVisibility(View.GONE);
                imgThree.setVisibility(View.GONE);
                imgFour.setVisibility(View.VISIBLE);
                imgFive.setVisibility(View.GONE);
                if (unittype == 1) {
                    selectedItemNumber = "4";
                } else if (unittype == 0) {
                    selectedItemNumber = "250";
                }

            }
        });

        lnrFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etAddcard.setText("");
                imgOne.setVisibility(View.GONE);
                imgTwo.setVisibility(View.GONE);
                imgThree.setVisibility(View.GONE);
                imgFour.setVisibility(View.GONE);
                imgFive.setVisibility(View.VISIBLE);
                if (unittype == 1) {
                    selectedItemNumber = "5";
                } else if (unittype == 0) {
                    selectedItemNumber = "500";
                }

            }
        });

        // Two paths share the same pricing and cart logic, one for a typed amount and one for a
        // preset amount. Each checks the amount, computes a unit price, loads the branch's cart
        // and then updates an entry or inserts a new one.
        txtAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Typed text wins over any preset. The text is trimmed before parsing, so
                // surrounding spaces are accepted.
                if (!etAddcard.getText().toString().trim().isEmpty()) {
                    String editedNumber = etAddcard.getText().toString().trim();
                    int typedNumber = Integer.parseInt(editedNumber);
                    // Without a menu item the limits are those of the item at position.
                    MenuCategoryListItemsVO limits = selectedMenuItem.menuItem != null ? selectedMenuItem.menuItem : menuCategoryListItemsVOArrayList.get(position);
                    // Both limits are inclusive. With min 100 and max 1000, both 100 and 1000
                    // pass, while 99 or 1001 shows the snackbar and returns without touching the
                    // cart.
                    int max_limit = limits.max_limit;
                    int min_limit = limits.min_limit;

                    if (typedNumber > max_limit || typedNumber < min_limit) {
                        // The snackbar is attached to the activity's content view.
                        Utility.showSnackbar(getActivity().findViewById(android.R.id.content), getString(R.string.ult_menge));
                        return;
                    } else if (unittype == 1 || unittype == 0) {
                        Double unitPrice = 0.0;

                        if (unittype == 1) {
                            // For pieces the price string is the price of one piece. For example,
                            // "2.50" times 3 pieces gives 7.5.
                            unitPrice = Double.parseDouble(menuCategoryListItemsVOArrayList.get(position).getPrice());
                        } else if (unittype == 0) {
                            // price is per kilogram, quantity is in grams
                            unitPrice = Double.parseDouble(menuCategoryListItemsVOArrayList.get(position).getPrice()) / 1000;
                        }
                            String value = etAddcard.getText().toString().trim();
                            SelectedMenuItemVO selectedMenuItemVO = new SelectedMenuItemVO();
                            // Supplies the id that is compared against the cart entries.
                            MenuCategoryListItemsVO clickedMenuItem = menuCategoryListItemsVOArrayList.get(position);

                            DBCartAdapter dbCartAdapter = new DBCartAdapter(context);
                            // Reads the cart rows for the branch id held by the application, so
                            // only entries of the current branch can match.
                            ArrayList<SelectedMenuItemVO> selectedMenuItemVOArrayList = dbCartAdapter.getSelectedMenusToCart(String.valueOf(((MintRoomApplication) context.getApplicationContext()).getBranchId()));

                            boolean isStored = false;
                            DBCartAdapter cartUpdateAdapter = new DBCartAdapter(context);
                            // add the quantity to an item that is already in the cart
                            for (SelectedMenuItemVO menuItemVO : selectedMenuItemVOArrayList) {

                                // Ids are compared ignoring case, and break stops at the first
                                // match, so at most one entry changes.
                                if (menuItemVO.menuItem.id.equalsIgnoreCase(clickedMenuItem.id)) {
                                    // The typed amount is added to the stored total, and the whole
                                    // sum is repriced at the current unit price. Example: 200 g
                                    // already in the cart, 150 g typed and a price of "12.00" per
                                    // kilogram give 0.012 × 350 = 4.2.
                                    Double totalPrice = unitPrice * (menuItemVO.getCalCVO().getTotalItemValue() + Integer.parseInt(value));
                                    // A fresh CalCVO replaces the entry's old one, so that entry's
                                    // attribute and topping prices become 0.0.
                                    calCModel = new CalCVO();
                                    calCModel.setItemPrice(unitPrice);
                                    calCModel.setAttributePrice(0.0);
                                    calCModel.setExtraToppingPrice(0.0);
                                    // Branch name and address come from the item at position,
                                    // while the branch id comes from the application.
                                    calCModel.setBranch_name(menuCategoryListItemsVOArrayList.get(position).getBranch().getName());
                                    calCModel.setBranch_address(menuCategoryListItemsVOArrayList.get(position).getBranch().getAddress());
                                    // Total item value and quantity are both set to the summed
                                    // amount.
                                    calCModel.setTotalItemValue((Integer.parseInt(value)) + menuItemVO.getCalCVO().getTotalItemValue());
                                    calCModel.setTotalPrice(totalPrice);
                                    calCModel.setQuanitity((Integer.parseInt(value)) + menuItemVO.getCalCVO().getTotalItemValue());
                                    calCModel.setBranchId(String.valueOf(((MintRoomApplication) context.getApplicationContext()).getBranchId()));
                                    menuItemVO.setCalCVO(calCModel);
                                    // Writes the changed entry back through the second
                                    // DBCartAdapter instance.
                                    cartUpdateAdapter.manipulateMenuItemDetailInCart(menuItemVO);
                                    isStored = true;
                                    break;
                                }
                            }

                            // No matching entry was found, so a new SelectedMenuItemVO is built
                            // for the item at position, holding only the typed amount.
                            if (isStored == false) {
                                if (unittype == 1) {
                                    // Example: 3 pieces at 2.50 give 7.5.
                                    Double totalPrice = unitPrice * Integer.parseInt(value);
                                    calCModel = new CalCVO();
                                    calCModel.setItemPrice(unitPrice);
                                    calCModel.setAttributePrice(0.0);
                                    calCModel.setExtraToppingPrice(0.0);
                                    calCModel.setBranch_name(menuCategoryListItemsVOArrayList.get(position).getBranch().getName());
                                    calCModel.setBranch_address(menuCategoryListItemsVOArrayList.get(position).getBranch().getAddress());
                                    calCModel.setTotalItemValue((Integer.parseInt(value)));
                                    calCModel.setTotalPrice(totalPrice);
                                    calCModel.setQuanitity((Integer.parseInt(value)));
                                    calCModel.setBranchId(String.valueOf(((MintRoomApplication) context.getApplicationContext()).getBranchId()));
                                    selectedMenuItemVO.setCalCVO(calCModel);

                                    selectedMenuItemVO.setMenuItem(menuCategoryListItemsVOArrayList.get(position));
                                    // Stores the new entry under the id of the item at position.
                                    cartUpdateAdapter.setMenuItems(menuCategoryListItemsVOArrayList.get(position).getId(), selectedMenuItemVO, false);

                                }else if (unittype == 0) {
                                    // Grams use the same formula with the per-gram price. Example:
                                    // 250 g at 0.012 gives 3.0.
                                    Double totalPrice = unitPrice * Integer.parseInt(value);
                                    calCModel = new CalCVO();
                                    calCModel.setItemPrice(unitPrice);
                                    calCModel.setAttributePrice(0.0);
                                    calCModel.setExtraToppingPrice(0.0);
                                    calCModel.setBranch_name(menuCategoryListItemsVOArrayList.get(position).getBranch().getName());
                                    calCModel.setBranch_address(menuCategoryListItemsVOArrayList.get(position).getBranch().getAddress());
                                    calCModel.setTotalItemValue((Integer.parseInt(value)));
                                    calCModel.setTotalPrice(totalPrice);
                                    calCModel.setQuanitity((Integer.parseInt(value)));
                                    calCModel.setBranchId(String.valueOf(((MintRoomApplication) context.getApplicationContext()).getBranchId()));
                                    selectedMenuItemVO.setCalCVO(calCModel);

                                    selectedMenuItemVO.setMenuItem(menuCategoryListItemsVOArrayList.get(position));
                                    cartUpdateAdapter.setMenuItems(menuCategoryListItemsVOArrayList.get(position).getId(), selectedMenuItemVO, false);

                                }

                            }
                            ((HomeActivity) context).onBackPressed();
                            ((HomeActivity) context).setValueInCartWithVibration();
                    }
                } else {
                    // Empty-field path. The preset string is parsed here, so selectedItemNumber
                    // must hold digits, which onViewCreated gives it for unit types 0 and 1.
                    int presetNumber = Integer.parseInt(selectedItemNumber);
                    // Without a menu item the limits are those of the item at position.
                    MenuCategoryListItemsVO limits = selectedMenuItem.menuItem != null ? selectedMenuItem.menuItem : menuCategoryListItemsVOArrayList.get(position);
                    int max_limit = limits.max_limit;
                    int min_limit = limits.min_limit;

                    // Same inclusive limit check as in the typed path, applied to the preset
                    // amount.
                    if (presetNumber > max_limit || presetNumber < min_limit) {
                        Utility.showSnackbar(getActivity().findViewById(android.R.id.content), getString(R.string.ult_menge));
                        return;
                    } else {
                        Double unitPrice = 0.0;

                        if (unittype == 1) {
                            // Same per-piece and per-gram pricing as in the typed path.
                            unitPrice = Double.parseDouble(menuCategoryListItemsVOArrayList.get(position).getPrice());
                        } else if (unittype == 0) {
                            // price is per kilogram, quantity is in grams
                            unitPrice = Double.parseDouble(menuCategoryListItemsVOArrayList.get(position).getPrice()) / 1000;
                        }

                        // This path is reached only when the field was empty at the outer check,
                        // so this test passes.
                        if (etAddcard.getText().toString().trim().isEmpty()) {
                            SelectedMenuItemVO selectedMenuItemVO = new SelectedMenuItemVO();
                            MenuCategoryListItemsVO clickedMenuItem = menuCategoryListItemsVOArrayList.get(position);

                            DBCartAdapter dbCartAdapter = new DBCartAdapter(context);
                            // Loads the current branch's cart, as in the typed path.
                            ArrayList<SelectedMenuItemVO> selectedMenuItemVOArrayList = dbCartAdapter.getSelectedMenusToCart(String.valueOf(((MintRoomApplication) context.getApplicationContext()).getBranchId()));

                            boolean isStored = false;
                            DBCartAdapter cartUpdateAdapter = new DBCartAdapter(context);
                            // add the quantity to an item that is already in the cart
                            for (SelectedMenuItemVO menuItemVO : selectedMenuItemVOArrayList) {

                                if (menuItemVO.menuItem.id.equalsIgnoreCase(clickedMenuItem.id)) {
                                    // Merges the preset amount into the existing entry. Example: 2
                                    // pieces already in the cart plus preset 3 at 2.50 gives 5 ×
                                    // 2.50 = 12.5.
                                    Double totalPrice = unitPrice * (menuItemVO.getCalCVO().getTotalItemValue() + Integer.parseInt(selectedItemNumber));
                                    calCModel = new CalCVO();
                                    calCModel.setItemPrice(unitPrice);
                                    calCModel.setAttributePrice(0.0);
                                    calCModel.setExtraToppingPrice(0.0);
                                    calCModel.setBranch_name(menuCategoryListItemsVOArrayList.get(position).getBranch().getName());
                                    calCModel.setBranch_address(menuCategoryListItemsVOArrayList.get(position).getBranch().getAddress());
                                    calCModel.setTotalItemValue((Integer.parseInt(selectedItemNumber)) + menuItemVO.getCalCVO().getTotalItemValue());
                                    calCModel.setTotalPrice(totalPrice);
                                    calCModel.setQuanitity((Integer.parseInt(selectedItemNumber)) + menuItemVO.getCalCVO().getTotalItemValue());
                                    calCModel.setBranchId(String.valueOf(((MintRoomApplication) context.getApplicationContext()).getBranchId()));
                                    menuItemVO.setCalCVO(calCModel);
                                    // Saves the updated entry, after which the loop ends on the
                                    // first match.
                                    cartUpdateAdapter.manipulateMenuItemDetailInCart(menuItemVO);
                                    isStored = true;
                                    break;
                                }
                            }

                            if (isStored == false) {
                                if (unittype == 1) {
                                    // New entry for pieces, priced as preset amount × unit price.
                                    Double totalPrice = unitPrice * Integer.parseInt(selectedItemNumber);
                                    calCModel = new CalCVO();
                                    calCModel.setItemPrice(unitPrice);
                                    calCModel.setAttributePrice(0.0);
                                    calCModel.setExtraToppingPrice(0.0);
                                    calCModel.setBranch_name(menuCategoryListItemsVOArrayList.get(position).getBranch().getName());
                                    calCModel.setBranch_address(menuCategoryListItemsVOArrayList.get(position).getBranch().getAddress());
                                    calCModel.setTotalItemValue((Integer.parseInt(selectedItemNumber)));
                                    calCModel.setTotalPrice(totalPrice);
                                    calCModel.setQuanitity((Integer.parseInt(selectedItemNumber)));
                                    calCModel.setBranchId(String.valueOf(((MintRoomApplication) context.getApplicationContext()).getBranchId()));
                                    selectedMenuItemVO.setCalCVO(calCModel);
                                    selectedMenuItemVO.setMenuItem(menuCategoryListItemsVOArrayList.get(position));
                                    cartUpdateAdapter.setMenuItems(menuCategoryListItemsVOArrayList.get(position).getId(), selectedMenuItemVO, false);

                                }
                                else{
                                    // This branch handles unit type 0, the only other value for
                                    // which selectedItemNumber is set. For example, preset 500 g
                                    // at 0.012 gives 6.0.
                                    Double totalPrice = unitPrice * Integer.parseInt(selectedItemNumber);
                                    calCModel = new CalCVO();
                                    calCModel.setItemPrice(unitPrice);
                                    calCModel.setAttributePrice(0.0);
                                    calCModel.setExtraToppingPrice(0.0);
                                    calCModel.setBranch_name(menuCategoryListItemsVOArrayList.get(position).getBranch().getName());
                                    calCModel.setBranch_address(menuCategoryListItemsVOArrayList.get(position).getBranch().getAddress());
                                    calCModel.setTotalItemValue((Integer.parseInt(selectedItemNumber)));
                                    calCModel.setTotalPrice(totalPrice);
                                    calCModel.setQuanitity((Integer.parseInt(selectedItemNumber)));
                                    calCModel.setBranchId(String.valueOf(((MintRoomApplication) context.getApplicationContext()).getBranchId()));
                                    selectedMenuItemVO.setCalCVO(calCModel);
                                    selectedMenuItemVO.setMenuItem(menuCategoryListItemsVOArrayList.get(position));
                                    // Inserts the gram entry under the item's id, the same way as
                                    // the piece branch.
                                    cartUpdateAdapter.setMenuItems(menuCategoryListItemsVOArrayList.get(position).getId(), selectedMenuItemVO, false);
                                }


                            }
                            ((HomeActivity) context).onBackPressed();
                            ((HomeActivity) context).setValueInCartWithVibration();
                        }
                    }
                }
            }
        });
    }

    /**
     * Hands the toolbar settings defined above to the base class.
     */
    @Override
    public BaseFragment.ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

}
