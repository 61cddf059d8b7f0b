/*
 * Shows the quotes of a single author or a single category, depending on which extra the starting
 * Intent carries. start() puts one name under EXTRA_AUTHOR or EXTRA_CATEGORY. onCreate() then
 * picks the matching layout, title view and RecyclerView ids, and feeds the observed quote list
 * into an adapter built by QuoteActionHandler.
 */
package com.dalreren.quotesdaily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalreren.quotesdaily.adapters.QuoteAdapter;
import com.dalreren.quotesdaily.viewmodels.QuoteViewModel;

// The quotes of one category or one author, opened from their tabs
public class QuoteListActivity extends AppCompatActivity {
    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_AUTHOR = "author";

    /**
     * extra should be EXTRA_AUTHOR or EXTRA_CATEGORY. Any other key leaves both names null, and
     * onCreate then takes the category path.
     */
    public static void start(Context context, String extra, String name) {
        context.startActivity(new Intent(context, QuoteListActivity.class).putExtra(extra, name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String author = getIntent().getStringExtra(EXTRA_AUTHOR);
        String category = getIntent().getStringExtra(EXTRA_CATEGORY);
        // The author extra wins, so an Intent carrying both names opens the author screen.
        boolean byAuthor = author != null;
        setContentView(byAuthor ? R.layout.activity_author_quotes : R.layout.activity_category_quotes);

        TextView titleText = findViewById(byAuthor ? R.id.authorTitleText : R.id.categoryTitleText);
        titleText.setText(byAuthor ? author : category);

        QuoteViewModel viewModel = new ViewModelProvider(this).get(QuoteViewModel.class);
        QuoteAdapter adapter = QuoteActionHandler.attach(
                findViewById(byAuthor ? R.id.authorQuotesRecyclerView : R.id.categoryQuotesRecyclerView), viewModel);
        (byAuthor ? viewModel.getQuotesByAuthor(author) : viewModel.getQuotesByCategory(category))
                .observe(this, adapter::setQuotes);
    }
}
