package com.brivivel.android.app.model.config;

/**
 * Whether an application holds a single event or several.
 */
public enum AppConfigDetails$Capacity {
    single,
    multiple
}
