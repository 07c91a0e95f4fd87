package com.brivivel.android.app.model.briefcase.notes;

/**
 * A tag that points to an item, such as a session or a place.
 */
public class ObjectTag extends NoteTag {

    public static final String TYPE_OBJECT_TAG = "object-tag";

    public ObjectTag$TaggedObject object;

    public ObjectTag() {
        type = TYPE_OBJECT_TAG;
    }
}
