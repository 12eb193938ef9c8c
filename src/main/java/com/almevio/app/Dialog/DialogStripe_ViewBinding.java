/*
 * Connects DialogStripe's annotated fields to the views in its layout and routes clicks on the
 * save and close buttons to its onClick. The one-argument constructor searches the window's decor
 * view, so it works only after setContentView. unbind clears fields and listeners and may run
 * once.
 */
package com.almevio.app.Dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevio.app.R;

public class DialogStripe_ViewBinding implements Unbinder {
  private DialogStripe target;

  /**
   * Held only so unbind can remove the click listeners: save button here, close button next.
   */
  private View view7f0a0216;

  private View view7f0a004b;

  @UiThread
  public DialogStripe_ViewBinding(DialogStripe target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogStripe_ViewBinding(final DialogStripe target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.save, "field 'saveButton' and method 'onClick'");
    target.saveButton = Utils.castView(view, R.id.save, "field 'saveButton'", Button.class);
    view7f0a0216 = view;
    // Repeat clicks are ignored until the listener's re-enable task runs, so a quick double tap
    // reaches onClick once; the clicked view passed on is the bound button that onClick compares
    // against.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.edittext_number, "field 'cardNumber'", EditText.class);
    target.cvc = Utils.findRequiredViewAsType(source, R.id.edittext_cvc, "field 'cvc'", EditText.class);
    target.expiryMonthText = Utils.findRequiredViewAsType(source, R.id.edittext_exp_month, "field 'expiryMonthText'", EditText.class);
    target.expiryYearText = Utils.findRequiredViewAsType(source, R.id.edittext_exp_year, "field 'expiryYearText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_close_address, "field 'buttonClose' and method 'onClick'");
    target.buttonClose = Utils.castView(view, R.id.button_close_address, "field 'buttonClose'", ImageButton.class);
    view7f0a004b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogStripe target = this.target;
    // A second call throws, since the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveButton = null;
    target.cardNumber = null;
    target.cvc = null;
    target.expiryMonthText = null;
    target.expiryYearText = null;
    target.buttonClose = null;

    view7f0a0216.setOnClickListener(null);
    view7f0a0216 = null;
    view7f0a004b.setOnClickListener(null);
    view7f0a004b = null;
  }
}
