/*
 * Shows a searchable list of authors in a RecyclerView, each row with the author's name and a
 * quote count looked up by that name. setAuthors loads a master list and a count map, and filter
 * rebuilds the visible list from that master list by case-insensitive substring match; both redraw
 * the whole list. The view holder reads the visible list and count map that the adapter owns, so a
 * tap reports the name at the row's current position to the listener given at construction.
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
import com.dalreren.quotesdaily.models.Author;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorAdapter extends RecyclerView.Adapter<AuthorAdapter.AuthorViewHolder> {
    /**
     * Rows currently shown, always a subset of allAuthors in the same order; binding and click
     * positions index into this list.
     */
    private List<Author> authors = new ArrayList<>();
    /**
     * Master copy of the last list given to setAuthors; filter always starts again from it, so
     * successive queries don't narrow each other.
     */
    private List<Author> allAuthors = new ArrayList<>();
    private final AuthorClickListener listener;
    /**
     * Quote counts keyed by author name; a name missing here shows 0.
     */
    private final Map<String, Integer> quoteCounts = new HashMap<>();

    public AuthorAdapter(AuthorClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AuthorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_author, parent, false);
        return new AuthorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AuthorViewHolder holder, int position) {
        Author author = authors.get(position);
        holder.bind(author);
    }

    @Override
    public int getItemCount() {
        return authors.size();
    }

    /**
     * Copies the given list into both lists rather than keeping the caller's list, and clears any
     * active filter so every author is shown.
     */
    public void setAuthors(List<Author> authorList, Map<String, Integer> counts) {
        this.allAuthors.clear();
        this.allAuthors.addAll(authorList);
        this.authors.clear();
        this.authors.addAll(authorList);
        this.quoteCounts.clear();
        this.quoteCounts.putAll(counts);
        notifyDataSetChanged();
    }

    public void filter(String query) {
        authors.clear();
        // A null, empty or whitespace-only query restores the full list.
        if (query == null || query.trim().isEmpty()) {
            authors.addAll(allAuthors);
        } else {
            // The query is lowercased but not trimmed, so "ann " matches only names that contain
            // "ann" followed by a space.
            String lowerCaseQuery = query.toLowerCase();
            for (Author author : allAuthors) {
                if (author.getName().toLowerCase().contains(lowerCaseQuery)) {
                    authors.add(author);
                }
            }
        }
        notifyDataSetChanged();
    }

    class AuthorViewHolder extends RecyclerView.ViewHolder {
        private final TextView authorName;
        private final TextView quoteCount;
        private final ImageView authorIcon;

        AuthorViewHolder(@NonNull View itemView) {
            super(itemView);
            authorName = itemView.findViewById(R.id.authorName);
            quoteCount = itemView.findViewById(R.id.quoteCount);
            authorIcon = itemView.findViewById(R.id.authorIcon);

            itemView.setOnClickListener(v -> {
                // The position is read at click time, not bind time, so it follows filtering; it
                // is NO_POSITION while the holder has no current position, such as after
                // notifyDataSetChanged before the next layout.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onAuthorClick(authors.get(position).getName());
                }
            });
        }

        void bind(Author author) {
            authorName.setText(author.getName());
            // Example: with counts {"Name"=4}, the row for Name shows "4" and any author not in
            // the map shows "0".
            int count = quoteCounts.getOrDefault(author.getName(), 0);
            quoteCount.setText(String.valueOf(count));
        }
    }

    public interface AuthorClickListener {
        void onAuthorClick(String authorName);
    }
}
