package com.brivivel.android.app.adapters.guide.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.AdapterAdapter$ItemAdapter;
import com.brivivel.android.app.fragments.guide.ViewHolderHandler;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action2;

/**
 * Session rows (title, time span, location, track colours and the My Schedule button), in the
 * order given, optionally with a header above the first session of each day. Headers are stored as
 * their String title among the sessions.
 */
public abstract class BaseSessionsAdapter extends RecyclerView.Adapter<BaseSessionsAdapter$SessionsAdapterViewHolder>
        implements AdapterAdapter$ItemAdapter<Session> {

    public static final int VIEW_TYPE_SESSION = 0;
    public static final int VIEW_TYPE_HEADER = 1;

    protected final Context context;
    protected final SessionReminderController mSessionReminderController;

    private List<Session> mSessions = Collections.emptyList();
    private final List<Object> mItems = new ArrayList<>();
    private boolean mShowHeaders;
    private Action2<Session, Integer> mSessionClickListener;

    protected BaseSessionsAdapter(Context context, SessionReminderController sessionReminderController,
                                  boolean showHeaders) {
        this.context = context;
        this.mSessionReminderController = sessionReminderController;
        this.mShowHeaders = showHeaders;
    }

    /**
     * A null list shows no rows.
     */
    public void setItems(List<Session> sessions) {
        mSessions = sessions == null ? Collections.<Session>emptyList() : sessions;
        buildItems();
    }

    protected void setShowHeadersInternal(boolean showHeaders) {
        mShowHeaders = showHeaders;
        buildItems();
    }

    /**
     * Called with the tapped session and its adapter position.
     */
    public void setSessionClickListener(Action2<Session, Integer> sessionClickListener) {
        mSessionClickListener = sessionClickListener;
        notifyDataSetChanged();
    }

    private void buildItems() {
        mItems.clear();
        String lastHeader = null;
        for (Session session : mSessions) {
            if (mShowHeaders) {
                String header = getDayTitle(session);
                if (!header.equals(lastHeader)) {
                    mItems.add(header);
                    lastHeader = header;
                }
            }
            mItems.add(session);
        }
        notifyDataSetChanged();
    }

    private String getDayTitle(Session session) {
        return DateUtils.formatDateTime(context, session.startTime.toDate().getTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position) instanceof String ? VIEW_TYPE_HEADER : VIEW_TYPE_SESSION;
    }

    /**
     * The session at position, or null for a header row.
     */
    @Override
    public Session getItem(int position) {
        Object item = mItems.get(position);
        return item instanceof Session ? (Session) item : null;
    }

    @Override
    public BaseSessionsAdapter$SessionsAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_TYPE_HEADER ? R.layout.guide_section_header : R.layout.adapter_item_session;
        return new BaseSessionsAdapter$SessionsAdapterViewHolder(
                LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseSessionsAdapter$SessionsAdapterViewHolder holder, int position) {
        onBindViewHolder(holder, position, holder);
    }

    /**
     * Binds the row at position into holder; handler gets the session and supplies the view that
     * takes the click.
     */
    public void onBindViewHolder(BaseSessionsAdapter$SessionsAdapterViewHolder holder, int position,
                                 ViewHolderHandler<Session> handler) {
        Object item = mItems.get(position);
        if (item instanceof String) {
            holder.headerTextView.setText((String) item);
            return;
        }

        final Session session = (Session) item;
        holder.titleTextView.setText(session.title);
        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
        holder.timeTextView.setText(String.format("%s - %s",
                timeFormat.format(session.startTime.toDate()),
                timeFormat.format(session.endTime.toDate())));
        Utils.setValueOrHide(session.location, holder.locationTextView);

        List<Track> tracks = session.getTrackList(context);
        int[] colors = new int[tracks.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = tracks.get(i).parseColor();
        }
        holder.tracksView.setTrackColors(colors);

        // A change of the schedule redraws only this row.
        mSessionReminderController.bindBookmarkButton(session, holder.reminderButton,
                holder.reminderMinutesTextView, () -> notifyItemChanged(position));

        handler.setDataItem(session);
        handler.getItemView().setOnClickListener(v -> {
            if (mSessionClickListener != null) {
                mSessionClickListener.call(session, position);
            }
        });
    }
}
