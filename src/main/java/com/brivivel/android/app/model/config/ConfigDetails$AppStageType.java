package com.brivivel.android.app.model.config;

/**
 * The stage a config belongs to: the application itself or one of its events.
 */
public enum ConfigDetails$AppStageType {
    application,
    event
}
