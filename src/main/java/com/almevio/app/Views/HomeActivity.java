/*
 * Single activity that shows every screen in one container and answers the fragments' navigation
 * and result callbacks. Screens open in one of three ways: replaced onto the back stack, added
 * above the current screen so that screen keeps running, or opened after the whole back stack has
 * been popped. A back-stack listener reapplies the toolbar of whichever fragment ends up on top.
 * Cart counts come from the local cart database for the application's branch. setOrderData turns
 * that cart and the application's order settings into a JsonDataVO that is kept on the application
 * object until deleteOrderWhenPlaced clears it.
 */
package com.almevio.app.Views;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.almevio.app.Application.MintRoomApplication;
import com.almevio.app.Fragments.AddReviewFragment;
import com.almevio.app.Fragments.AddToCartFragment;
import com.almevio.app.Fragments.AddUnitFragment;
import com.almevio.app.Fragments.AddressAddEditFragment;
import com.almevio.app.Fragments.AddressListingFragment;
import com.almevio.app.Fragments.CartDetailsFragment;
import com.almevio.app.Fragments.CategoryDetailsFragment;
import com.almevio.app.Fragments.ContactUsFragment;
import com.almevio.app.Fragments.DashboardFragment;
import com.almevio.app.Fragments.ForgotFragment;
import com.almevio.app.Fragments.ForgotResetPasswordFragment;
import com.almevio.app.Fragments.LoginFragment;
import com.almevio.app.Fragments.MainCategoriesFragment;
import com.almevio.app.Fragments.OffersFragment;
import com.almevio.app.Fragments.OrderDetailsFragment;
import com.almevio.app.Fragments.OrderThanksFragment;
import com.almevio.app.Fragments.OrdersFragment;
import com.almevio.app.Fragments.RegisterFragment;
import com.almevio.app.Fragments.ReviewsFragment;
import com.almevio.app.Fragments.SettingsFragment;
import com.almevio.app.Fragments.SubCategoriesFragment;
import com.almevio.app.Fragments.UpdatePasswordFragment;
import com.almevio.app.Interfaces.IDestroyFragment;
import com.almevio.app.Interfaces.ISelectedAddress;
import com.almevio.app.R;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.base.BaseFragment;
import com.almevio.app.base.HomeFragmentListener;
import com.almevio.app.database.DBCartAdapter;

import java.util.ArrayList;
import java.util.Locale;

import takeaway.com.takeawaydomainframework.dao.AddressVO;
import takeaway.com.takeawaydomainframework.dao.JsonDataVO;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListItemsVO;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListVO;
import takeaway.com.takeawaydomainframework.dao.OffersVO;
import takeaway.com.takeawaydomainframework.dao.OrdersViewVO;
import takeaway.com.takeawaydomainframework.dao.SelectedMenuItemVO;

/**
 * Hosts every screen in content_frame_full and carries the fragments' navigation and callbacks.
 * navigateTo... adds to the back stack; the dashboard and ...Replace clear it and open without it.
 */
public class HomeActivity extends AppCompatActivity implements HomeFragmentListener {
    /**
     * Copied from the application once in onCreate, so a later change on the application object is
     * not seen through this field.
     */
    public String price_visible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The layout's toolbar becomes the action bar before any fragment exists, so
        // BaseFragment.applyToolbar always finds an action bar already set and only changes its
        // visibility, title and back button.
        setSupportActionBar(findViewById(R.id.toolbar));
        price_visible = app().getPrice_visible();
        // a screen opened above another (openOver) leaves the toolbar to the one below when closed
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // findFragmentById returns the fragment most recently added to the container, which
            // after a pop is the screen now on top.
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content_frame_full);
            // A fragment whose view is not yet created is skipped, because its own onViewCreated
            // applies the toolbar later.
            if (shown instanceof BaseFragment && shown.getView() != null) {
                ((BaseFragment) shown).applyToolbar();
            }
        });
        // On a recreate the fragment manager restores the screens and back stack itself, so the
        // dashboard opens only on a fresh start. Opening it again would pop the restored stack.
        if (savedInstanceState == null) {
            navigateToDashboardFragment();
        }
    }

    private MintRoomApplication app() {
        // The cast holds only while MintRoomApplication is the app's application class; otherwise
        // it throws ClassCastException.
        return (MintRoomApplication) getApplicationContext();
    }

    private String branchId() {
        // The cart tables key lines by branch as text, so the numeric branch id is turned into a
        // string for every cart query.
        return String.valueOf(app().getBranchId());
    }

    private void open(Fragment fragment, String tag) {
        // replace removes the current screen's view, and the back-stack entry lets Back restore
        // it. The tag also lets findFragmentByTag and removeLoginFragment's pop by name find this
        // screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame_full, fragment, tag).addToBackStack(tag).commit();
    }

    /** Opens above the current screen, which keeps its state (a guest's cart while logging in, the cart's offers). */
    private void openOver(Fragment fragment, String tag) {
        // Both screens stay in the container until the pop. The back-stack listener in onCreate
        // then hands the toolbar back to the lower screen.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_frame_full, fragment, tag).addToBackStack(tag).commit();
    }

    private void openWithoutBackStack(Fragment fragment, String tag) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and doing it immediately
        // means the replace below starts from the root screen. For example, with dashboard →
        // categories → cart followed by a reorder, both entries are popped and the cart becomes
        // the root, so Back then leaves the activity.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame_full, fragment, tag).commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the Back key and undoes one back-stack entry.
        onBackPressed();
        return true;
    }

    @Override
    public void navigateToDashboardFragment() {
        // The dashboard is always the root: any screens above it are dropped.
        openWithoutBackStack(DashboardFragment.newInstance(), DashboardFragment.TAG);
    }

    @Override
    public void navigateToMainCategoriesFragment() {
        open(MainCategoriesFragment.newInstance(), MainCategoriesFragment.TAG);
    }

    @Override
    public void navigateToSubCategoriesFragment(ArrayList<MenuCategoryListVO> menuItemsList, int position) {
        // Passes the tapped category's subcategories and id. position must be a valid index into
        // menuItemsList, or get throws IndexOutOfBoundsException.
        open(SubCategoriesFragment.newInstance(menuItemsList.get(position).getSubCategory(), menuItemsList.get(position).getId()), SubCategoriesFragment.TAG);
    }

    @Override
    public void navigateToCategoryDetailsFragment() {
        open(CategoryDetailsFragment.newInstance(), CategoryDetailsFragment.TAG);
    }

    @Override
    public void navigateToCategoryDetailsFragment(CategoryDetailsFragment categoryDetailsFragment) {
        // Used for a fragment the caller has already built and configured.
        open(categoryDetailsFragment, CategoryDetailsFragment.TAG);
    }

    @Override
    public void navigateToAddUnitFragment(SelectedMenuItemVO selectedMenuItemVO, Context context, MenuCategoryListItemsVO menuCategoryListItemsVO, int quantity, boolean isEditing, int position) {
        AddUnitFragment fragment = AddUnitFragment.newInstance();
        // The fragment is configured before open commits the transaction.
        fragment.setArgumentUI(selectedMenuItemVO, context, menuCategoryListItemsVO, quantity, isEditing, position);
        open(fragment, AddUnitFragment.TAG);
    }

    @Override
    public void navigateToAddToCartFragment(SelectedMenuItemVO selectedMenuItemVO, Context context, MenuCategoryListItemsVO menuCategoryListItemsVO, int quantity, boolean isEditing) {
        AddToCartFragment fragment = AddToCartFragment.newInstance();
        fragment.setArgumentUI(selectedMenuItemVO, context, menuCategoryListItemsVO, quantity, isEditing);
        open(fragment, AddToCartFragment.TAG);
    }

    @Override
    public void navigateToItemDetailsFragment(MenuCategoryListItemsVO menuCategoryListItemsVO) {
        // The starting quantity is min_limit raised to at least 1: min_limit 250 gives 250, and
        // min_limit 0 gives 1.
        SelectedMenuItemVO selectedMenuItemVO = new SelectedMenuItemVO();
        selectedMenuItemVO.setMenuItem(menuCategoryListItemsVO);
        // the item's smallest amount: 1 piece, or its minimum in grams
        navigateToAddToCartFragment(selectedMenuItemVO, this, menuCategoryListItemsVO, Math.max(1, menuCategoryListItemsVO.getMin_limit()), false);
    }

    @Override
    public void navigateToCartDetailsFragment() {
        open(CartDetailsFragment.newInstance(), CartDetailsFragment.TAG);
    }

    @Override
    public void navigateToCartDetailsFragmentReplace() {
        // Used after a reorder: the cart becomes the root screen with nothing under it.
        openWithoutBackStack(CartDetailsFragment.newInstance(), CartDetailsFragment.TAG);
    }

    @Override
    public void navigateToOffersFragment(ArrayList<Integer> pizzaIds, ArrayList<OffersVO> imagesList, double cartTotalPrice) {
        // Added over the cart, so CartDetailsFragment stays in the fragment manager under its tag
        // and applyOffer can reach it.
        openOver(OffersFragment.newInstance(pizzaIds, imagesList, cartTotalPrice), OffersFragment.TAG);
    }

    @Override
    public void navigateToAddressListing(ISelectedAddress iSelectedAddress, String selectedAddressId, boolean isLocker) {
        // The listener goes to the fragment, which reports the chosen address straight back to the
        // caller rather than through this activity.
        open(AddressListingFragment.newInstance(iSelectedAddress, selectedAddressId, isLocker), AddressListingFragment.TAG);
    }

    @Override
    public void navigateToAddressAddEdit(IDestroyFragment iDestroyFragment, boolean addressNotFromDropDown, AddressVO selectedAddress) {
        open(AddressAddEditFragment.newInstance(iDestroyFragment, addressNotFromDropDown, selectedAddress), AddressAddEditFragment.TAG);
    }

    @Override
    public void navigateToOrderThanksFragment() {
        open(OrderThanksFragment.newInstance(), OrderThanksFragment.TAG);
    }

    @Override
    public void navigateToLoginFragment(int requestCode) {
        // Added over the current screen, so with requestCode 2 the cart still exists when
        // onUserLogInSucceed calls dispatchOrderRequest on it.
        openOver(LoginFragment.newInstance(requestCode), LoginFragment.TAG);
    }

    @Override
    public void navigateToRegisterFragment(int requestCode) {
        // Register is added above login, so popping login inclusively in removeLoginFragment
        // removes register as well.
        openOver(RegisterFragment.newInstance(requestCode), RegisterFragment.TAG);
    }

    @Override
    public void navigateToForgotFragment() {
        open(ForgotFragment.newInstance(), ForgotFragment.TAG);
    }

    @Override
    public void navigateToForgotResetPasswordFragment() {
        open(ForgotResetPasswordFragment.newInstance(), ForgotResetPasswordFragment.TAG);
    }

    @Override
    public void navigateToSettingsFragment() {
        open(SettingsFragment.newInstance(), SettingsFragment.TAG);
    }

    @Override
    public void navigateToUpdatePasswordFragment() {
        open(UpdatePasswordFragment.newInstance(), UpdatePasswordFragment.TAG);
    }

    @Override
    public void navigateToOrdersFragment() {
        open(OrdersFragment.newInstance(), OrdersFragment.TAG);
    }

    @Override
    public void navigateToOrderDetailsFragment() {
        open(OrderDetailsFragment.newInstance(), OrderDetailsFragment.TAG);
    }

    @Override
    public void navigateToOrderDetailsFragment(OrderDetailsFragment orderDetailsFragment) {
        open(orderDetailsFragment, OrderDetailsFragment.TAG);
    }

    @Override
    public void navigateToReviewsFragment() {
        open(ReviewsFragment.newInstance(), ReviewsFragment.TAG);
    }

    @Override
    public void navigateToAddReviewFragment() {
        open(AddReviewFragment.newInstance(), AddReviewFragment.TAG);
    }

    @Override
    public void navigateToContactUsFragment() {
        open(ContactUsFragment.newInstance(), ContactUsFragment.TAG);
    }

    /** Leaves the offers screen, then the cart applies the chosen offer. */
    @Override
    public void applyOffer(OffersVO offersVO) {
        // The immediate pop makes the cart the top screen again before it applies the offer.
        getSupportFragmentManager().popBackStackImmediate();
        ((CartDetailsFragment) getSupportFragmentManager().findFragmentByTag(CartDetailsFragment.TAG)).applyOffer(offersVO);
    }

    @Override
    public void onReviewAddedSuccessfully() {
        // The lookup gives null when no reviews screen is held by the fragment manager, and then
        // nothing is refreshed.
        ReviewsFragment reviewsFragment = (ReviewsFragment) getSupportFragmentManager().findFragmentByTag(ReviewsFragment.TAG);
        if (reviewsFragment != null) {
            reviewsFragment.loadReviews();
        }
    }

    @Override
    public void onReOrderSucceed() {
        // A reordered cart opens as the root screen: whatever was open before is cleared.
        navigateToCartDetailsFragmentReplace();
    }

    /** Pops the login screen (and the register screen above it), then goes on as requestCode says. */
    @Override
    public void onUserLogInSucceed(int requestCode) {
        removeLoginFragment();
        // requestCode 1 goes to settings, 2 places the cart's order, and 3 opens the review form.
        // Any other value just returns to the screen that was under the login.
        if (requestCode == 1) {
            navigateToSettingsFragment();
        } else if (requestCode == 2) {
            ((CartDetailsFragment) getSupportFragmentManager().findFragmentByTag(CartDetailsFragment.TAG)).dispatchOrderRequest();
        } else if (requestCode == 3) {
            navigateToAddReviewFragment();
        }
    }

    @Override
    public void onUserRegistrationSucceed(int requestCode) {
        // Registration ends the same way as a login, since removeLoginFragment also pops the
        // register screen that sits above login.
        onUserLogInSucceed(requestCode);
    }

    @Override
    public void removeLoginFragment() {
        // Pops the login entry and every entry added after it, such as register. If no entry has
        // this tag, nothing is popped.
        getSupportFragmentManager().popBackStackImmediate(LoginFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public boolean isUserLoggedIn() {
        // The user counts as logged in exactly when login data is stored in shared preferences.
        return SharedPrefrences.getLoginData(this) != null;
    }

    @Override
    public int getNumberOfItemsInCart() {
        // Counts cart lines, not units: two lines of three pizzas each give 2. Each line is fully
        // rebuilt from the database just to be counted.
        return new DBCartAdapter(this).getSelectedMenusToCart(branchId()).size();
    }

    @Override
    public void onCartItemsUpdated() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame_full);
        // Only these three catalogue screens show cart counts. Any other screen on top is left
        // alone.
        if (fragment instanceof MainCategoriesFragment) {
            ((MainCategoriesFragment) fragment).onCartCountsUpdated();
        } else if (fragment instanceof SubCategoriesFragment) {
            ((SubCategoriesFragment) fragment).onCartCountsUpdated();
        } else if (fragment instanceof CategoryDetailsFragment) {
            ((CategoryDetailsFragment) fragment).onCartCountsUpdated();
        }
    }

    /**
     * A 100 ms vibration gives feedback for the cart change, then the visible catalogue screen
     * refreshes its counts.
     */
    public void setValueInCartWithVibration() {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
        onCartItemsUpdated();
    }

    /**
     * Builds the order that OrderThanksFragment sends: user, branch, date, mode, address, special
     * request, payment mode, the branch's cart lines with their choices, and the totals.
     */
    public void setOrderData(String serverDate) {
        MintRoomApplication app = app();
        // Order modes: 2 is delivery, 3 is locker, and any other value is sent as pickup.
        int mode = app.getOrderSectionIndex();
        JsonDataVO data = new JsonDataVO();
        // Needs a logged-in user: with no stored login data the call to getId throws
        // NullPointerException.
        data.setUser_id(SharedPrefrences.getLoginData(this).getId());
        data.setBranch_id(branchId());
        data.setOrder_date(serverDate);
        data.setDelivery_type(mode == 2 ? "delivery" : mode == 3 ? "locker" : "pickup");
        // Only delivery sends an address id; locker and pickup send an empty string.
        data.setOrder_delivery_address_id(mode == 2 ? app.getOrder_delivery_address_id() : "");
        data.setComments(app.getSpecialRequest());
        data.setPayment_type(app.getPaymentMode());
        DBCartAdapter dbCartAdapter = new DBCartAdapter(this);
        // One OrderItem per cart line of the current branch, in the order the lines were added.
        for (SelectedMenuItemVO line : dbCartAdapter.getSelectedMenusToCart(branchId())) {
            MenuCategoryListItemsVO item = line.getMenuItem();
            OrdersViewVO.OrderItem orderItem = new OrdersViewVO.OrderItem();
            orderItem.setItem_id(item.getId());
            orderItem.setName(item.getName());
            orderItem.setPrice(item.getPrice());
            orderItem.setIs_unit(String.valueOf(item.getIs_unit()));
            // The quantity sent is the line's total item value from its MenuCalC row, not the
            // MenuItem quantity column.
            orderItem.setQuantity(String.valueOf(line.getCalCVO().getTotalItemValue()));
            orderItem.setTotalprice(amount(line.getCalCVO().getTotalPrice()));
            orderItem.setImageUrl(item.getImageUrl());
            // Only selected choices are sent, as text: the attribute value, the topping name, or
            // the option value's title.
            for (MenuCategoryListItemsVO.MenuAttributes attribute : item.getAttributes()) {
                for (MenuCategoryListItemsVO.MenuToppings value : attribute.getAttributesGroup()) {
                    if (value.isSelected()) orderItem.getAttributes().add(value.getValue());
                }
            }
            for (MenuCategoryListItemsVO.MenuToppings topping : item.getToppings()) {
                if (topping.isSelected()) orderItem.getToppings().add(topping.getName());
            }
            for (MenuCategoryListItemsVO.Options option : item.getOptions()) {
                for (MenuCategoryListItemsVO.Options.OptionValues value : option.getOptionValues()) {
                    if (value.isSelected()) orderItem.getOptions().add(value.getTitle());
                }
            }
            data.getOrderItem().add(orderItem);
        }
        // item_total is the SQL sum of the branch's line totals. Every amount passes through
        // amount(), so the server always gets two decimals.
        data.setItem_total(amount(dbCartAdapter.getCalCPriceForCartCount(branchId()).getPrice()));
        // VAT is held as text, and a value that is not a number throws NumberFormatException here.
        data.setVat(amount(Double.parseDouble(app.getVat())));
        data.setDelivery_charge(amount(app.getDeliveryPriceVO().getDeliveryCharge()));
        data.setTotal_discount_amount(amount(app.getTotalDiscount()));
        // The discount is taken off the application's total, so a total of 25.5 with a discount of
        // 3 is sent as "22.50".
        data.setTotal_amount(amount(app.getTotalPrice() - app.getTotalDiscount()));
        app.setJsonDataVO(data);
    }

    private static String amount(double value) {
        // Locale.US keeps a dot as the decimal separator on devices set to German or Italian. For
        // example, 7.5 gives "7.50" and 3.14159 gives "3.14".
        return String.format(Locale.US, "%.2f", value);
    }

    public void deleteOrderWhenPlaced() {
        // Drops the order built by setOrderData from the application object.
        app().setJsonDataVO(null);
    }
}
