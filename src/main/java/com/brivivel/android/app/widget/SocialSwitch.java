package com.brivivel.android.app.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

/**
 * Row of one social account: the network's name (the row's content description), the connected
 * account's name (or "Connect"), and a switch that some screens show. Tapping the row starts
 * connecting.
 */
public class SocialSwitch extends LinearLayout {

    private final TextView mAccountNameView;
    private final SwitchCompat mSwitch;

    public SocialSwitch(Context context) {
        this(context, null);
    }

    public SocialSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        final int padding = Utils.dipToPixels(context, 16);
        setPadding(padding, padding, padding, padding);

        final TextView networkView = new TextView(context);
        networkView.setText(getContentDescription());
        addView(networkView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mAccountNameView = new TextView(context);
        mAccountNameView.setHint(R.string.connect);
        addView(mAccountNameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mSwitch = new SwitchCompat(context);
        mSwitch.setVisibility(View.GONE);
        addView(mSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAccountName(String accountName) {
        mAccountNameView.setText(accountName);
    }

    /**
     * An active row is drawn in full and has its switch on; an inactive one is dimmed.
     */
    public void setActive(boolean active) {
        mSwitch.setChecked(active);
        mAccountNameView.setAlpha(active ? 1f : 0.5f);
    }

    public void showSwitch(boolean show) {
        mSwitch.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Null removes the listener, so setActive changes nothing else.
     */
    public void setSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwitch.setOnCheckedChangeListener(listener);
    }

    public void setConnectOnClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
