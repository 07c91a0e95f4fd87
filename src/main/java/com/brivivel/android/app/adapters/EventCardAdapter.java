package com.brivivel.android.app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Each tuple's second part holds the event details and its first part the attendee state.
 */
public class EventCardAdapter extends ImmutableListCustomViewAdapter<EventCardTuple, EventCardAdapter$ViewHolder> {

    public EventCardAdapter(Context context, List<EventCardTuple> data) {
        super(context, R.layout.adapter_item_event_card, data, EventCardAdapter$ViewHolder.class);
    }

    @Override
    protected void bindView(EventCardAdapter$ViewHolder holder, EventCardTuple item, int position, View convertView, ViewGroup parent) {
        Utils.setValueOrHide(item.second.name, holder.name);

        Utils.setValueOrHide(Utils.getDateSpan(getContext(),
                                                item.second.startDate,
                                                item.second.endDate),
                            holder.date);

        Utils.setValueOrHide(item.second.venue, holder.location);

        // Only a non-empty crop url is loaded; otherwise the placeholder is drawn with the full
        // corner radius.
        if (item.second.icon != null
                && item.second.icon.origin != null
                && !TextUtils.isEmpty(item.second.icon.origin.cropUrl)) {

            Picasso.with(getContext())
                    .load(item.second.icon.origin.cropUrl)
                    .placeholder(R.drawable.placeholder_event)
                    .fit()
                    .transform(new RoundedTransformation(
                            getContext().getResources().
                                    getDimensionPixelSize(R.dimen.round_radius) -
                                getContext().getResources().
                                        getDimensionPixelSize(R.dimen.event_icon_border),
                            0))
                    .into(holder.icon);

        } else {

            Picasso.with(getContext())
                    .load(R.drawable.placeholder_event)
                    .fit()
                    .transform(new RoundedTransformation(
                            getContext().getResources().
                                    getDimensionPixelSize(R.dimen.round_radius),
                            0))
                    .into(holder.icon);
        }

        // All three indicators are hidden first because rows are recycled. This method only ever
        // shows the check-in indicator again.
        holder.checkinedImageView.setVisibility(View.GONE);
        holder.unlockedImageView.setVisibility(View.GONE);
        holder.eventbriteImageView.setVisibility(View.GONE);

        if (item.first.attendee != null &&
                item.first.attendee.checkedIn) {

            holder.checkinedImageView.setVisibility(View.VISIBLE);
        }
    }
}
