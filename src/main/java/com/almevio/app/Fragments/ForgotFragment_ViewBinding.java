/*
 * Wires a ForgotFragment to its inflated layout: the constructor fills the email field and sends
 * taps on the send button to onSendClick, and unbind undoes both.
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

public class ForgotFragment_ViewBinding implements Unbinder {
  private ForgotFragment target;

  private View viewButton;

  @UiThread
  public ForgotFragment_ViewBinding(final ForgotFragment target, View source) {
    this.target = target;

    View view;
    target.edittextEmail = Utils.findRequiredViewAsType(source, R.id.edittext_email_forgot, "field 'edittextEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_forgot, "method 'onSendClick'");
    viewButton = view;
    // The listener is debounced, so a quick double tap on send runs onSendClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotFragment target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittextEmail = null;

    // Removing the listener drops the view's reference to the fragment, which the anonymous
    // listener captured.
    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
