package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

/**
 * Card of the attendees who joined lately, one avatar each; a tap opens that attendee's profile.
 */
class RecentAttendeesViewHolder extends RecentViewHolder<Attendee> {

    RecentAttendeesViewHolder(BaseSocialContentAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getTitle(Context context) {
        return context.getString(R.string.people);
    }

    @Override
    protected int getEntriesOrientation() {
        return LinearLayout.HORIZONTAL;
    }

    @Override
    protected View createEntryView(Attendee attendee, Context context, LinearLayout container) {
        ImageView avatar = new ImageView(context);
        int size = context.getResources().getDimensionPixelSize(R.dimen.like_avatar_icon_size);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.extra_small_margin), 0);
        avatar.setLayoutParams(layoutParams);
        Utils.loadAvatarOrDefault(context, Utils.nullSafe(() -> attendee.badge.attrs.icon), avatar);
        avatar.setOnClickListener(v -> getBaseSocialContentAdapter().getSocialAdapterContainer()
                .getBaseActivity().switchContent(new AttendeeProfileFragmentBuilder(attendee.id).build()));
        return avatar;
    }

    @Override
    protected int getIconResource() {
        return R.drawable.ic_timeline_people;
    }
}
