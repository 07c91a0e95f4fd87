package com.brivivel.android.app.providers;

import android.content.SharedPreferences;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.data.Streamable;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.inject.Inject;

/**
 * Builds {@link ItemStreamer}s over a cursor call. The streamers persist nothing themselves (the
 * caller persists through ReactivePersistanceEngine) and pass items through untransformed.
 */
public class ItemStreamerProvider {

    private final SharedPreferences mPreferences;
    private final ObjectMapper mMapper;

    @Inject
    public ItemStreamerProvider(SharedPreferences preferences, ObjectMapper mapper) {
        mPreferences = preferences;
        mMapper = mapper;
    }

    public <I extends Identifiable, T extends Streamable<I>> ItemStreamer<I, T> createStreamer(
            ItemStreamer.CursorObservableFunc<I, T> cursorFunc) {
        return new ItemStreamer<>(cursorFunc, items -> items, mPreferences, mMapper, null, null);
    }
}
