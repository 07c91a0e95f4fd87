package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.providers.timeline.ContentEditAction;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.pro_show.R;

/**
 * Timeline row of a text post. Mentions in the text open the mentioned attendee's profile.
 */
public class PostViewHolder extends ContentViewHolder {

    @InjectView(R.id.message_text_view) TextView messageTextView;

    private TimeLinePost timeLinePost;

    public PostViewHolder(BaseSocialContentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindView(TimeLineItem item, Context context) {
        super.bindView(item, context);
        timeLinePost = (TimeLinePost) item;
        // An edit of this post shows its text until the server's revision of the post passes it.
        ContentEditAction edit = getBaseSocialContentAdapter().mLocalTimelineManager.getContentEdit(timeLinePost.id);
        messageTextView.setText(MentionsHelper.markMentions(edit != null ? edit.text : timeLinePost.entry.attrs.text,
                edit != null ? edit.attachments : timeLinePost.entry.attachments,
                getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity()));
        // Without LinkMovementMethod, the mention spans would not respond to taps.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The common row with the post's text in its content container.
     */
    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.inflateView(inflater, parent);
        ViewGroup container = (ViewGroup) view.findViewById(R.id.content_container);
        container.addView(inflater.inflate(R.layout.timeline_post_content, container, false));
        return view;
    }

    @Override
    protected int getIconResource() {
        return R.drawable.ic_timeline_post;
    }

    @Override
    protected String getContentId() {
        return timeLinePost.id;
    }

    @Override
    protected String getEditableText() {
        return timeLinePost.entry.attrs.text;
    }

    @Override
    protected EditMessageFragment createEditFragment() {
        return EditMessageFragment.newInstance(null, timeLinePost.id, timeLinePost.rev,
                timeLinePost.entry.attrs.text, timeLinePost.entry.attachments);
    }
}
