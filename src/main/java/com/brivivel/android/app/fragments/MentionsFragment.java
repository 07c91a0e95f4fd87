/*
 * Lets the user pick an attendee to mention by typing after a fixed "@" prefix, then reports the
 * outcome to the target fragment's onActivityResult and closes itself. onViewCreated builds one
 * stream of the attendee list, filtered and sorted by badge name. Each text change switches to a
 * filtered view of that stream, and the list is refilled through MentionsAdapter. A result is sent
 * on any of these: picking an item, pressing exit, clearing the field, or ending the text with a
 * space when nothing matches. RESULT_IS_EDITED tells whether the fragment was opened with existing
 * text.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brivivel.android.app.adapters.MentionsAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.pro_show.R;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.widget.OnTextChangeEvent;
import rx.android.widget.WidgetObservable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class MentionsFragment extends BaseAppFragment implements Injectable {

    /**
     * PARAM_EDIT is stored only for non-empty text, so its presence alone marks an edit in every
     * result.
     */
    private final static String PARAM_TITLE = "MentionsFragment.PARAM_TITLE";
    private final static String PARAM_EDIT  = "MentionsFragment.PARAM_EDIT";

    /**
     * Keys of the result Intent; RESULT_IS_ATTENEE and RESULT_ATTENDEE_ID are set only when a list
     * item is picked.
     */
    public final static String RESULT_TEXT      = "MentionsFragment.RESULT_TEXT";
    public final static String RESULT_IS_ATTENEE = "MentionsFragment.RESULT_IS_ATTENEE";
    public final static String RESULT_IS_EDITED  = "MentionsFragment.RESULT_IS_EDITED";
    public final static String RESULT_ATTENDEE_ID = "MentionsFragment.RESULT_ATTENDEE_ID";

    public static MentionsFragment newInstance(String title) {
        return newInstance(title, null);
    }

    /**
     * editText is the text to prefill after "@"; when it is null or empty, PARAM_EDIT is left out
     * and every result reports RESULT_IS_EDITED as false.
     */
    public static MentionsFragment newInstance(String title, String editText) {
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, title);
        if (!TextUtils.isEmpty(editText)) {
            args.putString(PARAM_EDIT, editText);
        }
        MentionsFragment instance = new MentionsFragment();
        instance.setArguments(args);
        return instance;
    }

    @Inject
    ReactiveDataFacade mReactiveDataFacade;

    EditText mentionEdit;

    ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mentions;
    }

    @Override
    protected boolean shouldHideKeyboard() {
        return false;
    }

    /**
     * Reads the attendee from the adapter last set by the text subscription, so the position must
     * index that current list.
     */
    public void onItemClick(int position) {
        Attendee attendee = (Attendee) listView.getItemAtPosition(position);

        Intent i = new Intent();
        i.putExtra(RESULT_TEXT, attendee.getSafeName());
        i.putExtra(RESULT_IS_ATTENEE, true);
        i.putExtra(RESULT_ATTENDEE_ID, attendee.getId());
        i.putExtra(RESULT_IS_EDITED, getArguments() != null && getArguments().containsKey(PARAM_EDIT));
        // Delivers the result directly to the target fragment with RESULT_OK; it relies on a
        // target having been set with setTargetFragment.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
        closeFragment();
    }

    /**
     * Returns whatever is typed, including the leading "@", as plain text with no attendee id.
     */
    public void onExitClick() {
        Intent i = new Intent();
        i.putExtra(RESULT_TEXT, mentionEdit.getText().toString());
        i.putExtra(RESULT_IS_EDITED, getArguments() != null && getArguments().containsKey(PARAM_EDIT));
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
        closeFragment();
    }

    /**
     * Relies on arguments being present, which holds when the fragment comes from newInstance.
     */
    @Override
    public String getTitle(Context context) {
        return getArguments().getString(PARAM_TITLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If updateAttendeeAll fails, the first value of the update stream is used instead. Each
        // list is cut to non-banned attendees with a non-empty badge name and sorted by that name,
        // ignoring case. switchMap below subscribes to this stream again on every text change.
        final Observable<List<Attendee>> allAttendeesObs = mReactiveDataFacade
                .updateAttendeeAll()
                .onErrorResumeNext(throwable -> mReactiveDataFacade.getAttendeeAllUpdates().first())
                .flatMap(list -> Observable
                        .from(list)
                        .filter(new Func1<Attendee, Boolean>() {
                            @Override
                            public Boolean call(Attendee attendee) {
                                return !TextUtils.isEmpty(attendee.badge.attrs.name) && !attendee.isBanned();
                            }
                        })
                        .toSortedList(new Func2<Attendee, Attendee, Integer>() {
                            @Override
                            public Integer call(Attendee attendee, Attendee attendee2) {
                                return attendee.badge.attrs.name.compareToIgnoreCase(attendee2.badge.attrs.name);
                            }
                        }));

        // Subscribed before the setText calls below, so writing "@" and appending the edit text
        // also run the search.
        final Observable<OnTextChangeEvent> mentionEditObs = WidgetObservable.text(mentionEdit);

        addOnDestroyViewSubscription(mentionEditObs
                .map(new Func1<OnTextChangeEvent, CharSequence>() {
                    @Override
                    public CharSequence call(OnTextChangeEvent onTextChangeEvent) {
                        return onTextChangeEvent.text();
                    }
                })
                .switchMap(new Func1<CharSequence, Observable<List<Attendee>>>() {
                    @Override
                    public Observable<List<Attendee>> call(CharSequence charSequence) {
                        // An empty field means the "@" was deleted, so the fragment returns empty
                        // text, closes, and emits no list.
                        if (charSequence.length() == 0) {
                            Intent i = new Intent();
                            i.putExtra(RESULT_TEXT, "");
                            i.putExtra(RESULT_IS_EDITED, getArguments() != null && getArguments().containsKey(PARAM_EDIT));
                            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
                            closeFragment();
                            return Observable.empty();
                        }
                        // skip the leading "@" and search by the rest
                        final String s = charSequence.subSequence(1, charSequence.length()).toString().toLowerCase().trim();
                        // A query of only "@" or "@ " shows the full sorted list. Otherwise names
                        // are kept when they contain the query as a case-insensitive substring,
                        // and the sorted order is preserved.
                        return !TextUtils.isEmpty(s.trim()) ? allAttendeesObs
                                .flatMap(list -> Observable.from(list)
                                .filter(new Func1<Attendee, Boolean>() {
                                    @Override
                                    public Boolean call(Attendee attendee) {
                                        return attendee.badge.attrs.name.toLowerCase().contains(s);
                                    }
                                })
                                .toList()) : allAttendeesObs;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Attendee>>() {
                    @Override
                    public void call(List<Attendee> attendees) {
                        // A trailing space with no matches, e.g. "@bob " when no name contains
                        // "bob", ends the mention and returns the raw text.
                        if (attendees.isEmpty() && mentionEdit.getText().toString().endsWith(" ")) {
                            Intent i = new Intent();
                            i.putExtra(RESULT_TEXT, mentionEdit.getText().toString());
                            i.putExtra(RESULT_IS_EDITED, getArguments() != null && getArguments().containsKey(PARAM_EDIT));
                            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
                            closeFragment();
                        } else {
                            listView.setAdapter(MentionsAdapter.create(getActivity(), attendees));
                        }
                    }
                }));

        // The "@" written here is the character the search skips; any PARAM_EDIT text is appended
        // after it.
        mentionEdit.setText("@");

        if (getArguments() != null && getArguments().containsKey(PARAM_EDIT)) {
            mentionEdit.getText().append(getArguments().getString(PARAM_EDIT));
        }
        // Posted so that focus and moving the cursor to the end happen after the text changes
        // above are applied to the view.
        mentionEdit.post(new Runnable() {
            @Override
            public void run() {
                mentionEdit.requestFocus();
                mentionEdit.setSelection(mentionEdit.getText().length());
            }
        });
    }
}
