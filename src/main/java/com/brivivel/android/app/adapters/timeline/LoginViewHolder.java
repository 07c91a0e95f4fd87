package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.InjectView;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.pro_show.R;

/**
 * Timeline card that invites a visitor without a profile to log in. Once logged in, the timeline
 * is reloaded, which drops the card.
 */
class LoginViewHolder extends TimelineViewHolder {

    @InjectView(R.id.button) Button loginButton;

    LoginViewHolder(BaseSocialContentAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindView(TimeLineItem item, Context context) {
        loginButton.setOnClickListener(v ->
                getBaseSocialContentAdapter().loginedAction(() -> getBaseSocialContentAdapter().refresh()));
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.timeline_login, parent, false);
    }

    @Override
    protected int getIconResource() {
        return R.drawable.ic_timeline_login;
    }
}
