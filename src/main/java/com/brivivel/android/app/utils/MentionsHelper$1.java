package com.brivivel.android.app.utils;

import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.model.timeline.attachment.Mention;
import com.brivivel.pro_show.R;

/** Clickable mention that opens the mentioned attendee's profile. */
final class MentionsHelper$1 extends ClickableSpan
{

    final BaseAppActivity activity;
    final Mention mention;
    /**
     * Resources are kept from creation because the colour is read again on every redraw.
     */
    final Resources resources;

    MentionsHelper$1(BaseAppActivity activity, Mention mention, Resources resources)
    {
        this.activity = activity;
        this.mention = mention;
        this.resources = resources;
    }

    @Override
    public void onClick(View view)
    {
        // Opens the profile for the mention's id in the hosting activity.
        activity.switchContent((new AttendeeProfileFragmentBuilder(mention.id)).build());
    }

    @Override
    public void updateDrawState(TextPaint textpaint)
    {
        // Sets the colour and turns off underlining so the mention does not take the default link
        // style.
        textpaint.setColor(resources.getColor(R.color.brivivel_blue));
        textpaint.setUnderlineText(false);
    }
}
