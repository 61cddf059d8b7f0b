/*
 * Renders quotes as cards with copy, share, direct-share and favorite buttons. setQuotes swaps in
 * the caller's list, and each bind fills the card's text, hides empty author and source lines,
 * colours the favorite icon from the quote's flag, and attaches click handlers that capture that
 * quote. Copy and favorite taps go to the listener given at construction, while sharing is handled
 * inside the view holder: as plain text through a chooser, or as a PNG rendered off-screen from a
 * separate layout, saved to the cache and offered through a FileProvider URI. The Context from the
 * constructor is used for colours, dialogs, toasts and starting activities.
 */
package com.dalreren.quotesdaily.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.quotesdaily.MainActivity;
import com.dalreren.quotesdaily.R;
import com.dalreren.quotesdaily.models.Quote;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.QuoteViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so the caller's changes to it appear only after
     * a notify call.
     */
    private List<Quote> quotes = new ArrayList<>();
    /**
     * Also hosts the share bottom sheet, so it must be a context that can show a dialog window,
     * such as an Activity.
     */
    private final Context context;
    private final QuoteActionListener actionListener;

    public QuoteAdapter(Context context, QuoteActionListener actionListener) {
        this.context = context;
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public QuoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quote, parent, false);
        return new QuoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuoteViewHolder holder, int position) {
        Quote quote = quotes.get(position);
        holder.bind(quote);
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    /**
     * Keeps the given reference rather than copying it and redraws every row.
     */
    public void setQuotes(List<Quote> quotes) {
        this.quotes = quotes;
        notifyDataSetChanged();
    }

    class QuoteViewHolder extends RecyclerView.ViewHolder {
        private final TextView categoryText;
        private final TextView quoteText;
        private final TextView authorText;
        private final TextView sourceText;
        private final ImageButton copyButton;
        private final ImageButton shareButton;
        private final ImageButton whatsappButton;
        private final ImageButton favoriteButton;

        QuoteViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryText = itemView.findViewById(R.id.categoryText);
            quoteText = itemView.findViewById(R.id.quoteText);
            authorText = itemView.findViewById(R.id.authorText);
            sourceText = itemView.findViewById(R.id.sourceText);
            copyButton = itemView.findViewById(R.id.copyButton);
            shareButton = itemView.findViewById(R.id.shareButton);
            whatsappButton = itemView.findViewById(R.id.whatsappButton);
            favoriteButton = itemView.findViewById(R.id.favoriteButton);
        }

        /**
         * Every view is set on each bind, including empty text and visibility, because holders are
         * recycled and would otherwise keep the previous quote's values.
         */
        void bind(Quote quote) {
            quoteText.setText(quote.getText());
            
            // Handle empty values
            if (quote.getCategory().isEmpty()) {
                categoryText.setText("");
            } else {
                categoryText.setText(quote.getCategory());
            }
            
            // An empty author hides the line; otherwise it gets a leading dash and trailing space,
            // so author Name shows "— Name ".
            if (quote.getAuthor().isEmpty()) {
                authorText.setText("");
                authorText.setVisibility(android.view.View.GONE);
            } else {
                authorText.setText("— " + quote.getAuthor() + " ");
                authorText.setVisibility(android.view.View.VISIBLE);
            }
            
            // The source follows the same rule without the dash, so source Book shows "Book ".
            if (quote.getSource().isEmpty()) {
                sourceText.setText("");
                sourceText.setVisibility(android.view.View.GONE);
            } else {
                sourceText.setText(quote.getSource() + " ");
                sourceText.setVisibility(android.view.View.VISIBLE);
            }
            
            // isFavorite is an int flag: only 1 counts as favorite, and any other value gives the
            // outline icon in gray.
            favoriteButton.setImageResource(quote.getIsFavorite() == 1 ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
            favoriteButton.setColorFilter(quote.getIsFavorite() == 1 ? context.getColor(R.color.accent) : context.getColor(R.color.gray));

            // Listeners are replaced on every bind so each lambda captures the quote now shown by
            // this holder, not one it showed before being recycled.
            copyButton.setOnClickListener(v -> {
                // Without a listener a copy tap does nothing.
                if (actionListener != null) {
                    actionListener.onCopyClicked(quote);
                }
            });

            // Opens a bottom sheet offering text or image sharing.
            shareButton.setOnClickListener(v -> showShareOptionsDialog(quote));

            whatsappButton.setOnClickListener(v -> {
                // Sends only the quote text, without author or source.
                shareToWhatsApp(quote.getText());
            });

            // Plays a 300 ms shrink-and-restore pulse on both axes at once, then reports the tap;
            // this handler doesn't change the icon, which reflects the flag on the next bind.
            favoriteButton.setOnClickListener(v -> {
                // Create the animation
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(favoriteButton, "scaleX", 1f, 0.8f, 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(favoriteButton, "scaleY", 1f, 0.8f, 1f);

// Create the animator set
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(scaleX, scaleY);
                animatorSet.setDuration(300); // Total animation duration

// Start the animation
                animatorSet.start();
                actionListener.onFavoriteClicked(quote);

            });


        }

        /**
         * Passes the quote to MainActivity.storeFavs, then redraws every row.
         */
        private void toggleFav(Context context, Quote quote) {
                MainActivity.storeFavs(context, quote);

            notifyDataSetChanged();
        }

        /**
         * Puts the text on the system clipboard as plain text labelled "quote" and confirms with a
         * short toast.
         */
        private void copyToClipboard(String text) {
            ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("quote", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, R.string.quote_copied, Toast.LENGTH_SHORT).show();
        }

        private void showShareOptionsDialog(Quote quote) {
            View dialogView = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_share_options, null);
            // The sheet's layout is inflated with a null parent because a dialog's content has no
            // parent view to attach to.
            BottomSheetDialog dialog = new BottomSheetDialog(context);
            dialog.setContentView(dialogView);

            TextView shareAsText = dialogView.findViewById(R.id.shareAsText);
            TextView shareAsImage = dialogView.findViewById(R.id.shareAsImage);
            shareAsText.setText(context.getString(R.string.action_share_as_text));
            shareAsImage.setText(context.getString(R.string.action_share_as_image));

            // Each option starts its share and then dismisses the sheet.
            dialogView.findViewById(R.id.shareAsText).setOnClickListener(v -> {
                shareQuoteAsText(quote);
                dialog.dismiss();
            });

            dialogView.findViewById(R.id.shareAsImage).setOnClickListener(v -> {
                shareQuoteAsImage(quote);
                dialog.dismiss();
            });

            dialog.show();
        }

        /**
         * Shares only the quote text through the system chooser; author and source are not
         * included.
         */
        private void shareQuoteAsText(Quote quote) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, quote.getText());
            context.startActivity(Intent.createChooser(shareIntent,
                    context.getString(R.string.share_quote)));
        }

        /**
         * Renders, saves, then shares; if saving fails the path is null and nothing is shown to
         * the user beyond the printed stack trace.
         */
        private void shareQuoteAsImage(Quote quote) {
            Bitmap bitmap = createQuoteImage(quote);
            String path = saveBitmapToCache(bitmap);
            if (path != null) {
                // The authority must match a FileProvider declared as the package name plus
                // ".provider", and the file must lie under a path that provider shares, or
                // getUriForFile throws IllegalArgumentException.
                Uri imageUri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".provider",
                        new File(path));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // Lets the receiving app read the content URI without holding any storage
                // permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(shareIntent,
                        context.getString(R.string.share_quote)));
            }
        }

        /**
         * Builds a detached view from its own layout rather than capturing the on-screen card, so
         * the image doesn't depend on the row's size or state.
         */
        private Bitmap createQuoteImage(Quote quote) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.quote_share_layout, null);
            TextView quoteText = view.findViewById(R.id.quoteText);
            TextView categoryText = view.findViewById(R.id.categoryText);
            TextView authorText = view.findViewById(R.id.authorText);
            TextView sourceText = view.findViewById(R.id.sourceText);

            quoteText.setText(quote.getText());
            categoryText.setText(quote.getCategory());
            
            // Handle empty values
            if (quote.getAuthor().isEmpty()) {
                authorText.setText("");
            } else {
                authorText.setText("— " + quote.getAuthor() + " ");
            }
            
            if (quote.getSource().isEmpty()) {
                sourceText.setText("");
            } else {
                // Unlike the card, the image prefixes the source with a dash as well.
                sourceText.setText("— " + quote.getSource() + " ");
            }

            // Measure and layout the view
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Width is fixed at exactly 1080 px and height left unspecified so the view grows to
            // fit the text; layout must follow measure so children have positions before drawing.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            // Create bitmap
            Bitmap bitmap = Bitmap.createBitmap(
                    view.getMeasuredWidth(),
                    view.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);

            // The bitmap uses 4 bytes per pixel, so a 1080 by 1500 image takes about 6.5 MB.
            view.draw(new Canvas(bitmap));
            return bitmap;
        }

        /**
         * Always writes the same file name, so each share overwrites the previous image; returns
         * the absolute path, or null if writing fails.
         */
        private String saveBitmapToCache(Bitmap bitmap) {
            File cachePath = new File(context.getCacheDir(), "images");
            // The result of mkdirs is ignored: an existing directory is fine, and a missing one
            // surfaces as an IOException when the stream is opened.
            cachePath.mkdirs();
            try {
                File file = new File(cachePath, "shared_quote.png");
                FileOutputStream outputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
                return file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Targets one app package directly with no chooser; if that app isn't installed,
         * startActivity throws ActivityNotFoundException, which becomes a toast.
         */
        private void shareToWhatsApp(String text) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, R.string.whatsapp_not_installed, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Receives card actions; the view holder calls onCopyClicked and onFavoriteClicked, while it
     * handles sharing itself.
     */
    public interface QuoteActionListener {
        void onCopyClicked(Quote quote);
        void onShareClicked(Quote quote);
        void onFavoriteClicked(Quote quote);
    }

}
