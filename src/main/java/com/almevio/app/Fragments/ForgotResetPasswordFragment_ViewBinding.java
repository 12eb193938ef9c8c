/*
 * Wires a ForgotResetPasswordFragment to its layout: the constructor fills the code, password and
 * confirmation fields and sends taps on the reset button to onResetClick. unbind clears them again
 * and throws if called twice.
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

public class ForgotResetPasswordFragment_ViewBinding implements Unbinder {
  private ForgotResetPasswordFragment target;

  private View viewButton;

  @UiThread
  public ForgotResetPasswordFragment_ViewBinding(final ForgotResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if its view is missing or has another type; the quoted text names
    // the member in that error.
    target.edittextCode = Utils.findRequiredViewAsType(source, R.id.edittext_code_reset, "field 'edittextCode'", EditText.class);
    target.edittextPassword = Utils.findRequiredViewAsType(source, R.id.edittext_password_reset, "field 'edittextPassword'", EditText.class);
    target.edittextConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edittext_confirm_password_reset, "field 'edittextConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_reset, "method 'onResetClick'");
    viewButton = view;
    // Debounced, so a quick double tap sends one reset request instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotResetPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittextCode = null;
    target.edittextPassword = null;
    target.edittextConfirmPassword = null;

    // Clearing the listener releases the fragment that the anonymous listener captured through
    // target.
    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
