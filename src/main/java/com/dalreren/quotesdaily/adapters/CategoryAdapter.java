/*
 * Shows a searchable list of categories in a RecyclerView, each row with its name and a quote
 * count taken from a map keyed by category name. setCategories loads a master list plus the count
 * map and resets the view, while filter rebuilds the shown list from the master list with a
 * case-insensitive substring match. The view holder shares the adapter's shown list and count map,
 * and a tap passes the tapped category's name to the listener supplied at construction.
 */
package com.dalreren.quotesdaily.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.quotesdaily.R;
import com.dalreren.quotesdaily.models.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * The categories on screen, a filtered view of allCategories in the same order;
     * onBindViewHolder and the click handler index into this list.
     */
    private List<Category> categories = new ArrayList<>();
    /**
     * Full copy of the last list passed to setCategories; every filter call starts from this,
     * never from the previous result.
     */
    private List<Category> allCategories = new ArrayList<>();
    private final CategoryClickListener listener;
    /**
     * Counts by category name; a category absent from the map is shown with 0.
     */
    private final Map<String, Integer> quoteCounts = new HashMap<>();

    public CategoryAdapter(CategoryClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.bind(category);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Both lists receive copies of the given list, so later edits to the caller's list don't shift
     * rows, and any earlier filter is dropped.
     */
    public void setCategories(List<Category> categoryList, Map<String, Integer> counts) {
        this.allCategories.clear();
        this.allCategories.addAll(categoryList);
        this.categories.clear();
        this.categories.addAll(categoryList);
        this.quoteCounts.clear();
        this.quoteCounts.putAll(counts);
        notifyDataSetChanged();
    }

    public void filter(String query) {
        categories.clear();
        // Null or blank queries bring back every category.
        if (query == null || query.trim().isEmpty()) {
            categories.addAll(allCategories);
        } else {
            // Only the query's case changes here, not its spaces: "art" matches "Art" and "Smart",
            // but " art" only matches names containing a space before "art".
            String lowerCaseQuery = query.toLowerCase();
            for (Category category : allCategories) {
                if (category.getName().toLowerCase().contains(lowerCaseQuery)) {
                    categories.add(category);
                }
            }
        }
        notifyDataSetChanged();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView categoryName;
        private final TextView quoteCount;
        private final ImageView categoryIcon;

        CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.categoryName);
            quoteCount = itemView.findViewById(R.id.quoteCount);
            categoryIcon = itemView.findViewById(R.id.categoryIcon);
            
            itemView.setOnClickListener(v -> {
                // Reading the position when tapped keeps it right after filtering; NO_POSITION
                // means the holder currently has no position in the adapter, so the tap is
                // ignored.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onCategoryClick(categories.get(position).getName());
                }
            });
        }

        void bind(Category category) {
            categoryName.setText(category.getName());
            // Example: with counts {"Life"=12}, the Life row shows "12" and a category missing
            // from the map shows "0".
            int count = quoteCounts.getOrDefault(category.getName(), 0);
            quoteCount.setText(String.valueOf(count));
        }
    }

    public interface CategoryClickListener {
        void onCategoryClick(String categoryName);
    }
}
