/*
 * Connects AddressAddEditFragment's five address inputs and its save button to the inflated
 * layout, and disconnects them in unbind. A save click runs through a debouncing listener into
 * onSaveClick. The button view is kept so unbind can take that listener off again.
 */
package com.almevio.app.Fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevio.app.R;

public class AddressAddEditFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private AddressAddEditFragment target;

  /**
   * Holds the save button only so unbind can remove its click listener.
   */
  private View viewSave;

  @UiThread
  public AddressAddEditFragment_ViewBinding(final AddressAddEditFragment target, View source) {
    this.target = target;

    View view;
    target.edittextName = Utils.findRequiredViewAsType(source, R.id.edittext_address_name, "field 'edittextName'", EditText.class);
    target.edittextStreet = Utils.findRequiredViewAsType(source, R.id.edittext_address_street, "field 'edittextStreet'", EditText.class);
    target.edittextPostcode = Utils.findRequiredViewAsType(source, R.id.edittext_address_postcode, "field 'edittextPostcode'", EditText.class);
    target.edittextCity = Utils.findRequiredViewAsType(source, R.id.edittext_address_city, "field 'edittextCity'", EditText.class);
    target.edittextPhone = Utils.findRequiredViewAsType(source, R.id.edittext_address_phone, "field 'edittextPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_save_address, "method 'onSaveClick'");
    viewSave = view;
    // DebouncingOnClickListener ignores a click that comes straight after one it has just handled,
    // so a fast double tap does not send two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAddEditFragment target = this.target;
    // A repeated unbind throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittextName = null;
    target.edittextStreet = null;
    target.edittextPostcode = null;
    target.edittextCity = null;
    target.edittextPhone = null;

    // The listener is removed first, so the button no longer reaches the fragment through target.
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
