/*
 * Shows one event's card, with venue, address, description, header and a static map, and drives
 * the check-in flow from its main button. onCreate builds a cached stream that pairs this event's
 * card tuple with whether a profile is logged in. onViewCreated subscribes to it and, on each
 * emission, rebinds the views and picks the button's label, colors and click action from the
 * check-in state, the check-in window dates and the Eventbrite ticketing. Clicks launch screens
 * whose results come back to onActivityResult by request code: an access code screen, an
 * Eventbrite login that returns an attendee, and a badge picker. The chosen badge ends in
 * metaCheckin, which refreshes the event list, reports the check-in and opens the event.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment;
import com.brivivel.android.app.fragments.profile.SignupFragmentBuilder;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.ActivityUtils;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.RichTextView;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class EventCardFragment extends BaseAppFragment implements Injectable {

    /**
     * These codes tell onActivityResult which launched screen returned, so each must differ from
     * the others.
     */
    public static final int REQUEST_CODE_EVENT_PASSWORD = 31;
    public static final int REQUEST_CODE_SELECT_BADGE = 32;
    public static final int REQUEST_CODE_EVENTBRITE = 33;

    /**
     * The view fields are assigned by the injector, so they are null before inject and after
     * reset.
     */
    RichTextView description;

    TextView location;

    TextView venue;

    BrivivelButton checkInButton;

    View buyTicketsButton;

    HeaderView headerView;

    ImageView mapImageView;

    ProgressLayout progressLayout;

    /**
     * mCurrentEventId and appId are injected and passed to the intents for the password,
     * Eventbrite and badge screens, while eventId is used for the list lookup, check-in, signup
     * and opening the event.
     */
    @EventId @Inject String mCurrentEventId;

    @AppId @Inject String appId;

    @ForApplication @Inject SharedPreferences mAppSharedPreferences;

    @Inject SocialProvider mSocialProvider;

    @Inject KeenHelper mKeenHelper;

    /**
     * mReactiveDataFacade is dereferenced in onCreate, so injection has to be done before onCreate
     * runs.
     */
    @Inject ReactiveDataFacade mReactiveDataFacade;

    // id of the event this card shows
    String eventId;

    /**
     * Set only by onEventbriteResponse; while it is non-null, a badge picked afterwards finishes
     * an Eventbrite check-in instead of a plain one.
     */
    private EventbriteAttendee mEventbriteAttendee;
    /**
     * Built once per fragment instance in onCreate and subscribed again by each created view.
     */
    private rx.Observable<Pair<ReactiveDataFacade.EventCardTuple, Boolean>> mCardLoginedPair;

    public static EventCardFragment newInstance(String eventId) {
        return EventCardFragmentBuilder.newEventCardFragment(eventId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null profile counts as logged out, and an error on the profile stream becomes a final
        // false instead of failing the combined stream. combineLatest emits only after both
        // streams have produced a value. observeOn moves each pair to the main thread for the view
        // updates, and cache keeps one upstream subscription and replays emitted pairs to later
        // subscribers such as a re-created view.
        rx.Observable<Boolean> isLoginedUpdates = mReactiveDataFacade.getProfileUpdates()
                .map(profile -> profile != null)
                .onErrorReturn(throwable -> false);
        // pairs the card of this event with whether a profile is logged in
        mCardLoginedPair = rx.Observable.combineLatest(mReactiveDataFacade.getEventTuplesListUpdates()
                        .map(list -> {
                            // This is a linear search for eventId on every list update, and the
                            // first matching tuple is used, so later duplicates are ignored.
                            for (ReactiveDataFacade.EventCardTuple tuple : list) {
                                if (tuple.first.id.equals(eventId)) {
                                    return tuple;
                                }
                            }
                            // A list without the event errors the whole stream, which reaches the
                            // error handler in onViewCreated: an alert is shown and the activity
                            // goes back.
                            throw new IllegalStateException("No such event");
                        }),
                isLoginedUpdates,
                (tuple, aBoolean) -> Pair.create(tuple, aBoolean))
                .observeOn(AndroidSchedulers.mainThread())
                .cache(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_card;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The progress state stays until the first pair arrives, which needs both the event list
        // and the login stream to have emitted.
        progressLayout.switchState(ProgressLayout.State.PROGRESS);

        final int smallMargin = getResources().getDimensionPixelSize(R.dimen.extra_small_margin);
        // Registered through addOnDestroyViewSubscription, and every emission rebinds the whole
        // card and replaces the button's click listener.
        addOnDestroyViewSubscription(mCardLoginedPair.subscribe(pair -> {
                    progressLayout.switchState(ProgressLayout.State.CONTENT);
                    final ReactiveDataFacade.EventCardTuple tuple = pair.first;
                    final boolean isLogined = pair.second;
                    Timber.d("update for event card, tule %s, isLogined = %b", tuple, isLogined);

                    final Event event = tuple.first;
                    final EventCard eventCard = tuple.second;

                    // Defaults are set first and then overwritten by the Eventbrite styling and
                    // the check-in branches below; the icon and color from the Eventbrite styling
                    // carry through the branches that only change the label or the listener.
                    checkInButton.setText(getString(R.string.check_in));
                    checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_ok));
                    checkInButton.setBackgroundDrawableColor(getResources().getColor(R.color.brivivel_blue));

                    // With Eventbrite ticketing, the buy-tickets view is shown only when
                    // settingsSellTickets is true, and it opens the purchase page for
                    // ticketing.eventId.
                    final boolean setupEventbrite = eventCard.hasEventbrite();
                    if (setupEventbrite) {
                        checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_event_card_eventbrite));
                        checkInButton.setBackgroundDrawableColor(0xffee6632);
                        buyTicketsButton.setVisibility(
                                eventCard.ticketing.settingsSellTickets
                                        ? View.VISIBLE : View.GONE);
                        buyTicketsButton.setOnClickListener(
                                clickedView -> Utils.openEventbriteBuyTicketsPage(getBaseActivity(),
                                        eventCard.ticketing.eventId));
                    } else {
                        checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_ok));
                        checkInButton.setBackgroundDrawableColor(getResources().getColor(R.color.brivivel_blue));
                        buyTicketsButton.setVisibility(View.GONE);
                    }

                    Timber.d("Setup check in button");

                    // Branch order sets the priority: a logged-in attendee who is already checked
                    // in gets the go-to-event action even outside the check-in window, and the
                    // date checks come next and also apply to logged-out users.
                    if (isLogined && event.attendee != null && event.attendee.checkedIn) {
                        Timber.d("isLogined && event.attendee != null && event.attendee.checkedIn");

                        checkInButton.setText(getString(R.string.goto_event));
                        checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_ok));
                        checkInButton.setBackgroundDrawableColor(getResources().getColor(R.color.brivivel_blue));
                        checkInButton.setOnClickListener(clickedView -> openEvent());
                    }
                    else {
                        Timber.d("eventCard.startCheckins: " + eventCard.startCheckins);
                        Timber.d("eventCard.startCheckinsDate : " + eventCard.startCheckinsDate);

                        // The not-yet-open case needs startCheckins to be date with a date set;
                        // for example, a startCheckinsDate one hour ahead gives the starts-in
                        // label with a relative time and a dialog that shows the full date.
                        if (eventCard.startCheckins != null && eventCard.startCheckinsDate != null && eventCard.startCheckins.equals("date")
                                && System.currentTimeMillis() < eventCard.startCheckinsDate.getTime()) {
                            Timber.d("checkin is not available yet...");

                            checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_checkin_starts_in));
                            checkInButton.setBackgroundDrawableColor(0xff9bceed);
                            checkInButton.setText(getString(R.string.checkin_starts_in) + Utils.getRelativeTimeSpanString(eventCard.startCheckinsDate.getTime(), getActivity()));
                            checkInButton.setOnClickListener(clickedView -> {
                                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                alert.setTitle(R.string.alert);
                                alert.setMessage(
                                        getString(R.string.this_event_opens_for_checkin_on)
                                                + DateUtils.formatDateTime(getActivity(), eventCard.startCheckinsDate.getTime(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_ALL));
                                alert.setPositiveButton(android.R.string.ok, null);
                                alert.create().show();
                            });
                        }
                        else if (eventCard.endCheckins != null && eventCard.endCheckinsDate != null && eventCard.endCheckins.equals("date")
                                && System.currentTimeMillis() > eventCard.endCheckinsDate.getTime()) {
                            Timber.d("checkin is already closed...");

                            checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_checkin_closed));
                            checkInButton.setBackgroundDrawableColor(0xff9bceed);
                            checkInButton.setText(getString(R.string.checkin_is_now_closed));
                            checkInButton.setOnClickListener(clickedView -> {
                                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                alert.setTitle(R.string.alert);
                                alert.setMessage(R.string.event_closed_and_no_longer_message);
                                alert.setPositiveButton(android.R.string.ok, null);
                                alert.create().show();
                            });
                        }
                        else if (!isLogined) {

                            Timber.d("!isLogined");

                            checkInButton.setText(getString(R.string.check_in));
                            checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_ok));
                            checkInButton.setBackgroundDrawableColor(getResources().getColor(R.color.brivivel_blue));
                            checkInButton.setOnClickListener(clickedView ->
                                    login()
                            );
                        }
                        else /* logined ok */ {

                            Timber.d("loginned...");

                            // An attended user's badge id is reused, so a click checks in directly
                            // through checkInWithBadge without the picker; this reads
                            // event.attendee.badge, so attendee and badge must be set whenever
                            // attended is true.
                            if (event.attended) {
                                Timber.d("event.attended");

                                final String badgeId = event.attendee.badge.id;
                                checkInButton.setText(getString(R.string.check_in));
                                checkInButton.setOnClickListener(clickedView ->
                                        checkInWithBadge(badgeId, false)
                                );
                            } else {
                                Timber.d("not attended");

                                // Eventbrite events that require login go to the Eventbrite login,
                                // first passing through the access code screen when the card is
                                // protected; both screens open through detailsActivityIntent and
                                // report back through onActivityResult.
                                if (setupEventbrite && eventCard.ticketing.settingsRequireLogin) {
                                    // its eventbrite, user isn't attended yet
                                    Timber.d("eventbrite");
                                    checkInButton.setOnClickListener(clickedView -> {
                                        if ("protected".equals(eventCard.visibility)) {
                                            EventPasswordFragment fragment = EventPasswordFragment.newInstance(eventCard.eventCode, true);
                                            startActivityForResult(ActivityUtils.detailsActivityIntent(mCurrentEventId,
                                                    getBaseActivity(), fragment), REQUEST_CODE_EVENT_PASSWORD);
                                        } else {
                                            EventbriteLoginFragment fragment = EventbriteLoginFragment.newInstance(eventId);
                                            startActivityForResult(ActivityUtils.detailsActivityIntent(mCurrentEventId,
                                                    getBaseActivity(), fragment), REQUEST_CODE_EVENTBRITE);
                                        }
                                    });
                                } else {
                                    // its not eventbrite (logined ok)
                                    Timber.d("not eventbrite");
                                    // A protected card asks for its code in ModalActivity, passing
                                    // setupEventbrite so the result chooses between the Eventbrite
                                    // login and the badge picker; an open card goes straight to
                                    // the picker with no attendee, and false is the fallback given
                                    // to Utils.nullSafe.
                                    checkInButton.setOnClickListener(clickedView -> {
                                        // protected events ask for the event code first
                                        boolean requiresEventCode = Utils.nullSafe(() -> eventCard.visibility.equals("protected"), false);
                                        if (requiresEventCode) {
                                            EventPasswordFragment fragment = EventPasswordFragment.newInstance(eventCard.eventCode, setupEventbrite);
                                            startActivityForResult(ModalActivity.intent(getActivity(),
                                                    appId, mCurrentEventId, fragment), REQUEST_CODE_EVENT_PASSWORD);
                                        } else {
                                            openBadgeSelector(null);
                                        }
                                    });
                                }
                            }
                        }
                    }

                    // Venue and address go through Utils.setValueOrHide with their views, while
                    // the description is always set.
                    Utils.setValueOrHide(eventCard.venue, venue);
                    Utils.setValueOrHide(eventCard.address, location);
                    description.setText(eventCard.about);

                    // Any exception while applying the card to the header, including the
                    // preference read, falls back to the header's placeholder; the header is made
                    // visible first either way.
                    try {
                        headerView.setVisibility(View.VISIBLE);
                        // -14377763 is the color used when app_color has not been stored.
                        headerView.setEventCard(eventCard, mAppSharedPreferences.getInt(
                                "app_color",
                                -14377763));
                    } catch (Exception e) {
                        headerView.showPlaceholder();
                    }

                    // Posting defers the map until the view has been laid out, so the measured
                    // width and height give the size for the map request; the null check skips the
                    // work if the field was cleared first.
                    mapImageView.post(() -> {
                        if (mapImageView != null) {
                            // The map is centered on the card's lat and lng at zoom 13, with one
                            // marker on the same point.
                            final String url = Utils.StatiGoogleMapBuilder.create(mapImageView.getMeasuredWidth(), mapImageView.getMeasuredHeight(), 2)
                                    .zoom(13)
                                    .center(eventCard.lat, eventCard.lng)
                                    .addMarker(eventCard.lat, eventCard.lng, "http://assets.eventapp.example/builder/0.10.14-staging/img/preview-map-places/venue.png")
                                    .build();
                            Timber.d("static map url: " + url);
                            // Picasso loads the built url into the view through a
                            // RoundedTransformation given smallMargin.
                            Picasso.with(getActivity()).load(url).transform(new RoundedTransformation(smallMargin, 0)).into(mapImageView);
                        }
                    });
                },
                throwable -> {
                    // Reached by any error in the stream, such as the event missing from the list;
                    // after the alert the activity goes back.
                    Timber.e(throwable, "failed to show eventCard");
                    Utils.showAlert(getActivity(), getString(R.string.event_can_not_be_shown));
                    getBaseActivity().onBackPressed();
                })
        );

    }

    /**
     * Opens the badge list in DetailsActivity under REQUEST_CODE_SELECT_BADGE with a profile made
     * from the attendee; the plain flow passes a null attendee, and the conversion runs inside
     * Utils.nullSafe.
     */
    private void openBadgeSelector(EventbriteAttendee eventbriteAttendee) {
        final ProfileDataBundle eventbriteProfile = Utils.nullSafe(() -> ProfileDataBundle.fromEventbriteAttendee(eventbriteAttendee));
        final BadgesListFragment fragment = BadgesListFragmentBuilder.newBadgesListFragment(eventbriteProfile, true);
        startActivityForResult(BaseMainActivity.intent(getActivity(), DetailsActivity.class, appId, mCurrentEventId, fragment),
                REQUEST_CODE_SELECT_BADGE);
    }

    private void login() {
        FlowUtils.showCreateProfileFragment(new SignupFragmentBuilder()
                .nextEventId(eventId).build(), getBaseActivity());
    }

    /**
     * Both back presses happen before MainActivity is started with appId and eventId as its args.
     */
    private void openEvent() {
        getBaseActivity().onBackPressed();
        getBaseActivity().onBackPressed();

        Intent intent = new Intent(getActivity(), MainActivity.class);
        BaseAppActivity.putArgs(intent, appId, eventId);
        startActivity(intent);
    }

    /**
     * eventbriteSource only reaches the analytics report in metaCheckin.
     */
    private void checkInWithBadge(String badgeId, boolean eventbriteSource) {
        metaCheckin(mSocialProvider.checkin(eventId, badgeId), eventbriteSource);
    }

    /**
     * Sends the attendee's email, order id and barcode along with the badge, so attendee must be
     * non-null.
     */
    private void checkInWithEventbrite(String badgeId, EventbriteAttendee attendee) {
        metaCheckin(mSocialProvider.eventbriteCheckin(getActivity(),
                badgeId, attendee.email, attendee.orderId, attendee.barcode, eventId), true);
    }

    /**
     * Results are handled on the main thread: doOnNext asks the facade to refresh the event list
     * before the subscriber reports the check-in and opens the event. getActivity is checked
     * because the result can arrive after the fragment is detached; in that case nothing is opened
     * and errors are not shown.
     */
    private void metaCheckin(rx.Observable<String[]> checkinObservable, boolean eventbriteCheckin) {
        checkinObservable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(result -> {
                    mReactiveDataFacade.updateEventTuplesList();
                })
                .subscribe(result -> {
                    mKeenHelper.reportCheckin(eventId, eventbriteCheckin);
                    if (getActivity() != null) {
                        openEvent();
                    }
                }, throwable -> {
                    if (getActivity() != null) {
                        Utils.userError(getActivity(), throwable, getString(R.string.checkin_failed_due_to_error), "error while checkin");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, and data is then read without a null check, so
        // each launched screen has to return an intent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_BADGE) {
                // An attendee stored earlier means the badge finishes an Eventbrite check-in.
                // Otherwise a plain check-in is made.
                String badgeId = data.getStringExtra("badgeId");
                if (mEventbriteAttendee != null) {
                    checkInWithEventbrite(badgeId, mEventbriteAttendee);
                } else {
                    checkInWithBadge(badgeId, false);
                }
            }
            // The returned attendee is stored and leads straight to the badge picker.
            if (requestCode == REQUEST_CODE_EVENTBRITE) {
                EventbriteAttendee attendee = data.getParcelableExtra("eventbrite_attendee");
                onEventbriteResponse(attendee);
            }
            // The password screen returns whether it was opened for Eventbrite, which chooses the
            // next step in onEnterAccessCode.
            if (requestCode == REQUEST_CODE_EVENT_PASSWORD) {
                onEnterAccessCode(data.getBooleanExtra("EventPasswordFragment.PARAM_IS_EVENTBRITE", false));
            }
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.about_event);
    }

    /**
     * After the access code screen returns OK, Eventbrite events continue to the Eventbrite login
     * in ModalActivity, and other events go to the badge picker without an attendee.
     */
    public void onEnterAccessCode(boolean eventbrite) {
        if (eventbrite) {
            EventbriteLoginFragment fragment = EventbriteLoginFragment.newInstance(eventId);
            startActivityForResult(ModalActivity.intent(getActivity(),
                    appId, mCurrentEventId, fragment), REQUEST_CODE_EVENTBRITE);
        } else {
            openBadgeSelector(null);
        }
    }

    /**
     * Keeping the attendee makes the later badge result in onActivityResult go to
     * checkInWithEventbrite.
     */
    public void onEventbriteResponse(EventbriteAttendee attendee) {
        mEventbriteAttendee = attendee;
        openBadgeSelector(mEventbriteAttendee);
    }
}
