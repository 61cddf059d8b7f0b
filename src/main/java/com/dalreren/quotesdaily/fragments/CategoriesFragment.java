/*
 * Builds the Categories tab and holds two static helpers that AuthorsFragment reuses. One wires a
 * RecyclerView and its search field to an adapter's filter; the other tallies quotes by a chosen
 * name. onCreateView pairs a CategoryAdapter with the activity-scoped QuoteViewModel and refreshes
 * it, with counts, whenever the category list changes.
 */
package com.dalreren.quotesdaily.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.quotesdaily.QuoteListActivity;
import com.dalreren.quotesdaily.R;
import com.dalreren.quotesdaily.adapters.CategoryAdapter;
import com.dalreren.quotesdaily.models.Quote;
import com.dalreren.quotesdaily.viewmodels.QuoteViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

// The Categories tab: each category with its quote count, a search field, and a tap opening its quotes
public class CategoriesFragment extends Fragment implements CategoryAdapter.CategoryClickListener {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        QuoteViewModel viewModel = new ViewModelProvider(requireActivity()).get(QuoteViewModel.class);
        CategoryAdapter adapter = new CategoryAdapter(this);
        setUpList(view, R.id.categoriesRecyclerView, adapter, adapter::filter);
        // Counts come from the current getAllQuotes() value, read once per category update rather
        // than observed, so that list must already be loaded.
        viewModel.getAllCategories().observe(getViewLifecycleOwner(), categories -> adapter.setCategories(
                categories, countQuotes(viewModel.getAllQuotes().getValue(), Quote::getCategory)));
        return view;
    }

    @Override
    public void onCategoryClick(String categoryName) {
        QuoteListActivity.start(requireContext(), QuoteListActivity.EXTRA_CATEGORY, categoryName);
    }

    // The number of quotes of each name, e.g. of each category
    static Map<String, Integer> countQuotes(List<Quote> quotes, Function<Quote, String> name) {
        Map<String, Integer> counts = new HashMap<>();
        for (Quote quote : quotes) {
            // merge starts each name at 1 and adds 1 for each further quote; categories "Life",
            // "Love", "Life" give Life=2 and Love=1. An empty list returns an empty map.
            counts.merge(name.apply(quote), 1, Integer::sum);
        }
        return counts;
    }

    // The list of a tab, filtered by what is typed in the tab's search field
    static void setUpList(View view, int recyclerViewId, RecyclerView.Adapter<?> adapter, Consumer<String> filter) {
        RecyclerView recyclerView = view.findViewById(recyclerViewId);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);
        // Both tab layouts use the same search field id, so each view passed in must contain
        // R.id.searchEditText.
        EditText searchEditText = view.findViewById(R.id.searchEditText);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter runs after every edit with the whole current text, including an empty
                // string once the field is cleared.
                filter.accept(s.toString());
            }
        });
    }
}
