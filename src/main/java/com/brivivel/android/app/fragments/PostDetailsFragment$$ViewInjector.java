/*
 * Binds the fragment's view fields and the send button's click handler from an inflated view tree,
 * and clears those fields again. The fragment relies on ButterKnife calling inject after its
 * layout is inflated and reset when the views go away. Required views make inject fail when
 * missing. Optional views leave their field null, so the fragment must null-check them.
 */
package com.brivivel.android.app.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

/**
 * Each field assignment pairs a lookup by id with a cast to the field's declared type, so a view
 * of the wrong class fails here rather than later in the fragment.
 */
public class PostDetailsFragment$$ViewInjector<T extends PostDetailsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string appears only in the error raised when the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.listView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'comment'");
    target.sendButton = finder.castView(view, R.id.sendButton, "field 'sendButton'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two
    // submissions through comment().
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.comment();
        }
      });
    view = finder.findRequiredView(source, R.id.comment_edit_text, "field 'commentEditText'");
    target.commentEditText = finder.castView(view, R.id.comment_edit_text, "field 'commentEditText'");
    // Optional lookups pass a null description because a missing view is allowed and simply leaves
    // the field null.
    view = finder.findOptionalView(source, R.id.post_time_text_view, null);
    target.postTimeTextView = finder.castView(view, R.id.post_time_text_view, "field 'mPostTimeTextView'");
    view = finder.findOptionalView(source, R.id.message_text_view, null);
    target.messageTextView = finder.castView(view, R.id.message_text_view, "field 'messageTextView'");
    view = finder.findOptionalView(source, R.id.likeBadgesLayout, null);
    target.likesLinearLayout = finder.castView(view, R.id.likeBadgesLayout, "field 'likesLinearLayout'");
    view = finder.findOptionalView(source, R.id.likeButton, null);
    target.likeButton = finder.castView(view, R.id.likeButton, "field 'likeButton'");
    view = finder.findOptionalView(source, R.id.badge_layout, null);
    target.badgeLayout = view;
    view = finder.findOptionalView(source, R.id.photo_image_view, null);
    target.badgeIconImageView = finder.castView(view, R.id.photo_image_view, "field 'badgeIconImageView'");
    view = finder.findOptionalView(source, R.id.bookmark_button, null);
    target.bookmarkButton = view;
    view = finder.findOptionalView(source, R.id.name_text_view, null);
    target.badgeNameTextView = finder.castView(view, R.id.name_text_view, "field 'badgeNameTextView'");
    view = finder.findOptionalView(source, R.id.company_text_view, null);
    target.badgeCompanyTextView = finder.castView(view, R.id.company_text_view, "field 'badgeCompanyTextView'");
    view = finder.findOptionalView(source, R.id.position_text_view, null);
    target.badgePositionTextView = finder.castView(view, R.id.position_text_view, "field 'badgePositionTextView'");
  }

  /**
   * Nulls every field that inject assigned, so the fragment keeps no view references afterwards.
   * Callbacks that run later must check for null, as the reply callbacks in comment() do.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.emptyView = null;
    target.sendButton = null;
    target.commentEditText = null;
    target.postTimeTextView = null;
    target.messageTextView = null;
    target.likesLinearLayout = null;
    target.likeButton = null;
    target.badgeLayout = null;
    target.badgeIconImageView = null;
    target.bookmarkButton = null;
    target.badgeNameTextView = null;
    target.badgeCompanyTextView = null;
    target.badgePositionTextView = null;
  }
}
