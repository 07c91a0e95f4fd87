/*
 * A base fragment for list queries. It supplies R.layout.fragment_query so that BaseAppFragment
 * inflates it and runs the view injector, and it colours the pull-to-refresh spinner. It also
 * defines argument keys and an empty onQuerySelected hook.
 */
package com.brivivel.android.app.fragments.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;

public abstract class BaseQueryFragment extends BaseAppFragment {
    public static final String PARAM_TYPE = "BaseQueryFragment.PARAM_TYPE";
    public static final String PARAM_FEATURE_ID = "BaseQueryFragment.PARAM_FEATURE_ID";
    public static final String PARAM_FEATURE_NAME = "BaseQueryFragment.PARAM_FEATURE_NAME";
    public static final String PARAM_ID = "BaseQueryFragment.PARAM_ID";
    public static final String PARAM_ARG = "BaseQueryFragment.PARAM_ARG";
    public static final String PARAM_ICON = "BaseQueryFragment.PARAM_ICON";

    protected ListView listView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ProgressLayout progressLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // swipeRefreshLayout is already bound at this point because BaseAppFragment.onCreateView
        // injected the views before onViewCreated runs.
        swipeRefreshLayout.setColorScheme(R.color.appearance_light_blue, R.color.appearance_green,
                R.color.appearance_yellow, R.color.appearance_red);
    }

    @Override
    protected int getLayoutId() {
        // Any value other than -1 makes BaseAppFragment inflate the layout and bind views instead
        // of deferring to BaseFragment.
        return R.layout.fragment_query;
    }

    public void onQuerySelected(KeenHelper keenHelper, String feature) {

    }
}
