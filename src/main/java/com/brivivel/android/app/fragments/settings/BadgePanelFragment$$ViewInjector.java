package com.brivivel.android.app.fragments.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

/**
 * Binds the badge form, its photo, tag and box views, and the tag section's title and divider as
 * one list. Every view is required.
 */
public class BadgePanelFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.settings.BadgePanelFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'nameField'");
    target.nameField = finder.castView(view, R.id.name, "field 'nameField'");
    view = finder.findRequiredView(source, R.id.company, "field 'companyField'");
    target.companyField = finder.castView(view, R.id.company, "field 'companyField'");
    view = finder.findRequiredView(source, R.id.position, "field 'positionField'");
    target.positionField = finder.castView(view, R.id.position, "field 'positionField'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneField'");
    target.phoneField = finder.castView(view, R.id.phone, "field 'phoneField'");
    view = finder.findRequiredView(source, R.id.email, "field 'emailField'");
    target.emailField = finder.castView(view, R.id.email, "field 'emailField'");
    view = finder.findRequiredView(source, R.id.website, "field 'websiteField'");
    target.websiteField = finder.castView(view, R.id.website, "field 'websiteField'");
    view = finder.findRequiredView(source, R.id.address, "field 'addressField'");
    target.addressField = finder.castView(view, R.id.address, "field 'addressField'");
    view = finder.findRequiredView(source, R.id.bio, "field 'bioField'");
    target.bioField = finder.castView(view, R.id.bio, "field 'bioField'");
    view = finder.findRequiredView(source, R.id.profile_settings_photo, "field 'photoImage'");
    target.photoImage = finder.castView(view, R.id.profile_settings_photo, "field 'photoImage'");
    view = finder.findRequiredView(source, R.id.tags, "field 'tagsContainer'");
    target.tagsContainer = finder.castView(view, R.id.tags, "field 'tagsContainer'");
    view = finder.findRequiredView(source, R.id.appswarm_icon, "field 'logoImage'");
    target.logoImage = finder.castView(view, R.id.appswarm_icon, "field 'logoImage'");
    view = finder.findRequiredView(source, R.id.box_divider, "field 'dividerView'");
    target.dividerView = view;
    view = finder.findRequiredView(source, R.id.box_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.box_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.box_subtitle, "field 'subtitleView'");
    target.subtitleView = finder.castView(view, R.id.box_subtitle, "field 'subtitleView'");
    // List order is divider, then title, as in the annotation.
    target.tagSectionViews = ButterKnife.Finder.listOf((View) finder.findRequiredView(source, R.id.badge_tags_section_divider, "field 'tagSectionViews'"), (View) finder.findRequiredView(source, R.id.badge_tags_section_title, "field 'tagSectionViews'"));
  }

  /**
   * Clears the view references once the fragment's view is destroyed.
   */
  @Override public void reset(T target) {
    target.nameField = null;
    target.companyField = null;
    target.positionField = null;
    target.phoneField = null;
    target.emailField = null;
    target.websiteField = null;
    target.addressField = null;
    target.bioField = null;
    target.tagSectionViews = null;
    target.photoImage = null;
    target.tagsContainer = null;
    target.logoImage = null;
    target.dividerView = null;
    target.titleView = null;
    target.subtitleView = null;
  }
}
