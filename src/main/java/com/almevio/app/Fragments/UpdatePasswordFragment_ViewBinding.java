/*
 * Binds UpdatePasswordFragment's three password fields and its update button, and sends the
 * button's clicks to setClickEvent along with the clicked view. The button is both a field and a
 * click source. It is looked up once as a plain View, cast to Button for the field, and kept
 * separately so unbind can remove its listener. unbind then clears all four fields.
 */
package com.almevio.app.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevio.app.R;

/**
 * Binds the UpdatePasswordFragment views and routes the update button to setClickEvent.
 */
public class UpdatePasswordFragment_ViewBinding implements Unbinder {
  private UpdatePasswordFragment target;

  private View viewButtonUpdatePassword;

  @UiThread
  public UpdatePasswordFragment_ViewBinding(final UpdatePasswordFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.edittextOldPassword = Utils.findRequiredViewAsType(source, R.id.edittext_old_password, "field 'edittextOldPassword'", EditText.class);
    target.edittextNewPassword = Utils.findRequiredViewAsType(source, R.id.edittext_new_password, "field 'edittextNewPassword'", EditText.class);
    target.edittextConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edittext_confirm_passwoord, "field 'edittextConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_update_password, "field 'buttonUpdatePassword' and method 'setClickEvent'");
    // castView throws if the view under button_update_password is not a Button.
    target.buttonUpdatePassword = Utils.castView(view, R.id.button_update_password, "field 'buttonUpdatePassword'", Button.class);
    viewButtonUpdatePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which lets setClickEvent compare it with buttonUpdatePassword.
        target.setClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePasswordFragment target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittextOldPassword = null;
    target.edittextNewPassword = null;
    target.edittextConfirmPassword = null;
    target.buttonUpdatePassword = null;

    viewButtonUpdatePassword.setOnClickListener(null);
    viewButtonUpdatePassword = null;
  }
}
