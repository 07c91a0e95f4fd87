package com.brivivel.android.app.model.briefcase.notes;

/**
 * A tag made of free text, which is also its title.
 */
public class TextTag extends NoteTag {

    public static final String TYPE_TEXT_TAG = "text-tag";

    public TextTag() {
        type = TYPE_TEXT_TAG;
    }

    public TextTag(String text) {
        this();
        title = text;
    }
}
