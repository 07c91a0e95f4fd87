package com.brivivel.android.app.fragments.note;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase$NoteAttrs;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.model.briefcase.notes.ObjectTag;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;

import timber.log.Timber;

/**
 * Writes a new note with its tags. Opened for an item, the note starts tagged with that item. Tags
 * are added and edited on AddTagFragment, which reports back to this fragment as its target.
 */
public class NewNoteFragment extends BaseAppFragment implements Injectable {

    private static final String PARAM_FEATURE_ITEM_ID = "NewNoteFragment.PARAM_FEATURE_ITEM_ID";

    /**
     * Menu item id of the save action.
     */
    private static final int MENU_SAVE = 1;

    @BriefcaseEventId @Inject String mBriefcaseEventId;
    @Inject ReactiveDataFacade mReactiveDataFacade;

    EditText noteTextView;
    ViewGroup tagsLayout;
    View addTagButton;

    /**
     * Kept with the fragment, so the tags survive while AddTagFragment is shown on top.
     */
    private final List<NoteTag> mTags = new ArrayList<>();

    /**
     * A null featureItemId starts a note without tags.
     */
    public static NewNoteFragment newInstanceFromFeatureItem(String featureItemId) {
        Bundle args = new Bundle();
        args.putString(PARAM_FEATURE_ITEM_ID, featureItemId);

        NewNoteFragment fragment = new NewNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_note;
    }

    @Override
    protected boolean shouldHideKeyboard() {
        return false;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.add_note);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        final String featureItemId = getArguments().getString(PARAM_FEATURE_ITEM_ID);
        if (featureItemId != null) {
            // The item is looked up among the features' taggable items and then the attendees; an
            // id found nowhere leaves the note untagged.
            Observable<Object> featureItems = getBaseActivity().getHoustonProvider().getApplicationConfig()
                    .first()
                    .flatMapIterable(config -> Utils.emptyIfNull(config.data.features))
                    .ofType(HasTaggableItems.class)
                    .flatMapIterable(feature -> Utils.emptyIfNull(feature.getTaggableItems()))
                    .filter(item -> featureItemId.equals(item.getId()))
                    .map(item -> (Object) item);
            Observable<Object> attendees = mReactiveDataFacade.getAttendeeAllUpdates()
                    .first()
                    .flatMapIterable(UtilityFunctions.identity())
                    .filter(attendee -> featureItemId.equals(attendee.id))
                    .map(attendee -> (Object) attendee);

            addOnDestroySubscription(Observable.concat(featureItems, attendees)
                    .take(1)
                    .map(item -> Utils.getItemAsTag(mBriefcaseEventId, item))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tag -> {
                        if (tag != null) {
                            mTags.add(0, tag);
                            showTags();
                        }
                    }, error -> Timber.e(error, "can't find the note's item")));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addTagButton.setOnClickListener(v -> openAddTag(null));
        showTags();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.add(0, MENU_SAVE, 0, R.string.done);
        item.setIcon(R.drawable.ic_action_ok);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            saveNote();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds a tag from AddTagFragment.
     */
    public void handleAddTag(NoteTag tag) {
        mTags.add(tag);
        showTags();
    }

    /**
     * Replaces the tag titled initialTagTitle, in its place, with the edited tag.
     */
    public void editTag(String initialTagTitle, NoteTag tag) {
        int index = indexOfTag(initialTagTitle);
        if (index != -1) {
            mTags.set(index, tag);
        } else {
            mTags.add(tag);
        }
        showTags();
    }

    public void removeTag(String tagTitle) {
        int index = indexOfTag(tagTitle);
        if (index != -1) {
            mTags.remove(index);
        }
        showTags();
    }

    private int indexOfTag(String title) {
        for (int i = 0; i < mTags.size(); i++) {
            if (TextUtils.equals(mTags.get(i).getTitle(), title)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Draws one chip per tag; a chip opens its tag for editing. Does nothing while there is no
     * view, since onViewCreated draws them again.
     */
    private void showTags() {
        if (tagsLayout == null) {
            return;
        }
        tagsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(tagsLayout.getContext());
        for (NoteTag tag : mTags) {
            TextView tagView = (TextView) inflater.inflate(R.layout.widget_profile_interest, tagsLayout, false);
            tagView.setText(tag.getTitle());
            tagView.setOnClickListener(v -> openAddTag(tag.getTitle()));
            tagsLayout.addView(tagView);
        }
    }

    /**
     * A null initialTagTitle adds a tag; any other edits the tag with that title. The items already
     * tagged are left out of the suggestions and text tags can't be added twice.
     */
    private void openAddTag(String initialTagTitle) {
        ArrayList<String> existingTagsIds = new ArrayList<>();
        ArrayList<String> existingTags = new ArrayList<>();
        for (NoteTag tag : mTags) {
            if (tag instanceof ObjectTag) {
                existingTagsIds.add(((ObjectTag) tag).object.getId());
            } else {
                existingTags.add(tag.getTitle());
            }
        }

        AddTagFragment fragment = AddTagFragment.newInstance(existingTagsIds, existingTags, initialTagTitle);
        fragment.setTargetFragment(this, 0);
        // Shown over this screen in the same activity, so the tag screen can report to it.
        getBaseActivity().switchInnerFragment(fragment);
    }

    /**
     * Saves the note locally, from where it is sent to the server, and closes the screen. A note
     * without text or tags is not saved.
     */
    private void saveNote() {
        String text = noteTextView.getText().toString().trim();
        if (text.isEmpty() && mTags.isEmpty()) {
            Toast.makeText(getActivity(), R.string.message_is_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        NoteBriefcase note = new NoteBriefcase();
        note.id = "note-" + UUID.randomUUID();
        note.rev = "";
        note.hidden = Hidden.shown();
        note.timestamp = System.currentTimeMillis();
        note.attrs = new NoteBriefcase$NoteAttrs();
        note.attrs.text = text;
        note.attrs.tags = new ArrayList<>(mTags);

        getBaseActivity().getBriefcaseHelper().saveLocal(note);
        closeFragment();
    }
}
