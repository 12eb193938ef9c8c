/*
 * Connects a subcategories fragment to its layout. The constructor stores the recycler view,
 * title, continue-shopping layout and button, and swipe layout in the fragment's fields, and it
 * installs debouncing listeners that send button clicks to click and banner clicks to
 * onBannerClick. unbind reverses this once and throws if it is called again.
 */
package com.almevio.app.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevio.app.R;

public class SubCategoriesFragment_ViewBinding implements Unbinder {
  private SubCategoriesFragment target;

  private View continueShoppingClickView;

  private View topBannerClickView;

  @UiThread
  public SubCategoriesFragment_ViewBinding(final SubCategoriesFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'recyclerView'", RecyclerView.class);
    target.textMenuCategoryBranchTitle = Utils.findRequiredViewAsType(source, R.id.text_menuCategoryListBranchTitle, "field 'textMenuCategoryBranchTitle'", TextView.class);
    target.layoutContinueShopping = Utils.findRequiredViewAsType(source, R.id.layout_continueShopping, "field 'layoutContinueShopping'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_continueShopping, "field 'buttonContinueShopping' and method 'click'");
    target.buttonContinueShopping = Utils.castView(view, R.id.button_continueShopping, "field 'buttonContinueShopping'", Button.class);
    continueShoppingClickView = view;
    // The clicked view is passed on, so the fragment's click method receives it as its parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    // The banner is bound only for its click and is not stored in any fragment field, so this
    // binding keeps the only reference to it and uses it in unbind to remove the listener.
    view = Utils.findRequiredView(source, R.id.topBanner, "method 'onBannerClick'");
    topBannerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBannerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubCategoriesFragment target = this.target;
    // A null target means unbind has already run; the field is cleared before the fragment's
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textMenuCategoryBranchTitle = null;
    target.layoutContinueShopping = null;
    target.buttonContinueShopping = null;
    target.swipe_refresh = null;

    continueShoppingClickView.setOnClickListener(null);
    continueShoppingClickView = null;
    topBannerClickView.setOnClickListener(null);
    topBannerClickView = null;
  }
}
