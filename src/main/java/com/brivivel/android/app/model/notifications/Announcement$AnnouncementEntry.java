package com.brivivel.android.app.model.notifications;

public class Announcement$AnnouncementEntry {

    public String text;
}
