/*
 * Finds the orders RecyclerView in an OrdersFragment's layout and stores it in the fragment.
 * unbind sets it back to null and refuses a second call.
 */
package com.almevio.app.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevio.app.R;

/**
 * Binds the order history list and its empty text.
 */
public class OrdersFragment_ViewBinding implements Unbinder {
  private OrdersFragment target;

  @UiThread
  public OrdersFragment_ViewBinding(OrdersFragment target, View source) {
    this.target = target;

    // Fails at once if the layout has no view with this id, or if that view is not a RecyclerView.
    target.recyclerOrders = Utils.findRequiredViewAsType(source, R.id.recycler_orders, "field 'recyclerOrders'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerOrders = null;
  }
}
