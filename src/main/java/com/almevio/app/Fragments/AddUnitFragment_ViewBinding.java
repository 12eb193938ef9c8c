/*
 * Connects an AddUnitFragment to its inflated layout: the constructor looks up seventeen views by
 * id and writes each into the matching fragment field, and unbind sets those same fields back to
 * null. The constructor needs the fragment's view hierarchy as source, so it can only run once
 * that layout exists. The target reference marks the binding as live, so unbind works once per
 * binding and a second call fails.
 */
package com.almevio.app.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevio.app.R;

/**
 * Binds the AddUnitFragment views.
 */
public class AddUnitFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only while bound; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private AddUnitFragment target;

  @UiThread
  public AddUnitFragment_ViewBinding(final AddUnitFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has a different
    // type, so the layout must contain every one of these seventeen views; the quoted string only
    // labels that error.
    target.lnrOne = Utils.findRequiredViewAsType(source, R.id.lnrOne, "field 'lnrOne'", LinearLayout.class);
    target.txtOne = Utils.findRequiredViewAsType(source, R.id.txtOne, "field 'txtOne'", TextView.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.imgOne, "field 'imgOne'", ImageView.class);
    target.etAddcard = Utils.findRequiredViewAsType(source, R.id.etAddcard, "field 'etAddcard'", EditText.class);
    target.lnrTwo = Utils.findRequiredViewAsType(source, R.id.lnrTwo, "field 'lnrTwo'", LinearLayout.class);
    target.txtTwo = Utils.findRequiredViewAsType(source, R.id.txtTwo, "field 'txtTwo'", TextView.class);
    target.imgTwo = Utils.findRequiredViewAsType(source, R.id.imgTwo, "field 'imgTwo'", ImageView.class);
    target.lnrThree = Utils.findRequiredViewAsType(source, R.id.lnrThree, "field 'lnrThree'", LinearLayout.class);
    target.txtThree = Utils.findRequiredViewAsType(source, R.id.txtThree, "field 'txtThree'", TextView.class);
    target.imgThree = Utils.findRequiredViewAsType(source, R.id.imgThree, "field 'imgThree'", ImageView.class);
    target.lnrFour = Utils.findRequiredViewAsType(source, R.id.lnrFour, "field 'lnrFour'", LinearLayout.class);
    target.txtFour = Utils.findRequiredViewAsType(source, R.id.txtFour, "field 'txtFour'", TextView.class);
    target.imgFour = Utils.findRequiredViewAsType(source, R.id.imgFour, "field 'imgFour'", ImageView.class);
    target.lnrFive = Utils.findRequiredViewAsType(source, R.id.lnrFive, "field 'lnrFive'", LinearLayout.class);
    target.txtFive = Utils.findRequiredViewAsType(source, R.id.txtFive, "field 'txtFive'", TextView.class);
    target.imgFive = Utils.findRequiredViewAsType(source, R.id.imgFive, "field 'imgFive'", ImageView.class);
    target.txtAddToCart = Utils.findRequiredViewAsType(source, R.id.txtAddToCart, "field 'txtAddToCart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before any view is nulled, so a second call stops
    // at the null check instead of running the clearing again.
    AddUnitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor filled is cleared here, so the fragment no longer holds views
    // from a layout that has gone.
    target.lnrOne = null;
    target.txtOne = null;
    target.imgOne = null;
    target.etAddcard = null;
    target.lnrTwo = null;
    target.txtTwo = null;
    target.imgTwo = null;
    target.lnrThree = null;
    target.txtThree = null;
    target.imgThree = null;
    target.lnrFour = null;
    target.txtFour = null;
    target.imgFour = null;
    target.lnrFive = null;
    target.txtFive = null;
    target.imgFive = null;
    target.txtAddToCart = null;
  }
}
