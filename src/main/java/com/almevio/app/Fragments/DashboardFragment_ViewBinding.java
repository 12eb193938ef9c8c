/*
 * Connects DashboardFragment to its layout. Two text views are assigned to the fragment's fields,
 * and five buttons get click listeners that call the matching handler methods. Each button is kept
 * in its own field so unbind can detach its listener. Lookups throw if the layout lacks a view,
 * and a second unbind throws because the target is cleared on the first.
 */
package com.almevio.app.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevio.app.R;

/**
 * Binds the dashboard's branch texts and its five buttons.
 */
public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  private View viewMenu;

  private View viewCart;

  private View viewReviews;

  private View viewContact;

  private View viewSettings;

  @UiThread
  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    // Reused for each button in turn; the per-button fields keep the references.
    View view;
    target.textBranchName = Utils.findRequiredViewAsType(source, R.id.text_branch_name, "field 'textBranchName'", TextView.class);
    target.textBranchAddress = Utils.findRequiredViewAsType(source, R.id.text_branch_address, "field 'textBranchAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_menu, "method 'onMenuClick'");
    viewMenu = view;
    // Debounced, so a quick second tap before the first is handled is dropped rather than opening
    // two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cart, "method 'onCartClick'");
    viewCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_reviews, "method 'onReviewsClick'");
    viewReviews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReviewsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_contact, "method 'onContactClick'");
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_settings, "method 'onSettingsClick'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBranchName = null;
    target.textBranchAddress = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the fragment.
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewCart.setOnClickListener(null);
    viewCart = null;
    viewReviews.setOnClickListener(null);
    viewReviews = null;
    viewContact.setOnClickListener(null);
    viewContact = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
  }
}
