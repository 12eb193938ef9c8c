/*
 * Connects ContactUsFragment to its layout. The constructor assigns the four text fields by id and
 * gives the send button a click listener that calls onSendClick; a missing view makes the lookup
 * throw. unbind clears the fields, removes the listener and the stored button, and throws if
 * called a second time.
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

/**
 * Binds the contact form fields and the send click.
 */
public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View viewSend;

  @UiThread
  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    target.edittextName = Utils.findRequiredViewAsType(source, R.id.edittext_contact_name, "field 'edittextName'", EditText.class);
    target.edittextEmail = Utils.findRequiredViewAsType(source, R.id.edittext_contact_email, "field 'edittextEmail'", EditText.class);
    target.edittextPhone = Utils.findRequiredViewAsType(source, R.id.edittext_contact_phone, "field 'edittextPhone'", EditText.class);
    target.edittextMessage = Utils.findRequiredViewAsType(source, R.id.edittext_contact_message, "field 'edittextMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_contact_send, "method 'onSendClick'");
    viewSend = view;
    // ButterKnife's debouncing listener ignores further clicks until the first one has been
    // handled, so a quick double tap sends once.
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
    ContactUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittextName = null;
    target.edittextEmail = null;
    target.edittextPhone = null;
    target.edittextMessage = null;

    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
