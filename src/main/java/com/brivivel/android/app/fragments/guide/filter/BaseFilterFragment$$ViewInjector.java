/*
 * Butter Knife injector for BaseFilterFragment's views. inject finds the apply button, stores it
 * in applyButton and routes its clicks to showResults; it routes clicks on the reset button to
 * reset. reset(T) drops the stored button reference. Both views are required, and the text passed
 * to findRequiredView names the field and method to report if one is absent.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

public class BaseFilterFragment$$ViewInjector<T extends BaseFilterFragment> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.apply_button, "field 'mApplyButton' and method 'showResults'");
		target.applyButton = (Button) finder.castView(view, R.id.apply_button, "field 'mApplyButton'");
		// The debouncing listener ignores repeated taps that arrive before the first one is
		// handled, so results are not sent twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.showResults();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.reset_button, "method 'reset'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.reset();
			}
		});
	}

	@Override public void reset(T target) {
		target.applyButton = null;
	}
}
