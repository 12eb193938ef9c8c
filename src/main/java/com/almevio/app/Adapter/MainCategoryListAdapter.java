/*
 * Shows a mixed list as tiles. MenuCategoryListVO entries become image-and-name tiles that
 * navigate when tapped, and any other object becomes a text-only row. The constructor copies the
 * categories into their own list, in list order. A tap on a category with subcategories passes
 * that list and the category's index in it to the HomeFragmentListener. A tap on a category
 * without subcategories opens its items through CategoryDetailsFragment. The context must
 * implement HomeFragmentListener, because it is cast on every tap.
 */
package com.almevio.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almevio.app.Fragments.CategoryDetailsFragment;
import com.almevio.app.R;
import com.almevio.app.base.HomeFragmentListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import takeaway.com.takeawaydomainframework.dao.MenuCategoryListVO;

/**
 * Main category tiles. A category with subcategories opens them, one without opens its items.
 * Entries that are not categories take the full row (view type 6) and only show their text.
 */
public class MainCategoryListAdapter extends RecyclerView.Adapter<MainCategoryListAdapter.TileHolder> {

    /**
     * View types returned by getItemViewType. MenuCategoryListAdapter reuses both constants.
     */
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_FULL_ROW = 6;

    private final Context context;
    private final List<Object> items;
    /**
     * Holds only the category entries of items. An index into it can differ from the adapter
     * position, e.g. for items ["Header", A, B], B is at position 2 but at index 1 here.
     */
    private final ArrayList<MenuCategoryListVO> allMainCategories = new ArrayList<>();

    public MainCategoryListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        // Built once in the constructor, so entries added to items later are not in this list.
        for (Object item : items) {
            if (item instanceof MenuCategoryListVO) {
                allMainCategories.add((MenuCategoryListVO) item);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof MenuCategoryListVO ? TYPE_CATEGORY : TYPE_FULL_ROW;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same tile layout; text rows differ only in bindText hiding
        // the image.
        return new TileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        Object item = items.get(position);
        // For a non-category entry, String.valueOf turns a null entry into the text "null".
        // bindText also removes any click listener a recycled holder kept from a category.
        if (!(item instanceof MenuCategoryListVO)) {
            holder.bindText(String.valueOf(item));
            return;
        }
        final MenuCategoryListVO category = (MenuCategoryListVO) item;
        holder.bind(context, category);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws ClassCastException if the context does not implement
                // HomeFragmentListener.
                HomeFragmentListener listener = (HomeFragmentListener) context;
                // A null or empty subcategory list sends the tap to the item list of the category
                // itself.
                if (category.getSubCategory() != null && category.getSubCategory().size() > 0) {
                    // indexOf uses equals, so if two equal categories are present, the index of
                    // the first one is passed.
                    listener.navigateToSubCategoriesFragment(allMainCategories, allMainCategories.indexOf(category));
                } else {
                    listener.navigateToCategoryDetailsFragment(CategoryDetailsFragment.newInstance(category.getId(), category.getName()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A category tile (row_category_tile): image and name. Shared with MenuCategoryListAdapter.
     */
    public static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        TileHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image_category);
            name = view.findViewById(R.id.text_categoryName);
        }

        /**
         * The placeholder is set first so that a recycled tile does not show the previous image
         * while Picasso loads. The image is made visible again because bindText may have hidden
         * it. A null or empty image URL keeps the placeholder.
         */
        void bind(Context context, MenuCategoryListVO category) {
            name.setText(category.getName());
            image.setVisibility(View.VISIBLE);
            image.setImageResource(R.drawable.ic_placeholder);
            if (category.getImage() != null && !category.getImage().isEmpty()) {
                Picasso.with(context).load(category.getImage()).into(image);
            }
        }

        /**
         * Clearing the listener keeps a recycled tile from still opening the category it showed
         * before.
         */
        void bindText(String text) {
            name.setText(text);
            image.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
        }
    }
}
