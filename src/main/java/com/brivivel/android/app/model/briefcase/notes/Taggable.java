package com.brivivel.android.app.model.briefcase.notes;

/**
 * An item a note can be tagged with.
 */
public interface Taggable {

    String getId();
}
