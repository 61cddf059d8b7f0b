/*
 * Lists the authors from the activity-scoped QuoteViewModel with a quote count for each, reusing
 * CategoriesFragment's list and count helpers. Tapping an author passes the name to
 * QuoteListActivity.
 */
package com.dalreren.quotesdaily.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalreren.quotesdaily.QuoteListActivity;
import com.dalreren.quotesdaily.R;
import com.dalreren.quotesdaily.adapters.AuthorAdapter;
import com.dalreren.quotesdaily.models.Quote;
import com.dalreren.quotesdaily.viewmodels.QuoteViewModel;

// The Authors tab: each author with their quote count, a search field, and a tap opening their quotes
public class AuthorsFragment extends Fragment implements AuthorAdapter.AuthorClickListener {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_authors, container, false);
        // The view model is scoped to the activity, so this tab shares its data with the other
        // tabs.
        QuoteViewModel viewModel = new ViewModelProvider(requireActivity()).get(QuoteViewModel.class);
        AuthorAdapter adapter = new AuthorAdapter(this);
        CategoriesFragment.setUpList(view, R.id.authorsRecyclerView, adapter, adapter::filter);
        // The counts read whatever getAllQuotes() holds when the author list changes. That
        // LiveData is not observed here, so it must already carry a list.
        viewModel.getAllAuthors().observe(getViewLifecycleOwner(), authors -> adapter.setAuthors(
                authors, CategoriesFragment.countQuotes(viewModel.getAllQuotes().getValue(), Quote::getAuthor)));
        return view;
    }

    @Override
    public void onAuthorClick(String authorName) {
        QuoteListActivity.start(requireContext(), QuoteListActivity.EXTRA_AUTHOR, authorName);
    }
}
