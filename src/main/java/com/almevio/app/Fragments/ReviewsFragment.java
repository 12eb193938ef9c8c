/*
 * Shows the reviews for the branch id held by the application object, and sends the user on to
 * write one. onViewCreated binds the views, initialises SharedPrefrences, gives the RecyclerView a
 * linear layout and calls loadReviews. loadReviews posts the branch id with this fragment as the
 * callback. onReviewsListListner parses the reply into a list of ReviewVO and installs a new
 * ReviewsAdapter for it, or shows the server's message. The write-review button asks the fragment
 * listener whether a user is logged in, then opens either the review form or the login screen.
 */
package com.almevio.app.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almevio.app.Application.MintRoomApplication;
import com.almevio.app.R;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.Utils.Utils;
import com.almevio.app.base.BaseFragment;
import com.almevio.app.base.HomeBaseFragment;
import com.almevio.app.language.LocaleManager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

import takeaway.com.coreframework.Models.BaseResponse;
import takeaway.com.coreframework.Models.JsonDataParser;
import takeaway.com.coreframework.Utils.Utility;
import takeaway.com.serviceframework.models.Reviews;
import takeaway.com.serviceframework.servicehandler.TakeAWayServerRequest;
import takeaway.com.takeawaydomainframework.dao.ReviewVO;

/**
 * The branch's reviews; the button opens the review form (after login for a guest).
 */
public class ReviewsFragment extends HomeBaseFragment implements Reviews.IReviewsListModel {

    /**
     * Public constant other code can use to tag this fragment; nothing inside this class reads it.
     */
    public static final String TAG = "7413698520";

    @BindView(R.id.recycler_reviews)
    RecyclerView recyclerReviews;

    /**
     * Toolbar settings read by the base class: titled from menu_reviews, with a back button and no
     * options menu.
     */
    private BaseFragment.ToolbarMenuHandler toolbarMenuHandler = new BaseFragment.ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return getString(R.string.menu_reviews);
        }

        @Override
        public boolean hasMenu() {
            return false;
        }

        @Override
        public boolean hasToolbar() {
            return true;
        }

        @Override
        public boolean hasBackButton() {
            return true;
        }

        @Override
        public int getToolbarId() {
            return R.id.toolbar;
        }

        @Override
        public int getMenuResource() {
            return 0;
        }
    };

    /**
     * No arguments are stored, but the empty bundle still makes getArguments return a non-null
     * value.
     */
    public static ReviewsFragment newInstance() {
        Bundle args = new Bundle();
        ReviewsFragment fragment = new ReviewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // init sets the static preferences that getAuthToken reads inside loadReviews, so it must
        // run before loadReviews.
        SharedPrefrences.init(getActivity());
        // RecyclerView lays out nothing until it has a layout manager, so this is set before the
        // adapter arrives from the reply.
        recyclerReviews.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadReviews();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_reviews;
    }

    @Override
    public BaseFragment.ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    /**
     * Also called by HomeActivity.onReviewAddedSuccessfully.
     */
    public void loadReviews() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The branch id comes from MintRoomApplication; if the application context is not that
            // class, the cast throws and the catch below only prints it.
            jsonObject.put("branch_id", ((MintRoomApplication) getActivity().getApplicationContext()).getBranchId());
            String lang = new LocaleManager(getActivity()).getLanguage().equals("it") ? "it" : "de";
            // The language is "it" or, for every other locale, "de", as in the other screens; the
            // reply goes to onReviewsListListner.
            new TakeAWayServerRequest().getReviewsList(getActivity(), this, jsonObject, "https://backend.example/manage/api/", Utils.TOKENKEY, Utils.TOKENIV, SharedPrefrences.getAuthToken(), lang);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReviewsListListner(String response) {
        try {
            // Each successful reply installs a new adapter rather than adding rows, so calling
            // loadReviews again shows the fresh list in place of the old one.
            BaseResponse<ArrayList<ReviewVO>> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<ArrayList<ReviewVO>>>() {
            }.getType());
            if (baseResponse.getStatus() == 1) {
                // A null data field becomes an empty list, so getItemCount never works on null and
                // a branch without reviews shows an empty list.
                recyclerReviews.setAdapter(new ReviewsAdapter(baseResponse.getData() != null ? baseResponse.getData() : new ArrayList<ReviewVO>()));
            } else {
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            }
        } catch (Exception e) {
            try {
                // Fallback when the typed parse throws: the reply is read again with a raw
                // ArrayList payload just to show its message.
                BaseResponse<ArrayList> baseResponse = JsonDataParser.getInternalParser(response, new TypeToken<BaseResponse<ArrayList>>() {
                }.getType());
                Utility.showSnackbar(getActivity().findViewById(android.R.id.content), baseResponse.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    @OnClick(R.id.button_write_review)
    public void onWriteReviewClick() {
        // The login state comes from the fragment listener; this fragment does not read the stored
        // login itself.
        if (getFragmentListener().isUserLoggedIn()) {
            getFragmentListener().navigateToAddReviewFragment();
        } else {
            getFragmentListener().navigateToLoginFragment(3);
        }
    }

    /**
     * Adapter over the list it is given when built; it never changes that list, and a new adapter
     * is built for each reply.
     */
    static class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.Holder> {
        private ArrayList<ReviewVO> reviews;

        ReviewsAdapter(ArrayList<ReviewVO> reviews) {
            this.reviews = reviews;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_review, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ReviewVO review = reviews.get(position);
            try {
                // The rating arrives as text: "4.5" shows four and a half stars, while null or
                // "abc" makes parseFloat throw and the bar shows 0.
                holder.ratingBar.setRating(Float.parseFloat(review.getRating()));
            } catch (Exception e) {
                holder.ratingBar.setRating(0);
            }
            holder.textSubject.setText(review.getReview_subject());
            holder.textText.setText(review.getReview_text());
            holder.textAuthor.setText(review.getUser_name());
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }

        /**
         * Holder finds its four views once for each inflated row, so onBindViewHolder only sets
         * values.
         */
        static class Holder extends RecyclerView.ViewHolder {
            RatingBar ratingBar;
            TextView textSubject, textText, textAuthor;

            Holder(View view) {
                super(view);
                ratingBar = view.findViewById(R.id.ratingbar_review);
                textSubject = view.findViewById(R.id.text_review_subject);
                textText = view.findViewById(R.id.text_review_text);
                textAuthor = view.findViewById(R.id.text_review_author);
            }
        }
    }
}
