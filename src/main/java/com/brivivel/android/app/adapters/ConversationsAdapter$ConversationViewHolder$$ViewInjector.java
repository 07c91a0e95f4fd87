package com.brivivel.android.app.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

/**
 * Binds the icon, name, text and time views of a conversation row holder, each looked up by its
 * layout id.
 */
public class ConversationsAdapter$ConversationViewHolder$$ViewInjector<T extends ConversationsAdapter$ConversationViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.time_text_view, "field 'time'");
    target.time = finder.castView(view, R.id.time_text_view, "field 'time'");
  }

  /**
   * Clears all four fields that inject set, so the holder keeps no view references afterwards.
   */
  @Override public void reset(T target) {
    target.icon = null;
    target.name = null;
    target.text = null;
    target.time = null;
  }
}
