/*
 * Shows the detail screen for one guide item that is both Identifiable and an AdsTarget;
 * subclasses supply the item and its email, phone, website, description and files. onCreateView
 * inflates the layout, builds a two-page header pager of info and contacts, and injects the views.
 * onViewCreated sets up the toolbar and scroll effects, binds the item at once when getItem has
 * one, and binds it again from every application config that HoustonProvider emits. Each bind
 * fills the info page, contacts, description, bookmark button, speaker sessions and documents,
 * clearing and rebuilding the dynamic rows so that repeated binds do not duplicate them. onResume
 * binds the rating panel for as long as the fragment stays resumed.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivivel.android.app.adapters.guide.DocumentsAdapter;
import com.brivivel.android.app.adapters.guide.DocumentsAdapter.DocumentViewHolder;
import com.brivivel.android.app.adapters.guide.schedule.BaseSessionsAdapter$SessionsAdapterViewHolder;
import com.brivivel.android.app.adapters.guide.schedule.PersonalScheduleAdapter;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.schedule.SessionFragmentBuilder;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.MultipleListenerScrollable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.RichTextView;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.GuideActionFabController;
import com.brivivel.android.app.widget.controller.RatingPanelController;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.pro_show.R;
import com.github.clans.fab.FloatingActionMenu;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public abstract class BaseDetailsFragment<T extends Identifiable & AdsTarget> extends BaseAppFragment {

    @InjectView(R.id.pager) protected ViewPager mTopViewPager;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Rating views.
    @InjectView(R.id.rating_layout) protected View mRatingLayout;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Description views
    @InjectView(R.id.description_category_text_view) protected TextView mDescriptionCategoryTextView;
    @InjectView(R.id.rich_text_view) protected RichTextView mRichTextView;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Sessions views
    @InjectView(R.id.sessions_layout) protected LinearLayout mSessionsLayout;
    @InjectView(R.id.sessions_category_text_view) protected TextView mSessionsCategoryTextView;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Info views
    @InjectView(R.id.view_pager_indicator) protected CirclePageIndicator mViewPagerIndicator;
    @InjectView(R.id.header_layout) protected LinearLayout mHeaderLayout;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Documents views
    @InjectView(R.id.documents_category_text_view) protected TextView mDocumentsCategoryTextView;
    @InjectView(R.id.documents_layout) protected LinearLayout mDocumentsLayout;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Other views
    @InjectView(R.id.menu_fab) protected FloatingActionMenu mMenuFab;
    @InjectView(R.id.toolbar) protected Toolbar mToolbar;
    @InjectView(R.id.scroll_view) protected ObservableScrollView mScrollView;

    /**
     * Filled by BaseDetailsFragment$$InjectAdapter, which also fills the BaseAppFragment fields.
     */
    @Inject protected RatingPanelController mRatingPanelController;
    @Inject protected SessionReminderController mSessionReminderController;
    @Inject protected BookmarkController mBookmarkController;
    @Inject protected GuideActionFabController mGuideActionFabController;
    @Inject protected HoustonProvider mHoustonProvider;

    /**
     * Used only to create and bind session row views, which are added one by one to
     * mSessionsLayout rather than shown in a list widget.
     */
    PersonalScheduleAdapter mSessionsAdapter;

    /**
     * Created with the fragment, but its view fields are only set in onCreateView and are replaced
     * for each new view.
     */
    protected BaseDetailsFragment$InfoPageViewHolder mInfoHolder =
            new BaseDetailsFragment$InfoPageViewHolder();

    protected BaseDetailsFragment$ContactsPageViewHolder mContactsHolder;
    protected BaseDetailsFragment$DetailsPagerAdapter mPagerAdapter;

    /**
     * Subclasses return false to hide the rating layout in onResume.
     */
    protected boolean showRatingPanel() {
        return true;
    }

    /**
     * The layout carries its own Toolbar, which is set up in onViewCreated.
     */
    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the injected reminder controller, so injection must be complete by this point.
        mSessionsAdapter = new PersonalScheduleAdapter(getActivity(), mSessionReminderController);
        // Tapping a session row opens the session screen, passing the session's id and the session
        // itself so the screen starts with data.
        mSessionsAdapter.setSessionClickListener((session, position) ->
            getBaseActivity().switchContent(new SessionFragmentBuilder(session.id)
                    .initialSession(session)
                    .build())
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_base_details, container, false);

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.pager);

        // Passing the pager as parent gives the pages proper layout params, while false leaves
        // adding them to the pager adapter.
        View infoPage = inflater.inflate(R.layout.page_speaker_info, viewPager, false);
        View contactsPage =
                inflater.inflate(R.layout.layout_profile_header_page_connect, viewPager, false);

        mPagerAdapter = new BaseDetailsFragment$DetailsPagerAdapter(infoPage, contactsPage);
        viewPager.setAdapter(mPagerAdapter);

        // Runs after the adapter is set. Besides filling the fields, it wires the three category
        // headers to scrollToView.
        ButterKnife.inject(this, rootView);

        ButterKnife.inject(mInfoHolder, infoPage);
        // A speaker photo is a circle on the speaker placeholder. Any other item gets a rounded
        // rectangle on the wide placeholder, matching the placeholders that
        // InfoPageViewHolder.bindItem uses.
        if (usesSpeakerLayout()) {
            mInfoHolder.mPhotoImageView.setBackgroundResource(R.drawable.bg_speaker_circle_icon);
            mInfoHolder.mPhotoImageView.setImageResource(R.drawable.speaker_placeholder);
            mInfoHolder.mPhotoImageView.setOval(true);
        } else {
            mInfoHolder.mPhotoImageView.setBackgroundResource(R.drawable.bg_sponsor_round_rect_icon);
            mInfoHolder.mPhotoImageView.setImageResource(R.drawable.wide_guide_placeholder);
            mInfoHolder.mPhotoImageView.setOval(false);
        }
        // The 3 dp padding is converted to pixels so the inset keeps its size across screen
        // densities, and requestLayout applies it.
        int padding = Utils.dipToPixels(getActivity(), 3);
        mInfoHolder.mPhotoImageView.setPadding(padding, padding, padding, padding);
        mInfoHolder.mPhotoImageView.requestLayout();

        mContactsHolder = new BaseDetailsFragment$ContactsPageViewHolder(contactsPage);

        // The indicator stays attached to the pager even when bindItem hides it for items without
        // contacts.
        mViewPagerIndicator.setViewPager(viewPager);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeaderLayout.setBackgroundColor(getBaseActivity().getAppColor());

        Utils.setupDefaultToolbar(getBaseActivity(), mToolbar);

        // Both the toolbar alpha animation and the FAB hiding are registered on this one wrapper
        // around the scroll view.
        MultipleListenerScrollable scrollable = new MultipleListenerScrollable(mScrollView);

        Utils.setupToolbarAlphaAnimation(mHeaderLayout, scrollable, mToolbar);
        Utils.hideFABOnScroll(mMenuFab, scrollable);

        mToolbar.setTitle(getTitle(getActivity()));

        // getItem may return null here. The first bind passes a null config, which keeps the
        // sessions section hidden until a config arrives.
        T item = getItem();
        if (item != null) {
            bindItem(null, item);
        }
        // Every emitted config rebinds the whole screen. getItemFromConfig must return non-null
        // here, since bindItem reads from the item directly. The subscription ends with the view.
        addOnDestroyViewSubscription(mHoustonProvider.getApplicationConfig()
                .subscribe(config -> bindItem(config, getItemFromConfig(config))));
    }

    @Override
    public void onResume() {
        super.onResume();
        // getItem must be non-null here when the panel is shown. The binding is released on pause
        // and rebuilt on each resume.
        if (showRatingPanel()) {
            addOnPauseSubscription(mRatingPanelController.bind(mRatingLayout, getItem().getId(),
                    getItem().getType(), getBaseActivity()));
        } else {
            mRatingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * config is null on the first bind from getItem, and only the sessions section depends on it.
     */
    private void bindItem(AppStageConfig config, T item) {
        mInfoHolder.bindItem(item, getActivity(), usesSpeakerLayout());
        String email = getEmail(item), phone = getPhone(item), website = getWebsite(item);
        // Only an email or a phone enables the contacts page. An item with just a website hides
        // the indicator and turns the second page off.
        boolean hasContacts = !TextUtils.isEmpty(email) || !TextUtils.isEmpty(phone);
        if (hasContacts) {
            mViewPagerIndicator.setVisibility(View.VISIBLE);
            setVisibleIfNotEmpty(email, mContactsHolder.mEmailButton);
            setVisibleIfNotEmpty(phone, mContactsHolder.mPhoneButton);
            setVisibleIfNotEmpty(website, mContactsHolder.mWebsiteButton);

            // The listeners capture the current strings, so each rebind replaces them with the
            // latest values.
            mContactsHolder.mPhoneButton.setOnClickListener(view ->
                    IntentUtils.showDialer(view.getContext(), phone));
            mContactsHolder.mEmailButton.setOnClickListener(view ->
                    IntentUtils.sendEmail(view.getContext(), email));
            mContactsHolder.mWebsiteButton.setOnClickListener(view ->
                    IntentUtils.openBrowser(view.getContext(), website));

            // A long press shows the raw value as a toast. Returning true consumes the press, so
            // the click action does not also fire.
            mContactsHolder.mPhoneButton.setOnLongClickListener(s -> {
                Toast.makeText(s.getContext(), phone, Toast.LENGTH_SHORT).show();
                return true;
            });
            mContactsHolder.mEmailButton.setOnLongClickListener(s -> {
                Toast.makeText(s.getContext(), email, Toast.LENGTH_SHORT).show();
                return true;
            });
            mContactsHolder.mWebsiteButton.setOnLongClickListener(s -> {
                Toast.makeText(s.getContext(), website, Toast.LENGTH_SHORT).show();
                return true;
            });
        } else {
            mViewPagerIndicator.setVisibility(View.GONE);
        }
        mPagerAdapter.setHasSecondPage(hasContacts);

        String richText = getDescription(item);
        // The first check guards trim against null. The second hides whitespace-only text: a
        // description of only spaces and a newline trims to empty and hides both description
        // views.
        if (!TextUtils.isEmpty(richText) && !TextUtils.isEmpty(richText.trim())) {
            mRichTextView.setVisibility(View.VISIBLE);
            mDescriptionCategoryTextView.setVisibility(View.VISIBLE);
            mRichTextView.setText(richText);
        } else {
            mRichTextView.setVisibility(View.GONE);
            mDescriptionCategoryTextView.setVisibility(View.GONE);
        }

        if (item instanceof Bookmarkable) {
            bindBookmark((Bookmarkable) item);
        }

        // Sessions need both a Speaker and a config, so on the first bind without a config they
        // stay hidden.
        if (item instanceof Speaker && config != null) {
            setupSessionsForSpeakers(config, (Speaker) item);
        } else {
            mSessionsLayout.setVisibility(View.GONE);
            mSessionsCategoryTextView.setVisibility(View.GONE);
        }

        bindDocuments(item);
    }

    protected void bindBookmark(Bookmarkable item) {
        // The FAB controller binding lasts until the view is destroyed, not just until pause.
        addOnDestroyViewSubscription(mGuideActionFabController
                .bindBookmarkAndNotesButton(item, mMenuFab, getBaseActivity()));
    }

    protected void bindDocuments(T item) {
        List<FileItem> files = getFiles(item);

        // Clearing first keeps repeated binds from stacking duplicate rows.
        mDocumentsLayout.removeAllViews();

        if (files != null && !files.isEmpty()) {

            mDocumentsCategoryTextView.setVisibility(View.VISIBLE);
            mDocumentsLayout.setVisibility(View.VISIBLE);

            // One holder is reused for all rows. Each inject points it at the new row view, and
            // that row is fully bound before the next iteration rewires the holder.
            final DocumentsAdapter.DocumentViewHolder holder = new DocumentsAdapter.DocumentViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mDocumentsLayout.getContext());

            // getFiles is called a second time here, so it must return the same list as the check
            // above.
            for (FileItem item2 : getFiles(item)) {
                View view = inflater.inflate(R.layout.adapter_item_document, mDocumentsLayout, false);
                ButterKnife.inject(holder, view);

                DocumentsAdapter.bindDocumentView(holder, item2, mDocumentsLayout.getContext());

                mDocumentsLayout.addView(view);
            }
        } else {
            mDocumentsCategoryTextView.setVisibility(View.GONE);
            mDocumentsLayout.setVisibility(View.GONE);
        }
    }

    protected void setupSessionsForSpeakers(AppStageConfig config, Speaker speaker) {
        // Cleared before any check, so a config that no longer lists the speaker removes the old
        // rows.
        mSessionsLayout.removeAllViews();

        // hasSessions applies the same speaker filter up front, to decide visibility before any
        // rows are built.
        if (hasSessions(config, speaker)) {
            mSessionsCategoryTextView.setVisibility(View.VISIBLE);
            mSessionsLayout.setVisibility(View.VISIBLE);

            // With no scheduler set, this RxJava chain runs synchronously on subscribe. It takes
            // the schedule features, then their days and sessions with nulls treated as empty. It
            // keeps the sessions whose speaker list contains this speaker's id and gathers them
            // into one list.
            Observable.from(config.data.features)
                    .ofType(ScheduleFeature.class)
                    .flatMapIterable(input -> Utils.emptyIfNull(input.days))
                    .flatMapIterable(input -> Utils.emptyIfNull(input.sessions))
                    .filter(input -> input.speakers != null && input.speakers.contains(speaker.id))
                    .toList()
                    .subscribe(sessions -> {
                            mSessionsAdapter.setItems(sessions);
                            // Each row view comes from the adapter's own create and bind calls and
                            // is added straight to the LinearLayout. The handler only hands over
                            // the holder's item view.
                            for (int i = 0; i < mSessionsAdapter.getItemCount(); i++) {
                                BaseSessionsAdapter$SessionsAdapterViewHolder holder = mSessionsAdapter
                                        .onCreateViewHolder(mSessionsLayout,
                                                mSessionsAdapter.getItemViewType(i));
                                mSessionsAdapter.onBindViewHolder(holder, i, new ViewHolderHandler<Session>() {
                                    @Override
                                    public View getItemView() {
                                        return holder.itemView;
                                    }

                                    @Override
                                    public void setDataItem(Session dataItem) {

                                    }
                                });
                                mSessionsLayout.addView(holder.itemView);
                            }
                    }, error -> {
                        // Any error in the chain hides the whole sessions section.
                        mSessionsLayout.setVisibility(View.GONE);
                        mSessionsCategoryTextView.setVisibility(View.GONE);
                    });
        } else {
            mSessionsCategoryTextView.setVisibility(View.GONE);
            mSessionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true at the first matching session. Features without days, days without sessions and
     * sessions without speakers are skipped.
     */
    private boolean hasSessions(AppStageConfig config, Speaker speaker) {
        for (ScheduleFeature f : config.data.getFeaturesByClass(ScheduleFeature.class)) {
            for (Day d : Utils.emptyIfNull(f.days)) {
                for (Session s : Utils.emptyIfNull(d.sessions)) {
                    if (s.speakers != null && s.speakers.contains(speaker.id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Null and empty strings hide the view, but a string of spaces still counts as present.
     */
    protected static void setVisibleIfNotEmpty(String str, final View view) {
        final boolean notEmpty = !TextUtils.isEmpty(str);
        view.setVisibility(notEmpty ? View.VISIBLE : View.GONE);
    }

    // Scrolls the clicked category header just below the toolbar.
    @OnClick({
            R.id.description_category_text_view,
            R.id.sessions_category_text_view,
            R.id.documents_category_text_view
    })
    protected void scrollToView(View view) {
        // Example: a header whose top is at 900 px, with a 168 px toolbar, scrolls to 732.
        mScrollView.smoothScrollTo(0, view.getTop() - mToolbar.getHeight());
    }

    /**
     * Called for each emitted config; its result is bound without a null check.
     */
    protected abstract T getItemFromConfig(AppStageConfig config);

    /**
     * May return null when the view is created, but must not when onResume shows the rating panel.
     */
    protected abstract T getItem();

    /**
     * A null or empty list hides the documents section. It is called twice per bind.
     */
    protected abstract List<FileItem> getFiles(T item);

    /**
     * Email, phone and website may each be null or empty, which hides the matching contact button.
     */
    protected abstract String getEmail(T item);

    protected abstract String getPhone(T item);

    protected abstract String getWebsite(T item);

    /**
     * Null, empty or whitespace-only text hides the description.
     */
    protected abstract String getDescription(T item);

    /**
     * Chooses between the circular speaker photo style with the speaker placeholder and the
     * rounded-rectangle style with the wide placeholder.
     */
    protected abstract boolean usesSpeakerLayout();
}
