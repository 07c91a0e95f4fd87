/*
 * Binds ContentViewHolder's widget fields to views found in an inflated layout and clears them
 * again, building on the timeline holder's binder. inject first lets the parent binder fill the
 * inherited fields. It then looks up each view by resource id through the ButterKnife Finder and
 * casts it to the field's type. reset runs the parent reset and then nulls every field set here,
 * so the two methods must be changed together when a field is added or removed.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class ContentViewHolder$$ViewInjector<T extends ContentViewHolder> extends TimelineViewHolder$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        // One View variable is reused for every lookup. findRequiredView fails with an error
        // naming the quoted description when the id is absent from source, so each id listed here
        // must exist in the inflated layout.
        View view;
        view = finder.findRequiredView(source, R.id.name_text_view, "field 'badgeName'");
        target.badgeName = (TextView) finder.castView(view, R.id.name_text_view, "field 'badgeName'");
        view = finder.findRequiredView(source, R.id.position_text_view, "field 'badgePosition'");
        target.badgePosition = (TextView) finder.castView(view, R.id.position_text_view, "field 'badgePosition'");
        view = finder.findRequiredView(source, R.id.company_text_view, "field 'badgeCompany'");
        target.badgeCompany = (TextView) finder.castView(view, R.id.company_text_view, "field 'badgeCompany'");
        view = finder.findRequiredView(source, R.id.time_text_view, "field 'time'");
        target.timeText = (TextView) finder.castView(view, R.id.time_text_view, "field 'time'");
        view = finder.findRequiredView(source, R.id.badge_icon, "field 'badgeIcon'");
        target.badgeIcon = (ImageView) finder.castView(view, R.id.badge_icon, "field 'badgeIcon'");
        view = finder.findRequiredView(source, R.id.iconLiked, "field 'liked'");
        target.likedIcon = (ImageView) finder.castView(view, R.id.iconLiked, "field 'liked'");
        view = finder.findRequiredView(source, R.id.iconReplied, "field 'replied'");
        target.repliedIcon = (ImageView) finder.castView(view, R.id.iconReplied, "field 'replied'");
        // likeButton, replyButton, badgeLayout and moreButton are plain View fields, so they are
        // assigned without a cast and any widget class in the layout will fit them.
        view = finder.findRequiredView(source, R.id.likeButton, "field 'likeButton'");
        target.likeButton = view;
        view = finder.findRequiredView(source, R.id.replyButton, "field 'replyButton'");
        target.replyButton = view;
        view = finder.findRequiredView(source, R.id.badge_layout, "field 'badgeLayout'");
        target.badgeLayout = view;
        view = finder.findRequiredView(source, R.id.likes_count_text_view, "field 'likesCountTextView'");
        target.likesCountText = (TextView) finder.castView(view, R.id.likes_count_text_view, "field 'likesCountTextView'");
        view = finder.findRequiredView(source, R.id.comments_count_text_view, "field 'commentsCountTextView'");
        target.commentsCountText = (TextView) finder.castView(view, R.id.comments_count_text_view, "field 'commentsCountTextView'");
        view = finder.findRequiredView(source, R.id.moreButton, "field 'moreButton'");
        target.moreButton = view;
    }

    @Override
    public void reset(T target) {
        // Nulling the references drops this holder's hold on the view tree; inject must run again
        // before bindView can use these fields.
        super.reset(target);
        target.badgeName = null;
        target.badgePosition = null;
        target.badgeCompany = null;
        target.timeText = null;
        target.badgeIcon = null;
        target.likedIcon = null;
        target.repliedIcon = null;
        target.likeButton = null;
        target.replyButton = null;
        target.badgeLayout = null;
        target.likesCountText = null;
        target.commentsCountText = null;
        target.moreButton = null;
    }
}
