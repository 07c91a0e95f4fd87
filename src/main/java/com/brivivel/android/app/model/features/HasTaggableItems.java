package com.brivivel.android.app.model.features;

import com.brivivel.android.app.model.briefcase.notes.Taggable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/**
 * A feature whose items can be tagged in notes.
 */
public interface HasTaggableItems {

    // Derived from the feature's own lists, so it is not written to JSON.
    @JsonIgnore
    List<Taggable> getTaggableItems();
}
