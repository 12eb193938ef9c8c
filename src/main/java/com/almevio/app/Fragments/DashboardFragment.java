/*
 * Start screen that shows the current branch's name and address and sends each of five buttons to
 * another screen through the fragment listener. The branch is read from the application object
 * when the view is created, so it has to be set there beforehand. The cart and settings buttons
 * check state first: an empty cart does nothing, and settings need a logged-in user.
 */
package com.almevio.app.Fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almevio.app.Application.MintRoomApplication;
import com.almevio.app.R;
import com.almevio.app.base.HomeBaseFragment;

import takeaway.com.takeawaydomainframework.dao.BranchesViewVO;

/**
 * Start screen: the branch's name and address and the buttons to the app's areas.
 */
public class DashboardFragment extends HomeBaseFragment {
    public static final String TAG = "3021457789";

    @BindView(R.id.text_branch_name)
    TextView textBranchName;
    @BindView(R.id.text_branch_address)
    TextView textBranchAddress;

    /**
     * Top-level screen, so the toolbar has a title but no back button and no menu.
     */
    private ToolbarMenuHandler toolbarMenuHandler = new ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return getString(R.string.app_name);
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
            return false;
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

    public static DashboardFragment newInstance() {
        Bundle args = new Bundle();
        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_dashboard;
    }

    @Override
    public ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Read once per view creation; a branch stored later is shown only after the view is
        // rebuilt.
        BranchesViewVO branch = ((MintRoomApplication) getActivity().getApplicationContext()).getBranchesViewVO();
        textBranchName.setText(branch.getName());
        textBranchAddress.setText(branch.getAddress());
    }

    @OnClick(R.id.button_menu)
    void onMenuClick() {
        getFragmentListener().navigateToMainCategoriesFragment();
    }

    @OnClick(R.id.button_cart)
    void onCartClick() {
        // With zero items in the cart, the button does nothing.
        if (getFragmentListener().getNumberOfItemsInCart() > 0) {
            getFragmentListener().navigateToCartDetailsFragment();
        }
    }

    @OnClick(R.id.button_reviews)
    void onReviewsClick() {
        getFragmentListener().navigateToReviewsFragment();
    }

    @OnClick(R.id.button_contact)
    void onContactClick() {
        getFragmentListener().navigateToContactUsFragment();
    }

    @OnClick(R.id.button_settings)
    void onSettingsClick() {
        // Users who are not logged in go to login instead, with argument 1.
        if (getFragmentListener().isUserLoggedIn()) {
            getFragmentListener().navigateToSettingsFragment();
        } else {
            getFragmentListener().navigateToLoginFragment(1);
        }
    }
}
