package com.brivivel.android.app;

public final class Manifest$permission {
    /**
     * The permission name is prefixed with the application id, com.brivivel.pro_show.
     */
    public static final String C2D_MESSAGE = "com.brivivel.pro_show.permission.C2D_MESSAGE";
}
