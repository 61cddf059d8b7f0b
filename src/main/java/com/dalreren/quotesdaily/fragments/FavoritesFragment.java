/*
 * Shows the quotes the shared QuoteViewModel reports as favourites, with QuoteActionHandler's
 * actions on each row. Each update of the favourite list both replaces the adapter's data and
 * toggles the empty view.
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

// The Favorites tab, with its empty view when no quote is a favourite
public class FavoritesFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        QuoteViewModel viewModel = new ViewModelProvider(requireActivity()).get(QuoteViewModel.class);
        // attach() already gives the RecyclerView its layout and adapter, so only the data remains
        // to be set here.
        QuoteAdapter adapter = QuoteActionHandler.attach(view.findViewById(R.id.favoritesRecyclerView), viewModel);
        View emptyView = view.findViewById(R.id.emptyView);
        viewModel.getFavoriteQuotes().observe(getViewLifecycleOwner(), quotes -> {
            adapter.setQuotes(quotes);
            // The empty view is shown exactly when the list is empty. Otherwise it is GONE, so it
            // takes no space once a favourite exists.
            emptyView.setVisibility(quotes.isEmpty() ? View.VISIBLE : View.GONE);
        });
        return view;
    }
}
