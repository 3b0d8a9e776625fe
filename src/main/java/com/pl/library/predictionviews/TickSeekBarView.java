/*
 * A horizontal seek bar built from an inflated layout template: a thumb container slides over a
 * track, the interval values are drawn as divider views along the bottom of a frame, and a text
 * label follows the thumb. Touch input goes through handleTouchPosition, which turns the x
 * coordinate into a clamped progress, moves the thumb under the finger and refreshes the label. On
 * release the progress snaps to the nearest interval through moveThumb, which animates the new
 * margins, and the listener is told the result. Every pixel position is progress times (measured
 * width minus padding) divided by max, so that work must run after measurement, which is why
 * onSizeChanged and a pre-draw listener re-lay the views.
 */
package com.pl.library.predictionviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Scene;
import com.transitionseverywhere.TransitionManager;

import java.util.ArrayList;
import java.util.List;

public class TickSeekBarView extends LinearLayout {
    private static final String TAG = TickSeekBarView.class.getSimpleName();

    /**
     * Children of the inflated template. The thumb is positioned by the left margin of slider
     * inside its FrameLayout parent, and contentLayout holds one divider view per interval, in
     * list order.
     */
    private CircleImageView sliderImage;
    private View sliderIndicator;
    /**
     * Pixel distance a move must exceed before a touch that did not start dragging on ACTION_DOWN
     * begins dragging.
     */
    private int touchSlop;
    private TextView valueText;
    private LinearLayout slider;
    private FrameLayout contentLayout;

    private Drawable sliderIcon;
    private int sliderColor;
    private int intervalColor;

    private int dividerWidth;
    private int sliderIconPadding;
    private int intervalMarginTop;
    private int intervalMarginBottom;
    /**
     * Last snapped interval reported on release. It starts at 0 and sets the changed flag passed
     * to onPositionChanged.
     */
    private int lastPosition;

    /**
     * Progress values, in the 0..max range, where dividers are drawn and where a release snaps to.
     * setIntervals keeps the caller's list itself, so addInterval and clearIntervals change that
     * same list.
     */
    private List<Integer> intervals;
    private int max;
    private int progress;
    /**
     * Milliseconds for each ChangeBounds transition.
     */
    private int animDuration = 200;
    /**
     * When true, onPositionChanged is not called on release. isMoving still fires during a drag.
     */
    private boolean skipProgressChange;
    /**
     * Width in pixels given to the indicator view. Half of it is subtracted when centring the
     * thumb on a position.
     */
    private int sliderIndicatorWidth;

    /**
     * Added to the raw progress only while the touch is inside the track. It defaults to 0.
     */
    float offset;
    private boolean showIntervals;
    /**
     * Besides tracking the gesture, this picks the label text: a percentage while true,
     * currentPositionText otherwise.
     */
    private boolean dragging;
    private float downX;
    /**
     * Label text shown whenever the bar is not being dragged.
     */
    private String currentPositionText;

    private EventsListener eventsListener;

    /**
     * Without attributes the template is still inflated; only the steps that read attributes are
     * skipped.
     */
    public TickSeekBarView(Context context) {
        super(context);
        // max and intervals must exist before initFromAttributes runs, because it reads max
        // indirectly and may add preview intervals.
        max = 100;
        intervals = new ArrayList<>();
        initFromAttributes(null);
    }

    public TickSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = 100;
        intervals = new ArrayList<>();
        initFromAttributes(attrs);
    }

    public TickSeekBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        max = 100;
        intervals = new ArrayList<>();
        initFromAttributes(attrs);
    }

    public TickSeekBarView(Context context, AttributeSet attrs, int defStyle, int styleRes) {
        super(context, attrs, defStyle, styleRes);
        max = 100;
        intervals = new ArrayList<>();
        initFromAttributes(attrs);
    }

    public void setEventsListener(EventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    public void setSkipProgressChangeListener(boolean skipProgressChange) {
        this.skipProgressChange = skipProgressChange;
    }

    public void setMax(int max) {
        this.max = max;
    }

    private void initFromAttributes(AttributeSet attrs) {
        // Inflating with this view as the root attaches the template as children, so the lookups
        // below search the template.
        View view = inflate(getContext(), R.layout.template_jprediction_seekbar, this);
        sliderImage = (CircleImageView) view.findViewById(R.id.img_slider);
        sliderIndicator = view.findViewById(R.id.slider_indicator);
        slider = (LinearLayout) view.findViewById(R.id.slider);
        contentLayout = (FrameLayout) view.findViewById(R.id.layout_content);
        valueText = (TextView) view.findViewById(R.id.txt_value);


        TypedArray styledAttrs;
        // Without attributes every styling field keeps its Java default: colours 0, dividerWidth
        // 0, progress 0 and showIntervals false, so updateViews draws no dividers for a view built
        // with only a Context.
        if (attrs != null) {
            styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.TickSeekBarView);

            if (styledAttrs != null) {
                // Without this attribute sliderIcon stays null and setIcon is skipped below.
                if (styledAttrs.hasValue(R.styleable.TickSeekBarView_sliderIcon))
                    sliderIcon = styledAttrs.getDrawable(R.styleable.TickSeekBarView_sliderIcon);

                sliderColor = styledAttrs.getColor(R.styleable.TickSeekBarView_sliderColor, Color.WHITE);
                intervalColor = styledAttrs.getColor(R.styleable.TickSeekBarView_intervalColor, Color.WHITE);

                dividerWidth = styledAttrs.getDimensionPixelSize(R.styleable.TickSeekBarView_dividerWidth, UiUtils.dpToPx(getContext(), 5));
                sliderIconPadding = styledAttrs.getDimensionPixelSize(R.styleable.TickSeekBarView_sliderIconPadding, UiUtils.dpToPx(getContext(), 5));
                intervalMarginTop = styledAttrs.getDimensionPixelSize(R.styleable.TickSeekBarView_intervalMarginTop, 0);
                intervalMarginBottom = styledAttrs.getDimensionPixelSize(R.styleable.TickSeekBarView_intervalMarginBottom, 0);
                progress = styledAttrs.getInt(R.styleable.TickSeekBarView_progress, 0);
                max = styledAttrs.getInt(R.styleable.TickSeekBarView_max, 100);
                // With attributes present, dividers are shown unless the attribute turns them off.
                showIntervals = styledAttrs.getBoolean(R.styleable.TickSeekBarView_showIntervals, true);
                sliderIndicatorWidth = styledAttrs.getDimensionPixelSize(R.styleable.TickSeekBarView_sliderIndicatorWidth, 0);
                // The TypedArray is recycled only after every read, since it must not be used
                // afterwards.
                styledAttrs.recycle();
            }
            if (sliderIcon != null) sliderImage.setIcon(sliderIcon);
            sliderImage.setPadding(sliderIconPadding, sliderIconPadding, sliderIconPadding, sliderIconPadding);
            sliderIndicator.setBackgroundColor(sliderColor);
            // The cast means the indicator sits in a LinearLayout. Its width comes from
            // sliderIndicatorWidth, which defaults to 0.
            LinearLayout.LayoutParams sliderParams = (LayoutParams) sliderIndicator.getLayoutParams();
            sliderParams.width = sliderIndicatorWidth;
            sliderIndicator.setLayoutParams(sliderParams);
        }

        // Clipping is off so the thumb can draw outside the bounds. At progress 0 its left margin
        // is negative, minus half the slider width.
        setClipChildren(false);
        setClipToPadding(false);

        // Gives the layout editor preview a set of dividers to draw.
        if (isInEditMode()) {
            intervals.add(0);
            intervals.add(25);
            intervals.add(50);
            intervals.add(100);
        }

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();


        // A starting progress can only be placed once the view has a size, because
        // getPixelPosition needs the measured width. The listener removes itself after the first
        // pass with a non-zero size, and returning true lets that frame draw.
        if (progress > 0) {
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
                        if (getViewTreeObserver().isAlive()) {
                            getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        moveThumb(progress, false);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Track width between the paddings. It is 0 before the first measure.
     */
    private int getRealWidth() {
        return getMeasuredWidth() - (getPaddingLeft() + getPaddingRight());
    }

    /**
     * Set intervals shown under the seekbar and set progress of the seekbar when specified
     *
     * @param intervals  List of intervals to add
     * @param animate    unused
     * @param setProgress whether to set the seekbar progress to the max value
     */
    public void setIntervals(List<Integer> intervals, boolean animate, boolean setProgress) {
        // The list is stored as given, and dividers are re-laid at once. With setProgress only the
        // field becomes max; the thumb and label are not moved here.
        this.intervals = intervals;
        updateViews();
        if (setProgress) {
            this.progress = max;
        }
    }

    /**
     * Set intervals shown under the seekbar
     *
     * @param intervals List of intervals to add
     * @param animate   unused
     */
    public void setIntervals(List<Integer> intervals, boolean animate) {
        setIntervals(intervals, animate, false);
    }

    /**
     * Adds only one interval to the existing list
     *
     * @param interval Single interval to add
     */
    public void addInterval(int interval) {
        // Duplicates are ignored and new values are appended. Order only matters on release, where
        // the first of two equally near intervals wins.
        if (!intervals.contains(interval)) {
            intervals.add(interval);
            updateViews();
        }
    }

    public void clearIntervals() {
        // This empties the caller's list too. updateViews then removes every divider, but only
        // while showIntervals is true.
        intervals.clear();
        updateViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change changes the pixels-per-unit ratio, so dividers, label and thumb are placed
        // again. The thumb is skipped while dragging so it stays under the finger.
        updateViews();
        updateLabel(progress);
        if(!dragging)
            moveThumb(progress, true);
    }

    /**
     * Child views are reused by index, missing ones are created and extras are removed. Each left
     * margin is value times realWidth / max. Example: realWidth 400 and max 100 give 4 px per
     * unit, so interval 25 lands at leftMargin 100. Reused views keep the width and colour they
     * were created with.
     */
    private void updateViews() {
                View divider;
                if (showIntervals) {
                    for (int i = 0; i < intervals.size(); i++) {
                        if (i < contentLayout.getChildCount()) { // view already exists
                            divider = contentLayout.getChildAt(i);
                        } else { // create new
                            divider = new View(getContext());
                            // Each divider sits on the bottom edge of the content area.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dividerWidth, UiUtils.dpToPx(getContext(), 5), Gravity.BOTTOM);
                            divider.setLayoutParams(params);
                            divider.setBackgroundColor(intervalColor);
                            contentLayout.addView(divider);
                        }
                        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) divider.getLayoutParams();
                        params.topMargin = intervalMarginTop;
                        params.bottomMargin = intervalMarginBottom;
                        // The tag records the interval value each divider stands for.
                        divider.setTag(intervals.get(i));
                        float widthPercentage = (float) getRealWidth() / max;
                        params.leftMargin = Math.round(intervals.get(i) * widthPercentage);
                        divider.setLayoutParams(params);
                    }

                    // Trims dividers left over when the list has shrunk.
                    if (intervals.size() < contentLayout.getChildCount()) {
                        contentLayout.removeViews(intervals.size(), contentLayout.getChildCount() - intervals.size());
                    }
                }
    }


    @Override
    public boolean isInScrollingContainer() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false so the event goes to its parents.
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isInScrollingContainer()) {
                    downX = event.getX();
                } else {
                    setPressed(true);
                    dragging = true;
                    handleTouchPosition(event);
                    // Stops a parent, such as a scrolling container, from taking over the
                    // following move events.
                    disallowParentIntercept();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    handleTouchPosition(event);
                } else {
                    final float x = event.getX();
                    if (Math.abs(x - downX) > touchSlop) {
                        setPressed(true);
                        dragging = true;
                        handleTouchPosition(event);
                        disallowParentIntercept();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    handleTouchPosition(event);
                    dragging = false;
                    setPressed(false);
                } else {
                    // Touch up when we never crossed the touch slop threshold should
                    // be interpreted as a tap-seek to that location.
                    dragging = true;
                    handleTouchPosition(event);
                    dragging = false;
                }

                // Snaps to the nearest interval by absolute difference, and min becomes that
                // distance. Example: intervals [0, 25, 50, 100] and progress 60 give differences
                // 60, 35, 10 and 40, so the result is 50 with min 10. With no intervals the thumb
                // stays where the touch left it and no listener call is made.
                int finalPosition = progress;
                int min = Integer.MAX_VALUE;

                if (intervals.size() > 0) {
                    int desiredPos = finalPosition;
                    for (int intervalPos : intervals) {
                        int diff = Math.abs(desiredPos - intervalPos);
                        if (diff < min) {
                            min = diff;
                            finalPosition = intervalPos;
                        }
                    }

                    moveThumb(finalPosition, true);

                    if (eventsListener != null && !skipProgressChange) {
                        // The changed flag compares against lastPosition before it is updated
                        // below, so these two steps must stay in this order.
                        eventsListener.onPositionChanged(finalPosition, min, finalPosition != lastPosition);
                    }
                    updateLabel(finalPosition);

                    if (finalPosition != lastPosition) {
                        lastPosition = finalPosition;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel does not snap. progress keeps the last value set by the drag.
                if (dragging) {
                    dragging = false;
                    setPressed(false);

                }
                invalidate();
                break;
        }
        return true;
    }

    /**
     * The argument is a progress value. It is converted to pixels inside this method.
     */
    private void updateLabel(int position) {
        // Example: position 30 with max 200 gives 15.0, shown as "15.0 %" while dragging.
        float percentage = ((float) position / max) * 100;
        valueText.setText(dragging ? String.format("%.1f %%", percentage) : currentPositionText);

        int textPos = getPixelPosition(position);
        // A spec of 0 is UNSPECIFIED with size 0, so the text measures at its natural width.
        int spec = MeasureSpec.getSize(0);
        valueText.measure(spec, spec);
        int textWidth = valueText.getMeasuredWidth();
        LayoutParams params = (LayoutParams) valueText.getLayoutParams();
        params.leftMargin = textPos - valueText.getMeasuredWidth() / 2;
        // When textPos plus the full text width reaches the parent's width, the label is pinned to
        // realWidth minus the text width minus the right padding.
        if (textPos + textWidth >= ((View) valueText.getParent()).getMeasuredWidth()) {
            params.leftMargin = getRealWidth() - (textWidth + getPaddingRight());
        }
        valueText.setLayoutParams(params);
    }

    /**
     * Example: realWidth 400 and max 200 give 2.0 px per unit, so position 50 maps to 100.
     */
    private int getPixelPosition(int position) {
        float percentage = (float) getRealWidth() / max;
        return Math.round(percentage * position);
    }

    private void moveThumb(int pos, boolean animate) {
        // The value is stored without clamping and without calling isMoving, unlike
        // updateProgress.
        this.progress = pos;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slider.getLayoutParams();
        int calculatedProgress = getPixelPosition(pos);
        int sliderWidth = slider.getMeasuredWidth();

        // Centers the slider on the target pixel, shifted left by half the indicator width. A
        // slider that would run past the track's right edge is pulled back inside it.
        params.leftMargin = calculatedProgress - (sliderWidth / 2 + sliderIndicatorWidth / 2);
        // Example: realWidth 400, slider 40 wide, indicator 4. Position max maps to 400 and
        // leftMargin 400 - 22 = 378. Since 378 + 40 > 400, it is reduced by 18 to 360.
        if (params.leftMargin + sliderWidth > getRealWidth()) {
            params.leftMargin -= sliderWidth + params.leftMargin - getRealWidth();
        }
        slider.setLayoutParams(params);

        if (animate) {
            // Ending any running transition first lets the new ChangeBounds start from the current
            // layout. It animates the margin change with an anticipate curve.
            TransitionManager.endTransitions(this);
            ChangeBounds trans = new ChangeBounds();
            trans.setInterpolator(new AnticipateInterpolator());
            trans.setDuration(animDuration);
            TransitionManager.go(new Scene(this), trans);
        }

        updateLabel(pos);
    }

    /**
     * Public entry for programmatic moves. pos is not clamped to 0..max.
     */
    public void goToExactPosition(int pos, boolean animate) {
        moveThumb(pos, animate);
    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void handleTouchPosition(MotionEvent event) {
        float rawProgressFraction;
        // Example: width 440 with 20 px padding on each side gives holeWidth 400. A touch at x 120
        // gives fraction 0.25, which is 25 with max 100 plus offset. Touches left or right of the
        // track give 0 or max, without offset.
        float rawProgressOffset = 0;

        // posX is the full width; holeWidth is the track between the paddings, where touchX
        // (view-local, padding included) runs from getPaddingLeft to posX - getPaddingRight.
        int posX = getMeasuredWidth();
        int holeWidth = posX - getPaddingLeft() - getPaddingRight();
        int touchX = (int) event.getX();

        if (touchX < getPaddingLeft()) {
            rawProgressFraction = 0f;
        } else if (touchX > posX - getPaddingRight()) {
            rawProgressFraction = 1f;
        } else {
            rawProgressFraction = (float) (touchX - getPaddingLeft()) / (float) holeWidth;
            rawProgressOffset = offset;
        }

        float rawProgress = rawProgressFraction * getMax() + rawProgressOffset;

        // Progress is clamped here, but the label below receives the unclamped, truncated value.
        updateProgress((int) rawProgress);
        // The thumb follows the touch position on the track, centred as in moveThumb, not the
        // clamped progress. It only moves while that position is inside the track range.
        int posInPixels = touchX - getPaddingLeft() - (slider.getMeasuredWidth() / 2 + sliderIndicatorWidth / 2);

        FrameLayout.LayoutParams sliderParams = (FrameLayout.LayoutParams) slider.getLayoutParams();
        // Outside this range the thumb keeps its previous margin.
        if(posInPixels > -(slider.getMeasuredWidth() /2) && posInPixels < getRealWidth()) {
            sliderParams.leftMargin = posInPixels;
            slider.setLayoutParams(sliderParams);
        }

        updateLabel((int) rawProgress);
    }

    public synchronized int getMax() {
        return max;
    }

    /*
     * Clamps and stores the progress, notifying the listener when it changes.
     */
    private synchronized boolean updateProgress(int progress) {
        // isMoving fires only when the clamped integer changes, so small moves within one unit
        // send nothing.
        boolean changed = false;

        progress = constrain(progress, 0, max);

        if (progress != this.progress) {
            this.progress = progress;
            if (eventsListener != null) {
                eventsListener.isMoving(this.progress);
            }
            changed = true;
        }
        return changed;
    }

    public static int constrain(int amount, int low, int high) {
        // Example: constrain(120, 0, 100) returns 100, and constrain(-5, 0, 100) returns 0.
        return amount < low ? low : (amount > high ? high : amount);
    }

    public void goToPixelPosition(int pixelPosition) {
        // Places the thumb by pixel and always animates. progress and the label are left
        // unchanged.
        FrameLayout.LayoutParams sliderParams = (FrameLayout.LayoutParams) slider.getLayoutParams();

        int spec = MeasureSpec.getSize(0);
        // Measuring with a spec of 0 (UNSPECIFIED) gives the slider a width even before the first
        // layout pass.
        slider.measure(spec, spec);
        sliderParams.leftMargin = pixelPosition - slider.getMeasuredWidth() / 2 + sliderIndicatorWidth / 2;
        slider.setLayoutParams(sliderParams);

        TransitionManager.endTransitions(this);
        ChangeBounds trans = new ChangeBounds();
        trans.setInterpolator(new AnticipateInterpolator());
        trans.setDuration(animDuration);
        TransitionManager.go(new Scene(this), trans);
    }

    public void setCurrentPositionText(String value) {
        // Applied at the next updateLabel call, not immediately.
        this.currentPositionText = value;
    }

    /**
     * isMoving gets each changed, clamped progress during a touch. onPositionChanged gets the
     * snapped interval, its distance from the released progress, and whether it differs from the
     * previous snapped value.
     */
    public interface EventsListener {
        void isMoving(int position);
        void onPositionChanged(int newPosition, int distanceFromPosition, boolean changed);
    }
}
