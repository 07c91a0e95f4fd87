/*
 * Binds the grid fragment's views once its layout exists. inject looks up the required grid view
 * and assigns it to the target's gridView field. It routes item clicks to the target's
 * onItemClick, passing only the position. reset clears the field again.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class GuideDashboardGridFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.guide.GuideDashboardGridFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no grid_view, so neither
    // the field nor the click listener can be left unset without an error.
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView' and method 'onItemClick'");
    target.gridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onItemClick(position);
        }
      });
  }

  @Override public void reset(T target) {
    target.gridView = null;
  }
}
