package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.utils.FlowUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * ListView adapter of social content rows, each built and bound by a TimelineViewHolder that the
 * subclass picks by view type. The rows reach the server through the injected providers, keep
 * small per-row state in the custom store (it outlives row recycling and list swaps), and ask the
 * screen to reload the shown items through getUpdatesRequests.
 */
public abstract class BaseSocialContentAdapter extends BaseAdapter {

    protected static final int VIEW_TYPE_POLL_QUESTION = 0;
    protected static final int VIEW_TYPE_POLL_THANKS = 1;
    protected static final int VIEW_TYPE_POLL_RESULTS = 2;

    @Inject SocialProvider mSocialProvider;
    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject FlowUtils mFlowUtils;
    @Inject LocalTimelineManager mLocalTimelineManager;

    private final SocialAdapterContainer mSocialAdapterContainer;
    private final LayoutInflater mInflater;
    private final boolean mShowLeftLine;
    private final Map<String, Object> mCustomStore = new HashMap<>();
    private final PublishSubject<Object> mUpdatesRequests = PublishSubject.create();

    private List<TimeLineItem> mItems = Collections.emptyList();
    private String mMyAttendeeId;

    /**
     * Injected from the activity's graph, so the container must already be attached to its
     * activity.
     */
    protected BaseSocialContentAdapter(SocialAdapterContainer socialAdapterContainer, boolean showLeftLine) {
        mSocialAdapterContainer = socialAdapterContainer;
        mShowLeftLine = showLeftLine;
        mInflater = LayoutInflater.from(socialAdapterContainer.getBaseActivity());
        socialAdapterContainer.getBaseActivity().inject(this);
    }

    public SocialAdapterContainer getSocialAdapterContainer() {
        return mSocialAdapterContainer;
    }

    public Context getContext() {
        return mSocialAdapterContainer.getBaseActivity();
    }

    public Map<String, Object> getCustomStore() {
        return mCustomStore;
    }

    /**
     * The viewer's own attendee id, or null when it is not known (not logged in or not loaded).
     * Rows read it for the owner's menu, so all rows are redrawn.
     */
    public void setMyAttendeeId(String myAttendeeId) {
        mMyAttendeeId = myAttendeeId;
        notifyDataSetChanged();
    }

    public String getMyAttendeeId() {
        return mMyAttendeeId;
    }

    public String getMyId() {
        return mMyAttendeeId;
    }

    /**
     * Runs the action once the user is logged in, starting the login flow first if needed.
     */
    public void loginedAction(Action0 action) {
        mFlowUtils.loginedAction(action, mSocialAdapterContainer.getBaseActivity());
    }

    public void loginedAction(Action1<Attendee> action) {
        mFlowUtils.loginedAction(action, mSocialAdapterContainer.getBaseActivity());
    }

    /**
     * Redraws the rows from the changed items and asks the screen to reload them from the server.
     */
    public void refresh() {
        notifyDataSetChanged();
        mUpdatesRequests.onNext(null);
    }

    /**
     * Emits each time a row asks for the shown items to be reloaded.
     */
    public Observable<Object> getUpdatesRequests() {
        return mUpdatesRequests.asObservable();
    }

    /**
     * The list is kept as given, not copied.
     */
    public void swap(List<? extends TimeLineItem> items) {
        mItems = Collections.unmodifiableList(items);
        notifyDataSetChanged();
    }

    public List<TimeLineItem> getItems() {
        return mItems;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public TimeLineItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled row is of the same view type, so its holder only binds the new item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TimeLineItem item = getItem(position);
        final Position rowPosition = getRowPosition(position);
        if (convertView != null) {
            TimelineViewHolder holder = (TimelineViewHolder) convertView.getTag();
            holder.bindView(item, getContext(), rowPosition);
            return convertView;
        }
        TimelineViewHolder holder = createViewHolder(getItemViewType(position));
        holder.setShowLeftLine(mShowLeftLine);
        return holder.createView(mInflater, parent, item, rowPosition);
    }

    private Position getRowPosition(int position) {
        if (getCount() == 1) {
            return Position.SINGLE;
        } else if (position == 0) {
            return Position.TOP;
        } else if (position == getCount() - 1) {
            return Position.BOTTOM;
        }
        return Position.MIDDLE;
    }

    /**
     * An open poll not yet voted on asks the question. Right after a vote in this list it thanks
     * the user until the results are asked for; otherwise it shows the results.
     */
    protected int getPollViewType(QuickPollTimeLineItem item) {
        if (item.entry.voted == 0 && "open".equals(item.entry.status)) {
            return VIEW_TYPE_POLL_QUESTION;
        } else if (mCustomStore.containsKey(PollThanksTimeLineViewHolder.PREFIX + item.entry.id)) {
            return VIEW_TYPE_POLL_THANKS;
        }
        return VIEW_TYPE_POLL_RESULTS;
    }

    /**
     * The holder of a poll view type, or null for any other type.
     */
    protected TimelineViewHolder createPollViewHolder(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_POLL_QUESTION:
                return new PollQuestionTimeLineViewHolder(this);
            case VIEW_TYPE_POLL_THANKS:
                return new PollThanksTimeLineViewHolder(this);
            case VIEW_TYPE_POLL_RESULTS:
                return new PollResultsTimeLineViewHolder(this);
            default:
                return null;
        }
    }

    protected abstract TimelineViewHolder createViewHolder(int viewType);
}
