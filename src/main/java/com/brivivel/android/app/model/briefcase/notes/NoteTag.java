package com.brivivel.android.app.model.briefcase.notes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A tag of a note.
 * <p>
 * Wire shape: a JSON object with "type" "text-tag" (TextTag) or "object-tag" (ObjectTag) and
 * "title".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type", visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = TextTag.class, name = TextTag.TYPE_TEXT_TAG),
        @JsonSubTypes.Type(value = ObjectTag.class, name = ObjectTag.TYPE_OBJECT_TAG)
})
public abstract class NoteTag {

    public String type;

    public String title;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
