/*
 * Builds a vertical side scale from child views instead of canvas drawing: a dark axis strip, a
 * column of thin coloured markers and a column of value labels beside it. Callers queue (value,
 * colour) pairs with addSerie, set maxY, then call updateSeries. updateSeries sorts the pairs by
 * descending value, reuses or creates one marker and one label per pair, places each one by top
 * margin through toScreenY, and removes surplus children. With animate set, it also passes this
 * view to TransitionManager.go as a Scene.
 */
package com.pl.library.predictionviews.jchart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pl.library.predictionviews.UiUtils;
import com.transitionseverywhere.Scene;
import com.transitionseverywhere.TransitionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class JChartSideBarView extends FrameLayout {

    /**
     * Pixel sizes: the axis strip is markerWidth wide and the marker column barWidth wide, both
     * from the left edge; labels start barWidth + labelMarginGap from the left.
     */
    int markerWidth = UiUtils.dpToPx(getContext(), 8);
    int barWidth = UiUtils.dpToPx(getContext(), 10);
    private int maxY;
    private FrameLayout seriesMarkerContainer;
    private FrameLayout labelContainer;
    int labelMarginGap = UiUtils.dpToPx(getContext(), 2);
    /**
     * TextView.setTextSize reads this number as sp.
     */
    int labelTextSize = 12;

    /**
     * Each pair is (value in data units, ARGB colour); the colour is used both for the marker
     * background and for the label text.
     */
    private ArrayList<Pair<Integer, Integer>> series = new ArrayList<>();
    private int axisColor = Color.DKGRAY;
    private int markerHeight = UiUtils.dpToPx(getContext(), 1);
    private DescendingValueComparator comparator = new DescendingValueComparator();

    public JChartSideBarView(Context context) {
        super(context);
        initViews();
    }

    public JChartSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public JChartSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public JChartSideBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }



    /**
     * FrameLayout stacks children at the top-left, so the axis strip and the marker column overlap
     * from x = 0, and only the labels are offset by their left margin.
     */
    private void initViews() {
        View axisView = new View(getContext());
        axisView.setLayoutParams(new LayoutParams(markerWidth, LayoutParams.MATCH_PARENT));
        axisView.setBackgroundColor(axisColor);
        addView(axisView);

        seriesMarkerContainer = new FrameLayout(getContext());
        LayoutParams seriesMarkerContainerParams =
                new LayoutParams(barWidth, LayoutParams.MATCH_PARENT);
        seriesMarkerContainer.setLayoutParams(seriesMarkerContainerParams);
        addView(seriesMarkerContainer);

        labelContainer = new FrameLayout(getContext());
        LayoutParams labelContainerParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        labelContainerParams.leftMargin = barWidth + labelMarginGap;
        labelContainer.setLayoutParams(labelContainerParams);

        addView(labelContainer);
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }


    private int toScreenY(int value) {
        // Uses the measured height, so it gives 0 before the first layout. For example, height
        // 400, maxY 100 and value 75 give 400 − 300 = 100.
        return (int) (getMeasuredHeight() - ((float) getMeasuredHeight() / maxY * value));
    }

    public void addSerie(Pair<Integer, Integer> serie) {
        series.add(serie);
    }

    public void clearSeries() {
        series.clear();
    }

    /**
     * Runs the whole placement pass twice, first without and then with the transition call.
     */
    public void updateSeries() {
        updateSeries(false);
        updateSeries(true);
    }

    public void updateSeries(boolean animate) {
        // Sorting descending puts the highest value at index 0, the topmost position, so the
        // labels below are laid out going downward.
        Collections.sort(series, comparator);

        for (int i = 0; i < series.size(); i ++) {
            View marker;
            // Children are matched to pairs by index and updated in place, and a new view is
            // created only when there are more pairs than children.
            if (i < seriesMarkerContainer.getChildCount()) {
                marker = seriesMarkerContainer.getChildAt(i);
            } else {
                marker = new View(getContext());
                marker.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                        UiUtils.dpToPx(getContext(), markerHeight)));
                seriesMarkerContainer.addView(marker);
            }
            marker.setBackgroundColor(series.get(i).second);
            MarginLayoutParams lp = (MarginLayoutParams) marker.getLayoutParams();
            // The marker's top edge is placed at the screen y of its value.
            lp.topMargin = toScreenY(series.get(i).first);
            marker.setLayoutParams(lp);
        }
        if (seriesMarkerContainer.getChildCount() > series.size()) {
            seriesMarkerContainer.removeViews(series.size(), seriesMarkerContainer.getChildCount() - series.size());
        }

        // y holds the bottom of the previous label; starting at 0 keeps the first label from going
        // above the top.
        int y = 0;
        for (int i = 0; i < series.size(); i ++) {
            TextView label;
            if (i < labelContainer.getChildCount()) {
                label = (TextView) labelContainer.getChildAt(i);
            } else {
                label = new TextView(getContext());
                label.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                label.setTextSize(labelTextSize);
                labelContainer.addView(label);
            }
            label.setTextColor(series.get(i).second);
            label.setText(String.valueOf(series.get(i).first));
            MarginLayoutParams lp = (MarginLayoutParams) label.getLayoutParams();
            // Centres the label on its value using its last measured height. For example, a screen
            // y of 100 and a height of 20 give top 90; if the previous label ends at 95, top
            // becomes 95.
            int top = toScreenY(series.get(i).first) - label.getMeasuredHeight() / 2;
            // Keep labels from overlapping the previous one
            if (top <= y) {
                top += y - top;
            }
            lp.topMargin = top;
            label.setLayoutParams(lp);
            y = lp.topMargin + label.getMeasuredHeight();

        }
        // Removes labels left from pairs cleared since the last update.
        if (labelContainer.getChildCount() > series.size()) {
            labelContainer.removeViews(series.size(), labelContainer.getChildCount() - series.size());
        }

        if (animate) {
            TransitionManager.go(new Scene(JChartSideBarView.this));
        }
    }

    /**
     * Orders pairs by descending value, so higher values come first.
     */
    final class DescendingValueComparator implements Comparator<Pair<Integer, Integer>> {

        @Override
        public final int compare(Pair<Integer, Integer> s1, Pair<Integer, Integer> s2) {
            return s2.first - s1.first;
        }
    }
}
