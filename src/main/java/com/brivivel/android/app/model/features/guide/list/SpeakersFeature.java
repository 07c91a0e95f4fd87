package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Speaker;

import java.util.List;

public class SpeakersFeature extends Feature implements HasItems<Speaker> {

    public List<Speaker> speakers;

    /**
     * Returns the speakers list itself, which may be null.
     */
    @Override
    public List<Speaker> getItems() {
        return speakers;
    }
}
