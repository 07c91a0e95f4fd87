package com.brivivel.android.app.model.ads;

import java.util.Date;

public class Advertisement$ScheduledAt {

    public Date time;
}
