/*
 * Thank-you row shown for a quick poll. bindView shows the relative time and shows the
 * show-results button only when the poll is public. resetVote zeroes votedAt, removes the PREFIX +
 * id entry from the adapter's custom store and refreshes the adapter.
 * PollQuestionTimeLineViewHolder writes that same key, holding the vote time, after a successful
 * vote.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollEntry;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

public class PollThanksTimeLineViewHolder extends TimelineViewHolder {

    /**
     * Store key prefix, joined with the poll id; the stored value is the vote time in
     * milliseconds.
     */
    public static final String PREFIX = "showCongratsFor:";

    Button showResultsButton;
    TextView timeTextView;
    /**
     * Set in bindView and read by resetVote, so a bind must happen before the button is tapped.
     */
    private QuickPollEntry quickPollEntry;

    protected PollThanksTimeLineViewHolder(BaseSocialContentAdapter baseSocialContentAdapter) {
        super(baseSocialContentAdapter);
    }

    @Override
    protected void bindView(TimeLineItem item, Context context) {
        QuickPollTimeLineItem quickPollTimeLineItem = (QuickPollTimeLineItem)item;
        this.quickPollEntry = quickPollTimeLineItem.entry;
        timeTextView.setText(Utils.getRelativeTimeSpanString(quickPollTimeLineItem.getTimeStamp().getTime(), context));
        // For non-public polls the button is GONE, so resetVote can only be reached on public
        // ones.
        showResultsButton.setVisibility(quickPollEntry.isPublic ? View.VISIBLE : View.GONE);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.timeline_poll_thanks, parent, false);
    }

    @Override
    protected int getIconResource() {
        return R.drawable.polls_icon;
    }

    /**
     * Only votedAt and the store key are cleared; entry.voted is kept, so a results view can still
     * show the user's choice. The refresh lets the list redraw with the marker gone.
     */
    protected void resetVote() {
        quickPollEntry.votedAt = 0L;
        getBaseSocialContentAdapter().getCustomStore().remove(PREFIX+quickPollEntry.id);
        getBaseSocialContentAdapter().refresh();
    }

}
