/*
 * Collects static RxJava helpers: predicates, operators and Observable factories that wrap
 * blocking or callback-based work (Picasso loads, OkHttp calls, temp-file writes,
 * shared-preference changes) into streams. Several factories go through async, which defers a
 * Func0 until subscription and runs it on a chosen scheduler, so no work starts before someone
 * subscribes. Error rewriting is centralised in mapError, a lift operator that transforms the
 * throwable before it reaches the downstream subscriber; explainErrors and explainRpcErrors build
 * on it to turn JsonRpcException into ExplainedException. loadAllfromLastRev pages through chunked
 * data by recursively requesting the next chunk keyed from the largest item of the previous one.
 */
package com.brivivel.android.app.utils.rx;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.androidsocialnetworks.lib.SocialPerson;
import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscriber;
import rx.exceptions.CompositeException;
import rx.android.content.ContentObservable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.Subscriptions;

public class RxUtils {

    /**
     * Predicate for filter that keeps only non-null items.
     */
    public static Func1<Object, Boolean> notNull = new Func1<Object, Boolean>() {
        @Override
        public Boolean call(Object o) {
            return o != null;
        }
    };

    /**
     * Negates a Boolean stream; a null element would fail on unboxing.
     */
    public static final Func1<Boolean, Boolean> not = new Func1<Boolean, Boolean>() {
        @Override
        public Boolean call(Boolean val) {
            return !val;
        }
    };

    /**
     * Builds a metadata map from the social profile, serialises it with Jackson and returns the
     * provider's profileSettings observable under the key "<network name>_metadata"; a
     * serialisation failure becomes an error observable instead of a thrown exception.
     */
    public static Observable<String> saveSocialMetadata(
            SocialPerson person, int byId, SocialProvider socialProvider, ObjectMapper objectMapper
    ) {
        Map<String, String> metadata = new HashMap<>();
        String key = Utils.getBrivivelSocialNetworkById(byId).name() + "_metadata";
        metadata.put("accountID", person.id);
        metadata.put("name", person.name);
        String nickname = person.nickname;
        // An empty or null nickname falls back to the person's name.
        metadata.put("nickname", TextUtils.isEmpty(nickname) ? person.name : nickname);

        // The profile URL is stored only when byId is 2.
        if (byId == 2) {
            metadata.put("profileURL", person.profileURL);
        }

        Observable<String> result;
        if (key != null) {
            try {
                String massage = objectMapper.writeValueAsString(metadata);
                result = socialProvider.profileSettings(key, massage);
            } catch (JsonProcessingException e) {
                result = Observable.error(e);
            }

        } else {
            result = Observable.just("Not ok");
        }
        return result;
    }

    /**
     * Applies the function to an observable of the list's items and
     * blocks until its results are collected into a list.
     */
    @Deprecated
    public static <T, R> List<R> traverse(List<T> list, Func1<Observable<T>, Observable<R>> fn) {
        // A null list is treated as empty, so fn receives an observable that completes
        // immediately.
        if (list == null) {
            list = Collections.emptyList();
        }
        // toBlocking().single() waits on the calling thread; toList emits exactly one list on
        // completion, which single requires.
        return fn
                .call(Observable.from(list))
                .toList()
                .toBlocking()
                .single();
    }


    public static Observable<String> getSharedPrefUpdateObservable(
            final SharedPreferences preferences,
            final String key
    ) {
        // Emits the key of every changed preference and keeps only those equal to key; key must be
        // non-null or equals throws.
        return ContentObservable.fromSharedPreferencesChanges(preferences)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return key.equals(s);
                    }
                });
    }

    /**
     * Picasso's get() is synchronous, so it runs on the io scheduler; any load failure is wrapped
     * in RuntimeException and arrives as onError.
     */
    public static Observable<Bitmap> loadImage(final Context context, final String url) {
        return RxUtils.async(new Func0<Bitmap>() {
            @Override
            public Bitmap call() {
                try {
                    return Picasso.with(context)
                            .load(url)
                            .get();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, Schedulers.io());
    }


    /**
     * Replaces a null list with an immutable empty list so downstream code can iterate without a
     * null check.
     */
    public static <T> Func1<List<T>, List<T>> emptyIfNull() {
        return new Func1<List<T>, List<T>>() {
            @Override
            public List<T> call(List<T> elements) {
                return elements == null ? Collections.<T>emptyList() : elements;
            }
        };
    }

    /**
     * concat subscribes to each emitted chunk observable in turn, flattening all chunks into one
     * ordered stream of items. Example: getChunk("") gives items keyed "a1","a3"; the next call is
     * getChunk("a3"), and an empty result completes the stream.
     */
    public static <T> Observable<T> loadAllfromLastRev(
            final String start,
            final Func1<String, Observable<List<T>>> getChunk,
            final Func1<T, String> keyFunc
    ) {
        // Orders items by their key string so the largest item of each chunk can be found.
        final Comparator<T> comparator = Utils.compareBy(keyFunc::call);
        return Observable.concat(Observable
                .create(new Observable.OnSubscribe<Observable<T>>() {
                    @Override
                    public void call(Subscriber<? super Observable<T>> subscriber) {
                        subscribeToNestedChunks(start, getChunk, keyFunc, comparator, subscriber);
                    }
                }));
    }

    private static <T>  void subscribeToNestedChunks(
            String       start,
            final Func1<String, Observable<List<T>>>     getChunk,
            final Func1<T, String>                       keyFunc,
            final Comparator<T> comparator,
            final Subscriber<? super Observable<T>>      subscriber
    ) {
        // Each recursion level subscribes to one chunk request; adding it to the outer subscriber
        // means unsubscribing also cancels a pending request.
        Observable<List<T>> chunk = getChunk.call(start);
        subscriber.add(chunk.subscribe(new Action1<List<T>>() {
            @Override public void call(List<T> chunk) {
                // An empty chunk marks the end of the data and completes the outer stream.
                if (chunk.size() == 0) {
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(Observable.from(chunk));
                    // Skips the next request once the consumer has unsubscribed, so no further
                    // chunks are loaded.
                    if (!subscriber.isUnsubscribed()) {
                        // The next start key is the key of the largest item; chunk keys
                        // "b","d","c" lead to getChunk("d"). If getChunk can return an item with
                        // the start key itself, that item is emitted again.
                        subscribeToNestedChunks(keyFunc.call(Collections.max(chunk, comparator)), getChunk, keyFunc, comparator, subscriber);
                    }
                }
            }
        }, new Action1<Throwable>() {
            // An error from any chunk request ends the whole stream.
            @Override public void call(Throwable e) { subscriber.onError(e); }
        }));
    }

    /**
     * enqueue runs the call asynchronously, so onNext and onError are delivered on OkHttp's
     * callback thread.
     */
    public static Observable<Response> fromOkCall(final Call call) {
        return Observable.create((Subscriber<? super Response> subscriber) -> {
            // Unsubscribing cancels the HTTP call; unsubscribeOn(io) moves that cancel off the
            // unsubscribing thread.
            subscriber.add(BooleanSubscription.create(call::cancel));
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    subscriber.onError(e);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // One call yields exactly one response followed by completion.
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                }
            });
        }).unsubscribeOn(Schedulers.io());

    }

    /**
     * Passes items through unchanged and registers cb to run when the downstream subscriber is
     * unsubscribed.
     */
    public static <T> Observable.Operator<T, T> doOnUnsubscribe(final Action0 cb) {
        return new Observable.Operator<T, T>() {
            @Override public Subscriber<? super T> call(final Subscriber<? super T> subscriber) {
                subscriber.add(Subscriptions.create(cb));
                return subscriber;
            }
        };
    }

    public static <T> Observable<T> explainErrors(Observable<T> observable) {
        return observable.lift(RxUtils.mapError(new Func1<Throwable, Throwable>() {
            @Override
            public Throwable call(Throwable e) {
                // RPC errors become ExplainedException carrying the server's message; every other
                // error is wrapped in RuntimeException, so callers find the original type only
                // through getCause.
                if (e instanceof JsonRpcException) {
                    String errorMessage = ((JsonRpcException) e).mRpcError.message;
                    return new ExplainedException(errorMessage, e);
                } else {
                    return new RuntimeException(e);
                }
            }
        }));
    }

    /**
     * Discards all notifications, including errors, for subscriptions whose outcome is not needed.
     */
    public static Observer<Object> nop() {
        return new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
            }
        };
    }

    /**
     * Defaults to the computation scheduler; blocking I/O callers in this class pass
     * Schedulers.io() instead.
     */
    public static <T> Observable<T> async(Func0<T> fn) {
        return RxUtils.async(fn, Schedulers.computation());
    }

    public static <T> Observable<T> async(final Func0<T> fn, Scheduler scheduler) {
        // defer postpones fn until subscription and calls it again for each subscriber; an
        // exception thrown by fn is delivered as onError.
        return Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                return Observable.just(fn.call());
            }
        }).subscribeOn(scheduler);
    }

    public static <T> Observable.Operator<T, T> mapError(final Func1<Throwable, Throwable> mapper) {
        return new Observable.Operator<T, T>() {
            @Override
            public Subscriber<? super T> call(final Subscriber<? super T> subscriber) {
                // Passing the downstream subscriber to the constructor shares its subscription
                // list, so unsubscription propagates upstream.
                return new Subscriber<T>(subscriber) {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // If the mapper itself throws, the mapper's error and the original
                            // error are delivered together in a CompositeException.
                            subscriber.onError(mapper.call(e));
                        } catch (Throwable err) {
                            subscriber.onError(new CompositeException("can not map exception", Arrays.asList(err, e)));
                        }
                    }

                    @Override
                    public void onNext(T t) {
                        subscriber.onNext(t);
                    }
                };
            }
        };
    }

    public static <T extends SearchableItem> Observable<Observable<T>> search(
            final Observable<String> queryObservable,
            final Observable<Observable<T>> o
    ) {
        // Emits a newly filtered observable whenever the query changes or o emits; combineLatest
        // waits until both have emitted once, distinctUntilChanged drops repeated identical
        // queries, and a null query passes the source unfiltered.
        return Observable.combineLatest(
                queryObservable.distinctUntilChanged(), o,
                (query, observable) ->
                        query != null ? observable.filter(
                                item -> Utils.match(query, item))
                                : observable);
    }

    public static Observable<File> saveTempFile(final byte[] bytes, final Context context) {
        return RxUtils.async(new Func0<File>() {
            @Override
            public File call() {
                try {
                    // The stream is closed in finally even when writing fails, and any failure is
                    // rethrown as RuntimeException so it reaches onError.
                    File tempFile = Utils.cretateTmpFile(context);
                    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(tempFile));
                    try {
                        ByteString.of(bytes).write(out);
                    } finally {
                        out.close();
                    }
                    return tempFile;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, Schedulers.io());
    }

    /**
     * A null iterable yields an observable that completes immediately, instead of passing null to
     * from.
     */
    public static <T> Observable<T> safeFrom(Iterable<T> iterable) {
        if (iterable == null) {
            return Observable.empty();
        } else {
            return Observable.from(iterable);
        }
    }

    /**
     * Arguments are read as pairs of (pattern, explanation); an unpaired last argument serves as
     * the fallback explanation.
     */
    public static <T> Observable.Operator<T, T> explainRpcErrors(
            final String... regexpExplanationsEach2
    ) {
        return mapError(new Func1<Throwable, Throwable>() {
            @Override
            public Throwable call(Throwable e) {
                if (e instanceof JsonRpcException) {
                    String errorMessage = ((JsonRpcException) e).mRpcError.message;

                    // Stopping at length-1 keeps an unpaired last element from being read as a
                    // pattern. Example: ("timeout","Try later","Unknown error") turns a message
                    // containing "timeout" into "Try later" and any other RPC error into "Unknown
                    // error".
                    for(int i=0; i < regexpExplanationsEach2.length-1; i+=2) {
                        String regexp = regexpExplanationsEach2[i];
                        String explanation = regexpExplanationsEach2[i+1];

                        // The first pattern found as a literal substring of the message wins, so
                        // pair order matters.
                        if(errorMessage.contains(regexp)) {
                            return new ExplainedException(explanation, e);
                        }
                    }

                    if(regexpExplanationsEach2.length%2 == 1) {
                        return new ExplainedException(
                                regexpExplanationsEach2[regexpExplanationsEach2.length - 1],
                                e);
                    }

                }
                // Non-RPC errors, and RPC errors with no match and no fallback, pass through
                // unchanged.
                return e;
            }


        });
    }

}
