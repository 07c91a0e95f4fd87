package com.brivivel.android.app.adapters.timeline;

import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

/**
 * The quick polls of a session, each row as question, thanks or results like on the timeline, but
 * without the timeline's line and type icons.
 */
public class SessionPollsAdapter extends BaseSocialContentAdapter {

    private static final int VIEW_TYPE_COUNT = 3;

    public SessionPollsAdapter(SocialAdapterContainer socialAdapterContainer) {
        super(socialAdapterContainer, false);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return getPollViewType((QuickPollTimeLineItem) getItem(position));
    }

    @Override
    protected TimelineViewHolder createViewHolder(int viewType) {
        return createPollViewHolder(viewType);
    }
}
