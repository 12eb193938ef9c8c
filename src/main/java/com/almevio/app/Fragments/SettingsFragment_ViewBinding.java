/*
 * Connects a settings fragment to its inflated layout and detaches it again. The constructor finds
 * each required view by id, stores it in the matching field of the target fragment, and for the
 * image and the four buttons installs a debouncing click listener that forwards the clicked view
 * to the target's single setClickEvent handler. unbind must follow the constructor exactly once:
 * it clears the fragment's fields, removes every listener it installed and drops its own
 * references, and a second call throws.
 */
package com.almevio.app.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevio.app.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, and that null is how a repeated unbind is
   * detected.
   */
  private SettingsFragment target;

  /**
   * The click-view fields keep the views that received listeners so that unbind can remove those
   * listeners after the fragment's own view fields have been nulled.
   */
  private View imageEditSettingsClickView;

  private View logoutClickView;

  private View historyClickView;

  private View updatePasswordClickView;

  private View addAddressClickView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // binding stops here rather than leaving a null field behind.
    view = Utils.findRequiredView(source, R.id.image_editSettings, "field 'imageEditSettings' and method 'setClickEvent'");
    target.imageEditSettings = Utils.castView(view, R.id.image_editSettings, "field 'imageEditSettings'", ImageView.class);
    imageEditSettingsClickView = view;
    // All five clickable views call the same setClickEvent, so the fragment has to tell them apart
    // by the View it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickEvent(p0);
      }
    });
    // The text fields are only stored on the fragment; they receive no listeners and need no
    // cleanup beyond nulling.
    target.edittextFirstNameSetting = Utils.findRequiredViewAsType(source, R.id.edittext_f_name_setting, "field 'edittextFirstNameSetting'", EditText.class);
    target.edittextLastNameSetting = Utils.findRequiredViewAsType(source, R.id.edittext_Lname_setting, "field 'edittextLastNameSetting'", EditText.class);
    target.edittextEmailSettings = Utils.findRequiredViewAsType(source, R.id.edittext_email_setting, "field 'edittextEmailSettings'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_logout, "field 'buttonLogout' and method 'setClickEvent'");
    target.buttonLogout = Utils.castView(view, R.id.button_logout, "field 'buttonLogout'", Button.class);
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_history, "field 'buttonHistory' and method 'setClickEvent'");
    target.buttonHistory = Utils.castView(view, R.id.button_history, "field 'buttonHistory'", Button.class);
    historyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_update_passwordSettings, "field 'buttonUpdatePassword' and method 'setClickEvent'");
    target.buttonUpdatePassword = Utils.castView(view, R.id.button_update_passwordSettings, "field 'buttonUpdatePassword'", Button.class);
    updatePasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_add_address, "field 'buttonAddAddress' and method 'setClickEvent'");
    target.buttonAddAddress = Utils.castView(view, R.id.button_add_address, "field 'buttonAddAddress'", Button.class);
    addAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickEvent(p0);
      }
    });
    target.edittextPhone = Utils.findRequiredViewAsType(source, R.id.edittext_phone_setting, "field 'edittextPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // Reading the target into a local and nulling the field first makes a second unbind fail with
    // this exception instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageEditSettings = null;
    target.edittextFirstNameSetting = null;
    target.edittextLastNameSetting = null;
    target.edittextEmailSettings = null;
    target.buttonLogout = null;
    target.buttonHistory = null;
    target.buttonUpdatePassword = null;
    target.buttonAddAddress = null;
    target.edittextPhone = null;

    // Removing the listeners keeps the views from holding the anonymous listeners, which reach
    // back to the fragment.
    imageEditSettingsClickView.setOnClickListener(null);
    imageEditSettingsClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
    historyClickView.setOnClickListener(null);
    historyClickView = null;
    updatePasswordClickView.setOnClickListener(null);
    updatePasswordClickView = null;
    addAddressClickView.setOnClickListener(null);
    addAddressClickView = null;
  }
}
