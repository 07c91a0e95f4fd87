package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.features.HasPriority;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A section of an about feature; content is HTML.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AboutSection implements SearchableItem, HasPriority {

    public String id;

    public String type;

    public String title;

    public String content;

    public int priority;

    @Override
    public int getPriority() {
        return priority;
    }
}
