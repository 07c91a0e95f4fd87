/*
 * Fills each news row from an RSS entry: a bordered background, a tinted placeholder, a photo
 * loaded asynchronously with Picasso, the publish date and time, and HTML-rendered title and
 * snippet. The constructor fixes the date and time formats and the placeholder resource, and
 * bindViewHolder reuses them for every row. Because rows are recycled, each bind first resets
 * image visibility and cancels the row's pending photo request before starting a new one. It finds
 * that request through the Target kept in the photo view's tag.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.rss.RssFeed$RssEntry;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class NewsAdapter extends ImmutableListCustomViewAdapter<RssFeed$RssEntry, NewsAdapter$ViewHolder> {

    private static final int IMAGE_MIN_SIZE = 20;

    /**
     * The formats follow the locale and 12/24-hour setting read from the context at construction.
     */
    private java.text.DateFormat mDateFormat;
    private java.text.DateFormat mTimeFormat;
    private int mPlaceholder;

    public NewsAdapter(Context context, int placeholder) {
        super(context, R.layout.adapter_item_news, new ArrayList<>(), NewsAdapter$ViewHolder.class);
        mDateFormat = android.text.format.DateFormat.getDateFormat(getContext());
        mTimeFormat = android.text.format.DateFormat.getTimeFormat(getContext());
        this.mPlaceholder = placeholder;

        final Drawable placeholderDrawable =
                context.getResources().getDrawable(placeholder);
        // SRC_IN keeps the drawable's shape and alpha but paints it in the placeholder colour.
        placeholderDrawable.setColorFilter(context.getResources().getColor(R.color.feature_list_placeholder),
                PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void bindViewHolder(NewsAdapter$ViewHolder viewHolder,
                                  RssFeed$RssEntry rssEntry,
                                  int position,
                                  View adapterView,
                                  ViewGroup parent) {
        // Only the first row has the full border; later rows use the variant without a top edge.
        if (position == 0) {
            Utils.setupBackgroundResource(adapterView, R.drawable.border);
        } else {
            Utils.setupBackgroundResource(adapterView, R.drawable.border_without_top);
        }

        Utils.setImageViewOverrideColor(viewHolder.placeholderImageView,
                getContext().getResources().getColor(R.color.feature_list_placeholder));

        // A recycled row may have hidden either image after an earlier load, so both are shown
        // again and the old bitmap is cleared.
        viewHolder.placeholderImageView.setVisibility(View.VISIBLE);

        viewHolder.photoImageView.setImageBitmap(null);
        viewHolder.photoImageView.setVisibility(View.VISIBLE);
        Picasso.with(getContext())
                .load(mPlaceholder)
                .noFade()
                .into(viewHolder.placeholderImageView);
        final Context context = adapterView.getContext();
        // Cancelling the previous Target stops a slow load for an older entry from landing in this
        // rebound row.
        Object previousTarget = viewHolder.photoImageView.getTag();
        if (previousTarget instanceof Target) {
            Picasso.with(context).cancelRequest((Target) previousTarget);
        }
        final Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Images not larger than IMAGE_MIN_SIZE are not shown
                        if ((bitmap.getHeight() <= IMAGE_MIN_SIZE) ||
                                (bitmap.getWidth() <= IMAGE_MIN_SIZE)) {
                            // A 300x20 bitmap hides the photo and keeps the placeholder, while a
                            // 21x21 bitmap replaces the placeholder.
                            viewHolder.photoImageView.setVisibility(View.GONE);
                        } else {
                            viewHolder.photoImageView.setImageBitmap(bitmap);
                            viewHolder.placeholderImageView.setVisibility(View.GONE);
                        }
                    }

                    // A failed load leaves the placeholder visible and the photo view empty.
                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };
        // Picasso holds a Target only weakly, so the tag also keeps this one alive until the
        // bitmap arrives.
        viewHolder.photoImageView.setTag(target);
        Picasso.with(context)
                .load(rssEntry.imageURL)
                .into(target);

        if (rssEntry.publishedDate != null) {
            viewHolder.timeTextView.setVisibility(View.VISIBLE);
            viewHolder.timeTextView.setText(String.format("%s %s", mDateFormat.format(rssEntry.publishedDate),
                    mTimeFormat.format(rssEntry.publishedDate)));
        } else {
            viewHolder.timeTextView.setVisibility(View.GONE);
        }

        // fromHtml turns markup and entities in the title and snippet into styled text.
        viewHolder.titleTextView.setText(Html.fromHtml(rssEntry.title));
        viewHolder.descriptionTextView.setText(Html.fromHtml(rssEntry.contentSnippet));
    }
}
