/*
 * Lists events in a menu, each item an EventCardTuple whose second element is the EventCard. A row
 * shows the card's name and its icon in a rounded frame with a placeholder. It also has a checkout
 * button that hands the row's whole tuple to the listener given at construction. The base class
 * inflates adapter_item_menu_event and supplies the holder.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;

public class MenuEventAdapter
        extends ImmutableListCustomViewAdapter<EventCardTuple, MenuEventAdapter$EventViewHolder> {
    /**
     * Receives the whole tuple, not just the card, when a row's checkout view is tapped.
     */
    private final MenuEventAdapter$CheckoutListener mCheckoutListener;

    public MenuEventAdapter(Context context, MenuEventAdapter$CheckoutListener checkoutListener) {
        super(context, R.layout.adapter_item_menu_event, MenuEventAdapter$EventViewHolder.class);
        this.mCheckoutListener = checkoutListener;
    }

    @Override
    protected void bindView(MenuEventAdapter$EventViewHolder holder, EventCardTuple itemTuple, int position, View convertView, ViewGroup parent) {
        holder.name.setText(itemTuple.second.name);
        EventCard eventCard = itemTuple.second;

        // placeholder_event shows while loading and on error. The rounding uses small_margin as
        // the radius and event_icon_border as the border, both in pixels.
        Picasso.with(getContext())
                .load(Utils.nullSafe(() -> eventCard.icon.origin.cropUrl))
                .placeholder(R.drawable.placeholder_event)
                .error(R.drawable.placeholder_event)
                .fit()
                .transform(new RoundedTransformation(
                        getContext().getResources().getDimensionPixelSize(R.dimen.small_margin),
                        getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_border)))
                .into(holder.icon);

        // Set on every bind, so a recycled row reports its current tuple rather than the one it
        // showed before.
        holder.checkoutView.setOnClickListener(v -> mCheckoutListener.checkout(itemTuple));
        // A fixed tint is reapplied to the checkout icon on each bind.
        Utils.setImageViewOverrideColor(holder.checkoutView, 0xFF6C6C6C);
    }
}
