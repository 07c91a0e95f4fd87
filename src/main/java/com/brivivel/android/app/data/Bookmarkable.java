package com.brivivel.android.app.data;

/**
 * An item that can be bookmarked: the id and bookmark type go into its FollowBriefcase.
 */
public interface Bookmarkable {

    String getId();

    String getBookmarkType();
}
