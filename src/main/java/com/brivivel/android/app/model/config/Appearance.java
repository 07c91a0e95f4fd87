package com.brivivel.android.app.model.config;

/**
 * The look of an application.
 */
public class Appearance {

    /**
     * "list" (in any case) picks the list dashboard, anything else the grid.
     */
    public String homeType;

    /**
     * The app color, as Utils.getColor reads it.
     */
    public String color;

    public String label;

    public Image icon;
}
