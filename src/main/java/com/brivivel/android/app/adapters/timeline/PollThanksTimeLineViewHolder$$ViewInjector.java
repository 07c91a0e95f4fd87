/*
 * Binds the thanks row's show-results button and time text onto its holder, on top of the base
 * bindings. A tap on that button calls resetVote; reset clears both references.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

public class PollThanksTimeLineViewHolder$$ViewInjector<T extends PollThanksTimeLineViewHolder> extends TimelineViewHolder$$ViewInjector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.show_results, "field 'showResultsButton' and method 'showResults'");
    target.showResultsButton = finder.castView(view, R.id.show_results, "field 'showResultsButton'");
    // The "show results" button does not open results directly. It calls resetVote, which clears
    // the stored thank-you marker and refreshes the list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resetVote();
      }
    });
    view = finder.findRequiredView(source, R.id.time_text_view, "field 'mTimeTextView'");
    target.timeTextView = finder.castView(view, R.id.time_text_view, "field 'mTimeTextView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.showResultsButton = null;
    target.timeTextView = null;
  }
}
