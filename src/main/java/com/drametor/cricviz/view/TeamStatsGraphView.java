/*
 * Draws two horizontal bars, one per row, that start at the view's horizontal centre, each
 * followed by a label with its signed value. onMeasure and onLayout place the four children from
 * the inflated template, recording statsWidth and barLeft. updateStats turns the values into a
 * pixels-per-unit scale from those fields and posts two runnables that animate each bar's width
 * and slide its label to the bar's end. Positive values grow right; negative values are also
 * shifted left, so they appear to grow leftward from the centre. Results depend on a layout pass
 * having already happened.
 */
package com.drametor.cricviz.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.drametor.cricviz.R;

public class TeamStatsGraphView extends ViewGroup {

    private View bar1;
    private View bar2;
    private TextView bar1Stats;
    private TextView bar2Stats;

    /**
     * Values from the last updateStats call; the runnables read these fields when they run, not
     * when they are posted.
     */
    private int value1;
    private int value2;
    private int animationDuration;
    private int maxValue;

    private Interpolator interpolator;

    /**
     * Whole pixels per unit of value, from updateStats; barLeft is the bars' left edge and
     * statsWidth the first label's width plus its horizontal margins.
     */
    private int scaleFactor;
    private int barLeft;
    private int statsWidth;

    /**
     * Animates the first row. The bar scales from its left edge (pivot 0) from its current width
     * to |value1| times scaleFactor pixels, and the label moves to sit just after it. For example,
     * |value1| 30 and scaleFactor 8 give a 240px target; with a 60px bar the scale is 4.
     */
    private Runnable animateBar1Runnable = new Runnable() {
        public void run() {

            int width = 0;
            float scale = 1;
            float to = 0;
            final MarginLayoutParams params = (MarginLayoutParams) bar1Stats.getLayoutParams();

            width = Math.abs(value1) * scaleFactor;
            scale = width / (float) bar1.getWidth();
            to = width + params.leftMargin;

            final float pivotPoint = 0.0f;
            final ScaleAnimation scaleAnimation = new ScaleAnimation(
                    1,  // fromX
                    scale, // toX
                    1,  // fromY
                    1,  // toY
                    Animation.RELATIVE_TO_SELF,  // pivotXType
                    pivotPoint,  // pivotXValue
                    Animation.RELATIVE_TO_SELF,  // pivotYType
                    pivotPoint); // pivotYValue

            final AnimationSet set = new AnimationSet(true);
            // Fill-after keeps the final scale and shift on screen once the animation ends.
            set.setFillAfter(true);
            set.setDuration(animationDuration);
            set.setInterpolator(interpolator);
            set.addAnimation(scaleAnimation);

            // For a negative value the bar also slides left by its full width, and the label moves
            // further left than the bar by its own width plus margins: width 240, label 80,
            // margins 10 and 10 give to = -340.
            if (value1 < 0) {
                final TranslateAnimation translateAnimation = new TranslateAnimation(
                        1,
                        -width,
                        1,
                        1);
                set.addAnimation(translateAnimation);

                to = -width - (bar1Stats.getWidth() + (params.leftMargin + params.rightMargin));
            }

            final TranslateAnimation translateAnimation1 = new TranslateAnimation(
                    1,
                    to,
                    1,
                    1);
            translateAnimation1.setDuration(animationDuration);
            translateAnimation1.setFillAfter(true);
            translateAnimation1.setInterpolator(interpolator);

            bar1Stats.startAnimation(translateAnimation1);
            bar1.startAnimation(set);
        }
    };
    /**
     * Second-row copy of animateBar1Runnable, using value2, bar2 and bar2Stats.
     */
    private Runnable animateBar2Runnable = new Runnable() {
        public void run() {
            int width = 0;
            float scale = 1;
            float to = 0;
            final MarginLayoutParams params = (MarginLayoutParams) bar2Stats.getLayoutParams();

            width = Math.abs(value2) * scaleFactor;
            scale = width / (float) bar2.getWidth();
            to = width + params.leftMargin;

            final float pivotPoint = 0.0f;
            final ScaleAnimation scaleAnimation = new ScaleAnimation(
                    1,  // fromX
                    scale, // toX
                    1,  // fromY
                    1,  // toY
                    Animation.RELATIVE_TO_SELF,  // pivotXType
                    pivotPoint,  // pivotXValue
                    Animation.RELATIVE_TO_SELF,  // pivotYType
                    pivotPoint); // pivotYValue

            final AnimationSet set = new AnimationSet(true);
            set.setFillAfter(true);
            set.setDuration(animationDuration);
            set.setInterpolator(interpolator);
            set.addAnimation(scaleAnimation);

            if (value2 < 0) {
                final TranslateAnimation translateAnimation = new TranslateAnimation(
                        1,
                        -width,
                        1,
                        1);
                set.addAnimation(translateAnimation);

                to = -width - (bar2Stats.getWidth() + (params.leftMargin + params.rightMargin));
            }

            final TranslateAnimation translateAnimation1 = new TranslateAnimation(
                    1,
                    to,
                    1,
                    1);
            translateAnimation1.setDuration(animationDuration);
            translateAnimation1.setFillAfter(true);
            translateAnimation1.setInterpolator(interpolator);

            bar2Stats.startAnimation(translateAnimation1);
            bar2.startAnimation(set);
        }
    };

    public TeamStatsGraphView(final Context context) {
        super(context);

        initView(context);
    }

    public TeamStatsGraphView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public TeamStatsGraphView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TeamStatsGraphView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context);
    }

    /**
     * Positions a child at left and top shifted by its start margins; width and height are the
     * child's size and do not include margins.
     */
    private static void layoutChild(final View child, final int left, final int top, final int width, final int height) {
        final MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

        final int realLeft = left + params.leftMargin;
        final int realTop = top + params.topMargin;

        child.layout(realLeft, realTop, realLeft + width, realTop + height);
    }

    /**
     * A child's measured height plus its top and bottom margins; the rows stack by this amount.
     */
    private static int getOuterHeight(final View v) {
        final MarginLayoutParams params = (MarginLayoutParams) v.getLayoutParams();

        return v.getMeasuredHeight() + params.topMargin + params.bottomMargin;
    }

    /**
     * The full available width is always reported. Height is the two rows' outer heights plus
     * vertical padding, with the second row measured after the first row's height is marked as
     * used. statsWidth is stored here for updateStats.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int availableWidth = MeasureSpec.getSize(widthMeasureSpec);

        int measuredHeight = 0;

        ///////////////////
        // Bar 1 and stats
        ///////////////////

        measureChildWithMargins(bar1, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureChildWithMargins(bar1Stats, widthMeasureSpec, 0, heightMeasureSpec, 0);
        final MarginLayoutParams bar1StatsParams = (MarginLayoutParams) bar1Stats.getLayoutParams();
        statsWidth = bar1Stats.getMeasuredWidth() + bar1StatsParams.leftMargin + bar1StatsParams.rightMargin;
        measuredHeight += getOuterHeight(bar1);

        ///////////////////
        // Bar 2 and stats
        ///////////////////

        measureChildWithMargins(bar2, widthMeasureSpec, 0, heightMeasureSpec, measuredHeight);
        measureChildWithMargins(bar2Stats, widthMeasureSpec, 0, heightMeasureSpec, measuredHeight);
        measuredHeight += getOuterHeight(bar2);

        measuredHeight += getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(availableWidth, measuredHeight);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        final int availableWidth = right - left;
        int nextTop = getPaddingTop();

        ///////////////////
        // Bar 1 and stats
        ///////////////////

        barLeft = (int) (availableWidth * 0.5);
        layoutChild(bar1, barLeft, nextTop, bar1.getMeasuredWidth(), bar1.getMeasuredHeight());

        float statsVerticalSpace = getOuterHeight(bar1);
        final MarginLayoutParams statsParams = (MarginLayoutParams) bar1Stats.getLayoutParams();
        final MarginLayoutParams bar1Params = (MarginLayoutParams) bar1.getLayoutParams();
        int statsLeft = bar1.getLeft() + bar1.getMeasuredWidth() + bar1Params.leftMargin + bar1Params.rightMargin;
        // Vertically centres the label on the first row: nextTop plus half the row height, minus
        // half the label height and half its bottom margin. A 60px row and a 40px label with no
        // margin put it 10px below nextTop.
        int statsTop = (int) (nextTop + 0.5 * statsVerticalSpace - 0.5 * bar1Stats.getMeasuredHeight() - 0.5 * statsParams.bottomMargin);
        bar1Stats.layout(statsLeft, statsTop, statsLeft + bar1Stats.getMeasuredWidth(), statsTop + getMeasuredHeight() + statsParams.bottomMargin);

        ///////////////////
        // Bar 2 and stats
        ///////////////////

        nextTop += ((MarginLayoutParams) bar1.getLayoutParams()).topMargin + bar1.getMeasuredHeight() + ((ViewGroup.MarginLayoutParams) bar1.getLayoutParams()).bottomMargin;
        layoutChild(bar2, barLeft, nextTop, bar2.getMeasuredWidth(), bar2.getMeasuredHeight());

        statsLeft = bar2.getLeft() + bar2.getMeasuredWidth();
        statsTop = (int) (nextTop + 0.5f * (getOuterHeight(bar2) - bar2Stats.getMeasuredHeight()));
        layoutChild(bar2Stats, statsLeft, statsTop, bar2Stats.getMeasuredWidth(), bar2Stats.getMeasuredHeight());
    }

    /**
     * Children inflated from XML get MarginLayoutParams, which the margin casts throughout this
     * class depend on.
     */
    @Override
    public LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Inflates the template directly into this view to obtain its four children by id. The
     * defaults are a 600ms duration, a maxValue of 50 and an anticipate-overshoot interpolator.
     */
    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.template_team_stats_graph, this);

        animationDuration = 600;
        maxValue = 50;
        interpolator = new AnticipateOvershootInterpolator();

        bar1 = findViewById(R.id.bar1);
        bar2 = findViewById(R.id.bar2);
        bar1Stats = (TextView) findViewById(R.id.bar1stats);
        bar2Stats = (TextView) findViewById(R.id.bar2stats);
    }

    /**
     * The arguments are used directly as background colours for the two bars.
     */
    public TeamStatsGraphView setColours(final int color1, final int color2) {
        bar1.setBackgroundColor(color1);
        bar2.setBackgroundColor(color2);

        return this;
    }

    /**
     * Stores the values, sets the signed labels, and posts both animations to run later on the UI
     * thread. maxValue is at least 50 and only a magnitude above 50 raises it. The scale uses
     * integer division: barLeft 540 and statsWidth 140 with both values at most 50 give 400 / 50 =
     * 8px per unit. Returns this so calls can be chained.
     */
    public TeamStatsGraphView updateStats(final int value1, final int value2) {
        this.value1 = value1;
        this.value2 = value2;

        setSignedText(bar1Stats, value1);
        setSignedText(bar2Stats, value2);

        maxValue = Math.max(Math.max(Math.abs(value1), Math.abs(value2)), 50);

        scaleFactor = (barLeft - statsWidth) / maxValue;

        bar1Stats.post(animateBar1Runnable);
        bar2Stats.post(animateBar2Runnable);

        return this;
    }

    /**
     * Read by the runnables when they run, so it applies to the next updateStats call.
     */
    public TeamStatsGraphView setAnimationDuration(final int animationDuration) {
        this.animationDuration = animationDuration;
        return this;
    }

    public TeamStatsGraphView setInterpolator(final Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /**
     * Positive values get a leading plus, such as "+12"; zero and negative values use the default
     * format, such as "0" and "-5".
     */
    private static void setSignedText(final TextView textView, final int value) {
        if (value > 0) {
            textView.setText(String.format("+%d", value));
        } else {
            textView.setText(String.format("%d", value));
        }
    }
}
