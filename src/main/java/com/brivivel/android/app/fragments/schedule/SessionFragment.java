/*
 * Shows the details of one schedule session picked by sessionId. When the view is created it
 * starts in the progress state and waits for the application config. It then finds the matching
 * session across every schedule feature and day, and fills the title, time, place, description,
 * track chips, speakers and documents before switching to content. On each resume it binds the
 * rating panel and loads the session's quick polls to show or hide the polls row and its unvoted
 * count. Injected fields come from SessionFragment$$InjectAdapter, and showPolls and scrollToView
 * are the click targets wired by the view injector.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.adapters.guide.DocumentsAdapter;
import com.brivivel.android.app.adapters.guide.SpeakersAdapter;
import com.brivivel.android.app.adapters.guide.SpeakersAdapter$SpeakerViewHolder;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.RichTextView;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.GuideActionFabController;
import com.brivivel.android.app.widget.controller.RatingPanelController;
import com.brivivel.pro_show.R;
import com.github.clans.fab.FloatingActionMenu;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import net.danlew.android.joda.DateUtils;

import org.apmem.tools.layouts.FlowLayout;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class SessionFragment extends BaseAppFragment implements Injectable {

    /**
     * Filled by SessionFragment$$InjectAdapter.injectMembers, and read only from onViewCreated,
     * onResume and the setup helpers.
     */
    @Inject KeenHelper mKeenHelper;
    @Inject SocialProvider mSocialProvider;
    @Inject HoustonProvider mHoustonProvider;
    @Inject BookmarkController mBookmarkController;
    @Inject RatingPanelController mRatingPanelController;
    @Inject GuideActionFabController mGuideActionFabController;

    // Views and click handlers are bound by SessionFragment$$ViewInjector
    ProgressLayout progressLayout;
    FlowLayout tracksFlowLayout;
    TextView   titleTextView;
    TextView    timeSpanTextView;
    TextView    placeTextView;
    RelativeLayout pollsLayout;
    TextView pollsNumberTextView;
    TextView     descriptionCategoryTextView;
    TextView     speakersCategoryTextView;
    LinearLayout speakersLayout;
    LinearLayout headerContainer;
    View ratingLayout;
    TextView documentsCategoryTextView;
    LinearLayout documentsLayout;
    FloatingActionMenu menuFab;
    RichTextView descriptionRichTextView;
    ObservableScrollView scrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_session;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.details);
    }

    /**
     * Key for everything shown: it is matched against Session.id and against each speaker's
     * scheduleSessions, and it is passed to the rating panel and the polls request. If no session
     * in the config carries this id, onViewCreated stops early and the progress state never
     * switches to content.
     */
    String sessionId;
    Session session;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays in the progress state until a matching session has been bound at the end of the
        // config callback.
        progressLayout.switchState(ProgressLayout.State.PROGRESS);

        // Converting to HSV changes only the brightness while hue and saturation stay. For
        // example, a pure red with value 1.0 comes back at value 0.9, about 230 of 255 in its red
        // channel.
        float[] hsv = new float[3];
        Color.colorToHSV(getBaseActivity().getAppColor(), hsv);
        hsv[2] *= 0.9F; // darken the app color for the header
        headerContainer.setBackgroundColor(Color.HSVToColor(hsv));

        // Each config emission reruns the whole lookup and rebinding, which is why the track,
        // speaker and document containers are cleared before being refilled.
        addOnDestroyViewSubscription(
                mHoustonProvider.getApplicationConfig()
                        .subscribe(appStageConfig -> {
                            ScheduleFeature scheduleFeature = null;
                            Session scheduledSession = null;

                            // The label lets the innermost match leave all three loops at once.
                            // The first session with this id wins, scheduleFeature always belongs
                            // to it, and later duplicates in other days or features are ignored.
                            loop:
                            for (ScheduleFeature f : appStageConfig
                                    .data
                                    .getFeaturesByClass(ScheduleFeature.class)
                                    ) {
                                for (Day d : f.days) {
                                    for (Session s : d.sessions)
                                        if (s.id.equals(sessionId)) {
                                            scheduleFeature = f;
                                            scheduledSession = s;
                                            break loop;
                                        }
                                }
                            }

                            // Computed only once a session was found; the && skips the speaker
                            // scan otherwise.
                            boolean hasSpeakers = scheduledSession != null && hasSpeakers(appStageConfig);
                            if (scheduledSession != null) {
                                // Reports the view with the owning schedule feature's id and the
                                // session type; scheduleFeature is non-null here because it is set
                                // together with scheduledSession.
                                mKeenHelper.reportObjectDetails(scheduleFeature.id, scheduledSession.type, sessionId);
                            }

                            // Without a match nothing is bound and the progress state stays; the
                            // sections keep whatever an earlier emission put there.
                            if (scheduledSession == null) {
                                return;
                            }
                            boolean hasDocuments = hasDocuments(scheduledSession);

                            // 8193: show time, in UTC
                            String sessionStart = DateUtils.formatDateTime(getBaseActivity(), scheduledSession.startTime, 8193);
                            String sessionEnd = DateUtils.formatDateTime(getBaseActivity(), scheduledSession.endTime, 8193);

                            Utils.setValueOrHide(scheduledSession.title, titleTextView);
                            // Joins the two times formatted above into one line of the form start
                            // → end.
                            Utils.setValueOrHide(String.format("%s → %s", sessionStart, sessionEnd), timeSpanTextView);
                            Utils.setValueOrHide(scheduledSession.location, placeTextView);

                            // The first check guards against null before trim is called. The
                            // second hides text made only of spaces and newlines, so such a
                            // description hides both the header and the rich text view.
                            if (!TextUtils.isEmpty(scheduledSession.description)
                                    && !TextUtils.isEmpty(scheduledSession.description.trim())) {
                                descriptionCategoryTextView.setVisibility(View.VISIBLE);
                                descriptionRichTextView.setVisibility(View.VISIBLE);
                                descriptionRichTextView.setText(scheduledSession.description);
                            } else {
                                descriptionCategoryTextView.setVisibility(View.GONE);
                                descriptionRichTextView.setVisibility(View.GONE);
                            }

                            // Cleared before the visibility branch, so a session that lost its
                            // tracks shows no leftover chips from an earlier emission.
                            tracksFlowLayout.removeAllViews();

                            if(!scheduledSession.hasTracks())
                                tracksFlowLayout.setVisibility(View.GONE);
                            else {
                                tracksFlowLayout.setVisibility(View.VISIBLE);

                                // Each track becomes a centered TextView chip whose left drawable
                                // is a dot in the track's color.
                                List<Track> tracks = scheduledSession.getTrackList(getBaseActivity());
                                for (Track track : tracks) {
                                    TextView tv = new TextView(tracksFlowLayout.getContext());
                                    tv.setText(track.title);
                                    // small_margin pads both sides of the chip and also separates
                                    // the dot from the title.
                                    int padding = getResources().getDimensionPixelSize(R.dimen.small_margin);
                                    tv.setPadding(padding, 0, padding, 0);
                                    tv.setCompoundDrawablePadding(padding);
                                    tv.setTextColor(0xccffffff);
                                    tv.setGravity(Gravity.CENTER);
                                    ShapeDrawable sd = new ShapeDrawable(new OvalShape());
                                    sd.getPaint().setColor(track.parseColor());
                                    sd.getPaint().setAntiAlias(true);
                                    // A ShapeDrawable has no intrinsic size of its own, and
                                    // setCompoundDrawablesWithIntrinsicBounds sizes the drawable
                                    // by it, so without these 10dp bounds the dot would not show.
                                    sd.setIntrinsicWidth(Utils.dipToPixels(tracksFlowLayout.getContext(), 10));
                                    sd.setIntrinsicHeight(Utils.dipToPixels(tracksFlowLayout.getContext(), 10));
                                    tv.setCompoundDrawablesWithIntrinsicBounds(sd, null, null, null);
                                    tracksFlowLayout.addView(tv);
                                }
                            }

                            // The header and the list share one flag, so a heading never appears
                            // over an empty list.
                            speakersCategoryTextView.setVisibility(hasSpeakers ? View.VISIBLE : View.GONE);
                            speakersLayout.setVisibility(hasSpeakers ? View.VISIBLE : View.GONE);
                            if (hasSpeakers) {
                                setupSpeakers(appStageConfig);
                            }

                            documentsCategoryTextView.setVisibility(hasDocuments ? View.VISIBLE : View.GONE);
                            documentsLayout.setVisibility(hasDocuments ? View.VISIBLE : View.GONE);
                            if (hasDocuments) {
                                // Passes the session's own list, which setupDocuments sorts in
                                // place.
                                setupDocuments(scheduledSession.files);
                            }

                            // The FAB is bound only once the session is known, because the binding
                            // needs the Session object.
                            addOnDestroyViewSubscription(
                                    mGuideActionFabController.bindBookmarkAndNotesButton(scheduledSession, menuFab, getBaseActivity()));

                            // Switching to content comes last, after every section has its data
                            // and visibility.
                            progressLayout.switchState(ProgressLayout.State.CONTENT);
                        }));
        // Set up right away, whether or not the config ever yields a session.
        Utils.hideFABOnScroll(menuFab, scrollView);
    }

    private void setupDocuments(List<FileItem> files) {
        // Sorts the list in place by lower-cased name, with "" as the fallback key given to
        // Utils.nullSafe. Agenda.pdf, appendix.doc and Budget.xls keep that order regardless of
        // case.
        Collections.sort(files, Utils.compareBy(file -> Utils.nullSafe(() -> file.name.toLowerCase(), "")));

        documentsLayout.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // One holder serves every row: ButterKnife.inject repoints its fields at the new itemView,
        // so bindDocumentView must run before the next inject overwrites them.
        DocumentsAdapter.DocumentViewHolder viewHolder = new DocumentsAdapter.DocumentViewHolder();
        for (FileItem file : files) {
            View itemView = layoutInflater.inflate(R.layout.adapter_item_document, documentsLayout, false);
            ButterKnife.inject(viewHolder, itemView);
            DocumentsAdapter.bindDocumentView(viewHolder, file, getActivity());
            // Each listener captures its own file, since the for-each variable is fresh on every
            // iteration.
            itemView.setOnClickListener(v -> {
                Utils.downloadFileItem(file, getActivity());
            });
            documentsLayout.addView(itemView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both subscriptions are created on every resume and registered through
        // addOnPauseSubscription, so each return to the foreground starts a fresh rating binding
        // and poll load.
        addOnPauseSubscription(
                mRatingPanelController.bind(ratingLayout, sessionId,
                        "session", getBaseActivity()));
        // For each response, publish shares one pass over its items between the two branches
        // below, and zip pairs their single results into one Pair per response.
        addOnPauseSubscription(mSocialProvider.pollsForSession(sessionId)
                .flatMap(response -> Observable.from(response.items)
                        .publish(list -> {
                            // Keeps only open polls that are not hidden; a null hidden counts as
                            // visible.
                            Observable<QuickPollTimeLineItem> internalList = list
                                    .filter(item ->
                                            !(item.entry.hidden != null && item.entry.hidden.status)
                                                    && "open".equals(item.entry.status)
                                    );

                            // True when at least one open, visible poll exists.
                            Observable<Boolean> shouldShow
                                    = internalList.isEmpty().map(RxUtils.not);
                            // Counts the open, visible polls whose voted value is 0.
                            Observable<Integer> pollsForVote
                                    = internalList.filter(item -> item.entry.voted == 0).count();
                            return Observable.zip(shouldShow, pollsForVote, Pair::create);
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(showAndCount -> {
                    boolean showPollsLayout = showAndCount.first;
                    int pollsNumber = showAndCount.second;

                    // The row shows whenever an open poll exists, even if every one was already
                    // voted on; only the badge depends on the count.
                    pollsLayout.setVisibility(showPollsLayout ? View.VISIBLE : View.GONE);
                    if (showPollsLayout) {
                        pollsNumberTextView.setVisibility(pollsNumber > 0 ? View.VISIBLE : View.GONE);
                        if (pollsNumber > 0) {
                            // Caps the badge text: 3 shows as 3, 5 as 5, and 7 as 5+.
                            pollsNumberTextView.setText(pollsNumber > 5 ? "5+" : pollsNumber + "");
                        }
                    }
                }, err -> Timber.e(err, "fail to load polls for session")));
    }

    /**
     * Rebuilds the speaker rows from scratch, which is why it also serves as the refresh callback
     * handed to each row.
     */
    private void setupSpeakers(AppStageConfig appStageConfig) {
        speakersLayout.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Walks every SpeakersFeature in the config, treating a null speakers list as empty, and
        // keeps the speakers whose scheduleSessions contain sessionId. This filter must stay in
        // step with hasSpeakers, which decides whether the section is shown. With no scheduler
        // applied, the rows are added on the calling thread before this method returns.
        Observable.from(appStageConfig.data.features)
                .ofType(SpeakersFeature.class)
                .flatMapIterable(speakerFeature -> Utils.emptyIfNull(speakerFeature.speakers))
                .filter(speaker -> speaker.scheduleSessions != null && speaker.scheduleSessions.contains(sessionId))
                .subscribe(
                        speaker -> {
                            View itemView = layoutInflater.inflate(R.layout.adapter_item_speaker, speakersLayout, false);
                            SpeakersAdapter$SpeakerViewHolder viewHolder = new SpeakersAdapter$SpeakerViewHolder(itemView);
                            SpeakersAdapter.bindSpeakerView(viewHolder,
                                    speaker, getActivity(), mBookmarkController,
                                    ()-> setupSpeakers(appStageConfig));
                            itemView.setOnClickListener(v ->
                                    getBaseActivity()
                                            .switchContent(SpeakerDetailsFragment.newInstance(speaker)));
                            speakersLayout.addView(itemView);
                        },
                        throwable -> {
                            // Any error while building rows hides the whole speakers section,
                            // including rows already added.
                            speakersLayout.setVisibility(View.GONE);
                            speakersCategoryTextView.setVisibility(View.GONE);
                        });
    }

    /**
     * Uses the same criterion as setupSpeakers but stops at the first speaker listing sessionId;
     * features with a null speakers list are skipped.
     */
    private boolean hasSpeakers(AppStageConfig appStageConfig) {
        for (SpeakersFeature speakerFeature : appStageConfig
                .data
                .getFeaturesByClass(SpeakersFeature.class)) {
            if (speakerFeature.speakers == null) continue;
            for (Speaker speaker : speakerFeature.speakers)
                if (speaker.scheduleSessions!= null && speaker.scheduleSessions.contains(sessionId)) {
                    return true;
                }
        }
        return false;
    }

    /**
     * Null and empty file lists both count as no documents.
     */
    private boolean hasDocuments(Session session) {
        return session.files != null && !session.files.isEmpty();
    }

    /**
     * Target of the polls row click set up in SessionFragment$$ViewInjector; opens the polls
     * screen for the same session id.
     */
    protected void showPolls() {
        getBaseActivity().switchContent(SessionPollsFragment.newInstance(sessionId));
    }

    /**
     * Called by the three section headers. getTop is measured within the header's parent, so the
     * scroll lands on the header only while that parent is the scroll view's content.
     */
    protected void scrollToView(View view) {
        scrollView.smoothScrollTo(0, view.getTop());
    }
}
