/*
 * Shows a quick poll question with up to five choices and sends the user's vote. bindView fills
 * the question and buttons from the item's entry and restores any pending choice kept in the
 * adapter's custom store under "poll:" plus the poll id. selectButton checks one button and
 * records its zero-based index both in selected and in that store. submit checks the network, then
 * votes inside loginedAction. On success it marks the entry as voted, stores the vote time under
 * PollThanksTimeLineViewHolder.PREFIX plus the id and refreshes the adapter. bindView must run
 * before selectButton or submit, because both read quickPollEntry.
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
import com.brivivel.android.app.widget.QuickPollButton;
import com.brivivel.pro_show.R;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import timber.log.Timber;

public class PollQuestionTimeLineViewHolder extends TimelineViewHolder {

    /**
     * The entry of the item currently bound; it is replaced on every bindView.
     */
    private QuickPollEntry quickPollEntry;

    TextView questionTextView;
    TextView timeTextView;
    /**
     * Exactly five buttons, filled by the injector in layout order; index i stands for option i.
     */
    List<QuickPollButton> optionButtons;
    /**
     * Zero-based index of the checked option, or -1 when none is checked; it is reset on every
     * bind.
     */
    private int selected = -1;

    protected PollQuestionTimeLineViewHolder(BaseSocialContentAdapter baseSocialContentAdapter) {
        super(baseSocialContentAdapter);
    }

    @Override
    protected void bindView(TimeLineItem item, Context context) {
        QuickPollTimeLineItem quickPollTimeLineItem = (QuickPollTimeLineItem)item;
        this.quickPollEntry = quickPollTimeLineItem.entry;
        this.questionTextView.setText(quickPollTimeLineItem.entry.question);

        List<String> options = quickPollTimeLineItem.entry.options;

        // Fixed at five to match the buttons. With three options, buttons 0 to 2 show and buttons
        // 3 and 4 are GONE; options past the fifth are never shown.
        for(int i=0; i< 5; i++) {
            QuickPollButton button = optionButtons.get(i);
            if(i < options.size()) {
                button.setVisibility(View.VISIBLE);
                button.setText(options.get(i));
            } else {
                optionButtons.get(i).setVisibility(View.GONE);
            }
            // Every button, hidden ones included, is unchecked because a reused holder may still
            // carry checks from another poll.
            button.setChecked(false);
        }
        selected = -1;
        // A choice made but not yet submitted survives scrolling, since it is kept per poll id
        // rather than on the holder. Re-selecting the button writes the same index back to the
        // store.
        Integer selectedInt = (Integer)getBaseSocialContentAdapter().getCustomStore().get("poll:" + this.quickPollEntry.id);
        if(selectedInt != null)
            selectButton(optionButtons.get(selectedInt.intValue()));
        timeTextView.setText(Utils.getRelativeTimeSpanString(quickPollTimeLineItem.getTimeStamp().getTime(), context));
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.timeline_poll_question, parent, false);
    }

    @Override
    protected int getIconResource() {
        return R.drawable.polls_icon;
    }

    /**
     * Matches by reference; if v is none of the buttons, all are unchecked and selected keeps its
     * old value.
     */
    protected void selectButton(View v) {
        for(int i=0; i< optionButtons.size(); i++) {
            QuickPollButton button = optionButtons.get(i);
            if(v == button) {
                selected = i;
                button.setChecked(true);
                getBaseSocialContentAdapter().getCustomStore().put("poll:" + this.quickPollEntry.id , Integer.valueOf(i));
            } else {
                button.setChecked(false);
            }
        }
    }

    protected void submit() {
        Context activity = getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity();
        // Without a network, only an alert is shown and neither login nor the vote is attempted.
        if(!Utils.isNetworkAvailable(activity)) {
            Utils.showAlert(activity, activity.getString(R.string.alert), activity.getString(R.string.no_internet_connection));
        } else {
            getBaseSocialContentAdapter().loginedAction(new Action0() {
                @Override
                public void call() {
                    // The entry and selection are captured here so the callbacks report and update
                    // this poll even if the holder is rebound to another item before the response
                    // arrives.
                    final QuickPollEntry entry = quickPollEntry;
                    final int chosen = selected;
                    // With nothing chosen (-1), the action ends quietly and sends no request.
                    if(chosen < 0)
                        return;
                    // observeOn moves both callbacks onto the main thread, because they update the
                    // entry, show alerts and refresh the adapter.
                    getBaseSocialContentAdapter().mSocialProvider.vote(quickPollEntry.id, selected)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Object>() {
                                @Override
                                public void call(Object o) {
                                    // Reports the vote with the entry id and the current
                                    // attendee's id. toBlocking().first() waits for the first
                                    // value from the attendee updates stream.
                                    getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().getKeenHelper().reportUserVote(entry.id,
                                            getBaseSocialContentAdapter().mReactiveDataFacade.getMyAttendeeUpdates().toBlocking().first().id);
                                    // stored vote numbers start from 1
                                    entry.voted = chosen + 1;
                                    // The same timestamp goes into votedAt and the store. A chosen
                                    // index of 2, for example, ends up as voted = 3.
                                    final long time = System.currentTimeMillis();
                                    entry.votedAt = time;
                                    // This key is the one PollThanksTimeLineViewHolder.resetVote
                                    // removes; refresh then redraws the list with the updated
                                    // entry.
                                    getBaseSocialContentAdapter().getCustomStore().put(PollThanksTimeLineViewHolder.PREFIX+entry.id, time);
                                    getBaseSocialContentAdapter().refresh();
                                    Timber.d("Submited quick poll item %d for %s", chosen, entry.id);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // On failure the entry and store are left unchanged, so the
                                    // user can submit again after the alert.
                                    Timber.e(throwable, "Error while voting for %s with selected item %d", entry.id, chosen);
                                    Utils.showAlert(getBaseSocialContentAdapter().getContext(), getBaseSocialContentAdapter().getContext().getString(R.string.failed));
                                }
                            });
                }
            });
        }
    }

}
