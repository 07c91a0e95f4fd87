package com.brivivel.android.app.model.features;

/**
 * An entry with a display priority, the key of DataUtils.PriorityComparator.
 */
public interface HasPriority {

    int getPriority();
}
