/*
 * Resolves the drawable resource id to show for a feature icon name, in a normal and a large size,
 * falling back to icon_31 or large_31 when a name is empty or has no matching drawable. Both
 * lookups first translate legacy names through the shared static OLD_ICONS table. They then build
 * a resource name from a prefix and the key and look it up by name in the app package at run time.
 * The normal-size lookup also has fixed drawables for a few special names, and four getters return
 * fixed placeholder drawables.
 */
package com.brivivel.android.app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.pro_show.R;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class FeaturesUtils {

    /**
     * Maps legacy feature icon names to the numbers of the current icon drawables
     */
    private static final Map<String, String> OLD_ICONS = new HashMap<String, String>();
    static {
        // The map is filled once at class load and only read afterwards, so a new legacy name
        // needs only a new entry here. Several keys may share one value: all four twitter_ names
        // resolve to icon_100.
        OLD_ICONS.put("about_1",        "26");
        OLD_ICONS.put("about_2",        "95");
        OLD_ICONS.put("about_3",        "36");
        OLD_ICONS.put("about_4",        "34");
        OLD_ICONS.put("custom_1",       "66");
        // Two-digit legacy names map to unpadded numbers, so "05" is looked up as icon_5, not
        // icon_05.
        OLD_ICONS.put("01",             "1");
        OLD_ICONS.put("02",             "2");
        OLD_ICONS.put("03",             "3");
        OLD_ICONS.put("04",             "4");
        OLD_ICONS.put("05",             "5");
        OLD_ICONS.put("06",             "6");
        OLD_ICONS.put("07",             "7");
        OLD_ICONS.put("08",             "8");
        OLD_ICONS.put("09",             "9");
        OLD_ICONS.put("exhibitmap_1",   "50");
        OLD_ICONS.put("exhibitmap_2",   "46");
        OLD_ICONS.put("exhibitmap_3",   "52");
        OLD_ICONS.put("exhibitmap_4",   "44");
        OLD_ICONS.put("exhibitmaps_1",  "50");
        OLD_ICONS.put("exhibitmaps_2",  "46");
        OLD_ICONS.put("exhibitmaps_3",  "52");
        OLD_ICONS.put("exhibitmaps_4",  "44");
        OLD_ICONS.put("exhibitors_1",   "41");
        OLD_ICONS.put("exhibitors_2",   "81");
        OLD_ICONS.put("exhibitors_3",   "63");
        OLD_ICONS.put("exhibitors_4",   "94");
        OLD_ICONS.put("map_1",          "48");
        OLD_ICONS.put("map_2",          "45");
        OLD_ICONS.put("map_3",          "02");
        OLD_ICONS.put("map_4",          "98");
        OLD_ICONS.put("news_1",         "32");
        OLD_ICONS.put("news_2",         "78");
        OLD_ICONS.put("news_3",         "33");
        OLD_ICONS.put("news_4",         "81");
        OLD_ICONS.put("schedule_1",     "13");
        OLD_ICONS.put("schedule_2",     "15");
        OLD_ICONS.put("schedule_3",     "14");
        OLD_ICONS.put("schedule_4",     "12");
        OLD_ICONS.put("speakers_1",     "69");
        OLD_ICONS.put("speakers_2",     "97");
        OLD_ICONS.put("speakers_3",     "72");
        OLD_ICONS.put("speakers_4",     "70");
        OLD_ICONS.put("sponsors_1",     "87");
        OLD_ICONS.put("sponsors_2",     "96");
        OLD_ICONS.put("sponsors_3",     "60");
        OLD_ICONS.put("sponsors_4",     "86");
        OLD_ICONS.put("twitter_1",      "100");
        OLD_ICONS.put("twitter_2",      "100");
        OLD_ICONS.put("twitter_3",      "100");
        OLD_ICONS.put("twitter_4",      "100");
    }

    private FeaturesUtils() { /* no instances */ }

    /**
     * @return drawable id of default icon for feature
     */
    public static int getIconResource(Context context, Feature feature) {
        // feature must be non-null; its icon field may be null or empty, which gives the fallback.
        return getIconResource(context, feature.icon);
    }

    /**
     * @return drawable id of default icon for feature icon name
     */
    public static int getIconResource(Context context, String featureIconName) {
        // icon_31 is the fallback for an empty name, for a name with no drawable and for a failed
        // lookup.
        int icon = R.drawable.icon_31;

        // TextUtils.isEmpty treats both null and "" as empty, so a null name never reaches the
        // String switch, which would throw on null.
        if (TextUtils.isEmpty(featureIconName)) {
            icon = R.drawable.icon_31;
        } else {
            // These names are matched before the legacy table and use ids referenced through R,
            // not ones built from a number.
            switch (featureIconName) {
                case "attendee":
                    icon = R.drawable.icon_72;
                    break;
                case "timeline":
                    icon = R.drawable.ic_timeline;
                    break;
                case "events":
                    icon = R.drawable.icon_14;
                    break;
                case "eventcode":
                    icon = R.drawable.ic_left_menu_enter_code;
                    break;
                case "eventbrite":
                    icon = R.drawable.ic_eventbrite;
                    break;
                default: {
                    // An unmapped name is used as-is as the key, so a bare number works: "72"
                    // looks up icon_72, while "about_2" is first mapped to "95" and looks up
                    // icon_95.
                    String iconKey = featureIconName;
                    if (OLD_ICONS.containsKey(featureIconName)) {
                        iconKey = OLD_ICONS.get(featureIconName);
                    }

                    try {
                        final String iconName = "icon_" + iconKey;
                        // getIdentifier returns 0 when no drawable of that name exists in this
                        // package, so an unknown name such as "foo" (icon_foo) ends at icon_31
                        // through the 0 check.
                        final int resId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
                        icon = resId != 0 ? resId : R.drawable.icon_31;
                    } catch (Resources.NotFoundException exception) {
                        exception.printStackTrace();
                        Timber.d("can't get icon for: " + featureIconName);

                        icon = R.drawable.icon_31;
                    }
                }
            }
        }

        return icon;
    }

    /**
     * @return drawable id of large icon for feature
     */
    public static int getLargeIconResource(Context context, Feature feature) {
        return getLargeIconResource(context, feature.icon);
    }

    /**
     * @return drawable id of large icon for feature icon name
     */
    public static int getLargeIconResource(Context context, String featureIconName) {
        // Unlike getIconResource, no names are special-cased here, so "attendee" is looked up as
        // large_attendee and falls back to large_31 if absent.
        int icon = R.drawable.large_31;

        if (TextUtils.isEmpty(featureIconName)) {
            icon = R.drawable.large_31;
        } else {
            if (OLD_ICONS.containsKey(featureIconName)) {
                // The parameter itself is replaced, so the log line below shows the mapped key,
                // such as "95" for "about_2", not the name passed in.
                featureIconName = OLD_ICONS.get(featureIconName);
            }

            try {
                final String iconName = "large_" + featureIconName;
                icon = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
                if (icon == 0) {
                    icon = R.drawable.large_31;
                }
            } catch (Resources.NotFoundException exception) {
                exception.printStackTrace();
                Timber.d("can't get icon for: " + featureIconName);

                icon = R.drawable.large_31;
            }
        }

        return icon;
    }

    /**
     * The placeholders are fixed ids that match legacy mappings: icon_70 is speakers_4, icon_81 is
     * news_4 and exhibitors_2, icon_87 is sponsors_1 and icon_41 is exhibitors_1.
     */
    public static int getDefaultSpeakersPlaceholder() {
        return R.drawable.icon_70;
    }

    public static int getDefaultNewsPlaceholder() {
        return R.drawable.icon_81;
    }

    public static int getDefaultSponsorPlaceholder() {
        return R.drawable.icon_87;
    }

    public static int getDefaultExhibitorPlaceholder() {
        return R.drawable.icon_41;
    }
}
