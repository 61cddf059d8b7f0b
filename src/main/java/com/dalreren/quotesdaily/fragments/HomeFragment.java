/*
 * Switches the Quotes tab between two observed lists from the shared QuoteViewModel: shuffled
 * quotes and search results. The searching flag decides which list may reach the adapter.
 * onSearchQueryChanged() sets the flag before asking the view model to search, so results that
 * arrive afterwards are accepted.
 */
package com.dalreren.quotesdaily.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalreren.quotesdaily.QuoteActionHandler;
import com.dalreren.quotesdaily.R;
import com.dalreren.quotesdaily.adapters.QuoteAdapter;
import com.dalreren.quotesdaily.viewmodels.QuoteViewModel;

// The Quotes tab: every quote in the shuffled order, or the search results while there is a query
public class HomeFragment extends Fragment {
    private QuoteViewModel viewModel;
    private QuoteAdapter adapter;
    private boolean searching;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(QuoteViewModel.class);
        adapter = QuoteActionHandler.attach(view.findViewById(R.id.quotesRecyclerView), viewModel);
        viewModel.getShuffledQuotes().observe(getViewLifecycleOwner(), quotes -> {
            // While a query is active, reshuffled lists are ignored so they do not replace the
            // search results.
            if (!searching && quotes != null) {
                adapter.setQuotes(quotes);
            }
        });
        viewModel.getFilteredQuotes().observe(getViewLifecycleOwner(), quotes -> {
            if (searching) {
                adapter.setQuotes(quotes);
            }
        });
        return view;
    }

    public void onSearchQueryChanged(String query) {
        // A blank query such as "   " counts as no search.
        searching = query != null && !query.trim().isEmpty();
        viewModel.searchQuotes(query);
        // Leaving search restores the shuffled list at once, because its observer only fires when
        // that list changes.
        if (!searching && viewModel.getShuffledQuotes().getValue() != null) {
            adapter.setQuotes(viewModel.getShuffledQuotes().getValue());
        }
    }
}
