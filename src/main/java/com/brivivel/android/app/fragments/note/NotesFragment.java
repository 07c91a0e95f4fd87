/*
 * Shows the briefcase's notes as a sticky-header list, keeping only visible NoteBriefcase items,
 * optionally only those tagged with one object id, sorted newest first. Each briefcase emission
 * rebuilds the list and adapter. Pulling either swipe layout triggers a sync. Tapping or
 * long-pressing items runs a selection mode, tracked in mActionMode, which swaps the toolbar for a
 * context menu offering share and delete. Delete hides the selected notes and saves them locally.
 */
package com.brivivel.android.app.fragments.note;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;

import com.brivivel.android.app.adapters.NotesAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.model.briefcase.notes.ObjectTag;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.List;

import rx.Notification;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NotesFragment extends BaseAppFragment {

    /**
     * Bundle key for the optional taggable id; getTaggableID reads it back, and a null value means
     * all notes are shown.
     */
    private static final String PARAM_TAGGABLE_ID = "NotesFragment.PARAM_TAGGABLE_ID";

    StickyListHeadersListView listView;

    View emptyView;

    Toolbar toolbar;

    /**
     * swipeLayout2 also serves as the list's empty view, so an empty list still offers
     * pull-to-refresh.
     */
    SwipeRefreshLayout swipeLayout1;

    SwipeRefreshLayout swipeLayout2;

    private NotesAdapter mNotesAdapter;
    /**
     * While true, a tap selects an item instead of opening it, and the toolbar shows the context
     * menu.
     */
    private boolean mActionMode = false;
    /**
     * Set only on entering selection mode and cleared on leaving it, so code that reads it must
     * handle null.
     */
    private ShareActionProvider mShareActionProvider;

    public static NotesFragment newInstance() {
        return newInstance(null);
    }

    public static NotesFragment newInstance(String taggableID) {
        final Bundle arguments = new Bundle();
        arguments.putString(PARAM_TAGGABLE_ID, taggableID);

        NotesFragment fragment = new NotesFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getBaseActivity().setupTitle(this);
        setHasOptionsMenu(true);
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notes;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // In social mode the toolbar becomes the activity's support action bar; otherwise its
        // navigation icon is removed.
        if (getBaseActivity().mAppMetadataHelper.isSocial()) {
            getBaseActivity().setSupportActionBar(toolbar);
        } else {
            toolbar.setNavigationIcon(null);
        }

        getBaseActivity().setupTitle(this);

        resetToolbar();

        // One listener is shared, so pulling either layout runs the same sync.
        SwipeRefreshLayout.OnRefreshListener listener = this::onRefreshRequested;
        SwipeRefreshLayout[] layouts = {swipeLayout1, swipeLayout2};
        for (SwipeRefreshLayout layout : layouts) {
            layout.setColorSchemeResources(
                    R.color.appearance_light_blue,
                    R.color.appearance_green,
                    R.color.appearance_yellow,
                    R.color.appearance_red);
            layout.setOnRefreshListener(listener);
        }

        // Every briefcase emission is reduced to one filtered, sorted list and delivered on the
        // main thread; the subscription is tied to the view's lifetime through
        // addOnDestroyViewSubscription.
        addOnDestroyViewSubscription(getBaseActivity().getBriefcaseHelper().getBriefcaseObservable()
                .flatMap(this::buildNotesObservable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNotesLoaded));
    }

    public void onNewNoteClick() {
        getBaseActivity().switchContent(NewNoteFragment.newInstanceFromFeatureItem(getTaggableID()));
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.notes);
    }

    /**
     * materialize turns every item and the terminal completion or error into a Notification, so
     * onSyncFinished runs even when the sync fails and the spinners stop.
     */
    void onRefreshRequested() {
        getBaseActivity().getBriefcaseHelper().sync()
                .materialize()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSyncFinished);
    }

    /**
     * The notification is ignored; both spinners are cleared because either layout may have
     * started the refresh.
     */
    void onSyncFinished(Notification<?> notes) {
        swipeLayout1.setRefreshing(false);
        swipeLayout2.setRefreshing(false);
    }

    /**
     * ofType drops entries that are not NoteBriefcase. toSortedList emits once, after the finite
     * source completes, so an empty input yields one empty list.
     */
    Observable<List<NoteBriefcase>> buildNotesObservable(List<?> notesList) {
        return Observable.from(notesList)
                .ofType(NoteBriefcase.class)
                .filter(NotesFragment::isVisibleNote)
                .filter(this::matchesTaggable)
                .toSortedList(NotesFragment::compareByTimestampDesc);
    }

    /**
     * A note whose hidden field is null is excluded, as is any note that deleteNotes has marked
     * hidden.
     */
    static Boolean isVisibleNote(NoteBriefcase note) {
        return note.hidden != null && !note.hidden.status;
    }

    /**
     * With no taggable id every note passes. Otherwise the note needs at least one tag of type
     * "object-tag" whose object id equals the taggable id. That type string is taken to mean the
     * tag is an ObjectTag, which the cast relies on.
     */
    Boolean matchesTaggable(NoteBriefcase note) {
        if (getTaggableID() == null) {
            return true;
        } else if (note.attrs.tags == null || note.attrs.tags.isEmpty()) {
            return false;
        } else {
            for (NoteTag tag : note.attrs.tags) {
                if (tag.getType().equals("object-tag") && ((ObjectTag) tag).object.getId().equals(getTaggableID())) {
                    return true;
                }
            }
        }

        return false;

    }

    /**
     * Sorts in descending order: for timestamps 5 and 9 it returns 1, so the note at 9 comes
     * first; equal timestamps return 0.
     */
    static Integer compareByTimestampDesc(NoteBriefcase t1, NoteBriefcase t2) {
        return t1.timestamp < t2.timestamp ? 1 : (t1.timestamp > t2.timestamp ? -1 : 0);
    }

    /**
     * Runs on each emission and replaces the adapter, which also drops any selection the old
     * adapter held.
     */
    void onNotesLoaded(List<NoteBriefcase> notes) {
        listView.setEmptyView(swipeLayout2);
        mNotesAdapter = new NotesAdapter(getActivity(), notes);
        // The bottom line is hidden only in the unfiltered view.
        mNotesAdapter.setHideBottomLine(getTaggableID() == null);
        mNotesAdapter.setOnNoteClickListener(new NotesAdapter.OnNoteClickListener() {
            @Override
            public void onNoteItemClick(int position) {
                NotesFragment.this.onNoteItemClick(position);
            }

            @Override
            public void onNoteItemLongClick(int position) {
                NotesFragment.this.onNoteItemLongClick(position);
            }
        });

        // The footer count check stops later emissions from adding a second footer; only the
        // filtered view links to the full list.
        if (getTaggableID() != null && listView.getFooterViewsCount() == 0) {
            View footer = getBaseActivity().getLayoutInflater().inflate(R.layout.footer_see_all_your_notes, null);
            footer.setOnClickListener(this::onSeeAllNotesClick);
            listView.addFooterView(footer);
        }

        // Normal mode has no dividers; selection mode sets a 1dp divider in toggleMode.
        listView.setDividerHeight(0);
        listView.setAdapter(mNotesAdapter);
    }

    void onSeeAllNotesClick(View v) {
        getBaseActivity().switchContent(newInstance());
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached before the base class tears down the view.
        listView.setAdapter(null);
        super.onDestroyView();
    }

    public void onNoteItemClick(int position) {
        if (!mActionMode) {
            getBaseActivity().switchContent(ViewNoteFragment.newInstance(mNotesAdapter.getItem(position).id));
        } else {
            onListItemSelect(position);
        }
    }

    public void onNoteItemLongClick(int position) {
        onListItemSelect(position);
    }

    /**
     * Enters selection mode when items are selected and the mode is off. Leaves it when forced, or
     * when the selection is empty while the mode is on. Otherwise nothing changes. For example, a
     * long press makes the count 1 and enters the mode; tapping that item again makes it 0 and
     * leaves the mode.
     */
    private void toggleMode(boolean forceExit) {
        boolean containsSelection = mNotesAdapter.getSelectedCount() > 0;
        if (containsSelection && !mActionMode) {
            listView.getWrappedList().setFooterDividersEnabled(true);
            listView.setDividerHeight(Utils.dipToPixels(getActivity(), 1));
            listView.setDivider(getResources().getDrawable(R.drawable.notes_selection_divider));

            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.notes_context);
            toolbar.setNavigationOnClickListener(this::onContextNavigationClick);
            toolbar.setOnMenuItemClickListener(this::onContextMenuItemClick);

            // Looked up on the freshly inflated context menu; it is null if the share item has no
            // ShareActionProvider.
            mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(toolbar.getMenu().findItem(R.id.menu_share));
            mActionMode = true;
        } else if (forceExit || (!containsSelection && mActionMode)) {
            // Exit restores the default toolbar, clears the adapter's selection and removes the
            // selection dividers.
            getBaseActivity().invalidateOptionsMenu();
            resetToolbar();
            toolbar.getMenu().clear();
            mActionMode = false;
            mNotesAdapter.removeSelection();
            mShareActionProvider = null;

            listView.setDividerHeight(Utils.dipToPixels(getActivity(), 0));
            listView.setDivider(null);
        }
    }

    void onContextNavigationClick(View v) {
        toggleMode(true);
    }

    /**
     * Returns false for unrecognized items so that other handlers can process them.
     */
    boolean onContextMenuItemClick(MenuItem item) {
        boolean handled = true;

        if (item.getItemId() == R.id.menu_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.confirm_deletion);
            builder.setMessage(R.string.delete_notes_alert);
            builder.setNegativeButton(android.R.string.cancel, this::onDeleteCancel);
            builder.setPositiveButton(R.string.delete, this::onDeleteConfirm);
            builder.show();
        } else if (item.getItemId() == android.R.id.home) {
            toggleMode(true);
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Cancel keeps the selection; the mode ends only if the selection is already empty.
     */
    void onDeleteCancel(DialogInterface dialog, int which) {
        toggleMode(false);
    }

    /**
     * Deletion must run before the forced exit, because exiting calls removeSelection and
     * deleteNotes reads the selected ids.
     */
    void onDeleteConfirm(DialogInterface dialog, int which) {
        deleteNotes();
        toggleMode(true);
    }

    /**
     * Used both when the view is set up and when leaving selection mode, so the isSocial check is
     * repeated here.
     */
    private void resetToolbar() {
        Utils.setupDefaultToolbar(getBaseActivity(), toolbar);
        toolbar.setTitle(getTitle(getBaseActivity()));

        if (!this.getBaseActivity().mAppMetadataHelper.isSocial()) {
            toolbar.setNavigationIcon(null);
        }
    }

    /**
     * The selection is toggled before toggleMode so the mode reflects the new count. The title and
     * the share intent are then rebuilt from the current selection; selected indices match
     * positions in getItems.
     */
    private void onListItemSelect(int position) {
        mNotesAdapter.toggleSelection(position);
        toggleMode(false);

        if (mActionMode) {
            toolbar.setTitle(getString(R.string.selected_items, mNotesAdapter.getSelectedCount()));
            if (mShareActionProvider != null) {
                List<NoteBriefcase> all = mNotesAdapter.getItems();
                SparseBooleanArray selected = mNotesAdapter.getSelectedIds();
                List<NoteBriefcase> notes = new ArrayList<>();
                for (int i = 0; i < all.size(); ++i) {
                    if (selected.get(i)) {
                        notes.add(all.get(i));
                    }
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, Utils.buildNotesShareText(getActivity(), notes));
                mShareActionProvider.setShareIntent(intent);
            }
        }
    }

    /**
     * Deletion is soft: the note is marked hidden and saved locally, so isVisibleNote excludes it
     * the next time the list is built. hidden cannot be null here, because only notes with a
     * non-null hidden field reach the adapter.
     */
    private void deleteNotes() {
        List<NoteBriefcase> all = mNotesAdapter.getItems();
        SparseBooleanArray selected = mNotesAdapter.getSelectedIds();
        for (int i = 0; i < all.size(); ++i) {
            if (selected.get(i)) {
                NoteBriefcase note = all.get(i);
                note.hidden.status = true;
                getBaseActivity().getBriefcaseHelper().saveLocal(note);
            }
        }
    }

    /**
     * Relies on the arguments that newInstance always sets; a null result means no tag filter.
     */
    public String getTaggableID() {
        return this.getArguments().getString(PARAM_TAGGABLE_ID);
    }

    @Override
    public boolean isNotificationMenuVisible() {
        return true;
    }


}
