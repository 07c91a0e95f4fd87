/*
 * Feeds a RecyclerView from one flat list that mixes event rows and BookmarksItemGroup rows.
 * setBookmarkEvents fills the list so that each event comes right before its own items, and
 * setItemGroups fills it with groups only. Each element's view type follows from its runtime
 * class, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in either the
 * event icon and name or the group name, count and click handler.
 */
package com.brivivel.android.app.adapters.bookmarks;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

public class BookmarksAdapter extends RecyclerView.Adapter<BookmarkViewHolder> {

    public static final int TYPE_GROUP = 0;
    public static final int TYPE_EVENT = 1;
    /**
     * Event rows head the bookmark groups that follow them.
     */
    public static final int HEADER_VIEW_TYPE = TYPE_EVENT;

    private LayoutInflater inflater;
    private Context ctx;
    /**
     * Starting from an empty immutable list means getItemCount is 0 before any data arrives. The
     * setters replace the list instead of changing it.
     */
    private List<Object> items = Collections.emptyList();
    /**
     * Used once in the constructor to round the app icon and again for every Picasso icon load.
     */
    private final RoundedTransformation roundedTransformation;
    private Bitmap appIcon;
    private BookmarksFeatureClickListener listener;

    public BookmarksAdapter(Context context, Bitmap appIcon) {
        this.ctx = context;

        roundedTransformation = new RoundedTransformation(
                ctx.getResources().getDimensionPixelSize(R.dimen.round_radius),
                ctx.getResources().getDimensionPixelSize(R.dimen.event_icon_border));
        if (appIcon != null) {
            // With a null appIcon the field stays null, so APP_ICON event rows get a null bitmap.
            this.appIcon = roundedTransformation.transform(appIcon);
        }
        inflater = LayoutInflater.from(ctx);
    }

    public void setBookmarkEvents(List<BookmarksEvent> bookmarksEvents) {
        // Flattens the events in order. For event A with two items and event B with one, the list
        // becomes A, A's two items, B, B's item. toBlocking().single() collects this on the
        // calling thread before the notify.
        items = (List) Observable.from(bookmarksEvents).flatMap(item -> {
            //return event header item with event  item list
            return Observable.concat(
                    Observable.just(item),
                    Observable.from(item.items)
            );
        }).toList().toBlocking().single();
        notifyDataSetChanged();
    }

    public void setItemGroups(List<BookmarksItemGroup> itemGroups) {
        // Copies the groups into a new list, so later changes to the caller's list do not reach
        // the adapter.
        this.items = new ArrayList<>(itemGroups);
        notifyDataSetChanged();
    }

    public void setBookmarksClickListener(BookmarksFeatureClickListener listener) {
        this.listener = listener;
        // Rebinding every row lets group rows already on screen pick up the new listener.
        notifyDataSetChanged();
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Any type other than TYPE_GROUP gets the event layout.
        return type == TYPE_GROUP ?
                new GroupItemViewHolder(inflater.inflate(R.layout.adapter_item_bookmarks_feature, parent, false)) : new EventItemViewHolder(inflater.inflate(R.layout.adapter_item_bookmark_event, parent, false));
    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder h, int pos) {
        if (h instanceof EventItemViewHolder) {
            EventItemViewHolder holder = (EventItemViewHolder) h;

            final BookmarksEvent event = (BookmarksEvent) items.get(pos);

            holder.mNameTextView.setText(event.name);

            // APP_ICON marks the bundled icon instead of a URL. Any pending Picasso load for this
            // recycled ImageView is cancelled first, so it cannot overwrite the bitmap set here
            // later.
            if ("APP_ICON".equals(event.iconUrl)) {
                Picasso.with(ctx).cancelRequest(holder.mIconImageView); //cancel request
                holder.mIconImageView.setImageBitmap(appIcon);
            } else {
                // fit() sizes the image to the ImageView, and the same placeholder is shown while
                // the image loads and on error.
                Picasso.with(ctx)
                        .load(event.iconUrl)
                        .placeholder(R.drawable.placeholder_event)
                        .error(R.drawable.placeholder_event)
                        .fit()
                        .transform(roundedTransformation)
                        .into(holder.mIconImageView);
            }
        } else if (h instanceof GroupItemViewHolder) {
            GroupItemViewHolder holder = (GroupItemViewHolder) h;

            final BookmarksItemGroup bookmarksItemGroup = (BookmarksItemGroup) items.get(pos);

            holder.featureName.setText(bookmarksItemGroup.featureName);
            holder.bookmarksCount.setText(Integer.toString(bookmarksItemGroup.count));

            // Clearing the listener when there is none stops a recycled row from firing a handler
            // bound to an earlier group.
            if (listener != null) {
                holder.clickableView.setOnClickListener(v -> listener.onBookmarksFeatureClicked(bookmarksItemGroup));
            } else {
                holder.clickableView.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not a BookmarksItemGroup is treated as an event row.
        return items.get(position) instanceof BookmarksItemGroup ? TYPE_GROUP : TYPE_EVENT;
    }

    /**
     * Event header row: the event's icon and name.
     */
    public static class EventItemViewHolder extends BookmarkViewHolder {
        /**
         * The fields are package-private so the generated injector in the same package can assign
         * them.
         */
        ImageView mIconImageView;
        TextView mNameTextView;

        public EventItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Group row: a feature's name and its bookmark count. The whole row takes the click.
     */
    public static class GroupItemViewHolder extends BookmarkViewHolder {
        TextView bookmarksCount;
        TextView featureName;
        final View clickableView;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            clickableView = itemView;
        }
    }
}
