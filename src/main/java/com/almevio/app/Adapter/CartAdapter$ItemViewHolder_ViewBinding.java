/*
 * Copies the eighteen views of one cart row into the fields of a CartAdapter.ItemViewHolder, and
 * clears them again on unbind. The constructor looks up each view by its layout id inside the row
 * view and stores it on the holder. unbind drops the holder reference and sets every one of those
 * fields back to null, so it can run only once per binding.
 */
package com.almevio.app.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevio.app.R;

/**
 * Binds the views of a CartAdapter row; ButterKnife finds it by the holder's binary name.
 */
public class CartAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  private CartAdapter.ItemViewHolder target;

  /**
   * source is the row's root view. Each lookup fails with an exception if the id is not in that
   * view or the view is of another type, and the quoted field name is used in that error message.
   */
  @UiThread
  public CartAdapter$ItemViewHolder_ViewBinding(final CartAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.imageCartItem = Utils.findRequiredViewAsType(source, R.id.image_cartItem, "field 'imageCartItem'", ImageView.class);
    target.textHeaderName = Utils.findRequiredViewAsType(source, R.id.text_header_name, "field 'textHeaderName'", TextView.class);
    target.textQuantity = Utils.findRequiredViewAsType(source, R.id.text_quantity, "field 'textQuantity'", TextView.class);
    // textPriceTotal is filled from the view whose id is text_subtotal, so the row layout must
    // keep that id for the total to bind.
    target.textPriceTotal = Utils.findRequiredViewAsType(source, R.id.text_subtotal, "field 'textPriceTotal'", TextView.class);
    target.imageMinusItem = Utils.findRequiredViewAsType(source, R.id.image_minus_item, "field 'imageMinusItem'", ImageView.class);
    target.imagePlusItem = Utils.findRequiredViewAsType(source, R.id.image_plus_item, "field 'imagePlusItem'", ImageView.class);
    target.imageDelete = Utils.findRequiredViewAsType(source, R.id.image_delete, "field 'imageDelete'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView_cart, "field 'rootView'", LinearLayout.class);
    target.layoutAttribute = Utils.findRequiredViewAsType(source, R.id.layout_attribute_cart, "field 'layoutAttribute'", LinearLayout.class);
    target.textHeadingTopp = Utils.findRequiredViewAsType(source, R.id.text_heading_topp_cart, "field 'textHeadingTopp'", TextView.class);
    target.layoutAttributeDetails = Utils.findRequiredViewAsType(source, R.id.layout_attribute_details_cart, "field 'layoutAttributeDetails'", LinearLayout.class);
    target.layoutToppings = Utils.findRequiredViewAsType(source, R.id.layout_toppings_cart, "field 'layoutToppings'", LinearLayout.class);
    target.layoutToppingsDetails = Utils.findRequiredViewAsType(source, R.id.layout_toppings_details_cart, "field 'layoutToppingsDetails'", LinearLayout.class);
    target.layoutOptions = Utils.findRequiredViewAsType(source, R.id.layout_option_cart, "field 'layoutOptions'", LinearLayout.class);
    target.layoutOptionsDetails = Utils.findRequiredViewAsType(source, R.id.layout_option_details_cart, "field 'layoutOptionsDetails'", LinearLayout.class);
    target.layoutDelete = Utils.findRequiredViewAsType(source, R.id.layout_delete, "field 'layoutDelete'", LinearLayout.class);
    target.textHeadingAttr = Utils.findRequiredViewAsType(source, R.id.text_heading_attr_cart, "field 'textHeadingAttr'", TextView.class);
    target.textHeadingOption = Utils.findRequiredViewAsType(source, R.id.text_heading_option, "field 'textHeadingOption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.ItemViewHolder target = this.target;
    // A second call finds target already null and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here the eighteen view fields are released in the same order they were bound, so the
    // holder no longer keeps the row's views.
    target.imageCartItem = null;
    target.textHeaderName = null;
    target.textQuantity = null;
    target.textPriceTotal = null;
    target.imageMinusItem = null;
    target.imagePlusItem = null;
    target.imageDelete = null;
    target.rootView = null;
    target.layoutAttribute = null;
    target.textHeadingTopp = null;
    target.layoutAttributeDetails = null;
    target.layoutToppings = null;
    target.layoutToppingsDetails = null;
    target.layoutOptions = null;
    target.layoutOptionsDetails = null;
    target.layoutDelete = null;
    target.textHeadingAttr = null;
    target.textHeadingOption = null;
  }
}
