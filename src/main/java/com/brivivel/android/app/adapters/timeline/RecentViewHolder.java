package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.recent.RecentItem;
import com.brivivel.pro_show.R;

/**
 * Timeline card of the latest entries of one kind: a title over one view per entry, rebuilt on
 * every bind.
 */
abstract class RecentViewHolder<T> extends TimelineViewHolder {

    @InjectView(R.id.title_text_view) TextView titleTextView;
    @InjectView(R.id.container) LinearLayout container;

    protected RecentViewHolder(BaseSocialContentAdapter adapter) {
        super(adapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindView(TimeLineItem item, Context context) {
        titleTextView.setText(getTitle(context));
        container.setOrientation(getEntriesOrientation());
        container.removeAllViews();
        for (T entry : ((RecentItem<T>) item).getItems()) {
            container.addView(createEntryView(entry, context, container));
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.timeline_recent, parent, false);
    }

    /**
     * Entries are stacked one under the other unless a card lays them out in a row.
     */
    protected int getEntriesOrientation() {
        return LinearLayout.VERTICAL;
    }

    protected abstract String getTitle(Context context);

    protected abstract View createEntryView(T entry, Context context, LinearLayout container);
}
