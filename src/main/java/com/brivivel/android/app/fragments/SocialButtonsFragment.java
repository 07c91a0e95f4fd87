/*
 * Shows the social login buttons that the social settings allow. The same four buttons are bound
 * in two containers. One container is used when all four logins are on. In the other, each button
 * is shown or hidden on its own. A click on any button calls the parent fragment as a
 * SocialButtonsListener, so the parent must implement that interface. The settings stream is
 * subscribed once per created view, and every value it emits re-applies the visibility rules.
 */
package com.brivivel.android.app.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.pro_show.R;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Fragment for social network login buttons loading
 */
public class SocialButtonsFragment extends BaseAppFragment implements Injectable {

    @Inject
    ReactiveDataFacade mReactiveDataFacade;

    @InjectView(R.id.all_social_buttons_container)
    ViewGroup allButtonsContainer;
    @InjectView(R.id.some_social_buttons_container)
    ViewGroup someButtonsContainer;
    @InjectView(R.id.root_container)
    ViewGroup rootContainer;

    @Override protected int getLayoutId() {
        return R.layout.fragment_social_settings_buttons;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This holder is not kept. It only wires the clicks for the full container, whose buttons
        // are never hidden one by one because it is shown only when all four logins are on.
        ButterKnife.inject(new ButtonsViewHolder(
                (SocialButtonsListener) getParentFragment()), allButtonsContainer);

        // Kept in a final local so the subscriber lambda below can reach its four buttons and hide
        // or show each one.
        final ButtonsViewHolder someButtonsViewHolder = new ButtonsViewHolder(
                (SocialButtonsListener) getParentFragment());
        ButterKnife.inject(someButtonsViewHolder, someButtonsContainer);

        // Results are moved to the Android main thread because the handler changes view
        // visibility, which is only allowed there.
        addOnDestroyViewSubscription(mReactiveDataFacade.getSocialSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(socialSettings -> {
                    // When every login flag is false, the whole root is hidden and neither button
                    // container is touched.
                    if (!socialSettings.twitterLogin
                            && !socialSettings.linkedinLogin
                            && !socialSettings.facebookLogin
                            && !socialSettings.googleLogin) {
                        // Hide all social buttons
                        rootContainer.setVisibility(View.GONE);
                    } else {
                        rootContainer.setVisibility(View.VISIBLE);

                        // Counts the enabled logins. For example, LinkedIn and Google on with the
                        // other two off gives i = 2, which takes the partial-container branch.
                        int i = 0;
                        for (boolean social : new boolean[]{
                                socialSettings.linkedinLogin,
                                socialSettings.facebookLogin,
                                socialSettings.twitterLogin,
                                socialSettings.googleLogin
                        }) {
                            if (social) i++;
                        }

                        // Only an exact count of 4 selects the full container. Any count from 1 to
                        // 3 falls to the else branch.
                        if (i == 4) {
                            // Show all social buttons
                            allButtonsContainer.setVisibility(View.VISIBLE);
                            someButtonsContainer.setVisibility(View.GONE);
                        } else {
                            allButtonsContainer.setVisibility(View.GONE);
                            someButtonsContainer.setVisibility(View.VISIBLE);

                            // Each button's visibility follows its own flag. In the i = 2 example,
                            // only the LinkedIn and Google buttons stay visible.
                            someButtonsViewHolder.linkedinButton.setVisibility(socialSettings.linkedinLogin ? View.VISIBLE : View.GONE);
                            someButtonsViewHolder.facebookButton.setVisibility(socialSettings.facebookLogin ? View.VISIBLE : View.GONE);
                            someButtonsViewHolder.twitterButton.setVisibility(socialSettings.twitterLogin ? View.VISIBLE : View.GONE);
                            someButtonsViewHolder.googlePlusButton.setVisibility(socialSettings.googleLogin ? View.VISIBLE : View.GONE);
                        }
                    }
                }));
    }

    /**
     * Binds the four buttons inside one container and routes their clicks to the listener. The
     * fragment makes one instance per container, so the same view ids are looked up separately in
     * each container.
     */
    static class ButtonsViewHolder {

        @InjectView(R.id.linked_in_button) View linkedinButton;
        @InjectView(R.id.facebook_button) View facebookButton;
        @InjectView(R.id.twitter_button) View twitterButton;
        @InjectView(R.id.google_plus_button) View googlePlusButton;

        private SocialButtonsListener mListener;

        public ButtonsViewHolder(SocialButtonsListener listener) {
            mListener = listener;
        }

        @OnClick(R.id.linked_in_button) void onLinkedInClick() {
            mListener.loginWithLinkedIn();
        }

        @OnClick(R.id.facebook_button) void onFacebookClick() {
            mListener.loginWithFacebook();
        }

        @OnClick(R.id.twitter_button) void onTwitterClick() {
            mListener.loginWithTwitter();
        }

        @OnClick(R.id.google_plus_button) void onGooglePlusClick() {
            mListener.loginWithGooglePlus();
        }
    }
}
