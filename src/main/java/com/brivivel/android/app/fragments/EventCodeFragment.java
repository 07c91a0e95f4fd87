/*
 * Lets the user type an event code and opens the card of the event that has that code. On a find
 * click, onFindEventClick reads the input and alerts if it is blank. Otherwise it takes the
 * current event list from ReactiveDataFacade once and searches it on the main thread for a
 * matching eventCode. On a match it swaps in the events list plus that event's card; with no match
 * it alerts that nothing was found.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import timber.log.Timber;

public class EventCodeFragment extends BaseAppFragment implements Injectable {

    /**
     * Assigned by EventCodeFragment$$ViewInjector.inject and set to null by its reset, so it is
     * only usable while the view exists.
     */
    EditText enterCode;

    @Inject ReactiveDataFacade mReactiveDataFacade;

    public static EventCodeFragment newInstance() {
        return new EventCodeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enter_code;
    }

    public void onFindEventClick() {
        final String code = enterCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Utils.showAlert(getActivity(), getString(R.string.please_enter_code));
        } else {
            // take(1) stops after the first emitted list, so one click searches once and later
            // list updates never navigate again. Results are observed on the main thread because
            // the handler shows alerts and switches fragments.
            addOnDestroyViewSubscription(mReactiveDataFacade.getEventTuplesListUpdates()
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<EventCardTuple>>() {
                        @Override
                        public void call(List<EventCardTuple> eventCardTuples) {
                            boolean isFound = false;
                            for (EventCardTuple eventCardTuple : eventCardTuples) {
                                // Events with an empty eventCode never match, and equals is
                                // case-sensitive, so "ABC" does not match "abc". The first match
                                // wins and ends the loop.
                                if (!TextUtils.isEmpty(eventCardTuple.second.eventCode)
                                        && code.equals(eventCardTuple.second.eventCode)) {
                                    // Put the events list below the card of the matching event
                                    getBaseActivity().switchContent(EventsListFragment.newInstance(), true, false);
                                    EventCardFragment eventCardFragment = EventCardFragment.newInstance(eventCardTuple.first.id);
                                    getBaseActivity().switchContent(eventCardFragment, false, true);
                                    Utils.hideKeyboard(getBaseActivity(), enterCode);
                                    isFound = true;
                                    break;
                                }
                            }

                            if (!isFound) {
                                Utils.showAlert(getActivity(), getString(R.string.nothing_found));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any stream error is logged and shown as a generic alert, with no
                            // retry.
                            Timber.e(throwable, "ERROR");
                            Utils.showAlert(getActivity(), getString(R.string.unknown_error));
                        }
                    }));
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.event_code);
    }
}
