package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;

import java.util.Collections;

/**
 * Starts with an empty list, so nothing shows until data is supplied.
 */
public class BadgesAdapter extends ImmutableListCustomViewAdapter<Badge, BadgesAdapter$ViewHolder> {

    public BadgesAdapter(Context context) {
        super(context, R.layout.adapter_item_badge, Collections.<Badge>emptyList(), BadgesAdapter$ViewHolder.class);
    }

    @Override
    protected void bindView(BadgesAdapter$ViewHolder holder, Badge item, int position, View convertView, ViewGroup parent) {
        BadgeAttributes badgeAttributes = item.attrs;

        Utils.setValueOrHide(badgeAttributes.name, holder.name);
        Utils.setValueOrHide(badgeAttributes.company, holder.company);
        Utils.setValueOrHide(badgeAttributes.position, holder.position);

        String imgUrl = Utils.nullSafe(() -> item.attrs.icon);
        // Blank or whitespace-only urls become null. Picasso rejects an empty path but treats null
        // as having no image, so the default avatar shows.
        imgUrl = (imgUrl == null || imgUrl.trim().length() == 0) ? null : imgUrl;
        Picasso.with(getContext())
                .load(imgUrl)
                .placeholder(R.drawable.no_avatar)
                .error(R.drawable.no_avatar)
                .fit()
                .transform(new RoundedTransformation((getContext().getResources().getDimensionPixelSize(R.dimen.round_radius)),
                        getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_border)))
                .into(holder.photo);
    }
}
