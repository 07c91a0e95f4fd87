/*
 * Binds the post-composing fragment's views from a layout source into its fields and wires the
 * mention button. `inject` looks up each view by id, casts it into the matching field, and gathers
 * the three social checkboxes into one list. It also sets a debouncing click listener on the
 * mention button that calls `startMention`. `reset` clears the view fields again, so the fragment
 * keeps no references to a destroyed view.
 */
package com.brivivel.android.app.fragments.create_post;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

public class BasePostFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.create_post.BasePostFragment> implements ButterKnife.Injector<T> {
  /**
   * Each `findRequiredView` fails with an exception naming the quoted field or method when the id
   * is absent from the source, so every one of these views must exist in the inflated layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_photo_image_view, "field 'mPhotoImageView'");
    target.photoImageView = finder.castView(view, R.id.new_photo_image_view, "field 'mPhotoImageView'");
    view = finder.findRequiredView(source, R.id.message_edit_text, "field 'mEditText'");
    target.messageEditText = finder.castView(view, R.id.message_edit_text, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.chars_left_text_view, "field 'mCharLeftTextView'");
    target.charsLeftTextView = finder.castView(view, R.id.chars_left_text_view, "field 'mCharLeftTextView'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.add_mention_button, "method 'onAddMention'");
    // The debouncing listener drops repeated clicks that arrive before the next frame, so a double
    // tap starts only one mention.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.startMention();
        }
      });
    // The list order is fixed as twitter, facebook, linked-in, and all three must be present.
    target.socialCheckboxes = ButterKnife.Finder.listOf((CheckBox) finder.findRequiredView(source, R.id.twitter_checkbox, "field 'mSocialCheckboxes'"), (CheckBox) finder.findRequiredView(source, R.id.facebook_checkbox, "field 'mSocialCheckboxes'"), (CheckBox) finder.findRequiredView(source, R.id.linked_in_checkbox, "field 'mSocialCheckboxes'"));
  }

  /**
   * Only the field references are cleared; the click listener set in `inject` stays on the button
   * view.
   */
  @Override public void reset(T target) {
    target.photoImageView = null;
    target.messageEditText = null;
    target.charsLeftTextView = null;
    target.progressLayout = null;
    target.socialCheckboxes = null;
  }
}
