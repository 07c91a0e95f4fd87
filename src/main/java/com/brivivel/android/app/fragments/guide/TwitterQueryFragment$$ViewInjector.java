/*
 * Connects the fragment's list view to its item-click handler. After the base injector runs, the
 * view with id list is looked up, and each tap on a row passes the same four arguments to the
 * target's onItemClick.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.brivivel.android.app.fragments.base.BaseQueryFragment$$ViewInjector;
import com.brivivel.pro_show.R;

public class TwitterQueryFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.guide.TwitterQueryFragment>
        extends BaseQueryFragment$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails if the layout has no list view. The quoted text names this
        // binding in that failure message.
        view = finder.findRequiredView(source, R.id.list, "method 'onItemClick'");
        ((AdapterView<?>)view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(
                            AdapterView<?> parent,
                            View itemView,
                            int position,
                            long id
                    ) {
                        target.onItemClick(parent, itemView, position, id);
                    }
                });
    }

    @Override
    public void reset(T target) {
        super.reset(target);

    }
}
