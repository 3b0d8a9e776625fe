package com.pl.library.predictionviews.jchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pl.library.predictionviews.R;
import com.pl.library.predictionviews.TickSeekBarView;

import java.util.ArrayList;

/**
 * Prediction chart card around a JChartSerieView: title and subtitle, an innings counter, axis
 * titles and tick labels, a dot at the current over and score with a divider at that over, a
 * JChartSideBarView with the next innings' predicted totals, and both teams' figures in the
 * second innings. Setters only store values; updateChart rebuilds the paths and places the rest.
 */
public class JChartView extends FrameLayout {

    private TextView titleText;
    private TextView subtitleText;
    private TextView inningIndicatorText;
    private TextView yLegendText;
    private FrameLayout yLegendLayout;
    private JChartSerieView seriesView;
    private ImageView indicator;
    private View previousOverDivider;
    private JChartSideBarView nextInningBar;
    private TextView nextInningText;
    private LinearLayout secondInningLayout;
    private TextView team1NameText;
    private TextView team1ValueText;
    private TextView team2NameText;
    private TextView team2ValueText;
    private FrameLayout xLegendLayout;
    private TextView xLegendText;

    private int intervalX;
    private int intervalY;
    private int maxX;
    private int maxY;
    private int currentOver;
    private int currentRuns;
    private int currentInning;
    private int totalInnings;
    /**
     * Passed to TextView.setTextSize, which reads it as sp.
     */
    private int legendTextSize = 10;

    public JChartView(Context context) {
        super(context);
        initFromAttributes(null);
    }

    public JChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public JChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    public JChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {
        View view = inflate(getContext(), R.layout.template_jprediction_jchartview, this);
        titleText = (TextView) view.findViewById(R.id.txt_title);
        subtitleText = (TextView) view.findViewById(R.id.txt_subtitle);
        inningIndicatorText = (TextView) view.findViewById(R.id.txt_inning_indicator);
        yLegendText = (TextView) view.findViewById(R.id.txt_legend_y);
        yLegendLayout = (FrameLayout) view.findViewById(R.id.layout_legend_y);
        seriesView = (JChartSerieView) view.findViewById(R.id.series_view);
        indicator = (ImageView) view.findViewById(R.id.indicator);
        previousOverDivider = view.findViewById(R.id.layout_previous_over);
        nextInningBar = (JChartSideBarView) view.findViewById(R.id.layout_ni_bar);
        nextInningText = (TextView) view.findViewById(R.id.txt_next_inning);
        secondInningLayout = (LinearLayout) view.findViewById(R.id.layout_second_inning);
        team1NameText = (TextView) view.findViewById(R.id.txt_si_team1_name);
        team1ValueText = (TextView) view.findViewById(R.id.txt_si_team1_value);
        team2NameText = (TextView) view.findViewById(R.id.txt_si_team2_name);
        team2ValueText = (TextView) view.findViewById(R.id.txt_si_team2_value);
        xLegendLayout = (FrameLayout) view.findViewById(R.id.layout_legend_x);
        xLegendText = (TextView) view.findViewById(R.id.txt_legend_x);

        // The template holds the defaults; attributes only replace what they set.
        if (attrs != null) {
            TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.JChartView);

            if (styledAttrs != null) {
                if (styledAttrs.hasValue(R.styleable.JChartView_chartLineColor))
                    previousOverDivider.setBackgroundColor(styledAttrs.getColor(R.styleable.JChartView_chartLineColor, Color.LTGRAY));
                if (styledAttrs.hasValue(R.styleable.JChartView_currentIndicatorColor))
                    indicator.setColorFilter(styledAttrs.getColor(R.styleable.JChartView_currentIndicatorColor, Color.WHITE));
                indicator.setVisibility(styledAttrs.getBoolean(R.styleable.JChartView_showCurrentIndicator, true) ? VISIBLE : GONE);
                if (styledAttrs.hasValue(R.styleable.JChartView_xAxisTitleTextSize))
                    xLegendText.setTextSize(TypedValue.COMPLEX_UNIT_PX, styledAttrs.getDimensionPixelSize(R.styleable.JChartView_xAxisTitleTextSize, 0));
                if (styledAttrs.hasValue(R.styleable.JChartView_xAxisTitleTextColor))
                    xLegendText.setTextColor(styledAttrs.getColor(R.styleable.JChartView_xAxisTitleTextColor, Color.WHITE));
                if (styledAttrs.hasValue(R.styleable.JChartView_xAxisTitleText))
                    xLegendText.setText(styledAttrs.getString(R.styleable.JChartView_xAxisTitleText));
                if (styledAttrs.hasValue(R.styleable.JChartView_yAxisTitleTextSize))
                    yLegendText.setTextSize(TypedValue.COMPLEX_UNIT_PX, styledAttrs.getDimensionPixelSize(R.styleable.JChartView_yAxisTitleTextSize, 0));
                if (styledAttrs.hasValue(R.styleable.JChartView_yAxisTitleTextColor))
                    yLegendText.setTextColor(styledAttrs.getColor(R.styleable.JChartView_yAxisTitleTextColor, Color.WHITE));
                if (styledAttrs.hasValue(R.styleable.JChartView_yAxisTitleText))
                    yLegendText.setText(styledAttrs.getString(R.styleable.JChartView_yAxisTitleText));
                styledAttrs.recycle();
            }
        }
    }

    /**
     * Step between the over labels under the chart.
     */
    public void setIntervalX(int intervalX) {
        this.intervalX = intervalX;
    }

    public void setIntervalY(int intervalY) {
        this.intervalY = intervalY;
        seriesView.setIntervalY(intervalY);
    }

    public void addSerie(JChartSerie serie) {
        seriesView.addSerie(serie);
    }

    public JChartSerie getSerieById(String id) {
        return seriesView.getSerieById(id);
    }

    public void setShowVerticalDivider(boolean show) {
        seriesView.setShowVerticalDivider(show);
    }

    public void setHistory(ArrayList<Pair<Integer, Integer>> history) {
        seriesView.setHistory(history);
    }

    public void setPreviousHistory(ArrayList<Pair<Integer, Integer>> previousHistory) {
        seriesView.setPreviousHistory(previousHistory);
    }

    public void setMaxX(int maxX) {
        this.maxX = maxX;
        seriesView.setMaxX(maxX);
    }

    /**
     * The side bar shares the chart's scale, so its markers line up with the series levels.
     */
    public void setMaxY(int maxY) {
        this.maxY = maxY;
        seriesView.setMaxY(maxY);
        nextInningBar.setMaxY(maxY);
    }

    public void setCurrentPosition(int over, int runs) {
        currentOver = over;
        currentRuns = runs;
        seriesView.setCurrentPositionX(over);
        seriesView.setCurrentPositionY(runs);
    }

    public JChartSideBarView getNextInningBarLayout() {
        return nextInningBar;
    }

    public void setCurrentInning(int currentInning) {
        this.currentInning = currentInning;
    }

    public void setTotalInnings(int totalInnings) {
        this.totalInnings = totalInnings;
    }

    public void setFirstInningValue(int value) {
        team1ValueText.setText(String.valueOf(value));
    }

    public void setSecondInningValue(int value) {
        team2ValueText.setText(String.valueOf(value));
    }

    public void setTeam1Name(String name) {
        team1NameText.setText(name);
    }

    public void setTeam2Name(String name) {
        team2NameText.setText(name);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleText.setText(subtitle);
    }

    /**
     * Null hides the text. It is kept INVISIBLE rather than GONE so the chart keeps its width.
     */
    public void setNextInningText(String text) {
        nextInningText.setText(text);
        nextInningText.setVisibility(text != null ? VISIBLE : INVISIBLE);
    }

    /**
     * Rebuilds the series paths from the values set so far, then places the labels, the indicator
     * and the divider. The side bar shows only when a series carries a next-innings prediction.
     */
    public void updateChart() {
        seriesView.updatePaths();
        inningIndicatorText.setText(String.format("INNINGS %d/%d", currentInning, totalInnings));
        secondInningLayout.setVisibility(currentInning > 1 ? VISIBLE : GONE);
        nextInningBar.setVisibility(seriesView.hasNextInningPreview() ? VISIBLE : INVISIBLE);
        previousOverDivider.setVisibility(seriesView.isVerticalDividerEnabled() ? VISIBLE : GONE);
        updatePositions();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The children are measured by now, and the series paths and the side bar are built from
        // the measured sizes, so all of it is worked out again for the new size.
        updateChart();
        nextInningBar.updateSeries(false);
    }

    /**
     * Same mapping as JChartSerieView.toScreenX. For example, width 400 and maxX 20 put over 5 at
     * 100.
     */
    private int toScreenX(int value) {
        return (int) ((float) seriesView.getMeasuredWidth() / maxX * value);
    }

    /**
     * Same mapping as JChartSerieView.toScreenY. For example, height 300 and maxY 100 put 25 runs
     * at 225.
     */
    private int toScreenY(int value) {
        return (int) (seriesView.getMeasuredHeight() - ((float) seriesView.getMeasuredHeight() / maxY * value));
    }

    private void updatePositions() {
        int width = seriesView.getMeasuredWidth();
        int height = seriesView.getMeasuredHeight();
        int labels = 0;
        if (maxX > 0 && intervalX > 0) {
            for (int x = 0; x <= maxX; x += intervalX) {
                TextView label = getLegendLabel(xLegendLayout, labels ++, xLegendText.getCurrentTextColor());
                label.setText(String.valueOf(x));
                label.measure(0, 0);
                LayoutParams lp = (LayoutParams) label.getLayoutParams();
                // Centred under its over, but kept inside the chart's width at either end.
                lp.leftMargin = TickSeekBarView.constrain(toScreenX(x) - label.getMeasuredWidth() / 2, 0, width - label.getMeasuredWidth());
                label.setLayoutParams(lp);
            }
        }
        if (xLegendLayout.getChildCount() > labels) {
            xLegendLayout.removeViews(labels, xLegendLayout.getChildCount() - labels);
        }

        labels = 0;
        if (maxY > 0 && intervalY > 0) {
            // One label per grid line of JChartSerieView, which draws them from the top down, so
            // the line y pixels down reads maxY - y.
            float ratio = (float) height / maxY;
            for (int y = 0; y < maxY; y += intervalY) {
                TextView label = getLegendLabel(yLegendLayout, labels ++, yLegendText.getCurrentTextColor());
                label.setText(String.valueOf(maxY - y));
                label.measure(0, 0);
                LayoutParams lp = (LayoutParams) label.getLayoutParams();
                lp.topMargin = TickSeekBarView.constrain((int) (y * ratio) - label.getMeasuredHeight() / 2, 0, height - label.getMeasuredHeight());
                label.setLayoutParams(lp);
            }
        }
        if (yLegendLayout.getChildCount() > labels) {
            yLegendLayout.removeViews(labels, yLegendLayout.getChildCount() - labels);
        }

        if (maxX > 0 && maxY > 0) {
            LayoutParams indicatorParams = (LayoutParams) indicator.getLayoutParams();
            indicatorParams.leftMargin = toScreenX(currentOver) - indicator.getMeasuredWidth() / 2;
            indicatorParams.topMargin = toScreenY(currentRuns) - indicator.getMeasuredHeight() / 2;
            indicator.setLayoutParams(indicatorParams);

            // The divider marks the current over, where the predicted bands start.
            LayoutParams dividerParams = (LayoutParams) previousOverDivider.getLayoutParams();
            dividerParams.leftMargin = toScreenX(currentOver);
            previousOverDivider.setLayoutParams(dividerParams);
        }
    }

    /**
     * Labels are reused by index, as in JChartSideBarView; a new one is added when there are not
     * enough.
     */
    private TextView getLegendLabel(FrameLayout layout, int index, int color) {
        if (index < layout.getChildCount()) {
            return (TextView) layout.getChildAt(index);
        }
        TextView label = new TextView(getContext());
        label.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        label.setTextSize(legendTextSize);
        label.setTextColor(color);
        layout.addView(label);
        return label;
    }

    /**
     * Renders the card into a new bitmap over its background, or white without one. The view must
     * have been laid out, or the size is 0 and createBitmap throws.
     */
    public Bitmap getBitmapFromView() {
        Bitmap returnedBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        draw(canvas);
        return returnedBitmap;
    }
}
