package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.base.Feature;

/**
 * Read from the config, but no screen opens it.
 */
public class StaffFeature extends Feature {
}
