/*
 * Connects AddReviewFragment to its views. The constructor fills the rating bar and both text
 * fields by id, failing if a view is missing or of another type, and sends submit clicks through a
 * debouncing listener to onSubmitClick. unbind clears the fields and the listener once; a second
 * call throws.
 */
package com.almevio.app.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevio.app.R;

public class AddReviewFragment_ViewBinding implements Unbinder {
  private AddReviewFragment target;

  private View viewSubmit;

  @UiThread
  public AddReviewFragment_ViewBinding(final AddReviewFragment target, View source) {
    this.target = target;

    View view;
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.edittext_title = Utils.findRequiredViewAsType(source, R.id.edittext_title, "field 'edittext_title'", EditText.class);
    target.edittext_comments = Utils.findRequiredViewAsType(source, R.id.edittext_comments, "field 'edittext_comments'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_submit, "method 'onSubmitClick'");
    // The button is kept so unbind can remove its click listener.
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddReviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.ratingbar = null;
    target.edittext_title = null;
    target.edittext_comments = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
