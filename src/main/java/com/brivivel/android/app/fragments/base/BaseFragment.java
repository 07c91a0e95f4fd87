package com.brivivel.android.app.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.brivivel.android.app.activities.base.BaseActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every screen. The hosting activity asks it for its title and how it sits under the
 * toolbar; subscriptions handed to it are dropped with its view or with the fragment itself.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Cleared in onDestroyView, so the set is reused when the view is built again.
     */
    private final CompositeSubscription mViewSubscriptions = new CompositeSubscription();

    /**
     * Cleared in onDestroy.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Fills the fields that the fragment's hand-written Builder (e.g. RatingFragmentBuilder) puts
     * into its arguments, from the nearest class in the hierarchy that has a Builder.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Class<?> type = getClass(); type != BaseFragment.class; type = type.getSuperclass()) {
            final java.lang.reflect.Method injectArguments;
            try {
                injectArguments = Class.forName(type.getName() + "Builder").getMethod("injectArguments", type);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                continue;
            }
            try {
                injectArguments.invoke(null, this);
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw (RuntimeException) e.getCause();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
    }

    /**
     * Null while the fragment is not attached.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Null lets the activity fall back to the stage title.
     */
    public String getTitle(Context context) {
        return null;
    }

    /**
     * True when the screen brings its own toolbar and the activity's one is hidden.
     */
    public boolean hideSystemToolbar() {
        return false;
    }

    /**
     * True when the screen lays itself out under the activity's toolbar and keeps its own space
     * for it, so the activity adds no padding.
     */
    public boolean isBelowToolbar() {
        return false;
    }

    /**
     * True when the toolbar shows the notifications item over this screen.
     */
    public boolean isNotificationMenuVisible() {
        return false;
    }

    /**
     * Kept until the view is destroyed.
     */
    protected void addSubscription(Subscription subscription) {
        mViewSubscriptions.add(subscription);
    }

    /**
     * Kept until the fragment is destroyed.
     */
    protected void bindSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    /**
     * Goes back to the previous screen: pops this activity's back stack, or finishes the activity
     * when there is nothing to pop.
     */
    public void closeFragment() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        mViewSubscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mSubscriptions.clear();
        super.onDestroy();
    }
}
