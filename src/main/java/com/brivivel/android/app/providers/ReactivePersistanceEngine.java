/*
 * Stores one JSON value per registered key in SharedPreferences, keeps the decoded values in
 * memory, and exposes them as Rx observables. Each key must first be registered with addItem,
 * because update, getCached and getPrefs look the key up and dereference the result, which throws
 * a NullPointerException for an unknown key. update runs the key's updater on the cached value and
 * writes the result to memory and preferences on the writeHandler thread. getUpdatesFor emits the
 * cached value and reads it again whenever the preferences report a change. The memory cache and
 * the last-seen JSON are shared across threads under the mMemoryCache lock.
 */
package com.brivivel.android.app.providers;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ReactivePersistanceEngine {
    @Inject protected ObjectMapper mMapper;

    @Inject protected SharedPreferences mSharedPreferences;

    @ForApplication
    @Inject protected SharedPreferences mApplicationSharedPreferences;

    // this handler guarantees sequential execution
    @Inject protected Handler writeHandler;

    /**
     * Decoded values by key. An entry counts as current only while mLastSharedPrefValues holds the
     * same JSON that the preferences hold. Both maps are read and written together under this
     * object's lock.
     */
    private final Map<String, Object> mMemoryCache = new HashMap<>();
    private Map<String, PersistableItem> mPersistableItemMap = new HashMap<>();

    /**
     * Newest request number for each key. It is written on the caller's thread and read on the
     * writeHandler thread.
     */
    private Map<String, Long> mRequestNumbers = new ConcurrentHashMap<>();
    private final AtomicLong mRequestCounter = new AtomicLong();
    /**
     * The JSON last written or decoded for each key. getCached compares it with the stored string
     * to decide whether the memory value can be reused without parsing.
     */
    private Map<String, String> mLastSharedPrefValues = new HashMap<>();

    /**
     * Registers the key in the per-user preferences. Registering the same key again replaces the
     * earlier item.
     */
    public <T, A> void addItem(final String key, final Updatable<T, A> updatable, final JavaType jt) {
        mPersistableItemMap.put(key, new PersistableItem(updatable, jt));
    }

    public <T, A> void addItem(final String key, final Updatable<T, A> updatable, final JavaType jt, final boolean isAppWide) {
        mPersistableItemMap.put(key, new PersistableItem(updatable, jt, isAppWide));
    }

    /**
     * Wraps a one-argument function as an Updatable, so the argument passed to update is ignored;
     * the cast of the cached value to T is unchecked.
     */
    public <T> void addItem(final String key, final Func1<T, Observable<? extends T>> updatable, final JavaType jt) {
        mPersistableItemMap.put(key, new PersistableItem(
                (item, arg) -> updatable.call((T) item), jt));
    }

    public <T> void addItem(final String key, final Func1<T, Observable<? extends T>> updatable, final JavaType jt, final boolean isAppWide) {
        mPersistableItemMap.put(key, new PersistableItem(
                (item, arg) -> updatable.call((T) item), jt, isAppWide));
    }

    /**
     * The updater ignores both the cached value and the argument.
     */
    public void addItem(final String key, final Func0<Observable<?>> updatable, final JavaType jt) {
        mPersistableItemMap.put(key, new PersistableItem(
                (item, arg) -> updatable.call(), jt));
    }

    /**
     * If nothing is cached or decoding fails, update(key) runs and its result is emitted instead;
     * if that also fails, only the change-driven part follows. replay(1).refCount() shares one
     * upstream subscription among subscribers and hands a late subscriber the latest value.
     */
    public Observable getUpdatesFor(final String key) {
        Observable cachedValue = getCached(key)
                .onErrorResumeNext(error -> update(key))
                .onErrorResumeNext(Observable.empty());

        return Observable.concat(
                cachedValue,
                RxUtils.getSharedPrefUpdateObservable(getPrefs(key), key)
                        .observeOn(Schedulers.computation())
                        .concatMap((value) -> {
                            // A read that fails is swallowed, so one bad stored value does not end
                            // the stream.
                            return getCached(key).onErrorResumeNext(Observable.empty());
                        })
        )
        .replay(1)
        .refCount();
    }

    /**
     * For example, update A takes number 5 and a later update B takes 6; when A's result arrives,
     * the map holds 6, so A's result is logged and dropped.
     */
    public Observable update(final String key, final Object arg) {
        // Marks this as the newest request for the key; only a result whose mark still matches is
        // written.
        final long requestNumber = mRequestCounter.incrementAndGet();
        mRequestNumbers.put(key, requestNumber);

        final Updatable updatable = mPersistableItemMap.get(key).updatable;

        // A missing cache becomes null, so the updater receives null as its current value.
        final Observable updateRequest = getCached(key)
                .onErrorReturn(notCached -> null)
                .flatMap(cache -> updatable.update(cache, arg))
                .observeOn(AndroidSchedulers.handlerThread(writeHandler))
                .doOnNext(result -> {
                    // A result from an older request is dropped so it cannot overwrite a newer
                    // one.
                    if (mRequestNumbers.get(key).equals(requestNumber)) {
                        try {
                            String jsonString = mMapper.writeValueAsString(result);
                            // The memory value and its JSON are set as a pair under the lock, so
                            // getCached never matches fresh JSON against an older value.
                            synchronized (mMemoryCache) {
                                mMemoryCache.put(key, result);
                                mLastSharedPrefValues.put(key, jsonString);
                            }
                            // commit writes synchronously and returns false on failure, so this
                            // loop retries until the write succeeds and blocks the handler thread
                            // while it does.
                            while (!getPrefs(key).edit().putString(key, jsonString).commit()) {
                                Timber.d("changes did'n commited for %s, retrying", key);
                            }
                        } catch (JsonProcessingException e) {
                            Timber.e(e, "can not save updated result %s for key %s", result, key);
                        }
                    } else {
                        Timber.d("result received, but request is outdated. key=%s", key);
                    }
                })
                .observeOn(Schedulers.computation())
                .cache();

        // by subscribing to error we disable default behavior of rethrowing errors
        final Subscription sub = updateRequest.subscribe(ignored -> {}, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                Timber.e(error, "Cached values updated with error, continuing");
            }

        });

        // The internal subscription starts the work at once, even if the caller never subscribes.
        // cache() lets the returned observable share that single run, and unsubscribing from it
        // also cancels the internal subscription.
        return updateRequest.doOnUnsubscribe(() -> {
            sub.unsubscribe();
        });
    }

    public <T> Observable<T> update(final String key) {
        return update(key, null);
    }

    /**
     * There are four outcomes: a stored "null" emits null; a missing key gives an error; JSON
     * equal to the last seen string emits the memory value without parsing; any other JSON is
     * parsed on the io scheduler and cached.
     */
    private Observable<Object> getCached(final String key) {
        final String json;
        if (getPrefs(key).contains(key)) {
            json = getPrefs(key).getString(key, null);
            if ("null".equals(json)) {
                return Observable.just((Object) null);
            }
        } else {
            json = null;
        }
        final boolean unchanged;
        final Object memoryValue;
        synchronized (mMemoryCache) {
            unchanged = json != null && json.equals(mLastSharedPrefValues.get(key));
            memoryValue = unchanged ? mMemoryCache.get(key) : null;
        }
        return json == null ? Observable.error(new RuntimeException("nothing was saved yet")) :
                unchanged ? Observable.just(memoryValue) :
                RxUtils.async(() -> {
                    try {
                        Object cachedValue = mMapper.readValue(json, mPersistableItemMap.get(key).jt);
                        synchronized (mMemoryCache) {
                            mMemoryCache.put(key, cachedValue);
                            mLastSharedPrefValues.put(key, json);
                        }
                        return cachedValue;
                    } catch (Exception e) {
                        Log.e("Persistance", "error happend", e);
                        // The unreadable entry is removed, so a later read reports that nothing
                        // was saved and getUpdatesFor falls back to update. apply writes
                        // asynchronously.
                        getPrefs(key).edit().remove(key).apply();
                        throw new RuntimeException(e);
                    }
                }, Schedulers.io());
    }

    public SharedPreferences getPrefs(String key) {
        return mPersistableItemMap.get(key).isAppWide ? mApplicationSharedPreferences : mSharedPreferences;
    }

    /**
     * Produces the new value of a key from its cached value (null when nothing is cached) and the
     * argument given to update. The other members are the stream-side view of a streamer's
     * updatable; they do nothing unless overridden.
     */
    public interface Updatable<T, A> {
        Observable<? extends T> update(T current, A action);

        default void queueAction(A action) {
        }

        default Observable<T> getStream() {
            return Observable.empty();
        }

        default String getPersistanceKey() {
            return null;
        }
    }

    /**
     * A registered key: its updater, the type its JSON is read as, and which preferences hold it.
     */
    private static class PersistableItem {
        final Updatable updatable;
        final JavaType jt;
        final boolean isAppWide;

        /**
         * Items created this way are stored in the per-user preferences.
         */
        PersistableItem(Updatable updatable, JavaType jt) {
            this(updatable, jt, false);
        }

        PersistableItem(Updatable updatable, JavaType jt, boolean isAppWide) {
            this.updatable = updatable;
            this.jt = jt;
            this.isAppWide = isAppWide;
        }
    }
}
