/*
 * Ties Rx subscriptions to fragment lifecycle stages: subclasses add them through the
 * addOn…Subscription methods, and each group is unsubscribed in the matching teardown callback. It
 * also injects Injectable fragments on attach, inflates getLayoutId() with ButterKnife when that
 * is not -1, and hides the soft keyboard on pause. Each add method needs its composite to exist;
 * onCreate, onViewCreated and onResume create them, so adding any earlier throws a
 * NullPointerException.
 */
package com.brivivel.android.app.fragments.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseAppFragment extends BaseFragment {

    public final static String PARAM_IS_LAUNCHED_FROM_GUIDE =
            "BaseAppFragment.PARAM_IS_LAUNCHED_FROM_GUIDE";

    private CompositeSubscription removeOnDestroy;
    private CompositeSubscription removeOnDestroyView;
    private CompositeSubscription removeOnPause;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Injection happens here, before onCreate, so injected fields are ready in every later
        // callback.
        if (this instanceof Injectable) {
            getBaseActivity().inject(this);
        }
    }

    protected void addOnDestroySubscription(Subscription s) {
        removeOnDestroy.add(s);
    }

    public void addOnDestroyViewSubscription(Subscription s) {
        removeOnDestroyView.add(s);
    }

    protected void addOnPauseSubscription(Subscription s) {
        removeOnPause.add(s);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        removeOnDestroy = new CompositeSubscription();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        int layoutId = getLayoutId();
        // -1 is the default from getLayoutId and means the fragment has no layout of its own,
        // leaving view creation to BaseFragment.
        if (layoutId != -1) {
            rootView = inflater.inflate(layoutId, container, false);
            ButterKnife.inject(this, rootView);
        } else {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        removeOnDestroyView = new CompositeSubscription();
    }

    @Override
    public void onResume() {
        super.onResume();

        // An unsubscribed CompositeSubscription unsubscribes anything added to it afterwards at
        // once, so each resume needs a fresh one.
        if (null != removeOnPause && !removeOnPause.isUnsubscribed()) {
            removeOnPause.unsubscribe();
        }

        removeOnPause = new CompositeSubscription();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (shouldHideKeyboard()) {
            View focus = getBaseActivity().getCurrentFocus();
            // Skipped when nothing has focus or the focused view has no window token to hide the
            // keyboard from.
            if (focus != null && focus.getWindowToken() != null) {
                ((InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }

        removeOnPause.unsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != removeOnDestroy) {
            removeOnDestroy.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null != removeOnDestroyView) {
            removeOnDestroyView.unsubscribe();
        }

        // Clears the ButterKnife-bound views through the injector's reset.
        ButterKnife.reset(this);
    }

    protected int getLayoutId() {
        return -1;
    }

    protected boolean shouldHideKeyboard() {
        return true;
    }

    @Override
    public BaseAppActivity getBaseActivity() {
        return (BaseAppActivity) super.getBaseActivity();
    }

    protected boolean isLaunchedFromGuide() {
        // false is the default both for the missing argument in getBoolean and for Utils.nullSafe.
        return Utils.nullSafe(
                () -> getArguments().getBoolean(BaseAppFragment.PARAM_IS_LAUNCHED_FROM_GUIDE, false),
                false);
    }
}
