/*
 * Builds SessionFragment instances whose argument bundle holds a required sessionId and an
 * optional parcelable initialSession. injectArguments reads both back into the fragment's
 * sessionId and session fields. build() creates a new fragment, while build(F) attaches the bundle
 * to a supplied subclass instance.
 */
package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;

import com.brivivel.android.app.model.features.items.Session;

public final class SessionFragmentBuilder {
  private final Bundle mArguments;

  public SessionFragmentBuilder(String sessionId) {
    mArguments = new Bundle();
    mArguments.putString("sessionId", sessionId);
  }

  public static SessionFragment newSessionFragment(String sessionId) {
    return new SessionFragmentBuilder(sessionId).build();
  }

  /**
   * The builder returns itself, so this call can be chained before build().
   */
  public SessionFragmentBuilder initialSession(Session initialSession) {
    mArguments.putParcelable("initialSession", initialSession);
    return this;
  }

  /**
   * This throws IllegalStateException when there are no arguments or no sessionId key.
   */
  public static final void injectArguments(SessionFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("sessionId")) {
      throw new IllegalStateException("required argument sessionId is not set");
    }
    fragment.sessionId = args.getString("sessionId");
    // Without initialSession in the bundle, the fragment's session field is left as it was.
    if (args.containsKey("initialSession")) {
      fragment.session = (Session) args.getParcelable("initialSession");
    }
  }

  public SessionFragment build() {
    SessionFragment fragment = new SessionFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public  <F extends SessionFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
