/*
 * Shows notifications in a list whose rows are grouped under sticky headers, one per event. swap
 * rebuilds the header order and removes notifications the user has already cleared, using clear
 * versions kept in the briefcase store. bindView fills a row for a like, reply or mention story,
 * or for an announcement. getHeaderView fills the event header and runs a two-tap clear: the first
 * tap shows a confirmation for a short time, and the second records the clear and calls swap again
 * so the cleared rows drop out.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.attendee.AbstractStory;
import com.brivivel.android.app.model.attendee.LikeStory;
import com.brivivel.android.app.model.attendee.ReplyStory;
import com.brivivel.android.app.model.briefcase.NotificationClearBriefcase;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.model.notifications.Announcement;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import timber.log.Timber;

public class NotificationsAdapter extends ImmutableListCustomViewAdapter<Notification, NotificationsAdapter$NotificationViewHolder>
                                  implements StickyListHeadersAdapter {

    private final String mAppName;
    private final Drawable mAppIcon;
    /**
     * Event ids in order of first appearance across all items passed to swap, including events
     * whose rows were all filtered out; getHeaderId uses each event's index here as its header id.
     */
    private List<String> events = new ArrayList<>();
    /**
     * Replaced on every swap and read by getHeaderView and the clear handler; events that have no
     * card get the app's name and icon instead.
     */
    private Map<String, EventCard> mEventCardMap;
    private final BriefcaseHelper mBriefcaseHelper;

    private final int secondaryColor;

    public NotificationsAdapter(Context context, AppMetadataHelper appMetadataHelper,
                                BriefcaseHelper briefcaseHelper) {
        super(context, R.layout.adapter_item_notification, NotificationsAdapter$NotificationViewHolder.class);

        mAppName = appMetadataHelper.getApplicationName();
        mAppIcon = appMetadataHelper.getApplicationIconDrawable();
        mBriefcaseHelper = briefcaseHelper;
        secondaryColor = context.getResources().getColor(R.color.default_text_sub_title_color);
    }

    /**
     * Builds the header order from the full list, but hands the base class only the items that
     * have not been cleared.
     */
    public void swap(List<Notification> items, Map<String, EventCard> eventCards) {
        mEventCardMap = eventCards;
        Set<String> headerMap = new HashSet<>();
        events = new ArrayList<>();
        final List<Notification> filteredItems = new ArrayList<>();

        // map event id to clear version
        final Map<String, String> clearVersions = new HashMap<>();

        mBriefcaseHelper.forEach(NotificationClearBriefcase.class,
                briefcase -> {
                    // Briefcase ids carry the "nc:clear" prefix plus one separator character, so
                    // substring(9) strips them; for example "nc:clear:ev7" maps event "ev7" to
                    // that briefcase's version.
                    clearVersions.put(briefcase.id.substring("nc:clear".length() + 1),
                            briefcase.attrs.version);
                });

        for (Notification item : items) {
            if (!headerMap.contains(item.getEvent())) {
                headerMap.add(item.getEvent());
                events.add(item.getEvent());
            }

            String clearedVision = clearVersions.get(item.getEvent());
            // Clear versions and notification ids are compared as strings. A notification is kept
            // only when its id sorts after the event's clear version, so with version "0005", id
            // "0007" stays while "0005" and "0003" are hidden.
            if (clearedVision == null || clearedVision.compareTo(item.getId()) < 0) {
                filteredItems.add(item);
            }
        }

        // The base class now holds only the filtered list, and getItems returns that list from
        // here on.
        super.swap(filteredItems);
    }

    @Override
    protected void bindView(NotificationsAdapter$NotificationViewHolder holder, Notification item, int position,
                            View convertView, ViewGroup parent) {

        Context ctx = getContext();
        // Stories get the actor's avatar and a type badge; announcements get a fixed alert icon.
        // Other Notification types only get their time set below.
        if (item instanceof AbstractStory) {
            final AbstractStory story = (AbstractStory) item;
            final Badge badge = story.entry.actor.badge;

            // Decides between the "post" and the "photo" wording for each story string.
            boolean postIsRelated = story.entry.target instanceof TimeLinePostContentEntry ;

            int largeImage, smallImage;
            String mainText;

            if (story instanceof LikeStory) {
                largeImage = R.drawable.ic_notification_like;
                smallImage = R.drawable.notification_like_circle;
                mainText = ctx.getString((postIsRelated) ? R.string.s_liked_your_post : R.string.s_liked_your_photo);
            } else if (story instanceof ReplyStory) {
                largeImage = R.drawable.ic_notification_comment;
                smallImage = R.drawable.notification_circle;
                mainText = ctx.getString(
                        (postIsRelated)
                                ? R.string.s_commented_your_post
                                : R.string.s_commented_your_photo);
            } else {
                //Mentions
                largeImage = R.drawable.ic_mention;
                smallImage = R.drawable.notification_circle;
                mainText = ctx.getString(
                        (postIsRelated)
                                ? R.string.s_mentioned_you_in_post
                                : R.string.s_mentioned_you_in_photo);
            }

            // The whole sentence is tinted with the secondary color first, then its "%s" is
            // replaced with the actor's name in its own white span, so only the name stands out.
            Spannable mainTextSpanned = new SpannableStringBuilder(mainText);
            mainTextSpanned.setSpan(new ForegroundColorSpan(secondaryColor), 0, mainTextSpanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            Spannable name = new SpannableStringBuilder(badge.attrs.name);
            name.setSpan(new ForegroundColorSpan(Color.WHITE), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.text.setText(TextUtils.replace(mainTextSpanned, new String[]{"%s"}, new CharSequence[]{name}));

            // If the icon lookup yields null, Picasso shows the transparent avatar placeholder;
            // fit() scales the image to the ImageView's size.
            Picasso.with(ctx)
                    .load(Utils.nullSafe(() -> Utils.nullIfEmptyString(badge.attrs.icon)))
                    .placeholder(R.drawable.placeholder_avatar_transparent)
                    .error(R.drawable.placeholder_avatar_transparent)
                    .fit()
                    .into(holder.mainIcon);

            // The story's glyph is set as the image and the circle drawable as its background, so
            // the two layer into one badge.
            holder.smallIcon.setImageResource(largeImage);
            holder.smallIcon.setBackgroundResource(smallImage);
            holder.smallIcon.setVisibility(View.VISIBLE);
        } else if (item instanceof Announcement) {
            Announcement announcement = ((Announcement) item);
            holder.text.setText(announcement.entry.text);
            holder.smallIcon.setVisibility(View.GONE);
            // A recycled row may still have a Picasso avatar request pending; cancelling it keeps
            // that request from overwriting the alert icon.
            Picasso.with(ctx).cancelRequest(holder.mainIcon);
            holder.mainIcon.setImageResource(R.drawable.ic_alert);
        }

        // Every row shows how long ago its notification was posted, relative to now.
        holder.time.setText(Utils.getRelativeTimeSpanString(item.getTimeStamp().getTime(), getContext()));
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        NotificationsAdapter$HeaderViewHolder mHolder;
        if (convertView != null) {
            mHolder = (NotificationsAdapter$HeaderViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.event_notification_header, parent, false);
            mHolder = new NotificationsAdapter$HeaderViewHolder();
            convertView.setTag(mHolder);
            ButterKnife.inject(mHolder, convertView);
        }
        final Notification item = getItem(position);
        // Items are grouped by event, so the item at this position names the header's event.
        final EventCard eventCard = mEventCardMap.get(item.getEvent());

        if (eventCard != null) {
            Picasso.with(getContext())
                    .load(Utils.nullSafe(() -> Utils.nullIfEmptyString(eventCard.icon.origin.cropUrl)))
                    .placeholder(R.drawable.placeholder_event_header)
                    .error(R.drawable.placeholder_event_header)
                    .fit()
                    .into(mHolder.icon);
        } else {
            // Cancelling stops an earlier event-icon load from replacing the app icon on a
            // recycled header.
            Picasso.with(getContext()).cancelRequest(mHolder.icon);
            mHolder.icon.setImageDrawable(mAppIcon);
        }
        mHolder.name.setText((eventCard!= null) ? eventCard.name : mAppName);

        Timber.d("getHeaderView");
        // Resets the clear state, because a recycled header may still be showing its confirmation
        // button.
        mHolder.clearButton.setVisibility(View.VISIBLE);
        mHolder.clearConfirmationButton.setVisibility(View.GONE);

        // The first tap crossfades to the confirmation button and schedules a fade back after 2300
        // ms; the listeners are set again on each bind, so they always refer to this header's
        // item.
        mHolder.clearButton.setOnClickListener(v1 -> {
            Timber.d("setOnClickListener");
            Utils.crossfade(mHolder.clearConfirmationButton, mHolder.clearButton);
            // switch back to the clear button if the confirmation is not tapped in time
            mHolder.clearButton.getHandler().postDelayed(() -> {
                Timber.d("postDelayed()");
                Utils.crossfade(mHolder.clearButton, mHolder.clearConfirmationButton);
            }, 2300);
        });
        // Takes the first current row for this event, records a clear for it through the briefcase
        // helper, and then calls swap on the current list so the new clear version filters out
        // that event's rows.
        mHolder.clearConfirmationButton.setOnClickListener(v -> {
            String event = item.getEvent();
            Notification clearNotification = null;
            for (Notification notification : getItems()) {
                if (TextUtils.equals(event, notification.getEvent())) {
                    clearNotification = notification;
                    break;
                }
            }

            if (clearNotification != null) {
                mBriefcaseHelper.clearNotification(clearNotification);
                swap(getItems(), mEventCardMap);
            } else {
                Timber.d("Something wrong, we can not find notification for event %s", event);
            }
        });
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // All rows of one event share that event's index in events. Every shown item's event was
        // added during swap, so the index is never -1. Ids can skip numbers when a whole event was
        // cleared.
        return events.indexOf(getItem(position).getEvent());
    }
}
