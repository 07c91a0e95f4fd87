package com.brivivel.android.app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Annotation;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.model.timeline.attachment.Mention;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Mentions of attendees in post texts. In a text being edited a mention is the attendee's name
 * marked with an AttendeeSpan, next to an annotation (key ATTENDEE_ANNOTATION) that holds the
 * attendee id; posts carry their mentions as Mention attachments, each naming the attendee id and
 * the text shown for it, in the order they appear.
 */
public class MentionsHelper {

    static final String ATTENDEE_ANNOTATION = "attendee";

    private final Context mContext;

    public MentionsHelper(Context context) {
        mContext = context;
    }

    /**
     * Marks the range of a mention in an edited text; the mention shows in bold.
     */
    public static class AttendeeSpan extends StyleSpan {
        public AttendeeSpan() {
            super(Typeface.BOLD);
        }
    }

    /**
     * The name as a mention of the attendee, to be inserted into the text being edited.
     */
    public CharSequence mentionForAttendee(String attendeeId, String name) {
        final SpannableString mention = new SpannableString(name);
        markMention(mention, 0, name.length(), attendeeId);
        return mention;
    }

    /**
     * The post text to edit, with its mentions marked again. Each mention is looked for after
     * the previous one; a mention whose text is not found is left out.
     */
    public CharSequence buildEditableText(String text, List<Mention> mentions) {
        final SpannableStringBuilder editable = new SpannableStringBuilder(text);
        int from = 0;
        for (Mention mention : mentions) {
            final int start = mention.name == null ? -1 : text.indexOf(mention.name, from);
            if (start >= 0) {
                markMention(editable, start, start + mention.name.length(), mention.id);
                from = start + mention.name.length();
            }
        }
        return editable;
    }

    /**
     * The attendees mentioned in the edited text, in text order, each once.
     */
    public static List<Mention> findMentions(Editable text) {
        final AttendeeSpan[] spans = text.getSpans(0, text.length(), AttendeeSpan.class);
        Arrays.sort(spans, new Comparator<AttendeeSpan>() {
            @Override
            public int compare(AttendeeSpan lhs, AttendeeSpan rhs) {
                return text.getSpanStart(lhs) - text.getSpanStart(rhs);
            }
        });
        final Set<String> ids = new LinkedHashSet<>();
        final List<Mention> mentions = new ArrayList<>();
        for (AttendeeSpan span : spans) {
            final int start = text.getSpanStart(span);
            final int end = text.getSpanEnd(span);
            for (Annotation annotation : text.getSpans(start, end, Annotation.class)) {
                if (ATTENDEE_ANNOTATION.equals(annotation.getKey()) && ids.add(annotation.getValue())) {
                    final Mention mention = new Mention();
                    mention.id = annotation.getValue();
                    mention.name = text.subSequence(start, end).toString();
                    mentions.add(mention);
                }
            }
        }
        return mentions;
    }

    /**
     * The post text with each mentioned name made a link to the attendee's profile. Each mention
     * is looked for after the previous one.
     */
    public static CharSequence markMentions(String text, List<? extends Attachment> attachments, BaseAppActivity activity) {
        final SpannableString marked = new SpannableString(text == null ? "" : text);
        if (attachments == null) {
            return marked;
        }
        int from = 0;
        for (Attachment attachment : attachments) {
            if (!(attachment instanceof Mention)) {
                continue;
            }
            final Mention mention = (Mention) attachment;
            final int start = mention.name == null ? -1 : marked.toString().indexOf(mention.name, from);
            if (start >= 0) {
                final int end = start + mention.name.length();
                marked.setSpan(new ProfileLinkSpan(activity, mention, activity.getResources()), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = end;
            }
        }
        return marked;
    }

    private void markMention(Spannable text, int start, int end, String attendeeId) {
        text.setSpan(new AttendeeSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new Annotation(ATTENDEE_ANNOTATION, attendeeId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.brivivel_blue)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Clickable mention that opens the mentioned attendee's profile. */
    static final class ProfileLinkSpan extends ClickableSpan
    {

        final BaseAppActivity activity;
        final Mention mention;
        /**
         * Resources are kept from creation because the colour is read again on every redraw.
         */
        final Resources resources;

        ProfileLinkSpan(BaseAppActivity activity, Mention mention, Resources resources)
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
}
