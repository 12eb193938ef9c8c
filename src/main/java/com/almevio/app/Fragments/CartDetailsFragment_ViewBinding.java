/*
 * Wires CartDetailsFragment to its layout: the constructor assigns twenty-six view fields and
 * attaches four debounced click handlers, and unbind undoes both. Three of the clickable views are
 * also fields, so each is looked up only once, cast to its field type and saved in a holder. The
 * back button is only a click target. The holders exist so unbind can detach every listener, since
 * each one refers to the fragment through target.
 */
package com.almevio.app.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevio.app.R;

/**
 * Binds the CartDetailsFragment views and its click handlers, and clears them in unbind.
 */
public class CartDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private CartDetailsFragment target;

  /**
   * These four holders are kept only so unbind can remove the click listeners attached in the
   * constructor.
   */
  private View viewTextPromoCode;
  private View viewCardDeliveryAddress;
  private View viewButtonContinueShopping;
  private View viewButtonBack;

  @UiThread
  public CartDetailsFragment_ViewBinding(final CartDetailsFragment target, View source) {
    this.target = target;

    View view;
    // The layout id and the field name differ, and only the id is looked up;
    // findRequiredViewAsType throws when the id is absent or has another type.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView_cart, "field 'recycleView'", RecyclerView.class);
    // A single lookup serves both the field and the click handler, which is why the error label
    // names both.
    view = Utils.findRequiredView(source, R.id.text_promo_code, "field 'text_promo_code' and method 'onPromoCodeClicked'");
    // castView throws when the found view is not a TextView, so a layout change of type fails here
    // at bind time.
    target.text_promo_code = Utils.castView(view, R.id.text_promo_code, "field 'text_promo_code'", TextView.class);
    viewTextPromoCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromoCodeClicked();
      }
    });
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.textTotalPrice = Utils.findRequiredViewAsType(source, R.id.text_totalPrice, "field 'textTotalPrice'", TextView.class);
    target.edittextSpecialRequest = Utils.findRequiredViewAsType(source, R.id.edittext_specialRequest, "field 'edittextSpecialRequest'", EditText.class);
    // The card_cart id is bound to rcTotal as a CardView, so the layout must keep a CardView under
    // that id.
    target.rcTotal = Utils.findRequiredViewAsType(source, R.id.card_cart, "field 'rcTotal'", CardView.class);
    // The field is typed CardView whatever its name says; the view is cast to match the layout id.
    view = Utils.findRequiredView(source, R.id.card_deliveryAddress, "field 'linearDeliveryAddress' and method 'onClickDeliveryLocation'");
    target.linearDeliveryAddress = Utils.castView(view, R.id.card_deliveryAddress, "field 'linearDeliveryAddress'", CardView.class);
    viewCardDeliveryAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeliveryLocation();
      }
    });
    target.deliveryAddressText = Utils.findRequiredViewAsType(source, R.id.deliveryAddressText, "field 'deliveryAddressText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_continueShopping, "field 'buttonContinueShopping' and method 'setClickEvent'");
    target.buttonContinueShopping = Utils.castView(view, R.id.button_continueShopping, "field 'buttonContinueShopping'", Button.class);
    viewButtonContinueShopping = view;
    // Debouncing drops a click that follows straight after one just handled, so a double tap calls
    // the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, setClickEvent receives the clicked view.
        target.setClickEvent(p0);
      }
    });
    target.linearSpecialRequest = Utils.findRequiredViewAsType(source, R.id.card_specialRequest, "field 'linearSpecialRequest'", CardView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.txtdate = Utils.findRequiredViewAsType(source, R.id.txtdate, "field 'txtdate'", TextView.class);
    target.txtBufferTime = Utils.findRequiredViewAsType(source, R.id.txtBufferTime, "field 'txtBufferTime'", TextView.class);
    // Every view from here on is required as well, so any missing id or wrong type stops the whole
    // binding with an exception.
    target.flLocker = Utils.findRequiredViewAsType(source, R.id.flLocker, "field 'flLocker'", FrameLayout.class);
    target.rBLocker = Utils.findRequiredViewAsType(source, R.id.rBLocker, "field 'rBLocker'", RadioButton.class);
    target.pickDeliveryTitle = Utils.findRequiredViewAsType(source, R.id.pickDeliveryTitle, "field 'pickDeliveryTitle'", TextView.class);
    target.tvLockerText = Utils.findRequiredViewAsType(source, R.id.tvLockerText, "field 'tvLockerText'", TextView.class);
    target.txtBranchTitle = Utils.findRequiredViewAsType(source, R.id.txtBranchTitle, "field 'txtBranchTitle'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    target.flLieferung = Utils.findRequiredViewAsType(source, R.id.flLieferung, "field 'flLieferung'", FrameLayout.class);
    target.rBLieferung = Utils.findRequiredViewAsType(source, R.id.rBLieferung, "field 'rBLieferung'", RadioButton.class);
    target.tvDeliveryText = Utils.findRequiredViewAsType(source, R.id.tvDeliveryText, "field 'tvDeliveryText'", TextView.class);
    target.txtdeliveryAddress = Utils.findRequiredViewAsType(source, R.id.txtdeliveryAddress, "field 'txtdeliveryAddress'", TextView.class);
    target.rbAbholung = Utils.findRequiredViewAsType(source, R.id.rbAbholung, "field 'rbAbholung'", RadioButton.class);
    target.llPickUpDelivery = Utils.findRequiredViewAsType(source, R.id.llPickUpDelivery, "field 'llPickUpDelivery'", LinearLayout.class);
    // The back button is found but never stored on the fragment; only viewButtonBack holds it, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.buttonBack, "method 'goBack'");
    viewButtonBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartDetailsFragment target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the twenty-six fields set in the constructor is set back to null, so the fragment
    // stops holding old views.
    target.recycleView = null;
    target.text_promo_code = null;
    target.textAddress = null;
    target.textPhone = null;
    target.textTotalPrice = null;
    target.edittextSpecialRequest = null;
    target.rcTotal = null;
    target.linearDeliveryAddress = null;
    target.deliveryAddressText = null;
    target.buttonContinueShopping = null;
    target.linearSpecialRequest = null;
    target.scrollView = null;
    target.txtdate = null;
    target.txtBufferTime = null;
    target.flLocker = null;
    target.rBLocker = null;
    target.pickDeliveryTitle = null;
    target.tvLockerText = null;
    target.txtBranchTitle = null;
    target.txtAddress = null;
    target.flLieferung = null;
    target.rBLieferung = null;
    target.tvDeliveryText = null;
    target.txtdeliveryAddress = null;
    target.rbAbholung = null;
    target.llPickUpDelivery = null;

    // Each listener is detached before its holder is dropped, because afterwards nothing would
    // point to the view to detach it.
    viewTextPromoCode.setOnClickListener(null);
    viewTextPromoCode = null;
    viewCardDeliveryAddress.setOnClickListener(null);
    viewCardDeliveryAddress = null;
    viewButtonContinueShopping.setOnClickListener(null);
    viewButtonContinueShopping = null;
    viewButtonBack.setOnClickListener(null);
    viewButtonBack = null;
  }
}
