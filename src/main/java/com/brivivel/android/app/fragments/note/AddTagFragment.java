/*
 * Lets the user type a tag for a note, or pick one from live suggestions, and hands the result
 * back to the target NewNoteFragment. The arguments built by newInstance carry the titles and ids
 * of tags already on the note, plus an optional initial title. A null initial title means add
 * mode; a non-null one means edit mode. Each text change drives search(), which snapshots events,
 * attendees and feature items and returns a MergeAdapter of sectioned matches, shown on the main
 * thread. Pressing done, the keyboard action or tapping a suggestion goes through handleDoneClick,
 * which adds, edits or skips the tag and then closes the fragment.
 */
package com.brivivel.android.app.fragments.note;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.AdapterAdapter;
import com.brivivel.android.app.adapters.AttendeeAdapter;
import com.brivivel.android.app.adapters.EventCardAdapter;
import com.brivivel.android.app.adapters.base.AbstractCustomViewAdapter;
import com.brivivel.android.app.adapters.guide.ExhibitorsAdapter;
import com.brivivel.android.app.adapters.guide.PlacesAdapter;
import com.brivivel.android.app.adapters.guide.SpeakersAdapter;
import com.brivivel.android.app.adapters.guide.SponsorsAdapter;
import com.brivivel.android.app.adapters.guide.schedule.PersonalScheduleAdapter;
import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.briefcase.notes.TextTag;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.pro_show.R;
import com.commonsware.cwac.merge.MergeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.widget.WidgetObservable;
import rx.functions.Func1;
import rx.internal.util.UtilityFunctions;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AddTagFragment extends BaseAppFragment implements Injectable {

    /**
     * Event id passed to Utils.getItemAsTag when a clicked suggestion is turned into a tag.
     */
    @BriefcaseEventId @Inject String mBriefcaseEventId;
    @Inject BookmarkController mBookmarkController;
    @Inject SessionReminderController mSessionReminderController;
    @Inject ReactiveDataFacade mReactiveDataFacade;

    /**
     * These four views are assigned by AddTagFragment$$ViewInjector and cleared by its reset. The
     * menu code and the delayed focus task check tagView for null before using it.
     */
    EditText tagView;
    ListView suggestionsList;
    View emptyView;
    TextView emptyTextView;

    private static final String PARAM_TAG_TITLE = "AddTagFragment.PARAM_TAG_TITLE";
    private static final String PARAM_EXISTING_TAGS_IDS = "AddTagFragment.PARAM_EXISTING_TAGS_IDS";
    private static final String PARAM_EXISTING_TAGS = "AddTagFragment.PARAM_EXISTING_TAGS";

    /**
     * Both lists are replaced in onViewCreated by the argument lists. mExistingTags holds titles,
     * checked only for new text tags. mExistingTagsIDS holds ids, used to hide suggestions that
     * are already tagged.
     */
    private List<String> mExistingTags = new ArrayList<>();
    private List<String> mExistingTagsIDS = new ArrayList<>();

    /**
     * Bound to the looper of the thread that constructs the fragment; it is used only for the
     * delayed focus task, which onPause cancels.
     */
    private Handler mHandler = new Handler();

    @Override protected int getLayoutId() {
        return R.layout.fragment_add_note_tag;
    }

    @Override protected boolean shouldHideKeyboard() {
        return false;
    }

    /**
     * The same null check on the initial title that selects add or edit mode everywhere else picks
     * the screen title here.
     */
    @Override public String getTitle(Context context) {
        if (getInitialTagTitle() == null) {
            return context.getString(R.string.add_tag);
        } else {
            return context.getString(R.string.edit_tag);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are never
        // invoked.
        setHasOptionsMenu(true);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Menu item id 1 is the "done" action
        MenuItem item = menu.add(0, 1, 0, R.string.add_note);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * This runs again after every text change, because the text stream invalidates the menu. The
     * icon depends on the mode, and its alpha on whether the trimmed text is empty. For example, "
     * " trims to empty and gets alpha 77 of 255, roughly 30% opacity; "  a " gets full opacity.
     */
    @Override public void onPrepareOptionsMenu(Menu menu) {
        if (tagView != null) {
            Drawable checkBoxDrawable;
            if (getInitialTagTitle() == null) {
                checkBoxDrawable = getResources().getDrawable(R.drawable.ic_action_add_note_tag);
            } else {
                checkBoxDrawable = getResources().getDrawable(R.drawable.ic_action_edit_tag);
            }

            if (TextUtils.isEmpty(tagView.getText().toString().trim())) {
                checkBoxDrawable.setAlpha(77);
            } else {
                checkBoxDrawable.setAlpha(255);
            }

            // Id 1 matches the item added in onCreateOptionsMenu.
            menu.findItem(1).setIcon(checkBoxDrawable);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // When the trimmed text is empty, edit mode removes the original tag and closes
                // the screen. Add mode does nothing and stays open. Either way the item counts as
                // handled.
                if (TextUtils.isEmpty(tagView.getText().toString().trim())) {
                    if (getInitialTagTitle() != null) {
                        ((NewNoteFragment) getTargetFragment()).removeTag(getInitialTagTitle());
                        closeFragment();
                    }
                } else {
                    handleDoneClick(new TextTag(tagView.getText().toString().trim()));
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A null tag does nothing and keeps the screen open. Edit mode replaces the original tag with
     * no duplicate check. In add mode, a tag of type "text-tag" whose title is already in
     * mExistingTags is skipped, but the screen still closes. The check is exact and
     * case-sensitive: with existing ["Keynote"], typing "Keynote" adds nothing, while "keynote" is
     * added. Tags of any other type are always added.
     */
    private void handleDoneClick(NoteTag tag) {
        if (tag != null) {
            if (getInitialTagTitle() != null) {
                ((NewNoteFragment)getTargetFragment()).editTag(getInitialTagTitle(), tag);
            } else {
                if(tag.getType().equals("text-tag")) {
                    if (!mExistingTags.contains(tag.getTitle())) {
                        ((NewNoteFragment)getTargetFragment()).handleAddTag(tag);
                    }
                } else {
                    ((NewNoteFragment)getTargetFragment()).handleAddTag(tag);
                }
            }
            closeFragment();
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Refreshes the menu now that tagView exists, so the icon's alpha reflects the current
        // text.
        getBaseActivity().supportInvalidateOptionsMenu();

        // The empty view shows whenever the adapter is null or empty, which covers both the hint
        // and the no-results message.
        suggestionsList.setEmptyView(emptyView);
        // These keys are written only by newInstance, so a fragment created another way has no
        // lists here.
        mExistingTags = getArguments().getStringArrayList(PARAM_EXISTING_TAGS);
        mExistingTagsIDS = getArguments().getStringArrayList(PARAM_EXISTING_TAGS_IDS);

        // Focus the tag input and show the keyboard after a short delay
        mHandler.postDelayed(() -> {
            // The task runs 50 ms later, when the view or activity may already be gone. The guard
            // skips focusing in that case, and onPause also cancels the task.
            if (tagView != null && getBaseActivity() != null) {
                tagView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getBaseActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(tagView, 0);
            }
        }, 50);

        tagView.setImeActionLabel(getString(R.string.done), EditorInfo.IME_ACTION_DONE);
        // Fires on the Enter key or the IME done action. Empty trimmed text still returns true, so
        // the event is consumed without adding anything.
        tagView.setOnEditorActionListener((textView, actionId, event) -> {
            boolean handled = false;
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
                    (actionId == EditorInfo.IME_ACTION_DONE)) {
                if(!TextUtils.isEmpty(tagView.getText().toString().trim())) {
                    handleDoneClick(new TextTag(tagView.getText().toString().trim()));
                }
                handled = true;
            }
            return handled;
        });

        // A leading null shows the initial hint before anything is typed
        addOnDestroyViewSubscription(Observable.<String>just(null)
                .concatWith(WidgetObservable.text(tagView)
                        .doOnNext(event -> {
                            // Need to update the menu
                            getBaseActivity().supportInvalidateOptionsMenu();
                        })
                        .map(event -> event.text().toString()))
                .switchMap(s -> TextUtils.isEmpty(s) ? Observable.<MergeAdapter>just(null) : search(s.toLowerCase()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adapter -> {
                    // Emissions start with null, then follow each text change. Empty text maps to
                    // a null adapter; other text runs search on the lowercased string. switchMap
                    // drops the previous search, so only the newest query's adapter arrives. Null
                    // shows the typing hint, and an empty adapter shows the no-suggestions
                    // message. Errors go to Utils.userError.
                    if (adapter == null) {
                        emptyTextView.setText(R.string.start_typing_to_see_suggestions);
                    } else if (adapter.isEmpty()) {
                        // Apply an actual image span as a spannable to R.string.add_tag_no_suggestions
                        String emptyString = getString(R.string.add_tag_no_suggestions);
                        // The string must contain a '+'; the span replaces exactly that one
                        // character. For example, in "Tap + to add" it covers indices 4 to 5.
                        SpannableStringBuilder spanString = new SpannableStringBuilder(emptyString);
                        // The icon matches the mode, so the picture inside the message matches the
                        // menu action.
                        int drawableResource = getInitialTagTitle() == null ?
                                R.drawable.ic_add_tag_empty_add : R.drawable.ic_add_tag_empty_edit;
                        ImageSpan span = new ImageSpan(getActivity(), drawableResource);
                        spanString.setSpan(span, emptyString.indexOf("+"), emptyString.indexOf("+") + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        emptyTextView.setText(spanString);
                    }
                    // Set in every case, including null, which clears the previous results so the
                    // empty view shows.
                    suggestionsList.setAdapter(adapter);
                }, e -> Utils.userError(getActivity(), e, getString(R.string.error), "Fail"))
        );

        // This runs after the text subscription exists, so the prefilled title fires a text change
        // and triggers a search. The selection puts the cursor at the end of the title.
        if (getInitialTagTitle() != null) {
            tagView.setText(getInitialTagTitle());
            tagView.setSelection(getInitialTagTitle().length());
        }
    }

    @Override public void onPause() {
        // A null token removes every pending message, including the delayed focus task.
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * Add mode: the initial title is null.
     */
    public static AddTagFragment newInstance(ArrayList<String> existingTagsIDS,
                                             ArrayList<String> existingTags) {
        return newInstance(existingTagsIDS, existingTags, null);
    }

    public static AddTagFragment newInstance(ArrayList<String> existingTagsIDS,
                                             ArrayList<String> existingTags,
                                             String initialTagTitle) {
        Bundle b = new Bundle();
        b.putStringArrayList(PARAM_EXISTING_TAGS_IDS, existingTagsIDS);
        b.putStringArrayList(PARAM_EXISTING_TAGS, existingTags);
        // A null title is stored as null, and getInitialTagTitle then reports add mode.
        b.putString(PARAM_TAG_TITLE, initialTagTitle);
        AddTagFragment fragment = new AddTagFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Takes the first snapshot of three sources: events, attendees and the feature items from the
     * app config. Concatenated in that order and collected by toList, they yield one MergeAdapter
     * only after all three complete. An error from any source fails the whole search, and that
     * error reaches the subscriber's error handler.
     */
    public Observable<MergeAdapter> search(final String newText) {
        Timber.d("search: " + newText);
        // Captured once, so every adapter built for this query uses the same activity.
        final BaseAppActivity baseActivity = getBaseActivity();

        final Observable<Pair<String, AbstractCustomViewAdapter>> features =
                getBaseActivity().getHoustonProvider().getApplicationConfig()
                            .first()
                            .observeOn(Schedulers.computation())
                            .flatMap(config -> {
                                List<Feature> featureList;
                                // A config without features yields an empty list, so only the
                                // events and people sections can appear.
                                if (config.data.features != null) {
                                    featureList = new ArrayList<>(config.data.features);
                                } else {
                                    featureList = new ArrayList<>();
                                }

                                final List<String> featureOrder = Arrays.asList(new String[]{
                                        "feature-people", "feature-schedule", "feature-speakers",
                                        "feature-sponsors", "feature-staff", "feature-companies",
                                        "feature-exhibitors", "feature-about", "feature-maps",
                                        "feature-news"
                                });

                                // Unknown feature types go last
                                Collections.sort(featureList, Utils.compareBy(f -> {
                                    // The sort key is the position in featureOrder. For example,
                                    // "feature-speakers" at 2 sorts before "feature-maps" at 8.
                                    // Collections.sort is stable, so unknown types, all at
                                    // Integer.MAX_VALUE, keep their config order.
                                    int index = featureOrder.indexOf(f.type);
                                    if (index == -1) return Integer.MAX_VALUE;
                                    else return index;
                                }));

                                // Only HasItems features continue. Of those, only the five types
                                // handled below build a section; any other type stays
                                // Observable.empty() and contributes nothing.
                                return Observable.from(featureList)
                                        .filter(f -> f instanceof HasItems)
                                        .flatMap(f -> {
                                            Observable<Pair<String, AbstractCustomViewAdapter>> result =
                                                    Observable.empty();

                                            if (f instanceof SpeakersFeature) {
                                                SpeakersFeature feature = (SpeakersFeature)f;
                                                result = getAdaptersForFeature(feature, feature, speakers -> {
                                                    SpeakersAdapter adapter = new SpeakersAdapter(baseActivity, mBookmarkController, speakers);
                                                    adapter.setOnItemClickListener(object -> handleObjectClick(object));
                                                    return new AdapterAdapter<Speaker>(baseActivity, adapter);
                                                }, newText);
                                            } else if (f instanceof SponsorsFeature) {
                                                SponsorsFeature feature = (SponsorsFeature)f;
                                                result = getAdaptersForFeature(feature, feature, sponsors -> {
                                                    SponsorsAdapter adapter = new SponsorsAdapter(baseActivity, mBookmarkController, sponsors);
                                                    adapter.setOnItemClickListener(o -> handleObjectClick(o));
                                                    return new AdapterAdapter<Sponsor>(baseActivity, adapter);
                                                }, newText);
                                            } else if (f instanceof ExhibitorsFeature) {
                                                ExhibitorsFeature feature = (ExhibitorsFeature)f;
                                                result = getAdaptersForFeature(feature, feature, exhibitors -> {
                                                    ExhibitorsAdapter adapter = new ExhibitorsAdapter(baseActivity, mBookmarkController, exhibitors);
                                                    adapter.setOnItemClickListener(o -> handleObjectClick(o));
                                                    return new AdapterAdapter<Exhibitor>(baseActivity, adapter);
                                                }, newText);
                                            } else if (f instanceof MapFeature) {
                                                MapFeature feature = (MapFeature)f;
                                                result = getAdaptersForFeature(feature, feature, places -> {
                                                    PlacesAdapter adapter = new PlacesAdapter(baseActivity, mBookmarkController, places);
                                                    adapter.setOnItemClickListener(o -> handleObjectClick(o));
                                                    return new AdapterAdapter<Place>(baseActivity, adapter);
                                                }, newText);
                                            } else if (f instanceof ScheduleFeature) {
                                                ScheduleFeature feature = (ScheduleFeature)f;
                                                // The schedule passes getBookmarkableItems as the
                                                // item source instead of the feature itself. Its
                                                // adapter hides headers and forwards only the
                                                // session on click.
                                                result = getAdaptersForFeature(feature, feature::getBookmarkableItems, sessions -> {
                                                    PersonalScheduleAdapter adapter = new PersonalScheduleAdapter(baseActivity, mSessionReminderController);
                                                    adapter.setShowHeaders(false);
                                                    adapter.setSessionClickListener((s, d) -> handleObjectClick(s));
                                                    adapter.setItems(sessions);
                                                    return new AdapterAdapter<Session>(baseActivity, adapter);
                                                }, newText);
                                            }

                                            return result;
                                        })
                                        .filter(RxUtils.notNull);
                            });

        // Keeps only events whose attendee is checked in and matches the text. Events whose id is
        // already tagged are excluded. The rest are sorted by ascending start date and titled with
        // the "events" string. Unlike the other sections, this adapter is not wrapped in
        // AdapterAdapter.
        final Observable<Pair<String, AbstractCustomViewAdapter>> events = mReactiveDataFacade.getEventTuplesListUpdates()
                .first()
                .flatMapIterable(UtilityFunctions.identity())
                // Only events with a checked-in attendee
                .filter(t -> t.first.attendee != null && t.first.attendee.checkedIn)
                .filter(t -> Utils.match(newText, t))
                .filter(t -> !mExistingTagsIDS.contains(t.first.id))
                .toSortedList((t1, t2) -> t1.second.startDate.compareTo(t2.second.startDate))
                .map(upcomingEventsList -> {
                    EventCardAdapter eventCardAdapter =
                            new EventCardAdapter(baseActivity, upcomingEventsList);
                    eventCardAdapter.setOnItemClickListener(tuple -> handleObjectClick(tuple));
                    return Pair.create(baseActivity.getString(R.string.events), (AbstractCustomViewAdapter)eventCardAdapter);
                });

        // Same matching and exclusion as events, but the attendees keep their source order and the
        // section is titled with the "people" string.
        final Observable<Pair<String, AbstractCustomViewAdapter>> attendeesAdapter =
                mReactiveDataFacade.getAttendeeAllUpdates()
                        .first()
                        .flatMapIterable(UtilityFunctions.identity())
                        .filter(attendee -> Utils.match(newText, attendee))
                        .filter(attendee -> !mExistingTagsIDS.contains(attendee.id))
                        .toList()
                        .map(attendees -> {
                            AttendeeAdapter adapter = new AttendeeAdapter(getBaseActivity(), mBookmarkController, attendees);
                            adapter.setOnItemClickListener(attendee -> handleObjectClick(attendee));
                            return Pair.create(getBaseActivity().getString(R.string.people), (AbstractCustomViewAdapter)new AdapterAdapter<>(getActivity(), adapter));
                        });

        final LayoutInflater inflater = LayoutInflater.from(getBaseActivity());

        return Observable.concat(events, attendeesAdapter, features)
                .toList()
                .map(pairs -> {
                    MergeAdapter mergeAdapter = new MergeAdapter();

                    for (Pair<String, AbstractCustomViewAdapter> p : pairs) {
                        // Empty sections are skipped with no header. A query matching only two
                        // speakers therefore shows one header followed by two rows.
                        if (p.second.isEmpty()) continue;
                        // The header is inflated with no parent, so its text view gets AbsListView
                        // layout params directly for the list to measure.
                        View header = inflater.inflate(R.layout.adapter_item_category_header, null, false);
                        TextView headerTitle = (TextView)header.findViewById(R.id.text_view);
                        headerTitle.setText(p.first);
                        headerTitle.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        mergeAdapter.addView(header);
                        // The listener is assigned again on each outer adapter, so a tap in any
                        // section reaches handleObjectClick.
                        p.second.setOnItemClickListener(o -> handleObjectClick(o));
                        // The cast requires every section adapter to implement ListAdapter.
                        mergeAdapter.addAdapter((ListAdapter) p.second);
                    }

                    return mergeAdapter;
                });
    }

    /**
     * Builds one feature's section, titled with the feature name, from the items that match
     * newText and are not already tagged. A null item list returns Observable.empty() and no adapter
     * is built.
     */
    private <I extends SearchableItem & Taggable> Observable<Pair<String, AbstractCustomViewAdapter>> getAdaptersForFeature(
            Feature feature, HasItems<I> itemsObservable, Func1<List<I>, AbstractCustomViewAdapter> adapterFactory, String newText) {

        String name = feature.name;
        List<I> items = itemsObservable.getItems();

        // An empty match list still produces a pair with an empty adapter, which search() later
        // skips without a header.
        return items == null ? Observable.empty() :
                Observable.from(items)
                        .filter(item -> Utils.match(newText, item))
                        .filter(item -> !mExistingTagsIDS.contains(item.getId()))
                        .toList()
                        .map(filteredItems -> {
                            AbstractCustomViewAdapter adapter = adapterFactory.call(filteredItems);
                            adapter.setOnItemClickListener(o -> handleObjectClick(o));
                            return Pair.create(name, adapter);
                        });
    }

    private void handleObjectClick(Object object) {
        // If Utils.getItemAsTag returns null, handleDoneClick does nothing and the screen stays
        // open.
        handleDoneClick(Utils.getItemAsTag(mBriefcaseEventId, object));
    }

    public String getInitialTagTitle() {
        // This reads the arguments on every call instead of caching the value, and it is the
        // single switch between add and edit behaviour.
        return getArguments().getString(AddTagFragment.PARAM_TAG_TITLE);
    }
}
