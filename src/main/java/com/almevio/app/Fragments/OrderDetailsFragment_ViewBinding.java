/*
 * Wires each view field of an OrderDetailsFragment to its view in a layout, and later clears those
 * fields again. The constructor looks up every id in the given root view and assigns the typed
 * result to the matching fragment field. unbind then nulls the same fields and drops the fragment
 * reference. The constructor must run before the fragment reads any of these fields. unbind may
 * run only once per binding, because a second call finds the target already null and throws.
 */
package com.almevio.app.Fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almevio.app.R;

/**
 * Implements ButterKnife's Unbinder so the owner can release all view references with one call;
 * one instance serves one fragment and one inflated layout.
 */
public class OrderDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; its null state is what marks the binding as
     * already cleared.
     */
    private OrderDetailsFragment target;

    /**
     * Runs on the UI thread because it touches views. Each lookup uses findRequiredViewAsType,
     * which throws with the quoted field description when the id is missing from source or the
     * view has another type, so a layout lacking any of these ids stops the binding rather than
     * leaving a null field.
     */
    @UiThread
    public OrderDetailsFragment_ViewBinding(OrderDetailsFragment target, View source) {
        this.target = target;

        target.recycleViewHistory = Utils.findRequiredViewAsType(source, R.id.recycleView_history, "field 'recycleViewHistory'", RecyclerView.class);
        target.linearMode = Utils.findRequiredViewAsType(source, R.id.linear_mode, "field 'linearMode'", LinearLayout.class);
        target.linearRequest = Utils.findRequiredViewAsType(source, R.id.linear_request, "field 'linearRequest'", LinearLayout.class);
        target.textMode = Utils.findRequiredViewAsType(source, R.id.text_mode, "field 'textMode'", TextView.class);
        target.textModeDetailsAddress = Utils.findRequiredViewAsType(source, R.id.text_mode_details_address, "field 'textModeDetailsAddress'", TextView.class);
        target.textSpecialRequest = Utils.findRequiredViewAsType(source, R.id.text_specialRequest, "field 'textSpecialRequest'", TextView.class);
        // The field textDetailsPhone is bound to the id text_mode_details_phone; field names and
        // ids do not always match, and only the id decides which view is used.
        target.textDetailsPhone = Utils.findRequiredViewAsType(source, R.id.text_mode_details_phone, "field 'textDetailsPhone'", TextView.class);
        target.textDateDetails = Utils.findRequiredViewAsType(source, R.id.text_date_details, "field 'textDateDetails'", TextView.class);
        target.textRefDetails = Utils.findRequiredViewAsType(source, R.id.text_ref_details, "field 'textRefDetails'", TextView.class);
        target.textPaymentDetails = Utils.findRequiredViewAsType(source, R.id.text_payment_details, "field 'textPaymentDetails'", TextView.class);
        target.textTotalPrice = Utils.findRequiredViewAsType(source, R.id.text_totalPrice, "field 'textTotalPrice'", TextView.class);
        // The id is spelled txtAdressView while the field is txtAddressView; a rename in the
        // layout has to use the id as written here.
        target.txtAddressView = Utils.findRequiredViewAsType(source, R.id.txtAdressView, "field 'txtAddressView'", TextView.class);
        target.text_totalPrice_discount = Utils.findRequiredViewAsType(source, R.id.text_totalPrice_discount, "field 'text_totalPrice_discount'", TextView.class);
        target.card_discount = Utils.findRequiredViewAsType(source, R.id.card_discount, "field 'card_discount'", CardView.class);
        target.card_history = Utils.findRequiredViewAsType(source, R.id.card_history, "field 'card_history'", CardView.class);
        target.text_mode_title = Utils.findRequiredViewAsType(source, R.id.text_mode_title, "field 'text_mode_title'", TextView.class);
        target.tvDeliveryTypeText = Utils.findRequiredViewAsType(source, R.id.tvDeliveryTypeText, "field 'tvDeliveryTypeText'", TextView.class);
        target.text_token_pin = Utils.findRequiredViewAsType(source, R.id.text_token_pin, "field 'text_token_pin'", TextView.class);
        target.llLocker = Utils.findRequiredViewAsType(source, R.id.llLocker, "field 'llLocker'", LinearLayout.class);
    }

    /**
     * Copies the target to a local, checks it, then clears this.target before touching fields, so
     * a repeated call throws IllegalStateException instead of clearing twice; the fragment must
     * not use these views after this returns.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same nineteen fields the constructor set, so the fragment holds no views of a
        // layout that is gone.
        target.recycleViewHistory = null;
        target.linearMode = null;
        target.linearRequest = null;
        target.textMode = null;
        target.textModeDetailsAddress = null;
        target.textSpecialRequest = null;
        target.textDetailsPhone = null;
        target.textDateDetails = null;
        target.textRefDetails = null;
        target.textPaymentDetails = null;
        target.textTotalPrice = null;
        target.txtAddressView = null;
        target.text_totalPrice_discount = null;
        target.card_discount = null;
        target.card_history = null;
        target.text_mode_title = null;
        target.tvDeliveryTypeText = null;
        target.text_token_pin = null;
        target.llLocker = null;
    }
}
