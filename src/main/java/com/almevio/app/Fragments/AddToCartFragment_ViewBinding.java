/*
 * Connects AddToCartFragment to its layout. The constructor finds each view by id, failing if one
 * is missing or of the wrong type, and stores it in the fragment's field. For five clickable views
 * it also attaches a debouncing listener that forwards the clicked view to the fragment's single
 * onClick. unbind nulls every field, detaches those five listeners and throws if called a second
 * time.
 */
package com.almevio.app.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevio.app.R;

public class AddToCartFragment_ViewBinding implements Unbinder {
  private AddToCartFragment target;

  /**
   * These keep the clickable views so unbind can detach their listeners after the fragment's own
   * fields are cleared.
   */
  private View viewExtraToppings;
  private View viewChooseAttribute;
  private View viewExtraOptions;
  private View viewCart;
  private View viewRefresh;

  @UiThread
  public AddToCartFragment_ViewBinding(final AddToCartFragment target, View source) {
    this.target = target;

    View view;
    target.imageAddToCart = Utils.findRequiredViewAsType(source, R.id.image_addToCart, "field 'imageAddToCart'", ImageView.class);
    target.textItemDescription = Utils.findRequiredViewAsType(source, R.id.text_itemDescription, "field 'textItemDescription'", TextView.class);
    target.textTotalPrice = Utils.findRequiredViewAsType(source, R.id.text_totalPrice, "field 'textTotalPrice'", TextView.class);
    target.textMenuName = Utils.findRequiredViewAsType(source, R.id.text_menuName, "field 'textMenuName'", TextView.class);
    target.parentLayoutAttributes = Utils.findRequiredViewAsType(source, R.id.parentLayout_attributes, "field 'parentLayoutAttributes'", LinearLayout.class);
    target.totalPriceLayout = Utils.findRequiredViewAsType(source, R.id.total_price_layout, "field 'totalPriceLayout'", LinearLayout.class);
    target.parentLayoutToppings = Utils.findRequiredViewAsType(source, R.id.parentLayout_toppings, "field 'parentLayoutToppings'", LinearLayout.class);
    // One lookup serves both the field and the listener: findRequiredView fetches the view, and
    // castView checks its type before it is assigned.
    view = Utils.findRequiredView(source, R.id.text_ExtraTopppings, "field 'textExtraToppings' and method 'onClick'");
    target.textExtraToppings = Utils.castView(view, R.id.text_ExtraTopppings, "field 'textExtraToppings'", TextView.class);
    viewExtraToppings = view;
    // The listener passes the clicked view, so onClick can tell the extra toppings, attribute,
    // options, cart and refresh views apart; the debouncing base class drops quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_ChooseAttribute, "field 'textChooseAttribute' and method 'onClick'");
    target.textChooseAttribute = Utils.castView(view, R.id.text_ChooseAttribute, "field 'textChooseAttribute'", TextView.class);
    viewChooseAttribute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_ExtraOptions, "field 'textOptions' and method 'onClick'");
    target.textOptions = Utils.castView(view, R.id.text_ExtraOptions, "field 'textOptions'", TextView.class);
    viewExtraOptions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The options layout is bound between the clickable views; its position doesn't matter because
    // each lookup stands alone.
    target.parentLayoutOptions = Utils.findRequiredViewAsType(source, R.id.parentLayout_options, "field 'parentLayoutOptions'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_cart, "field 'buttonCart' and method 'onClick'");
    target.buttonCart = Utils.castView(view, R.id.button_cart, "field 'buttonCart'", Button.class);
    viewCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_refresh, "field 'imageRefresh' and method 'onClick'");
    target.imageRefresh = Utils.castView(view, R.id.image_refresh, "field 'imageRefresh'", ImageButton.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The allergy image gets a field only and no listener, so unbind has nothing to detach for it.
    target.allergyInfo = Utils.findRequiredViewAsType(source, R.id.ivAllergyInfo, "field 'allergyInfo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddToCartFragment target = this.target;
    // Reading and then clearing target means a second unbind throws instead of acting on a cleared
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen fields are nulled so the fragment holds no views once unbound.
    target.imageAddToCart = null;
    target.textItemDescription = null;
    target.textTotalPrice = null;
    target.textMenuName = null;
    target.parentLayoutAttributes = null;
    target.totalPriceLayout = null;
    target.parentLayoutToppings = null;
    target.textExtraToppings = null;
    target.textChooseAttribute = null;
    target.textOptions = null;
    target.parentLayoutOptions = null;
    target.buttonCart = null;
    target.imageRefresh = null;
    target.allergyInfo = null;

    // Each kept view loses its listener, so a late click can't reach the unbound fragment.
    viewExtraToppings.setOnClickListener(null);
    viewExtraToppings = null;
    viewChooseAttribute.setOnClickListener(null);
    viewChooseAttribute = null;
    viewExtraOptions.setOnClickListener(null);
    viewExtraOptions = null;
    viewCart.setOnClickListener(null);
    viewCart = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
