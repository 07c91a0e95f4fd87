/*
 * Builds the sliding side menu: a list of feature entries, optionally followed by the user's
 * checked-in events, plus header panels for sign-up, profile, account settings, search and
 * returning to the events list. The view injector fills the package-private view fields, then
 * onViewCreated wires several RxJava streams whose subscriptions are kept through
 * addOnDestroyViewSubscription. setupFeatures keeps the FeaturesAdapter filled, the profile stream
 * drives switchUIState to pick the visible panels, and the first application config decides what
 * the MergeAdapter holds before it is set on menuListView. Row clicks and panel clicks lead to
 * switchContent on the hosting activity or to a new MainActivity, and app colour changes are
 * followed while the fragment is resumed.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.internal.VersionUtils;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.FeaturesAdapter;
import com.brivivel.android.app.adapters.MenuEventAdapter;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.fragments.AttendeeFragment;
import com.brivivel.android.app.fragments.EventCodeFragment;
import com.brivivel.android.app.fragments.EventsListFragment;
import com.brivivel.android.app.fragments.PoweredByBrivivelFragment;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.WebViewFeatureFragment;
import com.brivivel.android.app.fragments.base.AbstractFeatureFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.guide.AboutDetailsFragment;
import com.brivivel.android.app.fragments.guide.AboutListFragment;
import com.brivivel.android.app.fragments.guide.ExhibitorsFragment;
import com.brivivel.android.app.fragments.guide.PagerFragment;
import com.brivivel.android.app.fragments.guide.SpeakersFragment;
import com.brivivel.android.app.fragments.guide.SponsorsFragment;
import com.brivivel.android.app.fragments.maps.MapFeatureFragmentBuilder;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragmentBuilder;
import com.brivivel.android.app.fragments.settings.AppSettingsFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.EventCodeFeature;
import com.brivivel.android.app.model.features.fake.EventFeature;
import com.brivivel.android.app.model.features.fake.FakeAttnedeeFeature;
import com.brivivel.android.app.model.features.fake.TimeLineFeature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.WebViewFeature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.guide.page.ExhibitMapFeature;
import com.brivivel.android.app.model.features.guide.page.NewsFeature;
import com.brivivel.android.app.model.features.guide.page.TwitterFeature;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.pro_show.R;
import com.commonsware.cwac.merge.MergeAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Implements the preference listener so the coloured panels follow the app_color preference;
 * registration is paired in onResume and onPause.
 */
public class LeftMenuFragment extends BaseAppFragment implements SharedPreferences.OnSharedPreferenceChangeListener, Injectable {

    /**
     * Assigned directly by LeftMenuFragment$$ViewInjector.inject and nulled by its reset, which is
     * why these fields are package-private.
     */
    ListView menuListView;
    View createAccountLayout;
    View accountSettingsContainer;
    View backToEventsView;
    View poweredByBrivivelContainer;
    ImageView backToEventsArrow;
    ImageView accountSettingsIcon;
    View profileContainer;
    View searchView;
    ImageView poweredByBrivivelInfo;
    ImageView poweredByBrivivel;
    BrivivelButton createProfileButton;
    View statusBarPaddingView;
    LinearLayout rootLayout;
    /**
     * mEventId being null marks that no event is open, which the profile stream turns into the APP
     * state.
     */
    @AppId @Inject protected String mAppId;
    @Inject protected HoustonProvider mHoustonProvider;
    @Inject KeenHelper mKeenHelper;
    @Inject AppMetadataHelper mAppMetadataHelper;
    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject FlowUtils mFlowUtils;
    @EventId @Inject protected String mEventId;
    @Inject SocialProvider mSocialProvider;

    /**
     * Created in onViewCreated. onItemClick and openTimeline use it to mark the selected feature
     * row.
     */
    private FeaturesAdapter mFeaturesAdapter;

    /**
     * Last state passed to switchUIState. It starts as NOT_LOGINED, the same value the profile
     * stream always emits first.
     */
    private LeftMenuFragment$UIState mUIState = LeftMenuFragment$UIState.NOT_LOGINED;

    @Override protected int getLayoutId() {
        return R.layout.fragment_left_menu;
    }

    /**
     * Inflates a section header with no parent, so it can be handed to MergeAdapter.addView as a
     * standalone row.
     */
    private View getHeader(String headerTitle) {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_item_feature_header, null);
        TextView headerTextView = (TextView) headerView.findViewById(R.id.text);
        headerTextView.setText(headerTitle);
        return headerView;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts refreshes of the common and social settings. The no-op subscriber drops the
        // results, because only the refresh matters here; getCommonSettings in onViewCreated reads
        // the common values.
        addOnDestroySubscription(
                mReactiveDataFacade.updateCommonSettings()
                        .subscribe(RxUtils.nop()));
        addOnDestroySubscription(
                mReactiveDataFacade.updateSocialSettings()
                        .subscribe(RxUtils.nop()));
    }

    /**
     * Paints the back-to-events and account settings panels in the app colour at alpha 200 of 255.
     * Runs on view creation and again when the app_color preference changes. Both views share this
     * one drawable instance.
     */
    private void updateBackToEventsColor() {
        ColorDrawable colorDrawable = new ColorDrawable(getBaseActivity().getAppColor());
        colorDrawable.setAlpha(200);
        backToEventsView.setBackgroundDrawable(colorDrawable);
        accountSettingsContainer.setBackgroundDrawable(colorDrawable);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tints the powered-by images opaque grey and the two panel icons opaque white.
        Utils.setImageViewOverrideColor(poweredByBrivivel, 0xFF8D8D8D);
        Utils.setImageViewOverrideColor(poweredByBrivivelInfo, 0xFF8D8D8D);
        Utils.setImageViewOverrideColor(backToEventsArrow, 0xFFFFFFFF);
        Utils.setImageViewOverrideColor(accountSettingsIcon, 0xFFFFFFFF);

        updateBackToEventsColor();

        addOnDestroyViewSubscription(
                mReactiveDataFacade.getCommonSettings()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(commonSettings -> {
                            // Falls back to the builder_show_powered_by resource while no common
                            // settings are cached (null); otherwise the server value decides.
                            boolean showPoweredBy =
                                    commonSettings == null
                                            ? getResources().getBoolean(R.bool.builder_show_powered_by)
                                            : commonSettings.showPoweredBy;
                            poweredByBrivivelContainer.setVisibility(showPoweredBy ? View.VISIBLE : View.GONE);
                        }));

        MergeAdapter mergeAdapter = new MergeAdapter();

        // Created before any config arrives so setupFeatures can start filling it. It joins the
        // MergeAdapter only once the first config is received.
        mFeaturesAdapter = new FeaturesAdapter(getActivity());
        setupFeatures(mFeaturesAdapter);

        // force update profile on left menu creation
        mReactiveDataFacade.updateProfile();

        // Always starts with NOT_LOGINED, then maps each non-null profile to a state. A null
        // profile emits nothing, so the menu keeps its last state. switchMap drops the attendee
        // stream of an older profile when a newer profile arrives.
        addOnDestroyViewSubscription(
                Observable.concat(
                        Observable.just(LeftMenuFragment$UIState.NOT_LOGINED),
                        mReactiveDataFacade.getProfileUpdates()
                                .filter(p -> p != null)
                                .switchMap(profile -> {
                                    // In single-event apps the state follows the attendee. For
                                    // example, a profile with a null attendee gives
                                    // SINGLE_EVENT_NOT_COMPLETED, which shows the complete-profile
                                    // button; each later non-null attendee switches to
                                    // EVENT_SINGLE.
                                    if (mAppMetadataHelper.isSingle()) {
                                        return mReactiveDataFacade.getMyAttendeeUpdates()
                                                .map(attendee -> attendee == null
                                                        ? LeftMenuFragment$UIState.SINGLE_EVENT_NOT_COMPLETED
                                                        : LeftMenuFragment$UIState.EVENT_SINGLE);
                                    }
                                    // Otherwise one state per profile: no event id gives the
                                    // app-level menu, and an event id gives the menu for an event
                                    // inside a multi-event app.
                                    return mEventId == null
                                            ? Observable.just(LeftMenuFragment$UIState.APP)
                                            : Observable.just(LeftMenuFragment$UIState.EVENT_MULTI);
                                }))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::switchUIState));

        // Only the first config is used, so later config changes do not rebuild this view's list.
        // The features adapter is added first, which keeps feature rows at the start of the merged
        // list. Their merged position therefore equals their index in mFeaturesAdapter, which
        // onItemClick relies on.
        addOnDestroyViewSubscription(
                mHoustonProvider.getApplicationConfig()
                        .first()
                        .subscribe(config -> {
                            mergeAdapter.addAdapter(mFeaturesAdapter);
                            // Configs that are neither event nor single-event get a section below
                            // the features that lists the events the user is checked in to.
                            if (!config.data.isEventOrSingleEvent()) {
                                final View header = getHeader(getString(R.string.your_events_checked_in));
                                // Added with enabled false, so the header row cannot be clicked.
                                // Its visibility is set later, once the event list is known.
                                mergeAdapter.addView(header, false);

                                // Called for an event card. It asks for confirmation before
                                // checking out, naming the event from the tuple's second element.
                                final MenuEventAdapter adapter = new MenuEventAdapter(getActivity(), eventPair -> {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setMessage(getString(R.string.checkout_confirmation_question, eventPair.second.name));
                                    builder.setNegativeButton(android.R.string.cancel, null);
                                    builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                                        // Connectivity is checked only after OK is tapped. Without
                                        // a network the user gets an alert and no request is made.
                                        if (!Utils.isNetworkAvailable(getActivity())) {
                                            Utils.showAlert(getActivity(), getString(R.string.alert), getString(R.string.no_internet_connection));
                                            return;
                                        }

                                        // Indeterminate and cancelable. Nothing here links
                                        // cancelling to the request, so cancelling only hides the
                                        // dialog.
                                        ProgressDialog progressDialog = ProgressDialog.show(
                                                getActivity(),
                                                getString(R.string.checking_out),
                                                getString(R.string.this_can_take_feq_seconds),
                                                true, // indeterminate
                                                true // canBeCanceled
                                        );

                                        // Checks out, reports the checkout, then reloads the event
                                        // tuples so getEventTuplesListUpdates pushes a fresh list.
                                        // finallyDo dismisses the progress dialog on both success
                                        // and error. Failures are only logged.
                                        addOnDestroySubscription(
                                                mSocialProvider
                                                        .checkout(eventPair.first.id)
                                                        .doOnNext(result -> mKeenHelper.reportCheckout(eventPair.first.id))
                                                        .flatMap(result -> mReactiveDataFacade.updateEventTuplesList())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .finallyDo(progressDialog::dismiss)
                                                        .subscribe(list -> Timber.d("%s checkout ok", eventPair.first.id),
                                                                e -> Timber.e(e, "failed to checkout event %s", eventPair.first.id)));
                                    });

                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                });
                                mergeAdapter.addAdapter(adapter);
                                // Each tuple list is filtered on the io scheduler to events whose
                                // attendee record exists and is checked in. A null list becomes
                                // empty through Utils.emptyIfNull.
                                addOnDestroyViewSubscription(
                                        mReactiveDataFacade.getEventTuplesListUpdates()
                                                .observeOn(Schedulers.io())
                                                .flatMap(eventCardTuples -> Observable.from(Utils.emptyIfNull(eventCardTuples))
                                                        .filter(e -> e.first.attendee != null && e.first.attendee.checkedIn)
                                                        .toList())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(eventCardTuples -> {
                                                    // The header is shown and enabled only when at least
                                                    // one checked-in event remains. With zero events the
                                                    // section is invisible.
                                                    header.setVisibility(eventCardTuples.size() > 0 ? View.VISIBLE : View.GONE);
                                                    mergeAdapter.setActive(header, eventCardTuples.size() > 0);
                                                    // Sorts ascending by start date. Utils.nullSafe is
                                                    // given 0 as its fallback, so pairs whose dates
                                                    // cannot be compared count as equal.
                                                    Collections.sort(eventCardTuples, (lhs, rhs) -> {
                                                        final Integer nullSafe = Utils.nullSafe(() ->
                                                                lhs.second.startDate.compareTo(rhs.second.startDate), 0);
                                                        return nullSafe;
                                                    });
                                                    adapter.swap(eventCardTuples);
                                                }));
                            } else {
                                // Event and single-event configs skip the events section.
                                // AppConfigDetails configs also hide the account settings panel.
                                if (config.data instanceof AppConfigDetails) {
                                    accountSettingsContainer.setVisibility(View.GONE);
                                }
                                // Refills the profile panel on every attendee update. The child
                                // views are looked up inside profileContainer each time.
                                addOnDestroyViewSubscription(
                                        mReactiveDataFacade.getMyAttendeeUpdates()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(attendee -> {
                                                    TextView badgeNameTextView =
                                                            (TextView) profileContainer.findViewById(R.id.badge_name_text_view);
                                                    TextView badgeCompanyTextView =
                                                            (TextView) profileContainer.findViewById(R.id.badge_company_text_view);
                                                    ImageView avatarSImageView =
                                                            (ImageView) profileContainer.findViewById(R.id.avatar_image_view);
                                                    ImageView profileSettings =
                                                            (ImageView) profileContainer.findViewById(R.id.profile_settings_image_view);

                                                    if (attendee != null) {
                                                        badgeNameTextView.setText(attendee.badge.attrs.name);
                                                        Utils.setValueOrHide(attendee.badge.attrs.company, badgeCompanyTextView);

                                                        // An empty URL becomes null because Picasso rejects
                                                        // an empty path but treats null as "no image" and
                                                        // shows the placeholder.
                                                        String iconUrl = attendee.badge.attrs.icon;
                                                        if ("".equals(iconUrl)) {
                                                            iconUrl = null;
                                                        }

                                                        // Fits the avatar to the view and rounds it using
                                                        // radius and border sizes from dimens. The default
                                                        // avatar covers both the loading and the failure
                                                        // case.
                                                        Picasso.with(getActivity())
                                                                .load(iconUrl)
                                                                .error(R.drawable.left_menu_profile_avatar)
                                                                .placeholder(R.drawable.left_menu_profile_avatar)
                                                                .fit()
                                                                .transform(new RoundedTransformation(
                                                                        getResources().getDimensionPixelSize(R.dimen.round_radius),
                                                                        getResources().getDimensionPixelSize(R.dimen.event_icon_border)))
                                                                .into(avatarSImageView);

                                                        // Editing the badge needs a network.
                                                        // AppConfigDetails configs open
                                                        // newInstanceEditProfileSE and others
                                                        // newInstanceEditProfileME, both for the attendee's
                                                        // badge id.
                                                        profileSettings.setOnClickListener(clickedView -> {
                                                            if (!Utils.isNetworkAvailable(getActivity())) {
                                                                Utils.showAlert(getActivity(),
                                                                        getString(R.string.alert),
                                                                        getString(R.string.no_internet_connection));
                                                            } else {
                                                                if (config.data instanceof AppConfigDetails) {
                                                                    getBaseActivity().switchContent(
                                                                            EventBadgeSettings.newInstanceEditProfileSE(
                                                                                    attendee.badge.id, false),
                                                                            Source.LEFT_MENU, false, true);
                                                                } else {
                                                                    getBaseActivity().switchContent(
                                                                            EventBadgeSettings.newInstanceEditProfileME(
                                                                                    attendee.badge.id, false),
                                                                            Source.LEFT_MENU, false, true);
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        // With no attendee, the settings icon starts the
                                                        // login or profile completion flow instead, and the
                                                        // flow picks which fragment to show.
                                                        profileSettings.setOnClickListener(clickedView -> {
                                                            if (!Utils.isNetworkAvailable(getActivity())) {
                                                                Utils.showAlert(getActivity(),
                                                                        getString(R.string.alert),
                                                                        getString(R.string.no_internet_connection));
                                                            } else {
                                                                addOnDestroyViewSubscription(
                                                                        mFlowUtils.loginOrCompleteProfileFragment()
                                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                                .subscribe(f -> getBaseActivity()
                                                                                        .switchContent(f, Source.LEFT_MENU, false, true)));
                                                            }
                                                        });
                                                    }
                                                }, throwable -> Utils.showAlert(getActivity(), throwable.getLocalizedMessage())));
                            }
                            // Set only after the first config, so the list stays empty until then.
                            // Single choice mode keeps at most one row checked.
                            menuListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                            menuListView.setAdapter(mergeAdapter);
                        }));
    }

    /**
     * Keeps adapter filled with the menu's features, rebuilt whenever the config or the event
     * tuple list changes.
     */
    @SuppressWarnings ("deprecation")
    private void setupFeatures(final FeaturesAdapter adapter) {

        // True when, in a non-single app, some event tuple has visibility "hidden" and is not
        // attended; single apps always emit false. For example, a list with one hidden, unattended
        // event leaves one element after the filter, so isEmpty gives false and the map turns it
        // into true.
        Observable<Boolean> singleEventNotCompletedObservable =
                mAppMetadataHelper.isSingle()
                        ? Observable.just(false)
                        : Observable.concat(
                                Observable.just(false),
                                mReactiveDataFacade
                                        .getEventTuplesListUpdates()
                                        .flatMap(evnts ->
                                                Observable.from(Utils.emptyIfNull(evnts))
                                                        .filter(e ->
                                                                        Utils.nullSafe(
                                                                                () -> e.second.visibility.equals("hidden"), Boolean.FALSE)
                                                                                && !e.first.attended)
                                                        .isEmpty()
                                                        .map(b -> !b)));

        // combineLatest emits only after both sources have produced a value, then again on every
        // later change of either. The leading false above means the first list waits only for the
        // config. Work moves to the main thread before map, because the extra features are built
        // with getActivity().
        final Observable<List<Feature>> features = Observable
                .combineLatest(mHoustonProvider.getApplicationConfig(), singleEventNotCompletedObservable, Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                .map(pair -> {
                    final AppStageConfig applicationConfig = pair.first;
                    final boolean isSingleEventNotCompleted = pair.second;
                    List<Feature> features1;
                    // Copies the config's list so sorting and inserting never touch the config
                    // object. A null list becomes empty.
                    if (applicationConfig.data.features != null)
                        features1 = new ArrayList<>(applicationConfig.data.features);
                    else {
                        features1 = new ArrayList<>();
                    }
                    // sort received features by priority
                    Collections.sort(features1, new DataUtils.PriorityComparator());
                    // Event configs start with the timeline and then the attendees, followed by
                    // the sorted features. Otherwise entries are inserted at the front in reverse.
                    // With isSingleEventNotCompleted true the order is EventFeature,
                    // EventCodeFeature, then the sorted features; without it, only EventFeature
                    // comes first.
                    if (applicationConfig.data.isEventOrSingleEvent()) {
                        features1.add(0, new TimeLineFeature(getActivity()));
                        features1.add(1, new FakeAttnedeeFeature(getActivity()));
                    } else {
                        if (isSingleEventNotCompleted) {
                            features1.add(0, new EventCodeFeature(getActivity()));
                        }
                        features1.add(0, new EventFeature(getActivity()));
                    }
                    return features1;
                });

        // Each emitted list replaces the adapter's contents.
        addOnDestroyViewSubscription(
                features.subscribe(adapter::swap));
    }

    /**
     * Dispatches on the type of the merged adapter's item. A feature opens its fragment in this
     * activity, and an event card opens that event in a new MainActivity. Other rows, such as the
     * header, do nothing.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter().getItem(position) instanceof Feature) {
            Feature feature = (Feature) parent.getAdapter().getItem(position);

            try {
                // getFeatureFragment throws IllegalStateException for an unknown feature type. The
                // catch shows an alert instead of crashing and leaves the selection unchanged.
                BaseFragment f = getFeatureFragment(mKeenHelper, feature, getBaseActivity());

                getBaseActivity().switchContent(f, Source.LEFT_MENU, true, false);
                // select feature only when select it manually
                mFeaturesAdapter.setSelectedIndex(position);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showAlert(getActivity(), "" + e.getLocalizedMessage());
            }
        } else if (parent.getAdapter().getItem(position) instanceof ReactiveDataFacade.EventCardTuple) {
            Event event = ((ReactiveDataFacade.EventCardTuple) parent.getAdapter().getItem(position)).first;

            // Opens the chosen event under the same app id. putArgs stores both ids on the intent,
            // and FLAG_ACTIVITY_NEW_TASK is added.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseAppActivity.putArgs(intent, mAppId, event.id);
            startActivity(intent);
        }
    }

    /**
     * Marks index 0 as selected, which holds TimeLineFeature in event and single-event configs,
     * then shows a fresh timeline through the switchContent overload that takes no Source.
     */
    public void openTimeline() {
        mFeaturesAdapter.setSelectedIndex(0);
        getBaseActivity().switchContent(TimeLineFragment.newInstance(), true, false);
    }

    /**
     * Maps a feature to its fragment, reporting the feature first when its type is non-empty.
     * Checks run in order and the first match wins, so the order matters for any feature that is
     * an instance of more than one listed class. Any type not listed throws IllegalStateException.
     */
    public static BaseFragment getFeatureFragment(KeenHelper keenHelper, Feature feature, BaseAppActivity activity) {
        //noinspection ConstantConditions
        if (!TextUtils.isEmpty(feature.type)) {
            keenHelper.reportFeature(feature);
        }
        if (feature instanceof ExhibitMapFeature) {
            return PagerFragment.newInstance(feature, true);
        }

        if (feature instanceof MapFeature) {
            //noinspection ConstantConditions
            return MapFeatureFragmentBuilder.newMapFeatureFragment(feature.id, feature.name);
        }
        if (feature instanceof ExhibitorsFeature) {
            return AbstractFeatureFragment.create((ExhibitorsFeature) feature, ExhibitorsFragment.class, activity);
        }
        if (feature instanceof NewsFeature) {
            return PagerFragment.newInstance(feature);
        }
        if (feature instanceof ScheduleFeature) {
            //noinspection ConstantConditions
            return new SchedulePagerFragmentBuilder(feature.id).build();
        }
        if (feature instanceof SpeakersFeature) {
            return AbstractFeatureFragment.create((SpeakersFeature) feature, SpeakersFragment.class, activity);
        }
        if (feature instanceof TwitterFeature) {
            return PagerFragment.newInstance(feature);
        }
        if (feature instanceof TimeLineFeature) {
            return new TimeLineFragment();
        }
        if (feature instanceof SponsorsFeature) {
            return AbstractFeatureFragment.create((SponsorsFeature) feature, SponsorsFragment.class, activity);
        }
        if (feature instanceof AboutFeature) {
            final AboutFeature aboutFeature = (AboutFeature) feature;
            // An About feature with exactly one section skips the list and opens that section's
            // details directly, also reporting the opened section. Zero sections, several sections
            // or null sections open the list instead.
            if (aboutFeature.sections != null && aboutFeature.sections.size() == 1) {
                //noinspection ConstantConditions
                AboutSection aboutSection = aboutFeature.sections.get(0);
                BaseAppFragment aboutDetailsFragment =
                        AboutDetailsFragment.newInstance(aboutFeature.name, aboutSection.title, aboutSection.content);
                keenHelper.reportObjectDetails(feature.id, aboutSection.type, aboutSection.id);
                return aboutDetailsFragment;
            } else {
                return AbstractFeatureFragment.create((AboutFeature) feature, AboutListFragment.class, activity);
            }
        }
        if (feature instanceof EventFeature) {
            return EventsListFragment.newInstance();
        }
        if (feature instanceof FakeAttnedeeFeature) {
            return AttendeeFragment.newInstance();
        }
        if (feature instanceof WebViewFeature) {
            return WebViewFeatureFragment.newInstance(feature.name, Utils.nullSafe(() -> ((WebViewFeature) feature).webview.url));
        }
        if (feature instanceof EventCodeFeature) {
            return EventCodeFragment.newInstance();
        } else {
            throw new IllegalStateException("Can't find Fragment for this feature: " + feature);
        }
    }

    /**
     * Handler for the create-profile button. It asks the flow helper which fragment fits (login or
     * complete profile) and shows it from the left menu; this is the same flow the profile
     * settings icon uses when there is no attendee.
     */
    protected void onProfileClicked() {
        addOnDestroyViewSubscription(
                mFlowUtils.loginOrCompleteProfileFragment()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(f -> getBaseActivity().switchContent(f, Source.LEFT_MENU, false, true)));
    }

    public void onPoweredByBrivivelClick() {
        getBaseActivity().switchContent(PoweredByBrivivelFragment.newInstance(), Source.LEFT_MENU, false, true);
    }

    public void onAccoutSettingsClick() {
        getBaseActivity().switchContent(AppSettingsFragment.newInstance(), Source.LEFT_MENU, false, true);
    }

    /**
     * Action "clear" with CLEAR_TOP and SINGLE_TOP brings an existing MainActivity to the front,
     * finishing the activities above it and delivering this intent to it, with no transition
     * animation.
     */
    public void onBackToEventsListClick() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setAction("clear");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * Opens a new SearchFragment on each click.
     */
    public void onSeachClick() {
        getBaseActivity().switchContent(new SearchFragment(), Source.LEFT_MENU, false, true);
    }

    /**
     * first() takes one attendee value, and a null attendee is filtered out, so the click then
     * does nothing. Errors show the throwable's message in an alert.
     */
    public void onProfileClick() {
        addOnDestroyViewSubscription(
                mReactiveDataFacade.getMyAttendeeUpdates()
                        .first()
                        .filter(at -> at != null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(attendee -> {
                            AttendeeProfileFragment fragment = new AttendeeProfileFragmentBuilder(attendee.id).build();
                            getBaseActivity().switchContent(fragment, Source.LEFT_MENU, false, true);
                        }, throwable -> Utils.showAlert(getActivity(), throwable.getMessage())));
    }

    /**
     * Applies a state by showing or hiding the header panels. For example, APP shows only account
     * settings and hides search, while EVENT_MULTI shows back-to-events, profile and search. The
     * create button text changes only in the two states that show the create panel.
     */
    final void switchUIState(LeftMenuFragment$UIState newState) {
        mUIState = newState;
        switch (newState) {
            case NOT_LOGINED:
                createAccountLayout.setVisibility(View.VISIBLE);
                // NOT_LOGINED uses the create panel as a sign-up prompt.
                createProfileButton.setText(getString(R.string.sign_up));
                accountSettingsContainer.setVisibility(View.GONE);
                backToEventsView.setVisibility(View.GONE);
                profileContainer.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                break;
            case APP:
                createAccountLayout.setVisibility(View.GONE);
                accountSettingsContainer.setVisibility(View.VISIBLE);
                backToEventsView.setVisibility(View.GONE);
                profileContainer.setVisibility(View.GONE);
                searchView.setVisibility(View.GONE);
                break;
            case EVENT_MULTI:
                backToEventsView.setVisibility(View.VISIBLE);
                createAccountLayout.setVisibility(View.GONE);
                accountSettingsContainer.setVisibility(View.GONE);
                profileContainer.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
                break;
            case EVENT_SINGLE:
                backToEventsView.setVisibility(View.GONE);
                createAccountLayout.setVisibility(View.GONE);
                accountSettingsContainer.setVisibility(View.GONE);
                profileContainer.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
                break;
            case SINGLE_EVENT_NOT_COMPLETED:
                backToEventsView.setVisibility(View.GONE);
                // Same panel as NOT_LOGINED, but it asks the user to complete the profile.
                createProfileButton.setText(getString(R.string.complete_profile));
                createAccountLayout.setVisibility(View.VISIBLE);
                accountSettingsContainer.setVisibility(View.GONE);
                profileContainer.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                break;
        }
        // Applies only on Lollipop and later, and runs after the switch so it sees the new
        // visibilities. Scanning starts at index 1, skipping the first child. If no later child is
        // visible, the padding keeps its current background.
        if (VersionUtils.isAtLeastL()) {
            // give the status bar padding the background of the first visible panel below it
            for (int i = 1; i < rootLayout.getChildCount(); ++i) {
                View view = rootLayout.getChildAt(i);
                if (view.getVisibility() == View.VISIBLE) {
                    //noinspection deprecation
                    statusBarPaddingView.setBackgroundDrawable(view.getBackground());
                    break;
                }
            }
        }
    }

    @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the app_color key matters; changes to other keys are ignored.
        if ("app_color".equals(key)) {
            updateBackToEventsColor();
        }
    }

    @Override public void onResume() {
        super.onResume();

        // The listener is active only while the fragment is resumed; onPause removes it from the
        // same preferences before calling super.
        getBaseActivity().getAppSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override public void onPause() {
        getBaseActivity().getAppSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

        super.onPause();
    }
}
