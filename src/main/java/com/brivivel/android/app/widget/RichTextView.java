package com.brivivel.android.app.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for descriptions written in HTML: the markup is rendered and its links can be tapped.
 */
public class RichTextView extends TextView {

    public RichTextView(Context context) {
        super(context);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Plain strings are read as HTML. Text that is already styled is shown as it is.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text instanceof String) {
            text = trimTrailingWhitespace(Html.fromHtml((String) text));
        }
        super.setText(text, type);
    }

    /**
     * Html.fromHtml ends paragraphs with line breaks, which would leave empty lines under the text.
     */
    private static CharSequence trimTrailingWhitespace(Spanned text) {
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }
}
