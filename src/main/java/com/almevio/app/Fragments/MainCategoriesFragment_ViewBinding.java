/*
 * Connects MainCategoriesFragment's annotated view fields and click handlers to views found under
 * a layout root, and undoes that in unbind. The constructor looks up each required view by id,
 * which fails with a message naming the field or method when the id is missing. It assigns the
 * views to the fragment and installs click listeners for the continue-shopping button and the top
 * banner. Those two views are kept so unbind can detach their listeners. unbind clears the target
 * first and then nulls the fragment's fields, so it can run only once.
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

public class MainCategoriesFragment_ViewBinding implements Unbinder {
  private MainCategoriesFragment target;

  /**
   * Keeps the continue-shopping button so unbind can remove its listener.
   */
  private View view2131361869;

  /**
   * Keeps the top banner view for the same reason.
   */
  private View view2131362495;

  @UiThread
  public MainCategoriesFragment_ViewBinding(final MainCategoriesFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'recyclerView'", RecyclerView.class);
    target.textMenuCategoryBranchTitle = Utils.findRequiredViewAsType(source, R.id.text_menuCategoryListBranchTitle, "field 'textMenuCategoryBranchTitle'", TextView.class);
    target.layoutContinueShopping = Utils.findRequiredViewAsType(source, R.id.layout_continueShopping, "field 'layoutContinueShopping'", LinearLayout.class);
    // A single lookup serves both the buttonContinueShopping field and the click() handler.
    view = Utils.findRequiredView(source, R.id.button_continueShopping, "field 'buttonContinueShopping' and method 'click'");
    target.buttonContinueShopping = Utils.castView(view, R.id.button_continueShopping, "field 'buttonContinueShopping'", Button.class);
    view2131361869 = view;
    // The debouncing listener drops a rapid repeat click, so one double tap does not call click()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.topBanner, "method 'onBannerClick'");
    view2131362495 = view;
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
    MainCategoriesFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textMenuCategoryBranchTitle = null;
    target.layoutContinueShopping = null;
    target.buttonContinueShopping = null;
    target.swipe_refresh = null;

    view2131361869.setOnClickListener(null);
    view2131361869 = null;
    view2131362495.setOnClickListener(null);
    view2131362495 = null;
  }
}
