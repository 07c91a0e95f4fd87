/*
 * Wraps a rating payload in a Briefcase whose key comes only from the rated entity's id, so rating
 * the same entity again produces the same key.
 */
package com.brivivel.android.app.model.briefcase;

public class RatingBriefcase extends Briefcase<RatingBriefcase$RatingAttrs> {

    public static final String TYPE_RATING = "rating";

    public final String type = TYPE_RATING;

    public RatingBriefcase() {
    }

    public RatingBriefcase(String entityId, String entityType, float rate, String comment,
                           boolean isAnonymous) {
        // Parameters arrive id-first but the attrs constructor takes type first, so they are
        // swapped here; an entityId of "42" gives the key "rating-42".
        super(
                "rating-" + entityId,
                new RatingBriefcase$RatingAttrs(entityType, entityId, rate, comment, isAnonymous),
                true);
    }
}
