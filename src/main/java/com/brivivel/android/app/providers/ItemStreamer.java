package com.brivivel.android.app.providers;

import android.content.SharedPreferences;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.data.Streamable;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.internal.util.UtilityFunctions;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

/**
 * This class allows to subscribe to a stream of {@link Streamable streamable} entities
 * with ability to restore persisted content upfront.
 *
 * User of this class must manually emit {@link ItemStreamer$LoadAction actions}
 * to trigger loading of the content in one direction or another
 * which helps to safely support common pagination scenario
 * when user is allowed to go up and down in time.
 *
 * Main responsibilities of this class:
 * - provide way to do chunked loading of arbitrary list of entities
 * - provide calls to get a stream that (optionally) restores upfront content
 *   and streams updates as it going.
 */
public final class ItemStreamer<I extends Identifiable, T extends Streamable<I>> {

    private final ItemStreamer.CursorObservableFunc<I, T> mCursorFunc;
    private final ItemStreamer.TransformFunc<I> mTransformFunc;
    private final SharedPreferences mPreferences;
    private final Class<I> itemClazz;
    private final String persistanceKey;
    private final ObjectMapper mMapper;

    // here we subject all the loading actions
    private final ReplaySubject<ItemStreamer.LoadAction> actionsQueue = ReplaySubject.create();

    protected ItemStreamer(ItemStreamer.CursorObservableFunc<I, T> mCursorFunc,
                           ItemStreamer.TransformFunc<I> mTransformFunc,
                           SharedPreferences mPreferences,
                           ObjectMapper mapper,
                           String persistanceKey,
                           Class<I> itemClazz) {
        this.mCursorFunc = mCursorFunc;
        this.mTransformFunc = mTransformFunc;
        this.mPreferences = mPreferences;
        this.itemClazz = itemClazz;
        this.mMapper = mapper;

        // A null key turns persistence off; any other key is stored with a "stream_" prefix, so
        // "events" is read from the preference "stream_events".
        this.persistanceKey = (persistanceKey != null) ? "stream_" + persistanceKey : null;
    }

    /**
     * Returns a stream of item lists that starts with the upfront content
     * and is updated after every action issued via {@link #updateFromTo(String, String, int)}.
     *
     * @return Observable to track (future) items
     */
    public Observable<List<I>> getStream() {
        return getStream(Integer.MAX_VALUE);
    }

    public Observable<List<I>> getStream(int pageSize) {
        Observable<List<I>> source = applyTransform(initialMessages())
                .take(pageSize)
                .toList()
                .cache();

        Observable<List<I>> actions = source.concatWith(Observable.concat(actionsQueue
                .scan(source, new Func2<Observable<List<I>>, ItemStreamer.LoadAction, Observable<List<I>>>() {
                    @Override
                    public Observable<List<I>> call(Observable<List<I>> o, ItemStreamer.LoadAction loadAction) {
                        return o.switchMap(list -> applyAction(list, loadAction)).cache();
                    }
                })));

        return actions;
    }

    public void updateFromTo(String cursor, String until, int amount) {
        // actionsQueue is a ReplaySubject, so every action issued so far is replayed to each
        // stream subscribed later, not only to streams that are already active.
        actionsQueue.onNext(new ItemStreamer.LoadAction(cursor, until, amount));
    }


    /**
     * May produce saved items retrieved from SharedPreferences
     * falling back to loadAll if no are found
     */
    private Observable<I> initialMessages() {
        return (persistanceKey == null) ? loadAll() :
                RxUtils.async(new Func0<List<I>>() {
                    @Override
                    public List<I> call() {
                        try {
                            // A missing preference gives null data. That, or any parse failure,
                            // leaves through the catch as an unchecked exception, and the e ->
                            // loadAll() handler below then takes over.
                            String data = mPreferences.getString(persistanceKey, null);

                            JavaType javaType = mMapper.getTypeFactory().
                                    constructCollectionType(List.class, itemClazz);

                            List<I> result = mMapper.readValue(data, javaType);
                            if (result.isEmpty()) throw new IllegalStateException("empty saved list");
                            return result;
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }, Schedulers.io())
                .flatMapIterable(UtilityFunctions.<List<I>>identity())
                .onErrorResumeNext(e -> loadAll());
    }

    public Observable<I> loadAll() {
        return unwrapStreamables(loadFrom(null));
    }

    private Observable<T> loadFrom(final String cursor) {
        // Chunk requests start only when the lambda receives a subscriber. Each subscriber walks
        // its own chain starting from cursor, and null means the first chunk.
        return Observable.create(subscriber -> subscribeToNestedChunks(cursor, subscriber));
    }

    private void subscribeToNestedChunks(String cursor, final Subscriber<? super T> subscriber) {
        Subscription subscription = loadChunk(cursor).subscribe(
                streamable -> {
                    subscriber.onNext(streamable);

                    // The cursor of each chunk is the input for the next loadChunk call, so chunks
                    // arrive strictly one after another.
                    String cursor1 = streamable.getCursor();
                    boolean last = "0".equals(cursor1);
                    if (last) {
                        // a cursor of "0" marks the last chunk
                        subscriber.onCompleted();
                    } else {
                        if (!subscriber.isUnsubscribed()) {
                            // continue the recursion
                            subscribeToNestedChunks(cursor1, subscriber);
                        }
                    }
                }
                , e -> subscriber.onError(e));
        subscriber.add(subscription);
    }

    public Observable<I> loadFromTo(String fromCursor, final String toCursor) {
        return unwrapStreamables(loadFrom(fromCursor))
                .takeWhile(stream -> toCursor == null || stream.getId().compareTo(toCursor) >= 0);
    }

    private Observable<I> unwrapStreamables(Observable<T> input) {
        return input.concatMap(t -> Observable.from(t.getItems()));
    }

    /**
     * Fetches raw stream items chunk by chunk
     * based on some input cursor
     */
    protected Observable<T> loadChunk(String fromCursor) {
        return mCursorFunc.call(fromCursor);
    }

    /**
     * Applies the configured transformation on the output stream
     */
    protected Observable<I> applyTransform(Observable<I> input) {
        return mTransformFunc.call(input);
    }

    /**
     * Get {@link ReactivePersistanceEngine$Updatable} backed by this streamer
     */
    public ReactivePersistanceEngine.Updatable<List<I>, ItemStreamer.LoadAction> getUpdatable() {
        return new ReactivePersistanceEngine.Updatable<List<I>, ItemStreamer.LoadAction>() {

            @Override
            public Observable<List<I>> update(List<I> current, ItemStreamer.LoadAction action) {
                // Loads what the action asks for and merges it into the current list.
                return applyAction(current, action);
            }

            @Override
            public void queueAction(ItemStreamer.LoadAction action) {
                // This feeds the same queue as updateFromTo, so actions from either route reach
                // every stream.
                actionsQueue.onNext(action);
            }

            @Override
            public Observable<List<I>> getStream() {
                // This is the same pipeline as getStream(int) with pageSize fixed at 20; keep the
                // two in step when changing either.
                Observable<List<I>> source = applyTransform(initialMessages()).take(20).toList().cache();

                Observable<List<I>> actions = source.concatWith(Observable.concat(actionsQueue
                        .scan(source, new Func2<Observable<List<I>>, ItemStreamer.LoadAction, Observable<List<I>>>() {
                            @Override
                            public Observable<List<I>> call(Observable<List<I>> o, ItemStreamer.LoadAction loadAction) {
                                return o.switchMap(list -> applyAction(list, loadAction)).cache();
                            }
                        })));

                return actions;
            }


            @Override
            public String getPersistanceKey() {
                // Returns the "stream_"-prefixed key, or null when persistence is off.
                return persistanceKey;
            }
        };
    }

    /**
     * A null action reloads from the first chunk. A positive amount picks its branch by which of
     * cursor and until is set. An amount of zero or less, or cursor and until both set, falls back
     * to the fixed 20.
     */
    final Observable<List<I>> applyAction(final List<I> input, final ItemStreamer.LoadAction loadAction) {
        Observable<I> mapped;
        if (loadAction == null) {
            mapped = loadFromTo(null, null).take(20);
        } else {
            Observable<I> source = loadFromTo(loadAction.cursor, loadAction.until);
            if (loadAction.cursor == null
                    && loadAction.until != null
                    && loadAction.amount > 0) {
                mapped = source.takeLast(loadAction.amount);
            } else if (loadAction.until == null
                    && loadAction.amount > 0) {
                mapped = source.take(loadAction.amount);
            } else {
                mapped = source.take(20);
            }
        }
        return mapped.toList().flatMap(new Func1<List<I>, Observable<List<I>>>() {
            @Override
            public Observable<List<I>> call(List<I> loadedItems) {
                // merges loaded items with the current ones, drops duplicate ids
                // and sorts the result by id in descending order
                Observable<I> cached;
                // When there is no current list, the loaded items are merged with an empty source.
                if (input == null) {
                    cached = Observable.empty();
                } else {
                    cached = Observable.from(input);
                }
                return Observable.concat(
                        Observable.from(loadedItems),
                        cached
                ).distinct(
                        new Func1<I, String>() {
                            @Override
                            public String call(I i) {
                                return i.getId();
                            }
                        }
                ).toSortedList(
                        new Func2<I, I, Integer>() {
                            @Override
                            public Integer call(I i, I i2) {
                                // The arguments are swapped to get descending order. This is
                                // string order, so the ids "3", "12", "100" sort as "3", "12",
                                // "100".
                                return i2.getId().compareTo(i.getId());
                            }
                        }
                );
            }
        });
    }

    /**
     * Emits the chunk that follows the cursor; a null cursor asks for the first (newest) chunk.
     */
    public interface CursorObservableFunc<I, T> {
        Observable<T> call(String cursor);
    }

    /**
     * Applied to the stream of items before they are collected into lists.
     */
    public interface TransformFunc<I> {
        Observable<I> call(Observable<I> input);
    }

    /**
     * A request to load items: from cursor (the server's page from it), until an id (down to it),
     * and how many; see applyAction.
     */
    public static class LoadAction {
        public final String cursor;
        public final String until;
        public final int amount;

        public LoadAction(String cursor, String until, int amount) {
            this.cursor = cursor;
            this.until = until;
            this.amount = amount;
        }
    }
}
