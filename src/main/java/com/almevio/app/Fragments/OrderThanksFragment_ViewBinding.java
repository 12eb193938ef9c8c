/*
 * Binds the five view fields of OrderThanksFragment to their layout ids and sends clicks on txtOk
 * to setClickEvent. The constructor keeps the clicked view so unbind can detach the listener.
 * unbind nulls the fields, removes the listener and throws if it has already run.
 */
package com.almevio.app.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevio.app.R;

public class OrderThanksFragment_ViewBinding implements Unbinder {
    private OrderThanksFragment target;

    /**
     * Kept so unbind can remove the listener, because the fragment's txtOk field is nulled before
     * that step.
     */
    private View txtOkClickView;

    @UiThread
    public OrderThanksFragment_ViewBinding(final OrderThanksFragment target, View source) {
        this.target = target;

        target.image_thanks = Utils.findRequiredViewAsType(source, R.id.image_thanks, "field 'image_thanks'", ImageView.class);
        View view;
        // Looks the view up once and then casts it, because the same instance serves as both the
        // txtOk field and the click source.
        view = Utils.findRequiredView(source, R.id.txtOk, "field 'txtOk' and method 'setClickEvent'");
        target.txtOk = Utils.castView(view, R.id.txtOk, "field 'txtOk'", TextView.class);
        txtOkClickView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so the cart
        // deletion and dashboard navigation in setClickEvent run once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.setClickEvent(clickView);
            }
        });
        target.image_top = Utils.findRequiredViewAsType(source, R.id.image_top, "field 'image_top'", ImageView.class);
        target.text_thanks = Utils.findRequiredViewAsType(source, R.id.text_thanks, "field 'text_thanks'", TextView.class);
        target.const_mid = Utils.findRequiredViewAsType(source, R.id.const_mid, "field 'const_mid'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderThanksFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image_thanks = null;
        target.txtOk = null;
        target.image_top = null;
        target.text_thanks = null;
        target.const_mid = null;

        // Removing the listener drops its reference to the fragment, so the view no longer calls
        // setClickEvent after unbinding.
        txtOkClickView.setOnClickListener(null);
        txtOkClickView = null;
    }
}
