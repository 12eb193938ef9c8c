/*
 * Wires a LoginFragment to its layout: two text fields, plus three tappable views (the login
 * button, the register text and the forgot text), each calling its own handler on the fragment.
 * unbind clears the fields, removes every listener, and throws if called a second time.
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

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Each tappable view is kept in its own field only so unbind can remove its listener.
   */
  private View viewLogin;

  private View viewRegister;

  private View viewForgot;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    // A reused local: each findRequiredView result passes through it before being stored in its
    // own field.
    View view;
    target.edittextEmail = Utils.findRequiredViewAsType(source, R.id.edittext_email_login, "field 'edittextEmail'", EditText.class);
    target.edittextPassword = Utils.findRequiredViewAsType(source, R.id.edittext_password_login, "field 'edittextPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_login, "method 'onLoginClick'");
    viewLogin = view;
    // Debounced, so a quick double tap on login sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_register, "method 'onRegisterClick'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_forgot, "method 'onForgotClick'");
    viewForgot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittextEmail = null;
    target.edittextPassword = null;

    // Removing all three listeners releases the fragment captured by the anonymous listeners.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewForgot.setOnClickListener(null);
    viewForgot = null;
  }
}
