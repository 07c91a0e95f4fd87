/*
 * Shows one timeline post or photo thread with its replies, and lets the user like it, reply, and
 * edit their own replies. The `updates` subject drives all loading: each signal refetches the
 * thread, and the latest result is shared among the view subscribers set up in onViewCreated.
 * Likes, replies, edits and matching local broadcasts all push a new signal to reload.
 * `editedPosition` holds the reply being edited; it switches the send button's label and the
 * branch comment() takes. The instance is retained, so these streams outlive view recreation while
 * the views are rebound each time.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brivivel.android.app.adapters.timeline.RepliesAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.content.ContentObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.view.ViewObservable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class PostDetailsFragment extends BaseAppFragment implements Injectable {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String POST_ID = "postId";
    private static final String HAS_IMAGE = "hasImage";

    /**
     * Seeded with a value, so the first subscriber gets an immediate fetch; every later onNext
     * triggers a reload.
     */
    private final BehaviorSubject<Void> updates = BehaviorSubject.create((Void) null);
    /**
     * A null value means a new reply will be posted; a non-null reply means the send button edits
     * that reply instead.
     */
    private BehaviorSubject<TimelineDetails.Reply> editedPosition = BehaviorSubject.create((TimelineDetails.Reply) null);

    private String postId;

    /**
     * Chooses between the photo-thread and post-thread fetch, and decides whether the header with
     * post text, likes and badge is added.
     */
    private boolean hasImage;

    /**
     * Filled by the view injector; fields backed by optional lookups stay null when the view is
     * absent from the inflated layout.
     */
    ListView listView;
    View emptyView;
    TextView sendButton;
    EditText commentEditText;
    TextView postTimeTextView;

    // Post text layout
    TextView messageTextView;
    LinearLayout likesLinearLayout;
    TextView likeButton;

    // Badge layout
    View badgeLayout;
    ImageView badgeIconImageView;
    View bookmarkButton;
    TextView badgeNameTextView;
    TextView badgeCompanyTextView;
    TextView badgePositionTextView;

    @Inject
    KeenHelper mKeenHelper;
    @Inject
    FlowUtils mFlowUtils;
    @Inject
    SocialProvider mSocialProvider;
    @Inject
    ReactiveDataFacade mReactiveDataFacade;

    /**
     * Built once in onCreate and subscribed to three times per view: details, owner badge and like
     * clicks.
     */
    private Observable<TimelineDetails> mDetailsObservable;

    /**
     * Stays null until the first non-null attendee arrives; the comment-box click and
     * showReplyMenu both treat null as "own id unknown".
     */
    private String myAttendeeId = null;

    /**
     * Must be used to create the fragment, because onCreate reads both values from the arguments
     * and fails if none were set.
     */
    public static PostDetailsFragment newInstance(String postId, boolean hasImage) {
        Bundle arguments = new Bundle();
        arguments.putString(POST_ID, postId);
        arguments.putBoolean(HAS_IMAGE, hasImage);
        PostDetailsFragment fragment = new PostDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_post_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postId = getArguments().getString(POST_ID);
        hasImage = getArguments().getBoolean(HAS_IMAGE);

        // Retaining the instance keeps `updates`, `editedPosition` and mDetailsObservable across
        // configuration changes; only the views are rebuilt.
        setRetainInstance(true);
        // switchMap drops an in-flight fetch when a new update arrives. replay(1) hands the latest
        // details to late subscribers, so all three view subscriptions share one fetch. refCount
        // disconnects the fetch once all of them unsubscribe. Results are delivered on the main
        // thread because every subscriber touches views.
        mDetailsObservable = updates
                .switchMap(ignore -> hasImage
                        ? mSocialProvider.fetchTimelinePhotoThread(postId)
                        : mSocialProvider.fetchTimelinePostThread(postId))
                .replay(1)
                .refCount()
                .observeOn(AndroidSchedulers.mainThread());

        // first() takes a single id, so later changes to the current attendee are not picked up
        // during this fragment's life.
        addOnDestroySubscription(
                mReactiveDataFacade.getMyAttendeeUpdates()
                        .filter(RxUtils.notNull)
                        .first()
                        .map(attendee -> attendee.id)
                        .subscribe(id -> myAttendeeId = id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_post_details, container, false);

        // The header is added before inject so that its views are found and bound, instead of
        // leaving those fields null.
        if (!hasImage) {
            ListView listView = (ListView) rootView.findViewById(R.id.list);
            View headerView = inflater.inflate(R.layout.post_details_header, listView, false);
            listView.addHeaderView(headerView);
        }

        ButterKnife.inject(this, rootView);

        if (bookmarkButton != null) {
            bookmarkButton.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Re-subscribing on each new view restores the right label: "edit" while a reply is being
        // edited, "send" otherwise.
        addOnDestroyViewSubscription(
                editedPosition
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(r -> sendButton.setText(r == null
                                ? R.string.send
                                : R.string.edit))
        );

        addOnDestroyViewSubscription(mDetailsObservable
                .subscribe(timelineDetails -> {

                    // Runs on every emission, so each reload reports another view of the content.
                    mKeenHelper.reportViewContentScreenOf(
                            timelineDetails.owner.id, timelineDetails.id);

                    // The header-only views are touched only when the header exists, matching the
                    // condition in onCreateView.
                    if (!hasImage) {

                        badgeLayout.setOnClickListener(v ->
                                getBaseActivity().switchContent(
                                        new AttendeeProfileFragmentBuilder(timelineDetails.owner.id)
                                                .build())
                        );

                        CharSequence message = MentionsHelper.markMentions(
                                timelineDetails.attrs.get("text"),
                                timelineDetails.attachments,
                                getBaseActivity()
                        );
                        messageTextView.setText(message);
                        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());

                        int likedIco = timelineDetails.isLiked
                                ? R.drawable.ic_timeline_icon_like_active
                                : R.drawable.ic_timeline_icon_like_normal;

                        likeButton.setCompoundDrawablesWithIntrinsicBounds(likedIco, 0, 0, 0);
                        // The layout is cleared first because each reload rebuilds the avatar row;
                        // without this, avatars would pile up.
                        likesLinearLayout.removeAllViews();

                        ArrayList<String> likesOwners = new ArrayList<>();
                        // add avatar for like:
                        for (TimelineDetails.Like like : timelineDetails.likes) {
                            // Hidden likes get no avatar and are not counted, so the label and the
                            // likes list cover only visible likes.
                            if (!like.hidden.status) {
                                ImageView im = new ImageView(getActivity());
                                im.setBackgroundResource(R.drawable.border);
                                int spacing = Utils.dipToPixels(getBaseActivity(), 2);
                                im.setPadding(spacing, spacing, spacing, spacing);
                                int likeAvatarDimension = getResources().getDimensionPixelSize(R.dimen.like_avatar_icon_size);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(likeAvatarDimension, likeAvatarDimension);
                                layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.extra_small_margin), 0);
                                likesLinearLayout.addView(im, layoutParams);
                                String url = like.owner.badge.attrs.icon;
                                // An empty or null icon URL shows the built-in no-avatar image
                                // instead of loading it through Picasso.
                                if (TextUtils.isEmpty(url)) {
                                    im.setImageResource(R.drawable.no_avatar);
                                } else {
                                    Picasso.with(getActivity())
                                            .load(url)
                                            .into(im);
                                }
                                likesOwners.add(like.ownerId);
                            }
                        }

                        // For example, 3 likes with 1 hidden gives likesCnt 2 and the plural
                        // string for 2, lower-cased; 0 visible likes shows the no-likes text.
                        int likesCnt = likesOwners.size();
                        if (likesCnt == 0) {
                            likeButton.setText(R.string.no_likes);
                        } else {
                            String likesLbl = getResources().getQuantityString(R.plurals.likes, likesCnt, likesCnt);
                            likeButton.setText(likesLbl.toLowerCase());
                        }

                        // Hands the visible owner ids and the post id to the likes list screen.
                        likesLinearLayout.setOnClickListener(v -> getBaseActivity().switchContent(
                                new LikesListFragmentBuilder(hasImage, likesOwners, postId)
                                        .build()));

                        postTimeTextView.setText(Utils.getRelativeTimeSpanString(timelineDetails.createdAt.getTime(), getActivity()));
                    }

                    // A fresh adapter is built for each emission. Its callback looks up the tapped
                    // reply by id in this emission's list and opens the edit menu for it.
                    RepliesAdapter repliesAdapter = new RepliesAdapter(
                            getActivity(),
                            timelineDetails.replies,
                            (position, replyId) -> {
                                // show edit menu
                                for (TimelineDetails.Reply reply : timelineDetails.replies) {
                                    if (reply.id.equals(replyId)) {
                                        showReplyMenu(position, reply);
                                        break;
                                    }
                                }
                            });

                    boolean replies = Utils.nullSafe(() -> timelineDetails.replies.size() > 0, false);

                    // The empty view is shown when the thread has no replies and hidden otherwise.
                    emptyView.setVisibility(replies
                            ? View.GONE
                            : View.VISIBLE);

                    listView.setAdapter(repliesAdapter);
                }, err -> {
                    // A failed load shows the comments loading error to the user and closes the
                    // fragment.
                    Utils.userError(getActivity(), err, getString(R.string.comments_loading_error), "like/dislike error");
                    closeFragment();
                }));

        // Follows live updates for the post owner's attendee record. If that stream fails, it
        // falls back to the owner embedded in the details. switchMap drops the previous owner's
        // stream on each reload.
        addOnDestroyViewSubscription(mDetailsObservable
                .switchMap(details -> mReactiveDataFacade.getAttendeeUpdates(details.owner.id)
                        .onErrorResumeNext(Observable.just(details.owner)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attendee -> {
                    BadgeAttributes badgeInfo = attendee.badge.attrs;
                    Utils.loadAvatarOrDefault(getActivity(), badgeInfo.icon, badgeIconImageView);
                    Utils.setValueOrHide(badgeInfo.name, badgeNameTextView);
                    Utils.setValueOrHide(badgeInfo.company, badgeCompanyTextView);
                    Utils.setValueOrHide(badgeInfo.position, badgePositionTextView);
                }, err -> Timber.e(err, "can not set profile")));

        // likeButton comes from an optional lookup, so the like wiring is skipped when it is
        // absent.
        if (likeButton != null) {
            // switchMap rebinds the click stream to the newest details, so each click toggles
            // based on the current isLiked. After a successful like or unlike, updates refetches
            // the thread and the state flips.
            addOnDestroyViewSubscription(mDetailsObservable
                    .switchMap(details ->
                            ViewObservable.clicks(likeButton, false)
                                    .map(event -> details.isLiked)

                    )
                    .subscribe(liked -> addOnDestroyViewSubscription(
                            mFlowUtils.loginedAction(attendee ->
                                    addOnDestroyViewSubscription(
                                            (liked ? mSocialProvider.unlike(postId) : mSocialProvider.like(postId, attendee.id))
                                                    .subscribe(
                                                            ignore -> updates.onNext((Void) null),
                                                            err -> Timber.e(err, "Not liked/unliked")
                                                    )
                                    ),
                                    getBaseActivity()))));
        }
        // When the user's own attendee id is not yet known, a tap on the comment box goes through
        // loginedAction with an empty action.
        commentEditText.setOnClickListener(v -> {
            if (myAttendeeId == null) {
                addOnDestroyViewSubscription(
                        mFlowUtils.loginedAction(() -> {
                        }, getBaseActivity()));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscribed on resume and dropped on pause, so broadcasts are only handled while the
        // screen is in front.
        addOnPauseSubscription(
                ContentObservable.fromLocalBroadcast(getActivity(), new IntentFilter("COM.BRIVIVEL.LIKE_REPLY_UPDATE"))
                        .observeOn(Schedulers.computation())
                        .subscribe(intent -> {
                            // Only the part of itemId before the first "/" is compared with
                            // postId; for example, "p1/r7" reloads the fragment whose postId is
                            // "p1".
                            String[] idSplitted = intent.getStringExtra("itemId").split("/");
                            if (postId.equals(idSplitted[0])) {
                                updates.onNext((Void) null);
                            }
                        })
        );

    }

    /**
     * Bound as the send button's click handler by the view injector.
     */
    protected void comment() {
        final String comment = commentEditText.getText().toString();

        // Whitespace-only input is rejected with a toast and sends nothing.
        if (TextUtils.isEmpty(comment.trim())) {
            Toast.makeText(getActivity(), R.string.please_enter_your_comment, Toast.LENGTH_SHORT).show();
        } else {
            // The button stays disabled until finallyDo re-enables it, which happens after either
            // success or error.
            sendButton.setEnabled(false);

            // A BehaviorSubject always holds a current value, so this blocking read returns at
            // once with the reply being edited, or null.
            TimelineDetails.Reply editReply = editedPosition.toBlocking().first();
            if (editReply == null) {

                // These requests are tied to the fragment's destroy rather than the view's, so
                // they can finish after the views are reset. That is why each callback checks the
                // view fields for null.
                addOnDestroySubscription(
                        mFlowUtils.loginedAction(attendee ->
                                        addOnDestroySubscription(mSocialProvider.replyTo(postId, comment, attendee.id)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .finallyDo(() -> {
                                                    if (sendButton != null) {
                                                        sendButton.setEnabled(true);
                                                    }
                                                })
                                                .subscribe(ignore -> {
                                                            if (commentEditText != null) {
                                                                commentEditText.setText("");
                                                            }
                                                            updates.onNext((Void) null);
                                                            if (commentEditText != null) {
                                                                Utils.hideKeyboard(getActivity(), commentEditText);
                                                            }
                                                        },
                                                        err -> Timber.e(err, "Not commented"))),
                                getBaseActivity()));
            } else {
                // The edit is sent with the reply's id, its rev and the new text.
                addOnDestroySubscription(mSocialProvider.editReply(editReply.id, editReply.rev, comment)
                        .observeOn(AndroidSchedulers.mainThread())
                        .finallyDo(() -> {
                            if (sendButton != null) {
                                sendButton.setEnabled(true);
                            }
                        })
                        .subscribe((ignore) -> {
                            if (commentEditText != null) {
                                commentEditText.setText("");
                            }
                            updates.onNext((Void) null);
                            // Clearing the edited reply returns the button label to "send" and the
                            // next comment() call to posting a new reply.
                            editedPosition.onNext((TimelineDetails.Reply) null);
                            if (commentEditText != null) {
                                Utils.hideKeyboard(getActivity(), commentEditText);
                            }
                        }, (err) -> Timber.e(err, "Not edited"))
                );
            }
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.comments);
    }

    final void showReplyMenu(final int position, final TimelineDetails.Reply reply) {
        // The menu opens only for the user's own replies; while myAttendeeId is null, no reply
        // matches.
        if (reply.ownerId.equals(myAttendeeId)) {

            final List<String> titles = Arrays.asList(
                    getString(R.string.edit_reply)
            );

            final ArrayAdapter<String> itemsAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_item, titles);

            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setAdapter(itemsAdapter, (dialog, which) -> {
                        // Index 0 is the only item in the list, "edit reply".
                        switch (which) {
                            case 0:
                                // Entering edit mode loads the reply's text into the box and
                                // places the cursor at its end.
                                editedPosition.onNext(reply);
                                commentEditText.setText(reply.text);
                                commentEditText.setSelection(commentEditText.getText().length());
                                // Deferred by 100 ms so it runs after the dialog's click handling
                                // returns. It then focuses the box, shows the keyboard and scrolls
                                // the list to the tapped position.
                                commentEditText.postDelayed(() -> {
                                    commentEditText.requestFocus();
                                    commentEditText.requestFocusFromTouch();
                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(commentEditText, 0);
                                    listView.setSelection(position);
                                }, 100);
                                break;
                        }
                    }).create();
            alertDialog.show();
        }
    }
}
