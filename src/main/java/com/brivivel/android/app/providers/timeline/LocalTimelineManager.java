/*
 * Keeps timeline posts, photos and edits that the user creates visible while they are sent to the
 * server, and merges them into the server timeline stream. createPost and createPhoto build a
 * local item marked SENDING, add it to the fake list and start the request; edit stores a
 * ContentEditAction under the content id. Each change to local state pushes a tick into the
 * updates subject, which makes timeline() re-merge and getFakeUpdates() rebuild the list of failed
 * actions with retry and cancel callbacks. timeline() also drops local items once the server
 * timeline shows them as sent, and drops edits once the server revision is newer. The fake list is
 * guarded by mContentMonitor, and the edits map is a synchronized map.
 */
package com.brivivel.android.app.providers.timeline;

import amazon.AmazonS3Tool;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.androidsocialnetworks.lib.SocialNetwork;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.brivivel.android.app.model.timeline.UserTimelineContent;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.pro_show.R;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import okio.BufferedSource;
import okio.Okio;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

/**
 * Scoped as a javax.inject singleton so that its injected users share one fake list and one edits
 * map.
 */
@Singleton
public class LocalTimelineManager {

    @Inject
    Context ctx;
    @Inject
    ReactiveDataFacade mReactiveDataFacade;
    @Inject
    SocialProvider mSocialProvider;
    @Inject
    OkHttpClient mOkClient;
    @Inject
    KeenHelper mKeenHelper;

    /**
     * Items created here and not yet confirmed by the server; additions and removals lock
     * mContentMonitor, and readers iterate over a copied list.
     */
    private List<AbstractTimeLineContentItem> mFakeContentList = new ArrayList<>();
    /**
     * Pending edits keyed by content id, so a new edit of the same id replaces the earlier one.
     */
    private Map<String, ContentEditAction> mEditsMap = Collections.synchronizedMap(new HashMap<String, ContentEditAction>());
    private Object mContentMonitor = new Object();
    /**
     * Holds the request subscriptions started here so that destroy can cancel them together.
     */
    private CompositeSubscription mGlobalSubscription = new CompositeSubscription();
    /**
     * Carries no value; the null seed gives each new subscriber an immediate first emission, and
     * each later onNext(null) means that local state changed.
     */
    private BehaviorSubject<Void> updates = BehaviorSubject.create((Void) null);

    /**
     * On each tick, rebuilds from snapshots a list with failed new items first and failed edits
     * after; switchMap drops a rebuild that is still running, and an empty list is emitted when
     * nothing failed.
     */
    public Observable<List<FailedAction>> getFakeUpdates() {
        return updates.switchMap(whatever -> {
            Observable<FailedAction> failedContent = Observable.from(new ArrayList<>(mFakeContentList))
                    .filter(item -> item.status == SendingStatus.FAILED)
                    .map(item -> {
                        // Photos are held inside a TimeLineDisplayGroup, so that type selects the
                        // photo wording and any other item is described as a message.
                        boolean photo = item instanceof TimeLineDisplayGroup;
                        String display = ctx.getString(R.string.your_smth_couldnt_be_sent,
                                photo ? ctx.getString(R.string.photo).toLowerCase() : ctx.getString(R.string.message).toLowerCase());
                        // The callbacks capture this exact object, so retry resends it and cancel
                        // removes it by equality.
                        return new FailedAction(display, () -> retry(item), () -> cancel(item));
                    });
            Observable<FailedAction> failedEdits = Observable.from(new ArrayList<>(mEditsMap.values()))
                    .filter(edit -> edit.status == SendingStatus.FAILED)
                    .map(edit -> {
                        // An edit has no content object to test, so its kind comes from the
                        // isPhoto flag given to edit.
                        boolean photo = edit.isPhoto;
                        String display = ctx.getString(R.string.your_smth_couldnt_be_edited,
                                photo ? ctx.getString(R.string.photo).toLowerCase() : ctx.getString(R.string.message).toLowerCase());
                        return new FailedAction(display, () -> retry(edit), () -> cancel(edit));
                    });
            return Observable.concat(failedContent, failedEdits)
                    .toList();
        });
    }

    /**
     * Returns null when no edit is pending; a sent edit stays here until the timeline shows a
     * newer revision or it is cancelled.
     */
    public ContentEditAction getContentEdit(String id) {
        return mEditsMap.get(id);
    }

    public Subscription createPost(final String text, List<Attachment> attachments, final List<SocialNetwork> socialNetworks) {
        // Blocks the calling thread until the attendee stream emits; toBlocking().first() throws
        // if that stream completes without a value.
        Attendee myAttendee = mReactiveDataFacade.getMyAttendeeUpdates().toBlocking().first();
        TimeLinePost post = new TimeLinePost();
        post.entry = new TimeLinePostContentEntry();
        post.entry.createdAt = post.entry.updatedAt = new Date();
        post.entry.attrs = new TimeLinePostContentEntry.PostAttrs();
        post.entry.attrs.text = text;
        post.entry.attachments = attachments;
        post.entry.owner = myAttendee;
        post.entry.hidden = Hidden.shown();

        // The fake is added as SENDING before the request starts, so the timeline shows it at
        // once; its id stays null until the server answers, so the distinct step in timeline keys
        // it by the object itself.
        post.fake = true;
        post.status = SendingStatus.SENDING;
        addFake(post);

        // The same subscription is returned to the caller and kept for destroy.
        Subscription subscription = sendPost(post, socialNetworks);
        mGlobalSubscription.add(subscription);
        return subscription;
    }

    public Subscription createPhoto(final String title, Uri uri, List<Attachment> attachments, final List<SocialNetwork> socialNetworks) {
        Attendee myAttendee = mReactiveDataFacade.getMyAttendeeUpdates().toBlocking().first();
        TimeLinePhoto photo = new TimeLinePhoto();
        photo.entry = new TimeLinePhotoContentEntry();
        photo.entry.createdAt = photo.entry.updatedAt = new Date();
        photo.entry.attrs = new TimeLinePhotoContentEntry.PhotoAttrs();
        photo.entry.attrs.title = title;
        // Only the local uri is set, so sendPhoto must read and upload the image before creating
        // the photo.
        photo.entry.attrs.localImageUri = uri;
        photo.entry.attachments = attachments;
        photo.entry.owner = myAttendee;
        photo.entry.hidden = Hidden.shown();

        photo.fake = true;
        photo.status = SendingStatus.SENDING;
        // The group and its single photo both carry a status: the failed list and the final
        // timeline filter check the group, while the confirmation check in timeline checks the
        // inner photo.
        TimeLineDisplayGroup group = new TimeLineDisplayGroup();
        group.status = SendingStatus.SENDING;
        group.entry = Arrays.asList(photo);

        addFake(group);
        Subscription subscription = sendPhoto(group, socialNetworks);
        mGlobalSubscription.add(subscription);
        return subscription;
    }

    /**
     * On success, result[0] becomes the id and result[1] the rev, and the fake stays listed until
     * timeline sees a server post with that id; success does not tick updates, so the SENT status
     * is noticed at the next timeline emission.
     */
    private Subscription sendPost(final TimeLinePost content, final List<SocialNetwork> socialNetworks) {
        return mSocialProvider.timelineCreatePost(content.entry.attrs.text, content.entry.attachments)
                .subscribe(result -> {
                    content.status = SendingStatus.SENT;
                    content.id = result[0];
                    content.rev = result[1];
                    // Social networks are posted to only after the server accepts the post; retry
                    // passes null, so a retried post is not shared again.
                    if (socialNetworks != null) {
                        for (SocialNetwork network : socialNetworks) {
                            network.requestPostMessage(content.entry.attrs.text);
                        }
                    }
                    mKeenHelper.reportMadePost(result[0]);
                }, throwable -> {
                    // FAILED plus a tick hides the post from timeline and makes getFakeUpdates
                    // offer retry and cancel for it.
                    content.status = SendingStatus.FAILED;
                    updateTimeline();
                });
    }

    private Subscription sendPhoto(final TimeLineDisplayGroup content, final List<SocialNetwork> socialNetworks) {
        final TimeLinePhoto innerPhoto = content.entry.get(0);
        Uri uri = innerPhoto.entry.attrs.localImageUri;
        Observable<byte[]> photoBytes = null;
        Observable<String> photoUrl;
        // A url is present only if an earlier attempt uploaded the image; for example, when the
        // upload succeeds but the create call fails, the retry reuses the stored url and skips
        // reading and uploading.
        if (innerPhoto.entry.attrs.url != null) {
            photoUrl = Observable.just(innerPhoto.entry.attrs.url);
        } else {
            // the local image is uploaded first, its bytes are reused for the social networks
            photoBytes = readBytes(uri)
                    .cache();
            photoUrl = photoBytes
                    .flatMap(bytes -> AmazonS3Tool.upload(bytes, mOkClient))
                    .map(s -> s.replace("\\/", "/"))
                    .doOnNext(s -> innerPhoto.entry.attrs.url = s);
        }
        // Effectively final copy for the lambda below; it stays null when the url was already
        // known.
        final Observable<byte[]> finalPhotoBytes = photoBytes;
        return photoUrl
                .flatMap(s -> mSocialProvider.timelineCreatePhoto(innerPhoto.entry.attrs.title, s, innerPhoto.entry.attachments))
                .subscribe(result -> {
                    content.status = SendingStatus.SENT;
                    innerPhoto.status = SendingStatus.SENT;
                    innerPhoto.id = result[0];
                    innerPhoto.rev = result[1];

                    // Networks are non-null only when called from createPhoto, whose photo has no
                    // url yet, so finalPhotoBytes is set on this path.
                    if (socialNetworks != null) {
                        Observable<File> file = finalPhotoBytes
                                .flatMap(bytes -> RxUtils.saveTempFile(bytes, ctx))
                                .cache();
                        for (SocialNetwork network : socialNetworks) {
                            // Each network send is subscribed on its own; its errors are only
                            // logged and never change the photo's status.
                            mGlobalSubscription.add(file.flatMap(f -> SocialManagerUtils.sendPhotoObservable(network, innerPhoto.entry.attrs.title, f))
                                    .subscribe(status -> Timber.d("Photo send to SN %s", network.toString()),
                                            error -> Timber.e(error, "Photo NOT send to SN %s", network.toString())));
                        }
                    }
                    mKeenHelper.reportMadePhoto(result[0]);
                }, throwable -> {
                    // Both levels are marked FAILED so that the group is hidden from timeline and
                    // listed as failed, and its inner photo no longer counts as sent.
                    innerPhoto.status = SendingStatus.FAILED;
                    content.status = SendingStatus.FAILED;
                    updateTimeline();
                });
    }

    /**
     * Stores the edit before sending and ticks, so readers of getContentEdit see the new text
     * while it is SENDING.
     */
    public Subscription edit(String id, String rev, String text, List<Attachment> attachments, boolean isPhoto) {
        ContentEditAction editAction = new ContentEditAction(id, rev, SendingStatus.SENDING, text, attachments, isPhoto);
        mEditsMap.put(id, editAction);
        updateTimeline();
        Subscription subscription = editPostRequest(editAction);
        mGlobalSubscription.add(subscription);
        return subscription;
    }

    /**
     * The endpoint is chosen by isPhoto; on success the returned rev is stored, and timeline
     * removes the edit once a server revision compares greater than it.
     */
    private Subscription editPostRequest(final ContentEditAction action) {
        Observable<String[]> innerObservable = action.isPhoto ?
                mSocialProvider.timelineEditPhoto(action.id, action.rev, action.text, action.attachments) :
                mSocialProvider.timelineEditPost(action.id, action.rev, action.text, action.attachments);
        return innerObservable.subscribe(result -> {
            action.status = SendingStatus.SENT;
            action.rev = result[1];
        }, error -> {
            action.status = SendingStatus.FAILED;
            updateTimeline();
        });
    }

    /**
     * Reads the whole content uri into memory on the io scheduler; try-with-resources closes the
     * source, and checked exceptions are wrapped in a RuntimeException so the lambda can throw
     * them.
     */
    private Observable<byte[]> readBytes(final Uri uri) {
        return RxUtils.async(() -> {
            ContentResolver cr = ctx.getContentResolver();
            try (BufferedSource source = Okio.buffer(Okio.source(cr.openInputStream(uri)))) {
                return source.readByteArray();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, Schedulers.io());
    }

    /**
     * Takes Object because FailedAction callbacks pass both content items and edits; each known
     * kind is set back to SENDING and ticked, so it leaves the failed list and reappears in
     * timeline, then is resent without social networks; an unknown object gets an empty
     * subscription.
     */
    public Subscription retry(Object object) {
        Subscription subscription;
        if (object instanceof TimeLinePost) {
            TimeLinePost content = (TimeLinePost) object;
            content.status = SendingStatus.SENDING;
            updateTimeline();
            subscription = sendPost(content, null);
            mGlobalSubscription.add(subscription);
        } else if (object instanceof TimeLineDisplayGroup) {
            TimeLineDisplayGroup content = (TimeLineDisplayGroup) object;
            content.status = SendingStatus.SENDING;
            updateTimeline();
            subscription = sendPhoto(content, null);
            mGlobalSubscription.add(subscription);
        } else if (object instanceof ContentEditAction) {
            ContentEditAction action = (ContentEditAction) object;
            action.status = SendingStatus.SENDING;
            updateTimeline();
            subscription = editPostRequest(action);
            mGlobalSubscription.add(subscription);
        } else {
            subscription = Subscriptions.empty();
        }
        return subscription;
    }

    /**
     * Removes the fake by equality under the monitor, then ticks so both streams drop it.
     */
    public void cancel(AbstractTimeLineContentItem item) {
        synchronized (mContentMonitor) {
            mFakeContentList.remove(item);
        }
        updateTimeline();
    }

    /**
     * Removal is by id, so whatever edit is currently stored under that id is discarded.
     */
    public void cancel(ContentEditAction edit) {
        mEditsMap.remove(edit.id);
        updateTimeline();
    }

    private void addFake(AbstractTimeLineContentItem item) {
        synchronized (mContentMonitor) {
            mFakeContentList.add(item);
        }
        updateTimeline();
    }

    /**
     * Both getFakeUpdates and timeline subscribe to this subject, so one tick recomputes both.
     */
    private void updateTimeline() {
        updates.onNext(null);
    }

    /**
     * Pairs the processed server timeline with the updates subject, so each tick re-emits the
     * latest server list merged with the current fakes.
     */
    public Observable<List<AbstractTimeLineContentItem>> timeline() {
        // badges start from an empty map until all attendees are loaded
        return Observable.combineLatest(
                Observable.concat(
                        Observable.just(new HashMap<>()),
                        mReactiveDataFacade.getAttendeeAllUpdates()
                                .doOnNext(attendees -> Timber.d("Attendee all loaded, ", attendees))
                                .flatMap(attendees -> Observable.from(attendees).toMap(attendee -> attendee.id, attendee -> attendee.badge)))
                        .switchMap(map -> {
                            Timber.d("badges map loaded, map size = ", map.size());
                            // Prefers the badge from the attendee map and falls back to the
                            // attendee's own badge; while the initial empty map is active, each
                            // lookup falls back.
                            Func1<Attendee, Badge> badgeFetcher = attendee -> {
                                Badge badge = (Badge) map.get(attendee.id);
                                return badge == null ? attendee.badge : badge;
                            };
                            // Inside switchMap, each new badge map restarts the timeline
                            // subscription and drops the one built with the previous map.
                            return mReactiveDataFacade.getTimelineUpdates()
                                    .flatMap(timeline -> {
                                        return Observable.from(timeline)
                                                .filter(e -> {
                                                    // A post whose text is empty after trimming is left
                                                    // out, and nullSafe is given false as its fallback
                                                    // result; other item types always pass.
                                                    if (e instanceof TimeLinePost) {
                                                        TimeLinePost timeLinePost = (TimeLinePost) e;
                                                        return Utils.nullSafe(() -> !TextUtils.isEmpty(timeLinePost.entry.attrs.text.trim()), false);
                                                    }
                                                    return true;
                                                })
                                                .doOnNext(post -> {
                                                    if (post instanceof UserTimelineContent) {
                                                        ((UserTimelineContent) post).replaceBadge(badgeFetcher);
                                                    }
                                                })
                                                // drops local items the server has confirmed, and outdated pending edits
                                                .doOnNext(item -> {
                                                    // A fake group is removed when any photo of this
                                                    // server group has the same id as the fake's single
                                                    // photo and that fake photo is SENT; the loop
                                                    // variable iterates the server group's photos.
                                                    if (item instanceof TimeLineDisplayGroup) {
                                                        final TimeLineDisplayGroup actual = ((TimeLineDisplayGroup) item);
                                                        Observable.from(new ArrayList<>(mFakeContentList))
                                                                .ofType(TimeLineDisplayGroup.class)
                                                                .filter(group -> {
                                                                    for (TimeLinePhoto fakePhoto : actual.entry) {
                                                                        if (fakePhoto.id.equals(group.entry.get(0).id) && group.entry.get(0).status == SendingStatus.SENT) {
                                                                            return true;
                                                                        }
                                                                    }
                                                                    return false;
                                                                })
                                                                .subscribe(fade -> {
                                                                    synchronized (mContentMonitor) {
                                                                        mFakeContentList.remove(fade);
                                                                    }
                                                                });
                                                        // An edit of a photo is discarded when the server
                                                        // photo's rev is greater as a String, for example
                                                        // server rev "2-b" against edit rev "1-a".
                                                        Observable.from(actual.entry)
                                                                .filter(innerPhoto -> {
                                                                    ContentEditAction edit = mEditsMap.get(innerPhoto.id);
                                                                    return (edit != null) && (innerPhoto.rev.compareTo(edit.rev) > 0);
                                                                })
                                                                .subscribe(innerPhoto -> mEditsMap.remove(innerPhoto.id));
                                                    } else if (item instanceof TimeLinePost) {
                                                        final TimeLinePost post = (TimeLinePost) item;
                                                        // A SENT fake post with the same id as this server
                                                        // post is removed, so the server copy takes its
                                                        // place.
                                                        Observable.from(new ArrayList<>(mFakeContentList))
                                                                .ofType(TimeLinePost.class)
                                                                .filter(fakePost -> post.id.equals(fakePost.id) && fakePost.status == SendingStatus.SENT)
                                                                .subscribe(fake1st -> {
                                                                    synchronized (mContentMonitor) {
                                                                        mFakeContentList.remove(fake1st);
                                                                    }
                                                                    Timber.d("removed pending new post for %s", fake1st.id);
                                                                });
                                                        ContentEditAction edit = mEditsMap.get(post.id);
                                                        // An edit with no rev is removed as soon as the post
                                                        // appears; otherwise it is removed only when the
                                                        // server rev compares greater than the edit's rev.
                                                        if (edit != null && (edit.rev == null || post.rev.compareTo(edit.rev) > 0)) {
                                                            mEditsMap.remove(post.id);
                                                            Timber.d("removed pending edit for %s", post.id);
                                                        }
                                                    }
                                                })
                                                .toList();
                                    });
                        }),
                updates, (content, nothing) -> content)
                .flatMap(data -> {
                    // Snapshot taken under the monitor so that the merge below iterates a stable
                    // list.
                    List<AbstractTimeLineContentItem> fakes;
                    synchronized (mContentMonitor) {
                        fakes = new ArrayList<>(mFakeContentList);
                    }
                    // pending local items come first, items with an already seen id are dropped
                    return Observable.concat(
                            Observable.from(fakes).filter(f -> f.status != SendingStatus.FAILED),
                            Observable.from(data))
                            .distinct(e -> e.id != null ? (Object) e.id : e)
                            .toList();
                });
    }

    /**
     * After unsubscribe, the CompositeSubscription also unsubscribes any subscription added to it
     * later.
     */
    public void destroy() {
        mGlobalSubscription.unsubscribe();
    }

}
