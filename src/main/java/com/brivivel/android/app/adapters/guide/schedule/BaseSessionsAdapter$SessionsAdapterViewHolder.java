package com.brivivel.android.app.adapters.guide.schedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.brivivel.android.app.fragments.guide.ViewHolderHandler;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.widget.TracksView;
import com.brivivel.pro_show.R;

/**
 * Holder of both row kinds of the session lists: a header row has only headerTextView, a session
 * row all the other views. As its own handler it takes the click on the whole row.
 */
public class BaseSessionsAdapter$SessionsAdapterViewHolder extends RecyclerView.ViewHolder
        implements ViewHolderHandler<Session> {

    @Optional @InjectView(R.id.title) TextView headerTextView;
    @Optional @InjectView(R.id.title_text_view) TextView titleTextView;
    @Optional @InjectView(R.id.time_text_view) TextView timeTextView;
    @Optional @InjectView(R.id.location_text_view) TextView locationTextView;
    @Optional @InjectView(R.id.track_view) TracksView tracksView;
    @Optional @InjectView(R.id.reminder_button) ImageView reminderButton;
    @Optional @InjectView(R.id.reminder_minutes_text_view) TextView reminderMinutesTextView;

    public BaseSessionsAdapter$SessionsAdapterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    /**
     * The bound views already show the session; nothing more is kept.
     */
    @Override
    public void setDataItem(Session dataItem) {
    }
}
