/*
 * Connects ReviewsFragment's RecyclerView field and its write-review button to the inflated
 * layout, and unbind clears both again. Each lookup throws if its id is absent, so the layout must
 * contain both views.
 */
package com.almevio.app.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevio.app.R;

/**
 * Binds the reviews list and the write-review click.
 */
public class ReviewsFragment_ViewBinding implements Unbinder {
  private ReviewsFragment target;

  private View viewWriteReview;

  @UiThread
  public ReviewsFragment_ViewBinding(final ReviewsFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerReviews = Utils.findRequiredViewAsType(source, R.id.recycler_reviews, "field 'recyclerReviews'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_write_review, "method 'onWriteReviewClick'");
    viewWriteReview = view;
    // Debounced, so a quick double tap calls onWriteReviewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWriteReviewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewsFragment target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerReviews = null;

    viewWriteReview.setOnClickListener(null);
    viewWriteReview = null;
  }
}
