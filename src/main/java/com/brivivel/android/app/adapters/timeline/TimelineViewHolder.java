/*
 * Builds and binds one timeline row. createView inflates a wrapper layout and has the subclass
 * inflate its content through inflateView. It then injects the annotated views and calls bindView,
 * which hands content binding to the subclass and, in the left-line layout, also sets the
 * connector lines and type icon. setShowLeftLine has to be called before createView, because the
 * flag picks the wrapper layout and bindView reads it again. The holder stores itself as the root
 * view's tag and is the root's click listener.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.pro_show.R;

public abstract class TimelineViewHolder implements View.OnClickListener {

    @Optional @InjectView(R.id.lineTop) View topLine;
    @Optional @InjectView(R.id.lineBottom) View bottomLine;
    @Optional @InjectView(R.id.item_type_icon) ImageView itemTypeIcon;
    protected final BaseSocialContentAdapter adapter;

    /**
     * Defaults to true, so rows get the timeline_container wrapper with connector lines unless a
     * caller turns it off.
     */
    private boolean showLeftLine = true;

    protected TimelineViewHolder(BaseSocialContentAdapter adapter) {
        this.adapter = adapter;
    }

    public BaseSocialContentAdapter getBaseSocialContentAdapter() {
        return adapter;
    }

    public void setShowLeftLine(boolean showLeftLine) {
        this.showLeftLine = showLeftLine;
    }

    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, TimeLineItem timeLineItem, Position position) {
        View root;
        if (showLeftLine) {
            root = layoutInflater.inflate(R.layout.timeline_container, viewGroup, false);
            ViewGroup container = ((ViewGroup) root.findViewById(R.id.item_container));
            View attachView = inflateView(layoutInflater, container);
            container.addView(attachView);
            root.setTag(this);
            // Injection must come before bindView, because bindView reads topLine, bottomLine and
            // itemTypeIcon.
            ButterKnife.inject(this, root);
            bindView(timeLineItem, layoutInflater.getContext(), position);
            root.setOnClickListener(this);
        }
        else {
            // Without the left line, the content sits directly in a FrameLayout wrapper and there
            // are no connector lines or type icon.
            root = (FrameLayout) layoutInflater.inflate(R.layout.session_polls_container, viewGroup, false);
            View view = inflateView(layoutInflater, viewGroup);
            ((FrameLayout)root).addView(view);
            root.setTag(this);
            // Only the content view is injected here, so the line and icon fields stay unset;
            // bindView skips them because showLeftLine is false.
            ButterKnife.inject(this, view);
            bindView(timeLineItem, layoutInflater.getContext(), position);
            root.setOnClickListener(this);
        }
        return root;
    }

    public void bindView(TimeLineItem timeLineItem, Context context, Position position) {
        bindView(timeLineItem, context);
        if (showLeftLine) {
            // TOP hides the top line and shows the bottom one, BOTTOM does the reverse, SINGLE
            // hides both and any other position shows both, so lines only join neighbouring rows.
            this.topLine.setVisibility(position == Position.TOP || position == Position.SINGLE? View.INVISIBLE : View.VISIBLE);
            this.bottomLine.setVisibility(position == Position.BOTTOM || position == Position.SINGLE ? View.INVISIBLE : View.VISIBLE);
            this.itemTypeIcon.setImageResource(getIconResource());
        }
    }

    protected abstract View inflateView(LayoutInflater inflater, ViewGroup inflateTo);

    protected abstract void bindView(TimeLineItem timeLineItem, Context context);

    protected abstract int getIconResource();

    /**
     * Does nothing by default, yet createView registers it on every root, so the root still
     * handles taps.
     */
    @Override
    public void onClick(View v) {

    }

}
