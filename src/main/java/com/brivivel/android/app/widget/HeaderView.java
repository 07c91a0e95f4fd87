package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.android.app.model.config.Appearance;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;

/**
 * Branded header over a list or dashboard: an icon and a name on the app or event color.
 */
public class HeaderView extends LinearLayout {

    private final ImageView mIconView;
    private final TextView mNameView;
    private final TextView mDateView;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        final int padding = Utils.dipToPixels(context, 16);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(getResources().getColor(R.color.bg_list_header));

        final int iconSize = Utils.dipToPixels(context, 96);
        mIconView = new ImageView(context);
        mIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(mIconView, new LayoutParams(iconSize, iconSize));

        mNameView = new TextView(context);
        mNameView.setGravity(Gravity.CENTER);
        mNameView.setTextColor(Color.WHITE);
        mNameView.setTextSize(18);
        mNameView.setPadding(0, Utils.dipToPixels(context, 8), 0, 0);
        mNameView.setVisibility(View.GONE);
        addView(mNameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mDateView = new TextView(context);
        mDateView.setGravity(Gravity.CENTER);
        mDateView.setTextColor(Color.WHITE);
        mDateView.setVisibility(View.GONE);
        addView(mDateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setApperence(Appearance appearance) {
        setApperence(appearance, false);
    }

    /**
     * Shows the app icon on the app color. With showLabel the app's label is shown under it.
     */
    public void setApperence(Appearance appearance, boolean showLabel) {
        final Integer color = Utils.getColor(getContext(), appearance.color);
        // null means the color could not be read; the current background stays.
        if (color != null) {
            setBackgroundColor(color);
        }
        loadIcon(appearance.icon != null ? appearance.icon.getURL() : null);
        setName(showLabel ? appearance.label : null);
    }

    /**
     * Shows the event's icon, name and dates on the given color.
     */
    public void setEventCard(EventCard eventCard, int color) {
        setBackgroundColor(color);
        loadIcon(eventCard.icon != null ? eventCard.icon.getURL() : null);
        setName(eventCard.name);
        Utils.setValueOrHide(Utils.getDateSpan(getContext(), eventCard.startDate, eventCard.endDate), mDateView);
    }

    /**
     * Used when there is no config to show: the placeholder icon and no name.
     */
    public void showPlaceholder() {
        Picasso.with(getContext()).cancelRequest(mIconView);
        mIconView.setImageResource(R.drawable.placeholder_event_header);
        setName(null);
    }

    private void loadIcon(String url) {
        Picasso.with(getContext())
                .load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(R.drawable.placeholder_event_header)
                .error(R.drawable.placeholder_event_header)
                .into(mIconView);
    }

    private void setName(String name) {
        mNameView.setText(name);
        mNameView.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
    }
}
