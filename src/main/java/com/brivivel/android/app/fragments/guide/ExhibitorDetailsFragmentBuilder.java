/*
 * Packs an exhibitor into a Bundle under the key "exhibitor", attaches it to a details fragment
 * and reads it back on the fragment side. A builder instance owns one Bundle, so every fragment
 * built from the same builder gets that same Bundle object. injectArguments throws
 * IllegalStateException when the fragment has no arguments or lacks the key, so it succeeds only
 * on fragments whose arguments carry that key.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

import com.brivivel.android.app.model.features.items.Exhibitor;

@SuppressWarnings("ALL")
public final class ExhibitorDetailsFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public ExhibitorDetailsFragmentBuilder(final Exhibitor exhibitor) {
    mArguments.putParcelable("exhibitor", exhibitor);
  }

  public static ExhibitorDetailsFragment newExhibitorDetailsFragment(Exhibitor exhibitor) {
    return new ExhibitorDetailsFragmentBuilder(exhibitor).build();
  }

  public static final void injectArguments(ExhibitorDetailsFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("exhibitor")) {
      throw new IllegalStateException("required argument exhibitor is not set");
    }
    target.exhibitor = (com.brivivel.android.app.model.features.items.Exhibitor)args.getParcelable("exhibitor");
  }

  public ExhibitorDetailsFragment build() {
    ExhibitorDetailsFragment fragment = new ExhibitorDetailsFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Sets the arguments on the given fragment instance
   * @param fragment existing fragment instance, must be instance of {@link ExhibitorDetailsFragment}
   * @return the same fragment
   */
  public <F extends ExhibitorDetailsFragment> F build(F fragment) {
    // Replaces whatever arguments the given fragment already had with this builder's Bundle.
    fragment.setArguments(mArguments);
    return fragment;
  }
}
