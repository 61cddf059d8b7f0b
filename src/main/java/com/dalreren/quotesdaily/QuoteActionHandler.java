/*
 * Connects the copy, share and favourite buttons of a QuoteAdapter row to the clipboard and the
 * shared QuoteViewModel. attach() is the only way to create a handler. It builds the adapter
 * around one, gives the RecyclerView a vertical linear layout and the adapter, and returns the
 * adapter so the caller can feed it quote lists.
 */
package com.dalreren.quotesdaily;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.quotesdaily.adapters.QuoteAdapter;
import com.dalreren.quotesdaily.models.Quote;
import com.dalreren.quotesdaily.viewmodels.QuoteViewModel;

// The actions on a quote, for every screen that lists quotes
public class QuoteActionHandler implements QuoteAdapter.QuoteActionListener {
    private final Context context;
    private final QuoteViewModel viewModel;

    private QuoteActionHandler(Context context, QuoteViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
    }

    // Shows a list of quotes with these actions in the given RecyclerView
    public static QuoteAdapter attach(RecyclerView recyclerView, QuoteViewModel viewModel) {
        Context context = recyclerView.getContext();
        // The handler takes the RecyclerView's context, so the clipboard service and toasts belong
        // to the screen that holds the list.
        QuoteAdapter adapter = new QuoteAdapter(context, new QuoteActionHandler(context, viewModel));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    @Override
    public void onCopyClicked(Quote quote) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the quote text goes on the clipboard, labelled "quote"; the author and source are
        // left out.
        clipboard.setPrimaryClip(ClipData.newPlainText("quote", quote.getText()));
        Toast.makeText(context, R.string.quote_copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareClicked(Quote quote) {
        // QuoteAdapter opens its own share options
    }

    @Override
    public void onFavoriteClicked(Quote quote) {
        // Toggling goes through the view model that the screen's other observers share.
        viewModel.toggleFavorite(quote);
    }
}
