/*
 * Lists subcategories with the same tile layout and holder as MainCategoryListAdapter. Every
 * category tile, when tapped, opens its items through CategoryDetailsFragment.newInstance with its
 * id and name, without checking for further subcategories. Other entries show only their text.
 */
package com.almevio.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.almevio.app.Fragments.CategoryDetailsFragment;
import com.almevio.app.R;
import com.almevio.app.base.HomeFragmentListener;

import java.util.List;

import takeaway.com.takeawaydomainframework.dao.MenuCategoryListVO;

/**
 * Subcategory tiles; a tap opens the items of the subcategory. Entries that are not categories
 * take the full row (view type 6).
 */
public class MenuCategoryListAdapter extends RecyclerView.Adapter<MainCategoryListAdapter.TileHolder> {

    private final Context context;
    private final List<Object> items;

    /**
     * Keeps the given list itself, so changes to it need the usual notify calls to reach the view.
     */
    public MenuCategoryListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same view type numbers as the main adapter, 1 for a category and 6 for anything
        // else.
        return items.get(position) instanceof MenuCategoryListVO ? MainCategoryListAdapter.TYPE_CATEGORY : MainCategoryListAdapter.TYPE_FULL_ROW;
    }

    @Override
    public MainCategoryListAdapter.TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainCategoryListAdapter.TileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(MainCategoryListAdapter.TileHolder holder, int position) {
        Object item = items.get(position);
        // bindText hides the image and removes a click listener left on a recycled holder.
        if (!(item instanceof MenuCategoryListVO)) {
            holder.bindText(String.valueOf(item));
            return;
        }
        final MenuCategoryListVO subCategory = (MenuCategoryListVO) item;
        holder.bind(context, subCategory);
        // The context is cast on each tap and must implement HomeFragmentListener, or the tap
        // throws ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeFragmentListener) context).navigateToCategoryDetailsFragment(CategoryDetailsFragment.newInstance(subCategory.getId(), subCategory.getName()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
