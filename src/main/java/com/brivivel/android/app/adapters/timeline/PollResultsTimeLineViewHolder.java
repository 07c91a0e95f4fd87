/*
 * Shows a quick poll's results. bindView sets the question and time. It gives each option's bar
 * its share of entry.votes as a whole percentage, taken from entry.stat, which is keyed by
 * one-based option number. It shows a "your vote" letter when entry.voted is set, and a pluralized
 * vote total.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollEntry;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.PollResultProgress;
import com.brivivel.pro_show.R;

import java.util.HashMap;
import java.util.List;

public class PollResultsTimeLineViewHolder extends TimelineViewHolder {
    /**
     * One letter per option slot, indexed by the one-based vote number minus one; voted = 2 shows
     * "B".
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E"};
    TextView questionTextView;
    TextView timeTextView;
    TextView yourVoteTextView;
    TextView totalVotesTextView;
    List<PollResultProgress> resultItems;

    protected PollResultsTimeLineViewHolder(BaseSocialContentAdapter baseSocialContentAdapter) {
        super(baseSocialContentAdapter);
    }

    @Override
    protected void bindView(TimeLineItem item, Context context) {
        QuickPollTimeLineItem quickPollTimeLineItem = (QuickPollTimeLineItem)item;
        QuickPollEntry entry = quickPollTimeLineItem.entry;

        List<String> options = entry.options;
        HashMap<Integer, Integer> stat = entry.stat;

        questionTextView.setText(quickPollTimeLineItem.entry.question);
        timeTextView.setText(Utils.getRelativeTimeSpanString(quickPollTimeLineItem.getTimeStamp().getTime(), context));
        final int votes = entry.votes;
        // Five slots match the five bars; slots past the options list are hidden.
        for(int i=0; i< 5; i++) {
            PollResultProgress button = resultItems.get(i);
            if(i < options.size()) {
                button.setVisibility(View.VISIBLE);
                button.setText(options.get(i));
                // The votes > 0 check avoids a division by zero; with no votes every bar sits at
                // 0.
                if(votes > 0) {
                    Integer key = (i+1); //Starts from 1
                    Integer val = stat.get(key);
                    // Integer division rounds down: 7 of 12 votes gives 700 / 12 = 58. A missing
                    // key means no votes for that option, so the bar shows 0.
                    if(val != null)
                        button.setProgress(100 * val / votes);
                    else
                        button.setProgress(0);
                } else {
                    button.setProgress(0);
                }
            } else {
                button.setVisibility(View.GONE);
            }
        }
        // A value of 0 means no vote. INVISIBLE, unlike GONE, keeps the text's space in the
        // layout.
        if(entry.voted > 0) {
            yourVoteTextView.setText(String.format(context.getString(R.string.your_vote), LETTERS[entry.voted-1]));
            yourVoteTextView.setVisibility(View.VISIBLE);
        }
        else
            yourVoteTextView.setVisibility(View.INVISIBLE);

        // The total selects the plural form and is also filled into that string as its format
        // argument.
        totalVotesTextView.setText(context.getResources().getQuantityString(R.plurals.votes, votes, votes));
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.timeline_poll_results, parent, false);
    }

    @Override
    protected int getIconResource() {
        return R.drawable.polls_icon;
    }
}
