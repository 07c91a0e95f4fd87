/*
 * Binds the poll-results row's views onto its holder, on top of the base timeline bindings. It
 * sets the question, time, "your vote" and total-votes text views, and gathers the five result
 * bars into resultItems; reset clears them all. No click listeners are attached, so the row only
 * displays data.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.widget.PollResultProgress;
import com.brivivel.pro_show.R;

public class PollResultsTimeLineViewHolder$$ViewInjector<T extends PollResultsTimeLineViewHolder> extends TimelineViewHolder$$ViewInjector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    // The base holder's fields are bound first, before this class's fields.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.question, "field 'mQuestionTextView'");
    target.questionTextView = finder.castView(view, R.id.question, "field 'mQuestionTextView'");
    view = finder.findRequiredView(source, R.id.time_text_view, "field 'mTimeTextView'");
    target.timeTextView = finder.castView(view, R.id.time_text_view, "field 'mTimeTextView'");
    view = finder.findRequiredView(source, R.id.your_vote_text_view, "field 'mYourVoteTextView'");
    target.yourVoteTextView = finder.castView(view, R.id.your_vote_text_view, "field 'mYourVoteTextView'");
    view = finder.findRequiredView(source, R.id.votes_text_view, "field 'mTotalVotesTextView'");
    target.totalVotesTextView = finder.castView(view, R.id.votes_text_view, "field 'mTotalVotesTextView'");
    // Bars are listed in item_1 to item_5 order. The holder pairs index i with option i and with
    // the stat key i + 1.
    target.resultItems = Finder.listOf((PollResultProgress) finder.findRequiredView(source, R.id.item_1, "field 'mItems'"), (PollResultProgress) finder.findRequiredView(source, R.id.item_2, "field 'mItems'"), (PollResultProgress) finder.findRequiredView(source, R.id.item_3, "field 'mItems'"), (PollResultProgress) finder.findRequiredView(source, R.id.item_4, "field 'mItems'"), (PollResultProgress) finder.findRequiredView(source, R.id.item_5, "field 'mItems'"));
  }

  /**
   * Clears every reference inject set, after the base fields are cleared.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.questionTextView = null;
    target.timeTextView = null;
    target.yourVoteTextView = null;
    target.totalVotesTextView = null;
    target.resultItems = null;
  }
}
