/*
 * A locally built feature entry for the timeline, with its name read from a string resource and
 * the "timeline" icon key.
 */
package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.pro_show.R;

public class TimeLineFeature extends Feature {

    public TimeLineFeature(Context context) {
        this.name = context.getString(R.string.timeline);
        this.icon = "timeline";
    }

}
