/*
 * Keeps the user's briefcases as one JSON array in SharedPreferences under "local_briefcases",
 * mirrored in the shared list inMemoryCopy, and reconciles them with the server through
 * SocialProvider. saveLocal stores an entry locally first, then uploads it and stamps the returned
 * revision. sync fetches server items from the highest local revision, merges them with the stored
 * list by id and timestamp, and uploads entries that still have no revision. Synchronized methods
 * guard inMemoryCopy, which loadFromStorage replaces on every call, and getBriefcaseObservable
 * emits a fresh read each time RxUtils signals an update of that key.
 */
package com.brivivel.android.app.persistance;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.FollowBriefcase;
import com.brivivel.android.app.model.briefcase.NotificationClearBriefcase;
import com.brivivel.android.app.model.briefcase.ScheduleBriefcase;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Singleton
public class BriefcaseHelper {

    @ForApplication
    @Inject
    SharedPreferences mSharedPreferences;

    @Inject
    ObjectMapper mMapper;

    @Inject
    SocialProvider mSocialProvider;

    /**
     * Null until the first load, then replaced by loadFromStorage and sync rather than cleared, so
     * a list returned earlier by getBriefcases can stop being the one that saveToStorage writes.
     */
    private List<Briefcase> inMemoryCopy;

    /*
    * Synchronizes briefcases stored locally and on server
    * */
    public synchronized void saveLocal(Briefcase briefcase) {
        // loadFromStorage also assigns inMemoryCopy, so the edits below land in the list that
        // saveToStorage serializes.
        List<Briefcase> briefcases = loadFromStorage();
        int idx = -1;
        for (int i = 0; i < briefcases.size(); i++) {
            Briefcase b = briefcases.get(i);
            if (b.id.equals(briefcase.id)) {
                idx = i;
                break;
            }
        }
        // At most the first entry with the same id is dropped, and the new copy goes to the end:
        // saving a new B into [A, B, C] gives [A, C, B].
        if (idx != -1) {
            briefcases.remove(idx);
        }
        briefcases.add(briefcase);

        saveToStorage();

        // The upload runs outside the lock and any final error is ignored, so a failed save leaves
        // the local entry with whatever rev it already had.
        mSocialProvider.briefcaseSave(briefcase)
                .timeout(10L, TimeUnit.SECONDS)
                .retry(2L)
                .subscribe(data -> {
                    synchronized (BriefcaseHelper.this) {
                        // Index 1 of the response is the revision, matching how sync reads the
                        // same call.
                        briefcase.rev = data[1];
                        for (Briefcase b : getBriefcases()) {
                            // An entry with a newer timestamp under the same id is a later local
                            // edit, so it keeps its own revision.
                            if (b.id.equals(briefcase.id) && b.timestamp <= briefcase.timestamp) {
                                b.rev = data[1];
                            }
                        }
                        saveToStorage();
                    }
                }, error -> {});
    }

    public Observable<List<Briefcase>> sync() {
        final List<Briefcase> briefcases = loadFromStorage();
        // Fetching starts from the greatest stored rev by string comparison, or from null when
        // nothing is stored. In the merge, server items come first, so they win timestamp ties.
        return syncAllBriefcases(briefcases == null || briefcases.size() == 0 ? null : 
                Collections.max(briefcases, (b1, b2) -> b1.rev.compareTo(b2.rev)).rev)
                .toList()
                .map(newBriefcases -> merge(newBriefcases, briefcases))
                .flatMap(freshBriefcases -> {
                    // Entries whose rev is null or empty have never been accepted by the server.
                    final List<Briefcase> unsynced = new ArrayList<>();
                    synchronized (BriefcaseHelper.this) {
                        inMemoryCopy = freshBriefcases;
                        saveToStorage();
                        for (Briefcase briefcase : freshBriefcases) {
                            if (TextUtils.isEmpty(briefcase.rev)) {
                                unsynced.add(briefcase);
                            }
                        }
                    }

                    // When every entry already has a revision, no server call is made.
                    if (unsynced.isEmpty()) {
                        return Observable.just(freshBriefcases);
                    } else {
                        //try to save data cached locally on the server
                        return mSocialProvider.inTransaction(
                                Observable.from(unsynced)
                                        .flatMap(briefcase -> mSocialProvider.briefcaseSave(briefcase)
                                                .doOnNext(response -> {
                                                    // The server may assign a new id as well as a
                                                    // revision, and both are written into the same
                                                    // object held in freshBriefcases.
                                                    String newId = response[0];
                                                    String newRev = response[1];
                                                    briefcase.id = newId;
                                                    briefcase.rev = newRev;
                                                })
                                        ).last()
                        ).map(empty -> freshBriefcases)
                                .doOnNext(synced -> {
                                    synchronized (BriefcaseHelper.this) {
                                        inMemoryCopy = synced;
                                        saveToStorage();
                                    }
                                })
                                .onErrorReturn(error -> {
                                    Timber.e(error, "Can not save briefcase on server");
                                    return freshBriefcases;
                                });
                    }
                });
    }

    public Observable<List<Briefcase>> getBriefcaseObservable() {
         // concat emits the current stored list first, read on the io scheduler, then a full
         // reload for each update signal.
         return Observable.concat(
                 Observable.defer(() ->
                     Observable.just(loadFromStorage()))
                 .subscribeOn(Schedulers.io()),
                 RxUtils.getSharedPrefUpdateObservable(mSharedPreferences, "local_briefcases")
                    .observeOn(Schedulers.io())
                    .map(empty -> loadFromStorage()))
                .map(RxUtils.emptyIfNull());
    }

    public synchronized List<Briefcase> loadFromStorage() {
        try {
            //OPTIMIZE: we read and write whole string from cache, instead we need some queue
            inMemoryCopy = mMapper.readValue(mSharedPreferences.getString("local_briefcases", "[]"),
                    mMapper.getTypeFactory().constructCollectionType(ArrayList.class, Briefcase.class));
            // Null elements in the stored JSON are removed before the list is shared.
            Utils.filterNotNull(inMemoryCopy);
            return inMemoryCopy;
        } catch (Exception e) {
            // Parse and storage errors become unchecked, so callers get no fallback list.
            throw new RuntimeException(e);
        }
    }

    //Mutable list for briefcases, please be careful
    public synchronized List<Briefcase> getBriefcases() {
        // Loads lazily; after that, callers get the same mutable list that later saves serialize.
        if (inMemoryCopy == null) {
            inMemoryCopy = loadFromStorage();
        }
        return inMemoryCopy;
    }

    /**
     * The isInstance test guarantees that each unchecked cast holds.
     */
    public synchronized <T extends Briefcase> List<T> getBriefcasesByType(Class<T> type) {
        final ArrayList<T> result = new ArrayList<>();
        for (Briefcase briefcase : getBriefcases()) {
            if (type.isInstance(briefcase)) {
                result.add((T) briefcase);
            }
        }
        return result;
    }

    /**
     * The action runs while this object's lock is held.
     */
    public synchronized <T extends Briefcase> void forEach(Class<T> type, Action1<T> action) {
        for (Briefcase briefcase : getBriefcases()) {
            if (type.isInstance(briefcase)){
                action.call((T) briefcase);
            }
        }
    }

    private synchronized void saveToStorage() {
        try {
            final String edgesStr = mMapper.writeValueAsString(inMemoryCopy);
            // apply commits in the background.
            mSharedPreferences.edit().putString("local_briefcases", edgesStr).apply();
        } catch (JsonProcessingException e) {
            Timber.e(e, "problem saving local briefcases");
            throw new RuntimeException(e);
        }
    }

    public synchronized boolean isBookmarked(Bookmarkable bookmarkable) {
        if (inMemoryCopy == null) {
            inMemoryCopy = loadFromStorage();
        }
        for (Briefcase b : inMemoryCopy) {
            if (b instanceof FollowBriefcase) {
                FollowBriefcase followBriefcase = (FollowBriefcase) b;
                // A follow counts only if it is not marked hidden.
                if (bookmarkable.getId().equals(followBriefcase.attrs.targetId)
                        && !b.hidden.status) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clearing a notification is recorded as a briefcase holding the event and id, stored and
     * uploaded like any other.
     */
    public void clearNotification(Notification notification) {
        saveLocal(new NotificationClearBriefcase(
                notification.getEvent(),
                notification.getId()));
    }

    public synchronized boolean isInMySchedule(Session session) {
        if (inMemoryCopy == null) {
            inMemoryCopy = loadFromStorage();
        }
        for (Briefcase b : inMemoryCopy) {
            if (b instanceof ScheduleBriefcase) {
                ScheduleBriefcase sb = (ScheduleBriefcase) b;
                if (session.getId().equals(sb.attrs.session)
                        && !b.hidden.status) {
                    return true;
                }
            }
        }
        return false;
    }

    //Merge two lists; for briefcases with the same id the one with the newer timestamp is kept.
    private static List<Briefcase> merge(List<Briefcase> first, List<Briefcase> second) {
        final ArrayList<Briefcase> result = new ArrayList<>();
        List<Briefcase> toFilter = new ArrayList<>(second);
        for (Briefcase b : first) {
            String id = b.id;
            Briefcase found = null;
            for (Briefcase b1 : toFilter) {
                if (b1.id.equals(id)) {
                    found = b1;
                    break;
                }
            }
            if (found != null) {
                // Removing the match stops it from being added a second time by addAll below.
                toFilter.remove(found);
                // Ties go to the entry from first.
                if (b.timestamp >= found.timestamp) {
                    //we take briefcase from first list because it is not older
                    found = b;
                }
            } else {
                found = b;
            }
            result.add(found);
        }
        result.addAll(toFilter);
        return result;
    }

    private Observable<Briefcase> syncAllBriefcases(String fromRev) {
        // briefcaseSync serves as the page loader starting from fromRev, each item's rev serves as
        // the revision key, and null items are removed from each response.
        return RxUtils.loadAllfromLastRev(
                fromRev,
                (rev) -> mSocialProvider.briefcaseSync(rev)
                        .map(resp -> Utils.filterNotNull(resp.items)),
                briefcase -> briefcase.rev);
    }
}
