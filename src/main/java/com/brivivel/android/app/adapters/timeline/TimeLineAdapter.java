package com.brivivel.android.app.adapters.timeline;

import com.brivivel.android.app.adapters.timeline.ads.AdsViewHolder;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.model.timeline.custom.LoginTimelineItem;
import com.brivivel.android.app.model.timeline.custom.MapCustomTimeLineItem;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.model.timeline.recent.RecentAttendeeItem;
import com.brivivel.android.app.model.timeline.recent.RecentNewsItem;
import com.brivivel.android.app.model.timeline.recent.RecentTwitterItem;

/**
 * The timeline list (and an attendee's activity list): posts, photos, quick polls, sponsored
 * entries, the recent attendees, news and tweets cards, the login card and the venue map card,
 * each with its own row holder. With showLeftLine the rows hang on a vertical line with a type
 * icon each.
 */
public class TimeLineAdapter extends BaseSocialContentAdapter {

    private static final int VIEW_TYPE_POST = 3;
    private static final int VIEW_TYPE_PHOTOS = 4;
    private static final int VIEW_TYPE_ADS = 5;
    private static final int VIEW_TYPE_ADS_GALLERY = 6;
    private static final int VIEW_TYPE_ADS_SESSION = 7;
    private static final int VIEW_TYPE_RECENT_ATTENDEES = 8;
    private static final int VIEW_TYPE_RECENT_NEWS = 9;
    private static final int VIEW_TYPE_RECENT_TWEETS = 10;
    private static final int VIEW_TYPE_LOGIN = 11;
    private static final int VIEW_TYPE_MAP = 12;
    private static final int VIEW_TYPE_COUNT = 13;

    public TimeLineAdapter(SocialAdapterContainer socialAdapterContainer, boolean showLeftLine) {
        super(socialAdapterContainer, showLeftLine);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        final TimeLineItem item = getItem(position);
        if (item instanceof TimeLinePost) {
            return VIEW_TYPE_POST;
        } else if (item instanceof TimeLinePhoto || item instanceof TimeLineDisplayGroup) {
            return VIEW_TYPE_PHOTOS;
        } else if (item instanceof QuickPollTimeLineItem) {
            return getPollViewType((QuickPollTimeLineItem) item);
        } else if (item instanceof Advertisement) {
            // Gallery and session ads have their own layouts; every other ad uses the simple one.
            String type = ((Advertisement) item).type;
            if ("ads.gallery".equals(type)) {
                return VIEW_TYPE_ADS_GALLERY;
            } else if ("ads.session".equals(type)) {
                return VIEW_TYPE_ADS_SESSION;
            }
            return VIEW_TYPE_ADS;
        } else if (item instanceof RecentAttendeeItem) {
            return VIEW_TYPE_RECENT_ATTENDEES;
        } else if (item instanceof RecentNewsItem) {
            return VIEW_TYPE_RECENT_NEWS;
        } else if (item instanceof RecentTwitterItem) {
            return VIEW_TYPE_RECENT_TWEETS;
        } else if (item instanceof LoginTimelineItem) {
            return VIEW_TYPE_LOGIN;
        } else if (item instanceof MapCustomTimeLineItem) {
            return VIEW_TYPE_MAP;
        }
        throw new IllegalArgumentException("No timeline row for " + item.getClass().getName());
    }

    @Override
    protected TimelineViewHolder createViewHolder(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_POST:
                return new PostViewHolder(this);
            case VIEW_TYPE_PHOTOS:
                return new PhotosViewHolder(this);
            case VIEW_TYPE_ADS:
                return new AdsViewHolder(this, TimeLineItem.EntryType.SPONSOR_ADS);
            case VIEW_TYPE_ADS_GALLERY:
                return new AdsViewHolder(this, TimeLineItem.EntryType.SPONSOR_ADS_GALLERY);
            case VIEW_TYPE_ADS_SESSION:
                return new AdsViewHolder(this, TimeLineItem.EntryType.SPONSOR_ADS_SESSION);
            case VIEW_TYPE_RECENT_ATTENDEES:
                return new RecentAttendeesViewHolder(this);
            case VIEW_TYPE_RECENT_NEWS:
                return new RecentNewsViewHolder(this);
            case VIEW_TYPE_RECENT_TWEETS:
                return new RecentTweetsViewHolder(this);
            case VIEW_TYPE_LOGIN:
                return new LoginViewHolder(this);
            case VIEW_TYPE_MAP:
                return new MapViewHolder(this);
            default:
                return createPollViewHolder(viewType);
        }
    }
}
