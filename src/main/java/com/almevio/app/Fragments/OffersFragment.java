/*
 * Shows the offers passed to newInstance in a vertical list. Each row gives the offer's title, its
 * percent discount and its minimum cart value between the stored currency symbols. Rows whose id
 * is in the applied list are dimmed, marked and given no click action. A tap on any other row
 * hands that offer to the fragment listener's applyOffer. The adapter reads both list fields
 * directly each time a row binds.
 */
package com.almevio.app.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almevio.app.R;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.base.BaseFragment;
import com.almevio.app.base.HomeBaseFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import takeaway.com.takeawaydomainframework.dao.OffersVO;

/**
 * Lists the branch's offers for the cart. An offer already applied cannot be chosen again;
 * tapping another hands it to applyOffer.
 */
public class OffersFragment extends HomeBaseFragment {
    public static final String TAG = "7412589630";

    @BindView(R.id.recycler_offers)
    RecyclerView recyclerOffers;

    // Set by newInstance: OffersVO is not Parcelable, so they are not put in the arguments.
    ArrayList<Integer> appliedIds;
    ArrayList<OffersVO> offers;
    /**
     * Shows at most one decimal and drops a trailing zero: 10.0 shows as "10" and 12.5 as "12.5".
     */
    DecimalFormat format = new DecimalFormat("0.#");

    private BaseFragment.ToolbarMenuHandler toolbarMenuHandler = new BaseFragment.ToolbarMenuHandler() {
        @Override
        public String getToolbarTitle() {
            return getString(R.string.offers_title);
        }

        @Override
        public int getMenuResource() {
            return 0;
        }

        @Override
        public int getToolbarId() {
            return R.id.toolbar;
        }

        @Override
        public boolean hasBackButton() {
            return true;
        }

        @Override
        public boolean hasMenu() {
            return false;
        }

        @Override
        public boolean hasToolbar() {
            return true;
        }
    };

    /**
     * Both lists are stored by reference, so later changes by the caller show up when rows bind
     * again.
     */
    public static OffersFragment newInstance(ArrayList<Integer> appliedIds, ArrayList<OffersVO> offers, double cartTotal) {
        Bundle args = new Bundle();
        OffersFragment fragment = new OffersFragment();
        fragment.setArguments(args);
        fragment.appliedIds = appliedIds;
        fragment.offers = offers;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        recyclerOffers.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is attached here, after newInstance has already set the list fields it
        // reads.
        recyclerOffers.setAdapter(new OffersAdapter());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_offers;
    }

    @Override
    public BaseFragment.ToolbarMenuHandler getToolbarMenuHandler() {
        return toolbarMenuHandler;
    }

    class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            TextView title, details, state;

            Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.text_offer_title);
                details = itemView.findViewById(R.id.text_offer_details);
                state = itemView.findViewById(R.id.text_offer_state);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_offer, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final OffersVO offer = offers.get(position);
            // Locale.US always gives two decimals with a dot, so 15 becomes "15.00". The value
            // sits between the left and right symbols, with one space before the right one.
            String minValue = SharedPrefrences.getString("company_currency_symbol_left")
                    + String.format(Locale.US, "%.2f", offer.getMin_cart_value()) + " "
                    + SharedPrefrences.getString("company_currency_symbol_right");
            holder.title.setText(offer.getOffer_title());
            // For a quantity of 10, this gives "10% ", then the discount text, ", " and the
            // minimum-value text filled with the formatted amount.
            holder.details.setText(format.format(offer.getOffer_quantity()) + "% " + getString(R.string.discount_2)
                    + ", " + getString(R.string.offer_min_value, minValue));
            // The id is boxed so contains compares Integer values with equals.
            boolean applied = appliedIds.contains(Integer.valueOf(offer.getId()));
            holder.state.setVisibility(applied ? View.VISIBLE : View.GONE);
            holder.itemView.setAlpha(applied ? 0.5f : 1f);
            // The listener is set to null explicitly because holders are reused. Without it, a
            // recycled row showing an applied offer would keep the click action of its previous
            // row.
            holder.itemView.setOnClickListener(applied ? null
                    : v -> getFragmentListener().applyOffer(offer));
        }

        @Override
        public int getItemCount() {
            return offers.size();
        }
    }
}
