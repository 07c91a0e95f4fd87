/*
 * Writes and reads StrippedAttendee fields in one fixed order: a presence byte for tags, the tag
 * list if present, then one byte each for twitter, linkedin, facebook and google. The reader must
 * consume exactly that sequence. Linkedin comes before facebook here, unlike the field
 * declarations, so reordering only one side would swap those flags.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Parcel;

import com.brivivel.android.app.model.profile.tags.BadgeTag;

public class StrippedAttendeeParcelablePlease {

	public static void writeToParcel(StrippedAttendee object, Parcel dest, int flags) {
					// The presence byte lets a null list come back as null rather than an empty
					// list.
					dest.writeByte((byte) (object.tags != null ? 1 : 0));
						if (object.tags != null) {
							dest.writeList(object.tags);
						}
				dest.writeByte((byte) (object.twitter ? 1 : 0));
						dest.writeByte((byte) (object.linkedin ? 1 : 0));
						dest.writeByte((byte) (object.facebook ? 1 : 0));
						dest.writeByte((byte) (object.google ? 1 : 0));
}

	public static void readFromParcel(StrippedAttendee object, Parcel source) {
					if ((source.readByte() == 1)) {
						java.util.ArrayList<BadgeTag> tmpTags = new java.util.ArrayList<BadgeTag>();
						// BadgeTag's class loader is used to resolve the list elements.
						source.readList(tmpTags, BadgeTag.class.getClassLoader());
						object.tags = tmpTags;
					} else {
						object.tags = null;
					}
				// Any byte other than 1 reads back as false.
				object.twitter = source.readByte() == 1;
						object.linkedin = source.readByte() == 1;
						object.facebook = source.readByte() == 1;
						object.google = source.readByte() == 1;
}
}
