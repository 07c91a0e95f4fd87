package com.brivivel.android.app.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The configuration of an app stage as the config service returns it: {"data": {...}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppStageConfig {

    public ConfigDetails data;
}
