package com.brivivel.android.app.model.briefcase.notes;

/**
 * The item an object tag points to: its id and type, and the event it belongs to.
 */
public class ObjectTag$TaggedObject {

    public String id;

    public String type;

    public String event;

    public String getId() {
        return id;
    }
}
