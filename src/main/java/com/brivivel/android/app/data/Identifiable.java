package com.brivivel.android.app.data;

/**
 * An item with a server id and a type name. Ids are compared as strings.
 */
public interface Identifiable {

    String getId();

    String getType();
}
