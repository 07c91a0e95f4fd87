package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Sponsor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SponsorsFeature extends Feature implements HasItems<Sponsor>, BookmarkableFeature<Sponsor>,
        HasTaggableItems {

    public List<Sponsor> sponsors;

    /**
     * Returns the sponsors list itself, which may be null.
     */
    @Override
    public List<Sponsor> getItems() {
        return sponsors;
    }

    @Override
    public List<Sponsor> getBookmarkableItems() {
        return sponsors;
    }

    @Override
    public List<Taggable> getTaggableItems() {
        return sponsors == null ? Collections.<Taggable>emptyList() : new ArrayList<Taggable>(sponsors);
    }
}
