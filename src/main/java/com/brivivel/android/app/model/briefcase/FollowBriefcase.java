package com.brivivel.android.app.model.briefcase;

/**
 * A bookmark of an attendee, speaker, sponsor, exhibitor or place.
 */
public class FollowBriefcase extends BookmarkableBriefcase<FollowBriefcase$FollowAttrs> {

    public static final String TYPE_FOLLOW = "follow";

    public final String type = TYPE_FOLLOW;

    public FollowBriefcase() {
    }

    /**
     * enabled false withdraws the bookmark. The id is built from the event and item ids, so each
     * item has one bookmark per event.
     */
    public FollowBriefcase(String eventId, String targetId, String targetType, boolean enabled) {
        super("follow-" + eventId + "-" + targetId,
                new FollowBriefcase$FollowAttrs(eventId, targetId, targetType),
                enabled);
    }

    @Override
    public String getItemId() {
        return attrs.targetId;
    }

    @Override
    public String getEvent() {
        return attrs.event;
    }
}
