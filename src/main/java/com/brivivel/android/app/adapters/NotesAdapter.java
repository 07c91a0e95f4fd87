package com.brivivel.android.app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The user's notes under one sticky header per day, in the order given. Rows can be selected; the
 * selection is kept by position and shown as the activated state of the row.
 */
public class NotesAdapter extends ImmutableListCustomViewAdapter<NoteBriefcase, NotesAdapter.NoteViewHolder>
        implements StickyListHeadersAdapter {

    private SparseBooleanArray mSelectedItems = new SparseBooleanArray();
    private boolean mHideBottomLine;
    private OnNoteClickListener mOnNoteClickListener;

    public NotesAdapter(Context context, List<NoteBriefcase> notes) {
        super(context, R.layout.adapter_item_note, notes, NoteViewHolder.class);
    }

    @Override
    protected void bindView(NoteViewHolder holder, NoteBriefcase note, int position, View itemView,
                            ViewGroup parent) {
        holder.text.setText(note.attrs.text);

        // Tags are listed by title; a note without tags hides the line.
        List<String> titles = new ArrayList<>();
        if (note.attrs.tags != null) {
            for (NoteTag tag : note.attrs.tags) {
                titles.add(tag.getTitle());
            }
        }
        if (titles.isEmpty()) {
            holder.tags.setVisibility(View.GONE);
        } else {
            holder.tags.setVisibility(View.VISIBLE);
            holder.tags.setText(TextUtils.join(", ", titles));
        }

        holder.time.setText(DateUtils.formatDateTime(getContext(), note.timestamp,
                DateUtils.FORMAT_SHOW_TIME));
        holder.bottomLine.setVisibility(mHideBottomLine ? View.GONE : View.VISIBLE);
        itemView.setActivated(mSelectedItems.get(position));

        // Set on every bind, so a recycled row reports its current position.
        itemView.setOnClickListener(v -> {
            if (mOnNoteClickListener != null) {
                mOnNoteClickListener.onNoteItemClick(position);
            }
        });
        itemView.setOnLongClickListener(v -> {
            if (mOnNoteClickListener != null) {
                mOnNoteClickListener.onNoteItemLongClick(position);
            }
            return true;
        });
    }

    public void setHideBottomLine(boolean hideBottomLine) {
        mHideBottomLine = hideBottomLine;
        notifyDataSetChanged();
    }

    public void setOnNoteClickListener(OnNoteClickListener onNoteClickListener) {
        mOnNoteClickListener = onNoteClickListener;
    }

    public void toggleSelection(int position) {
        if (mSelectedItems.get(position)) {
            mSelectedItems.delete(position);
        } else {
            mSelectedItems.put(position, true);
        }
        notifyDataSetChanged();
    }

    public void removeSelection() {
        mSelectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedItems.size();
    }

    /**
     * Selected positions map to true; positions never selected are absent.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItems;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (convertView == null) {
            view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.title_chat, parent, false);
        }
        view.setText(DateUtils.formatDateTime(getContext(), getItem(position).timestamp,
                DateUtils.FORMAT_SHOW_DATE));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * One header per calendar day of the note's time stamp.
     */
    @Override
    public long getHeaderId(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getItem(position).timestamp);
        return calendar.get(Calendar.YEAR) * 1000L + calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Views of a note row. The public no-argument constructor lets the adapter create it by
     * reflection.
     */
    public static class NoteViewHolder {
        @InjectView(R.id.text) TextView text;
        @InjectView(R.id.tags) TextView tags;
        @InjectView(R.id.time) TextView time;
        @InjectView(R.id.divider) View bottomLine;

        public NoteViewHolder() {
        }
    }

    public interface OnNoteClickListener {

        void onNoteItemClick(int position);

        void onNoteItemLongClick(int position);
    }
}
