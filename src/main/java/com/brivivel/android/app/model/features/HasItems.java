package com.brivivel.android.app.model.features;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/**
 * A feature that lists items, e.g. for search.
 */
public interface HasItems<T> {

    // Derived from the feature's own lists, so it is not written to JSON.
    @JsonIgnore
    List<T> getItems();
}
