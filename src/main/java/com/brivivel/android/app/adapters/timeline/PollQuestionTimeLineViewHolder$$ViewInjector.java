/*
 * Binds the poll-question row's views onto its holder and wires up its clicks. It builds on the
 * base timeline bindings. inject looks up the question and time text views and sends taps on each
 * of the five option views to selectButton. It sends taps on the submit view to submit, then
 * gathers the same five option views into optionButtons. reset clears those references again. The
 * holder treats a button's position in that list as the option number, so the list order carries
 * meaning.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.QuickPollButton;
import com.brivivel.pro_show.R;

public class PollQuestionTimeLineViewHolder$$ViewInjector<T extends PollQuestionTimeLineViewHolder> extends TimelineViewHolder$$ViewInjector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        // The base bindings run first, so the shared timeline fields are set before this class
        // adds its own.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.question, "field 'mQuestionTextView'");
        target.questionTextView = finder.castView(view, R.id.question, "field 'mQuestionTextView'");
        view = finder.findRequiredView(source, R.id.time_text_view, "field 'mTimeTextView'");
        target.timeTextView = finder.castView(view, R.id.time_text_view, "field 'mTimeTextView'");
        // findRequiredView fails with an error naming the quoted description if the layout lacks
        // the id, so every option view must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.item_1, "method 'itemClicked'");
        // The tapped view itself is passed on, so selectButton can find it by identity in
        // optionButtons. The DebouncingOnClickListener wrapper ignores a burst of rapid repeat
        // taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.selectButton(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.item_2, "method 'itemClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.selectButton(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.item_3, "method 'itemClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.selectButton(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.item_4, "method 'itemClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.selectButton(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.item_5, "method 'itemClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.selectButton(p0);
            }
        });
        // submit gets no view; it relies on the selection that earlier taps stored on the holder.
        view = finder.findRequiredView(source, R.id.submit_button, "method 'submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.submit();
            }
        });
        // The list is built in item_1 to item_5 order, so index 0 is the first option and index 4
        // the fifth, which matches the options list in the bound entry.
        target.optionButtons = Finder.listOf((QuickPollButton) finder.findRequiredView(source, R.id.item_1, "field 'mButtons'"), (QuickPollButton) finder.findRequiredView(source, R.id.item_2, "field 'mButtons'"), (QuickPollButton) finder.findRequiredView(source, R.id.item_3, "field 'mButtons'"), (QuickPollButton) finder.findRequiredView(source, R.id.item_4, "field 'mButtons'"), (QuickPollButton) finder.findRequiredView(source, R.id.item_5, "field 'mButtons'"));
    }

    /**
     * Dropping the references lets the views be released once the holder is unbound.
     */
    @Override public void reset(T target) {
        super.reset(target);

        target.questionTextView = null;
        target.timeTextView = null;
        target.optionButtons = null;
    }
}
