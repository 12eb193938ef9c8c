/*
 * Binds AddressListingFragment's RecyclerView and sends add-button clicks, through a debouncing
 * listener, to onAddClick. unbind clears the field and removes the listener, and it can run only
 * once.
 */
package com.almevio.app.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevio.app.R;

public class AddressListingFragment_ViewBinding implements Unbinder {
  private AddressListingFragment target;

  /**
   * Holds the add button so unbind can detach its listener.
   */
  private View viewAdd;

  @UiThread
  public AddressListingFragment_ViewBinding(final AddressListingFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerAddress = Utils.findRequiredViewAsType(source, R.id.recycler_address, "field 'recyclerAddress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_add_address, "method 'onAddClick'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListingFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerAddress = null;

    // Removing the listener means the button no longer keeps the fragment alive through target.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
