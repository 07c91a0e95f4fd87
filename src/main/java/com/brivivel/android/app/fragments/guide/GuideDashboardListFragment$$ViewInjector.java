/*
 * Binds the list fragment's header and list views; both are required, so a layout missing either
 * id fails at injection. List item clicks pass only the position to the target's onFeatureClick,
 * and reset clears both fields again.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.pro_show.R;

public class GuideDashboardListFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.guide.GuideDashboardListFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The header is looked up and cast in one step because it gets no listener.
    target.headerView = (HeaderView) finder.castView(
      finder.findRequiredView(source, R.id.header_view, "field 'mHeaderView'"),
      R.id.header_view,
      "field 'mHeaderView'"
    );
    view = finder.findRequiredView(source, R.id.list, "field 'mListView' and method 'featureClick'");
    target.listView = finder.castView(view, R.id.list, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onFeatureClick(position);
        }
      });
  }

  @Override public void reset(T target) {
    target.headerView = null;
    target.listView = null;
  }
}
