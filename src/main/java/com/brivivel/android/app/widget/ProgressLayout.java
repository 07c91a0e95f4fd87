package com.brivivel.android.app.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivivel.pro_show.R;

/**
 * Shows either its content (the children from the layout), a progress spinner or an error
 * message. It starts on the content. The state is saved with the view hierarchy unless saving is
 * disabled.
 */
public class ProgressLayout extends FrameLayout {

    public enum State {
        PROGRESS,
        CONTENT,
        ERROR
    }

    /**
     * How the content is hidden while the spinner or the error shows: GONE gives up its space,
     * INVISIBLE keeps it (and keeps the content laid out).
     */
    public enum HideMode {
        GONE,
        INVISIBLE
    }

    /**
     * The layout's own children are moved in here, so switching states never touches their own
     * visibility.
     */
    private final FrameLayout mContentContainer;
    private final ProgressBar mProgressBar;
    private final TextView mErrorTextView;

    private State mState = State.CONTENT;
    private String mErrorMessage;
    private HideMode mHideMode = HideMode.GONE;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContentContainer = new FrameLayout(context);

        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);

        mErrorTextView = new TextView(context);
        mErrorTextView.setGravity(Gravity.CENTER);
        final int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mErrorTextView.setPadding(padding, padding, padding, padding);

        super.addView(mContentContainer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(mProgressBar, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        super.addView(mErrorTextView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        applyState();
    }

    /**
     * Children added from the layout or later go into the content.
     */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        mContentContainer.addView(child, index, params);
    }

    public void setHideMode(HideMode hideMode) {
        mHideMode = hideMode;
        applyState();
    }

    public void switchState(State state) {
        switchState(state, null);
    }

    /**
     * The message is shown only in the ERROR state; without one a generic error text is shown.
     */
    public void switchState(State state, String errorMessage) {
        mState = state;
        mErrorMessage = errorMessage;
        applyState();
    }

    private void applyState() {
        final int hidden = mHideMode == HideMode.INVISIBLE ? View.INVISIBLE : View.GONE;
        mContentContainer.setVisibility(mState == State.CONTENT ? View.VISIBLE : hidden);
        mProgressBar.setVisibility(mState == State.PROGRESS ? View.VISIBLE : View.GONE);
        mErrorTextView.setVisibility(mState == State.ERROR ? View.VISIBLE : View.GONE);
        if (mState == State.ERROR) {
            mErrorTextView.setText(mErrorMessage != null
                    ? mErrorMessage
                    : getContext().getString(R.string.unknown_error));
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.state = mState.ordinal();
        savedState.errorMessage = mErrorMessage;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        final SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        switchState(State.values()[savedState.state], savedState.errorMessage);
    }

    static class SavedState extends BaseSavedState {
        int state;
        String errorMessage;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            state = in.readInt();
            errorMessage = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(state);
            out.writeString(errorMessage);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
