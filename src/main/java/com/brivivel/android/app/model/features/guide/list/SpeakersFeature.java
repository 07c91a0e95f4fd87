package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Speaker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeakersFeature extends Feature implements HasItems<Speaker>, BookmarkableFeature<Speaker>,
        HasTaggableItems {

    public List<Speaker> speakers;

    /**
     * Returns the speakers list itself, which may be null.
     */
    @Override
    public List<Speaker> getItems() {
        return speakers;
    }

    @Override
    public List<Speaker> getBookmarkableItems() {
        return speakers;
    }

    @Override
    public List<Taggable> getTaggableItems() {
        return speakers == null ? Collections.<Taggable>emptyList() : new ArrayList<Taggable>(speakers);
    }
}
