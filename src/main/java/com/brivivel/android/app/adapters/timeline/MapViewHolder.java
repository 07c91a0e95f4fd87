package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.slidingmenu.LeftMenuFragment;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.custom.MapCustomTimeLineItem;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Timeline card with a static map of a map feature's places. A tap opens that feature, looked up
 * in the current config; a feature no longer there opens nothing.
 */
class MapViewHolder extends TimelineViewHolder {

    @InjectView(R.id.title_text_view) TextView titleTextView;
    @InjectView(R.id.mapImageView) ImageView mapImageView;

    MapViewHolder(BaseSocialContentAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindView(TimeLineItem item, Context context) {
        final MapCustomTimeLineItem mapItem = (MapCustomTimeLineItem) item;
        titleTextView.setText(mapItem.title);
        Picasso.with(context)
                .load(mapItem.mapUrl)
                .fit()
                .centerCrop()
                .into(mapImageView);

        mapImageView.setOnClickListener(v -> {
            final BaseAppActivity activity = getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity();
            activity.getHoustonProvider().getApplicationConfig()
                    .first()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(config -> {
                        Feature feature = config.data.getFeatureById(mapItem.featureId);
                        if (feature != null) {
                            activity.switchContent(LeftMenuFragment.getFeatureFragment(
                                    activity.getKeenHelper(), feature, activity));
                        }
                    });
        });
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.timeline_map, parent, false);
    }

    @Override
    protected int getIconResource() {
        return R.drawable.ic_timeline_map;
    }
}
