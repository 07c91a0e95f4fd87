package com.brivivel.android.app.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out stable ids: the first key asked for gets 1, the next new key 2, and a key asked for
 * again gets the id it got the first time.
 */
public class IdGenerator<T> {
    private final Map<T, Long> mIds = new HashMap<>();

    public synchronized long getId(T key) {
        Long id = mIds.get(key);
        if (id == null) {
            id = (long) mIds.size() + 1;
            mIds.put(key, id);
        }
        return id;
    }
}
