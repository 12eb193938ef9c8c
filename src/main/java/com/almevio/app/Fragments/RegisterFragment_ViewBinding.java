/*
 * Wires RegisterFragment's six EditText fields and its register button to views in the fragment's
 * layout, and undoes that wiring in unbind. The constructor looks up each id in the source view
 * and writes the result straight into the fragment's package-private fields. unbind sets those
 * fields to null and removes the click listener, so the fragment no longer refers to the old
 * views.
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

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View viewRegister;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText; the
    // quoted text names the field in that error.
    target.edittextFirstName = Utils.findRequiredViewAsType(source, R.id.edittext_first_name_register, "field 'edittextFirstName'", EditText.class);
    target.edittextLastName = Utils.findRequiredViewAsType(source, R.id.edittext_last_name_register, "field 'edittextLastName'", EditText.class);
    target.edittextEmail = Utils.findRequiredViewAsType(source, R.id.edittext_email_register, "field 'edittextEmail'", EditText.class);
    target.edittextPhone = Utils.findRequiredViewAsType(source, R.id.edittext_phone_register, "field 'edittextPhone'", EditText.class);
    target.edittextPassword = Utils.findRequiredViewAsType(source, R.id.edittext_password_register, "field 'edittextPassword'", EditText.class);
    target.edittextConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edittext_confirm_password_register, "field 'edittextConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_register, "method 'onRegisterClick'");
    viewRegister = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, which keeps a quick double tap from sending two sign-ups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // target is set to null on the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittextFirstName = null;
    target.edittextLastName = null;
    target.edittextEmail = null;
    target.edittextPhone = null;
    target.edittextPassword = null;
    target.edittextConfirmPassword = null;

    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
