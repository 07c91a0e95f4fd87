package com.brivivel.android.app.fragments.note;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.pro_show.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Shows one note: when it was written, its text and its tags. The note is read from the stored
 * briefcases, so a change that arrives by sync shows at once.
 */
public class ViewNoteFragment extends BaseAppFragment {

    private static final String PARAM_NOTE_ID = "ViewNoteFragment.PARAM_NOTE_ID";

    TextView noteTimeView;
    TextView noteTextView;
    ViewGroup tagsLayout;

    public static ViewNoteFragment newInstance(String noteId) {
        Bundle args = new Bundle();
        args.putString(PARAM_NOTE_ID, noteId);

        ViewNoteFragment fragment = new ViewNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_view_note;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.notes);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String noteId = getArguments().getString(PARAM_NOTE_ID);
        addOnDestroyViewSubscription(getBaseActivity().getBriefcaseHelper().getBriefcaseObservable()
                .flatMap(briefcases -> Observable.from(briefcases)
                        .ofType(NoteBriefcase.class)
                        .filter(note -> note.id.equals(noteId))
                        .take(1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindNote, error -> Timber.e(error, "note loading error")));
    }

    private void bindNote(NoteBriefcase note) {
        noteTimeView.setText(DateUtils.formatDateTime(getActivity(), note.timestamp,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        noteTextView.setText(note.attrs.text);

        // Cleared first, since every change of the stored briefcases binds again.
        tagsLayout.removeAllViews();
        if (note.attrs.tags != null) {
            LayoutInflater inflater = LayoutInflater.from(tagsLayout.getContext());
            for (NoteTag tag : note.attrs.tags) {
                TextView tagView = (TextView) inflater.inflate(R.layout.widget_profile_interest, tagsLayout, false);
                tagView.setText(tag.getTitle());
                tagsLayout.addView(tagView);
            }
        }
    }
}
