/*
 * Draws a horizontally scrollable date strip linked to a ViewPager: a fixed month title, a
 * divider, one tab per page showing weekday and day of month, and an indicator bar under the
 * current page. Call setDateTitleAdapter first, then setViewPager. setViewPager hooks up a page
 * listener and a data-set observer, and notifyDataSetChanged builds the three label arrays from
 * the adapter's dates. Page-scroll callbacks animate scrollX through an OverScroller to keep the
 * current tab centered, and they fade the indicator between two tabs. Touch gestures move scrollX
 * directly. onDraw advances the scroller, shifts the canvas by -scrollX and keeps posting frames
 * until the scroller finishes.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.brivivel.android.app.utils.Utils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

import org.joda.time.LocalDate;

public class SchedulePagerTabStripView extends View {
    /**
     * Supplies the date for each page index. It is read in notifyDataSetChanged, so it must be set
     * before setViewPager or any adapter change.
     */
    private SchedulePagerTabStripView$DateTitleAdapter dateTitleAdapter;
    /**
     * Per-page labels indexed by page position. notifyDataSetChanged rebuilds all three together
     * with tabCount entries, so onDraw reads them without formatting dates.
     */
    private String[] months;
    private String[] weekDays;
    private String[] monthDays;

    private Typeface DEFAULT_TYPEFACE = Typeface.create(Typeface.DEFAULT, 0);
    private Typeface BOLD_TYPEFACE = Typeface.create(Typeface.DEFAULT, 1);
    /**
     * Both helpers hold this view only through a WeakReference, so registering them with the pager
     * or adapter does not keep the strip reachable.
     */
    private final SchedulePagerTabStripView.PagerAdapterObserver adapterObserver = new SchedulePagerTabStripView.PagerAdapterObserver(this);
    private final SchedulePagerTabStripView.PageListener pageListener = new SchedulePagerTabStripView.PageListener(this);
    ViewPager pager;

    /**
     * Page index and fractional swipe progress reported by the pager; onDraw uses them to place
     * and blend the indicator.
     */
    int currentPosition = 0;
    float currentPositionOffset = 0.0F;

    private int dividerWidth = 1;
    int tabCount;

    /**
     * Page index whose tab is drawn bold and black; every other tab is drawn normal and gray.
     */
    private int mSelected;

    /**
     * Last target passed to the scroller, so repeated page-scroll callbacks with the same target
     * do not restart the animation.
     */
    private int lastScrollX = 0;

    private final GestureDetectorCompat mGestureDetector;
    private final GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Touching down stops any running fling or centering animation, so the strip holds still
        // under the finger.
        public boolean onDown(MotionEvent evt) {
            mScroller.forceFinished(true);
            ViewCompat.postInvalidateOnAnimation(SchedulePagerTabStripView.this);
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            int mMaxX;
            // Upper scroll bound. For example, a total width of 1344 and a view width of 1080 give
            // 265; when all tabs fit, the bound is 0.
            if(mTotalWidth > getMeasuredWidth()) {
                mMaxX = mTotalWidth - getMeasuredWidth() + 1;
            } else {
                mMaxX = 0;
            }

            // velocityX is negated because a fling to the left must increase scrollX. The scroller
            // is then polled frame by frame in onDraw.
            mScroller.fling(scrollX, 0, (int)-velocityX, 0, 0, mMaxX, 0, 0);
            ViewCompat.postInvalidateOnAnimation(SchedulePagerTabStripView.this);
            return true;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int mMaxX;
            if(mTotalWidth > getMeasuredWidth()) {
                mMaxX = mTotalWidth - getMeasuredWidth() + 1;
            } else {
                mMaxX = 0;
            }

            // distanceX is positive when the finger moves left, so it is added to scrollX, and the
            // result is clamped to the range [0, max].
            scrollX = Math.min(Math.max(0, (int)distanceX + scrollX), mMaxX);
            ViewCompat.postInvalidateOnAnimation(SchedulePagerTabStripView.this);
            return true;
        }
    };

    /**
     * Drives both flings and the centering animation from scrollToChild; onDraw copies its current
     * position into scrollX.
     */
    OverScroller mScroller;

    int scrollX = 0;
    /**
     * Width of one tab and of the whole tab row in pixels, recomputed by measureTabSize.
     */
    int mTabSize;
    int mTotalWidth;

    private RectF dayIndicatorRect = new RectF();
    private Paint dayIndicatorFgPaint;
    private Paint monthPaint;
    private Paint weekDayPaint;
    private Paint monthDayPaint;
    private int tabBottomPadding;
    private int tabTopPadding;
    private int monthPadding;
    private int dividerColor;
    private int grayColor;
    private int blackColor;
    private Paint rectPaint;
    private Paint dividerPaint;
    private SimpleDateFormat mMonthDateFormat;
    private float dayIndicatorHeight;

    public SchedulePagerTabStripView(Context context) {
        this(context, (AttributeSet)null);
    }

    public SchedulePagerTabStripView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector only sees an event when the base View does not consume it.
        return super.onTouchEvent(event) || this.mGestureDetector.onTouchEvent(event);
    }

    public SchedulePagerTabStripView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Month title pattern: full stand-alone month name plus year, in the locale of the current
        // resource configuration.
        mMonthDateFormat = new SimpleDateFormat("LLLL, yyyy", getResources().getConfiguration().locale);

        mGestureDetector = new GestureDetectorCompat(context, mGestureListener);
        mScroller = new OverScroller(context);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts the 1 dp divider width to pixels, so on a 3x density screen it becomes 3 px.
        this.dividerWidth = (int)TypedValue.applyDimension(1, (float)this.dividerWidth, dm);

        this.dayIndicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

        this.dividerColor = 0xffeaeaea;
        grayColor = 0xffb3b3b3;
        blackColor = 0xff000000;

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(this.dividerWidth);
        dividerPaint.setColor(dividerColor);

        dayIndicatorFgPaint = new Paint();
        dayIndicatorFgPaint.setAntiAlias(true);
        dayIndicatorFgPaint.setStyle(Paint.Style.FILL);
        dayIndicatorFgPaint.setColor(0xff3697d7);

        monthPaint = new Paint();
        monthPaint.setAntiAlias(true);
        monthPaint.setColor(0x48000000);

        monthPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8.0F, dm));

        weekDayPaint = new Paint();
        weekDayPaint.setAntiAlias(true);
        weekDayPaint.setColor(0x48000000);

        weekDayPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8.0F, dm));

        monthDayPaint = new Paint();
        monthDayPaint.setAntiAlias(true);
        monthDayPaint.setColor(0x48000000);

        monthDayPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, dm));

        // Paddings around the tab text rows and the month title. onMeasure and onDraw both add
        // them up to stack the rows.
        tabBottomPadding = Utils.dipToPixels(getContext(), 8);
        tabTopPadding = tabBottomPadding;
        monthPadding = Utils.dipToPixels(getContext(), 4);
    }

    /**
     * Throws if the pager has no adapter yet, since the tab count and the refresh both read from
     * it.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if(pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        } else {
            pager.addOnPageChangeListener(this.pageListener);
            PagerAdapter adapter = pager.getAdapter();
            adapter.registerDataSetObserver(this.adapterObserver);
            // The flag stops onAttachedToWindow from registering the same observer a second time.
            this.adapterObserver.setRegistered(true);
            this.notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        // Runs from setViewPager and on every adapter change. It reallocates the label arrays for
        // the new count and remeasures the tab widths.
        this.tabCount = this.pager.getAdapter().getCount();
        measureTabSize();

        months = new String[tabCount];
        weekDays = new String[tabCount];
        monthDays = new String[tabCount];

        for (int i = 0; i < tabCount; i++) {
            LocalDate date = dateTitleAdapter.getPageDate(i);

            // Month titles are uppercased and interned. Weekdays use Joda's "EEE" pattern for a
            // short day name, and the day of month is plain digits.
            months[i] = mMonthDateFormat.format(date.toDate()).toUpperCase().intern();
            weekDays[i] = date.toString("EEE").toUpperCase();
            monthDays[i] = Integer.toString(date.getDayOfMonth());
        }
    }


    public void measureTabSize() {
        // Tabs are at least 64 dp wide and stretch to fill the view when there are few. With a
        // 1080 px view, 7 tabs and 192 px for 64 dp, each tab is max(192, 154) = 192 and the row
        // is 1344 px. With no tabs, the tab size is the view width.
        mTabSize = Utils.dipToPixels(getContext(), 64);
        if(tabCount > 0) {
            mTabSize = Math.max(mTabSize, getMeasuredWidth() / tabCount);
        } else {
            mTabSize = getMeasuredWidth();
        }

        // The total width is never smaller than the view width, so the upper clamp in
        // scrollToChild is never negative.
        mTotalWidth = Math.max(mTabSize * tabCount, getMeasuredWidth());
    }

    final void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }

        // offset is the pager's swipe fraction converted to pixels of one tab, so the target
        // follows the swipe continuously.
        int newScrollX = mTabSize * position + offset;

        // Shifts the target left by half a view minus half a tab, which centers the tab. Position
        // 3, tab 192 and view 1080 give 576 - (540 - 96) = 132, so the tab's center at 672 lands
        // at the view's center. Page 0 with no offset stays at 0.
        if (position > 0 || offset > 0) {
            newScrollX -= getMeasuredWidth() / 2 - mTabSize / 2;
        }

        // Clamps the target to [0, total width - view width], which is 0 to 264 in the example
        // above.
        if (newScrollX < 0) {
            newScrollX = 0;
        }

        if (newScrollX > mTotalWidth - getMeasuredWidth()) {
            newScrollX = mTotalWidth - getMeasuredWidth();
        }

        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            // Animates from the current scrollX instead of jumping; invalidate starts the onDraw
            // loop that polls the scroller.
            mScroller.startScroll(scrollX, 0, newScrollX - scrollX, 0);
            invalidate();
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height is the sum of every row: two month paddings, month text, top padding, weekday
        // text, day text and bottom padding. At 3x density and default font scale that is 24 + 24
        // + 24 + 24 + 60 + 24 = 180 px. The width comes from the parent's spec.
        int height = (int) (monthPadding * 2 + monthPaint.getTextSize() + tabTopPadding + weekDayPaint.getTextSize() + monthDayPaint.getTextSize() + tabBottomPadding);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // Tabs are remeasured after super.onMeasure, because their size depends on the measured
        // width.
        measureTabSize();

        this.setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec));
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Advances any running fling or centering animation, so this frame uses the current scroll
        // position.
        if(mScroller.computeScrollOffset()) {
            scrollX = mScroller.getCurrX();
        }

        int measuredWidth = getMeasuredWidth();

        if (tabCount == 0) {
            return;
        }

        // Tab under the horizontal center of the view decides the month title.
        int curPos = Math.min((scrollX + measuredWidth/2) / mTabSize, tabCount - 1);

        // For example, scrollX 132 + 540 = 672, divided by 192, gives tab 3. The min keeps the
        // index inside the arrays at the far right.
        String month = months[curPos];

        float monthTextWidth = monthPaint.measureText(month);
        float monthTextHeight = monthPaint.getTextSize();

        //Draw month title and divider line.
        canvas.drawText(month, measuredWidth / 2.0f - monthTextWidth / 2.0f, monthTextHeight + monthPadding, monthPaint);
        // The divider sits one month padding below the title baseline, and every tab row is placed
        // relative to it.
        float lowLineY = monthTextHeight + monthPadding * 2;
        canvas.drawLine(0.0f, lowLineY, measuredWidth, lowLineY, this.dividerPaint);

        canvas.save();
        // The tabs below are laid out in row coordinates and shifted into view here. The title
        // stays fixed because it was drawn before the translation.
        canvas.translate((float)(-scrollX), 0.0f);

        float weekDayTextHeight = weekDayPaint.getTextSize();
        float monthDayTextHeight = monthDayPaint.getTextSize();

        for (int i = 0; i < tabCount; i++) {
            int curLeft = i * mTabSize;

            //Don't render invisible tabs.
            if(curLeft > scrollX + measuredWidth || curLeft + mTabSize < scrollX) {
                continue;
            }

            String weekDay = weekDays[i];
            String monthDayOfWeek = monthDays[i];

            // Typeface and color are set for each tab because the paints are shared by all tabs.
            weekDayPaint.setTypeface(mSelected == i ? BOLD_TYPEFACE : DEFAULT_TYPEFACE);
            weekDayPaint.setColor(mSelected == i ? blackColor : grayColor);
            float weekDayTextWidth = weekDayPaint.measureText(weekDay);
            canvas.drawText(weekDay, curLeft + mTabSize / 2.0f - weekDayTextWidth / 2.0f,
                    lowLineY + tabTopPadding + weekDayTextHeight, weekDayPaint);

            monthDayPaint.setTypeface(mSelected == i ? BOLD_TYPEFACE : DEFAULT_TYPEFACE);
            monthDayPaint.setColor(mSelected == i ? blackColor : grayColor);
            float monthDayTextWidth = monthDayPaint.measureText(monthDayOfWeek);
            canvas.drawText(monthDayOfWeek, curLeft + mTabSize / 2.0f - monthDayTextWidth / 2.0f,
                    lowLineY + tabTopPadding + weekDayTextHeight + monthDayTextHeight, monthDayPaint);
        }

        // Bottom of the tab rows, equal to the measured height, so the indicator fills the last 2
        // dp of the view.
        float uderY = lowLineY + tabTopPadding + weekDayTextHeight + monthDayTextHeight + tabBottomPadding;

        int firstLeft = currentPosition * mTabSize;
        // Fades the indicator between two tabs: at offset 0.25 the current tab's bar gets alpha
        // 191 and the next tab's bar gets alpha 63.
        drawDayindicator(canvas, uderY, firstLeft, firstLeft + mTabSize, 1f - currentPositionOffset);

        int secondLeft = (currentPosition + 1) * mTabSize;
        drawDayindicator(canvas, uderY, secondLeft, secondLeft + mTabSize, currentPositionOffset);

        canvas.restore();

        // Keeps requesting frames until the scroller settles; each frame repeats the scroller step
        // at the top of onDraw.
        if (!mScroller.isFinished()) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void drawDayindicator(Canvas canvas, float yCenterCoord, float left, float right, float alpha) {
        // alpha is a fraction from 0 to 1 mapped to 0 to 255. The bar is dayIndicatorHeight tall,
        // with its bottom at yCenterCoord and fully rounded ends.
        dayIndicatorFgPaint.setAlpha((int) (255f * alpha));
        dayIndicatorRect.set(left, yCenterCoord - dayIndicatorHeight, right, yCenterCoord);
        dayIndicatorRect.right = right;
        canvas.drawRoundRect(dayIndicatorRect, dayIndicatorHeight / 2f, dayIndicatorHeight / 2f, dayIndicatorFgPaint);
    }

    /**
     * Changes only the tab styling; scrolling and the indicator follow currentPosition from
     * onPageScrolled.
     */
    final void updateSelection(int selectedIndex) {
        mSelected = selectedIndex;
        invalidate();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers the observer after a detach, once a pager has been set; the flag prevents a
        // double registration.
        if(this.pager != null && !this.adapterObserver.isRegistered()) {
            PagerAdapter adapter = this.pager.getAdapter();
            adapter.registerDataSetObserver(this.adapterObserver);
            this.adapterObserver.setRegistered(true);
        }

    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters on detach, so the adapter stops calling back into a view that is off screen.
        if(this.pager != null && this.adapterObserver.isRegistered()) {
            PagerAdapter adapter = this.pager.getAdapter();
            adapter.unregisterDataSetObserver(this.adapterObserver);
            this.adapterObserver.setRegistered(false);
        }

    }

    public void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState built by onSaveInstanceState; any other Parcelable makes the cast
        // throw. Restores the page position, then requests layout so the tabs are remeasured.
        SchedulePagerTabStripView.SavedState savedState = (SchedulePagerTabStripView.SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.position;
        if(this.currentPosition != 0) {
            this.invalidate();
        }

        this.requestLayout();
    }

    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SchedulePagerTabStripView.SavedState savedState = new SchedulePagerTabStripView.SavedState(superState);
        savedState.position = this.currentPosition;
        savedState.scrollX = this.scrollX;
        return savedState;
    }

    public void updateDayindicator() {
        invalidate();
    }

    /**
     * Parcels the page position and scroll offset after the base View state. The Parcel
     * constructor reads the fields in the same order that writeToParcel writes them.
     */
    private static class SavedState extends BaseSavedState {
        int position;
        int scrollX;
        /**
         * The Parcelable contract calls createFromParcel and newArray, which delegate to the two
         * helpers above them.
         */
        public static final Creator<SavedState> CREATOR = new Creator() {
            public SavedState createSavedState(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newSavedStateArray(int size) {
                return new SavedState[size];
            }

            public SavedState createFromParcel(Parcel in) {
                return this.createSavedState(in);
            }

            public SavedState[] newArray(int size) {
                return this.newSavedStateArray(size);
            }
        };

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.position = in.readInt();
            this.scrollX = in.readInt();
        }

        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.position);
            dest.writeInt(this.scrollX);
        }
    }

    private static class PageListener implements ViewPager.OnPageChangeListener {
        private final WeakReference<SchedulePagerTabStripView> mTabStrip;

        public void onPageSelected(int position) {
            SchedulePagerTabStripView tabStrip = this.mTabStrip.get();
            if(tabStrip != null) {
                // A settled selection clears the fractional offset, so the indicator shows at full
                // strength on one tab.
                tabStrip.currentPositionOffset = 0.0F;
                tabStrip.updateSelection(position);
            }

        }

        public void onPageScrolled(int position, float offset, int offsetPixels) {
            SchedulePagerTabStripView tabStrip = this.mTabStrip.get();
            if(tabStrip != null) {
                // Converts the pager's fraction into pixels of one tab, so the strip scrolls in
                // step with the swipe. It then stores the position and offset for the indicator.
                tabStrip.scrollToChild(position, (int)(offset * (float)tabStrip.mTabSize));
                tabStrip.currentPosition = position;
                tabStrip.currentPositionOffset = offset;
                tabStrip.updateDayindicator();
            }

        }

        public void onPageScrollStateChanged(int state) {
        }

        private PageListener(SchedulePagerTabStripView tabStrip) {
            this.mTabStrip = new WeakReference<>(tabStrip);
        }
    }

    private static class PagerAdapterObserver extends DataSetObserver {
        private final WeakReference<SchedulePagerTabStripView> mTabStrip;
        private boolean isRegistered;

        final boolean isRegistered() {
            return this.isRegistered;
        }

        final void setRegistered(boolean register) {
            this.isRegistered = register;
        }

        /**
         * Adapter changes rebuild the labels; nothing happens if the view has already been garbage
         * collected.
         */
        public void onChanged() {
            SchedulePagerTabStripView tabStrip = this.mTabStrip.get();
            if(tabStrip != null) {
                tabStrip.notifyDataSetChanged();
            }

        }

        private PagerAdapterObserver(SchedulePagerTabStripView tabStrip) {
            this.mTabStrip = new WeakReference<>(tabStrip);
        }
    }

    /**
     * Must be called before setViewPager, because its first notifyDataSetChanged asks this adapter
     * for every page's date.
     */
    public void setDateTitleAdapter(SchedulePagerTabStripView$DateTitleAdapter dateTitleAdapter) {
        this.dateTitleAdapter = dateTitleAdapter;
    }
}
