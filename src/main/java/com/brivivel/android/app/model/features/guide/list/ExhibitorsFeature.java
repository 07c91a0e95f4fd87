package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Exhibitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExhibitorsFeature extends Feature implements HasItems<Exhibitor>, BookmarkableFeature<Exhibitor>,
        HasTaggableItems {

    public List<Exhibitor> exhibitors;

    /**
     * Returns the exhibitors list itself, which may be null.
     */
    @Override
    public List<Exhibitor> getItems() {
        return exhibitors;
    }

    @Override
    public List<Exhibitor> getBookmarkableItems() {
        return exhibitors;
    }

    @Override
    public List<Taggable> getTaggableItems() {
        return exhibitors == null ? Collections.<Taggable>emptyList() : new ArrayList<Taggable>(exhibitors);
    }
}
