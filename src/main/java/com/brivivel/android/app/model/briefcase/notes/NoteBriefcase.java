package com.brivivel.android.app.model.briefcase.notes;

import com.brivivel.android.app.model.briefcase.Briefcase;

/**
 * A note of the user, with its tags.
 */
public class NoteBriefcase extends Briefcase<NoteBriefcase$NoteAttrs> {

    public static final String TYPE_NOTE = "note";

    public final String type = TYPE_NOTE;

    public NoteBriefcase() {
    }
}
