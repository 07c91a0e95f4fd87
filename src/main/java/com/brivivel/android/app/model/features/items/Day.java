package com.brivivel.android.app.model.features.items;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A schedule day. sessions must be present, possibly empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Day {

    public String id;

    public List<Session> sessions;

    /**
     * The sessions list itself.
     */
    @JsonIgnore
    public List<Session> getItems() {
        return sessions;
    }
}
