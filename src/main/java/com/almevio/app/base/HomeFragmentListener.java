/*
 * Callback contract that a host implements so its fragments can ask for screen changes and hand on
 * selected menu items, addresses and offers. Fragments also use it to report login, registration,
 * review, reorder and cart events back to the host. Fragments reach it through
 * HomeBaseFragment.getFragmentListener while attached.
 */
package com.almevio.app.base;

import android.content.Context;

import com.almevio.app.Fragments.CategoryDetailsFragment;
import com.almevio.app.Fragments.OrderDetailsFragment;
import com.almevio.app.Interfaces.IDestroyFragment;
import com.almevio.app.Interfaces.ISelectedAddress;

import java.util.ArrayList;

import takeaway.com.takeawaydomainframework.dao.AddressVO;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListItemsVO;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListVO;
import takeaway.com.takeawaydomainframework.dao.OffersVO;
import takeaway.com.takeawaydomainframework.dao.SelectedMenuItemVO;

/**
 * Fragment & Home Activity listener interface. HomeBaseFragment.onAttach throws unless its host
 * Context implements this interface.
 */

public interface HomeFragmentListener {

    void navigateToDashboardFragment();


    /**
     * Same parameters as navigateToAddToCartFragment, plus position.
     */
    void navigateToAddUnitFragment(SelectedMenuItemVO selectedMenuItemVO, Context context, MenuCategoryListItemsVO menuCategoryListItemsVO, int quantity, boolean isEditing, int position);

    void navigateToContactUsFragment();


    void navigateToCategoryDetailsFragment();

    /**
     * The overload takes a fragment instance the caller has already built and configured, where
     * the no-argument form leaves creation to the host.
     */
    void navigateToCategoryDetailsFragment(CategoryDetailsFragment categoryDetailsFragment);

    /**
     * Carries a requestCode, as onUserLogInSucceed and onUserRegistrationSucceed also do, so an
     * implementation can match a finished login to the request that opened it.
     */
    void navigateToLoginFragment(int requestCode);

    void navigateToOrderThanksFragment();

    void navigateToForgotFragment();

    void navigateToReviewsFragment();

    void navigateToItemDetailsFragment(MenuCategoryListItemsVO menuCategoryListItemsVO);

    void navigateToRegisterFragment(int requestCode);

    void navigateToCartDetailsFragment();

    void navigateToCartDetailsFragmentReplace();

    void navigateToAddReviewFragment();

    void navigateToSettingsFragment();

    void navigateToOrdersFragment();

    void navigateToOrderDetailsFragment();

    void navigateToOrderDetailsFragment(OrderDetailsFragment orderDetailsFragment);

    void navigateToForgotResetPasswordFragment();

    void navigateToUpdatePasswordFragment();

    /**
     * Gives the address screen the address to edit in selectedAddress, along with an
     * IDestroyFragment callback it can report back through.
     */
    void navigateToAddressAddEdit(IDestroyFragment iDestroyFragment, boolean addressNotFromDropDown, AddressVO selectedAddress);

    /**
     * The chosen address is expected back through iSelectedAddress, with selectedAddressId and
     * isLocker passed in to shape the listing.
     */
    void navigateToAddressListing(ISelectedAddress iSelectedAddress, String selectedAddressId, boolean isLocker);

    void navigateToAddToCartFragment(SelectedMenuItemVO selectedMenuItemVO, Context context, MenuCategoryListItemsVO menuCategoryListItemsVO, int quantity, boolean isEditing);

    /**
     * Hands the offers screen the ids in pizzaIds, the offers to show and the current cart total
     * as a double. applyOffer is the separate call for a chosen offer.
     */
    void navigateToOffersFragment(ArrayList<Integer> pizzaIds, ArrayList<OffersVO> imagesList, double cartTotalPrice);

    void applyOffer(OffersVO offersVO);

    void onReviewAddedSuccessfully();

    void onReOrderSucceed();

    /**
     * Takes the whole category list plus a position, rather than a single category.
     */
    void navigateToSubCategoriesFragment(ArrayList<MenuCategoryListVO> menuItemsList,int position);

    void navigateToMainCategoriesFragment();

    void onUserLogInSucceed(int requestCode);

    void onUserRegistrationSucceed(int requestCode);

    /**
     * isUserLoggedIn and getNumberOfItemsInCart are the only members that return a value. Every
     * other member is a void command or notification.
     */
    boolean isUserLoggedIn();

    void onCartItemsUpdated();

    int getNumberOfItemsInCart();

    void removeLoginFragment();
}
