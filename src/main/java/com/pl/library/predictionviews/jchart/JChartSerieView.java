/*
 * Draws a line chart on a canvas: a dashed horizontal grid, a filled history polyline with a
 * stroked outline, an outline of earlier history, stacked series bands with predicted lines, and a
 * dashed label line with text for each series. Setters only store values. updatePaths turns data
 * units into pixels through toScreenX and toScreenY, rebuilds every cached Path and invalidates,
 * and onDraw then paints those paths. The shown code runs updatePaths on a size change and in
 * addSerie and removeSerie, so values from the other setters appear only after one of those.
 * Series are kept in ascending value order, and each band is built down to the line of the series
 * below it.
 */
package com.pl.library.predictionviews.jchart;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.pl.library.predictionviews.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class JChartSerieView extends View {

    private static final String TAG = JChartSerieView.class.getSimpleName();

    public JChartSerieView(Context context) {
        super(context);
        initView();
    }

    public JChartSerieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JChartSerieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public JChartSerieView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Each series is paired with two paths: index 0 is the closed band that gets filled, and index
     * 1 is the open predicted line that gets stroked.
     */
    private List<Pair<JChartSerie, Path[]>> series = new ArrayList<>();

    /**
     * Points are (x, y) in data units, joined in list order; the fill is closed down to the bottom
     * at the x of the last point in the list, not the largest x.
     */
    private ArrayList<Pair<Integer, Integer>> history = new ArrayList<>();
    private ArrayList<Pair<Integer, Integer>> previousHistory = new ArrayList<>();
    private int maxX;
    private int maxY;
    private int intervalY;
    /**
     * These are 0 here; when non-zero they shift toScreenX right and toScreenY up, and reduce the
     * width and height used in updatePaths.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private int currentPositionX;
    private int currentPositionY;
    private DashPathEffect dashPathEffect;
    private ArrayList<Path> gridPaths = new ArrayList<>();
    private Path historyFillPath = new Path();
    private Path historyStrokePath = new Path();
    private Path previousHistoryPath = new Path();

    private boolean showVerticalDivider;
    private ArrayList<Path> labelPaths = new ArrayList<>();
    /**
     * Pixel gap kept between a label's right end and the view centre, and also the vertical
     * spacing added when a label is pushed below the one before it.
     */
    private int labelGap = UiUtils.dpToPx(getContext(), 5);
    private SerieValueComparator serieComparator = new SerieValueComparator();

    private Paint paint = new Paint();

    private int historyFillColor = Color.argb(100, 255, 0, 0);
    private int historyStrokeColor = Color.WHITE;

    private int previousHistoryColor = Color.argb(235, 0, 255, 255);

    private Rect textBounds = new Rect();
    private Rect previousTextBounds = new Rect();

    /**
     * Screen y of the bottom of the last label drawn. onDraw resets it and uses it to keep each
     * following label below the previous one.
     */
    private int labelBottom;

    private int textSize = UiUtils.spToPx(getContext(), 12);

    private void initView() {
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        paint.setAntiAlias(true);
        // Dash pattern of 5dp on, 5dp off, repeated, used for the grid and the label lines.
        dashPathEffect = new DashPathEffect(new float[]{
                UiUtils.dpToPx(getContext(), 5),
                UiUtils.dpToPx(getContext(), 5),
                UiUtils.dpToPx(getContext(), 5),
                UiUtils.dpToPx(getContext(), 5)
        }, 0);

        // In the layout editor it shows sample history: point i is (i, 10·i + 5) for even i and
        // (i, 10·i + 1) for odd i, so i=3 gives (3, 31) and i=4 gives (4, 45).
        if (isInEditMode()) {
            ArrayList<Pair<Integer, Integer>> points = new ArrayList<>();
            for (int i = 0; i < 10; i ++) {
                points.add(new Pair<>(i, 10 * i + (i % 2 == 0 ? 5 : 1)));
            }
            setHistory(points);
        }
    }

    public void setHistory(ArrayList<Pair<Integer, Integer>> history) {
        this.history = history;
    }

    public void setPreviousHistory(ArrayList<Pair<Integer, Integer>> previousHistory) {
        this.previousHistory = previousHistory;
    }

    public void setMaxX(int maxX) {
        this.maxX = maxX;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public void setIntervalY(int intervalY) {
        this.intervalY = intervalY;
    }

    public void setCurrentPositionX(int currentPositionX) {
        this.currentPositionX = currentPositionX;
    }

    public void setCurrentPositionY(int currentPositionY) {
        this.currentPositionY = currentPositionY;
    }

    /**
     * Linear search in sorted order that returns the first series whose id equals the argument, or
     * null when none match.
     */
    public JChartSerie getSerieById(String id) {
        for (int i = 0; i < series.size(); i ++) {
            if (series.get(i).first.getId().equals(id)) {
                return series.get(i).first;
            }
        }
        return null;
    }


    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updatePaths();
    }

    private void sortSeries() {
        Collections.sort(series, serieComparator);
    }

    public void addSerie(JChartSerie s) {
        series.add(new Pair<>(s, new Path[] { new Path(), new Path() }));
        // EVEN_ODD fill leaves unfilled any area of a path that it encloses an even number of
        // times.
        series.get(series.size() - 1).second[0].setFillType(Path.FillType.EVEN_ODD);
        series.get(series.size() - 1).second[1].setFillType(Path.FillType.EVEN_ODD);
        // Sorting after each add means the index of a series can change, and removeSerie works on
        // these sorted indexes.
        sortSeries();
        updatePaths();
    }

    public void removeSerie(int serieIndex) {
        // An index at or past the size is ignored, but the list is still re-sorted and the paths
        // rebuilt.
        if (serieIndex < series.size()) {
            series.remove(serieIndex);
        }
        sortSeries();
        updatePaths();
    }

    private boolean hasNextInningPreview;

    public boolean hasNextInningPreview() {
        return hasNextInningPreview;
    }

    /**
     * Scales by the full measured width over maxX; for example, width 1000, maxX 10 and value 3
     * give 300, plus offsetX.
     */
    private int toScreenX(int value) {
        return offsetX + (int) ((float) getMeasuredWidth() / maxX  * value);
    }

    /**
     * Flips the axis so 0 is at the bottom; for example, height 500, maxY 100 and value 20 give
     * 500 − 100 = 400, minus offsetY.
     */
    private int toScreenY(int value) {
        return (int) (getMeasuredHeight() - ((float) getMeasuredHeight() / maxY * value)) - offsetY;
    }

    public void setShowVerticalDivider(boolean show) {
        showVerticalDivider = show;
    }

    public boolean isVerticalDividerEnabled() {
        return showVerticalDivider;
    }

    protected synchronized void updatePaths() {
        int width = getMeasuredWidth() - offsetX;
        int height = getMeasuredHeight() - offsetY;

        // Cleared on each rebuild and set again only if the series loop finds a prediction value
        // of zero or more.
        hasNextInningPreview = false;

        // The grid is built only when maxY and intervalY are both positive. Lines go from the top
        // at y = 0, interval, 2·interval, … below maxY, scaled by height/maxY without a flip; with
        // maxY 100, interval 25 and height 400 they fall at 0, 100, 200 and 300 px.
        if (maxY > 0 && intervalY > 0) {
            float viewHeightRatio = (float) height / maxY;
            float gridLineCount = (float) maxY / (float) this.intervalY;

            int i = 0;
            for (int y = 0; y < maxY; y += this.intervalY) {
                // Existing Path objects are reused by index, and a new one is added only when the
                // grid needs more lines than last time.
                if (i >= gridPaths.size()) {
                    gridPaths.add(new Path());
                }
                Path p = gridPaths.get(i ++);
                p.reset();
                p.moveTo(0, y * viewHeightRatio);
                p.lineTo( width, y * viewHeightRatio);
                p.close();
            }

            // Drops paths left over from a previous, denser grid so onDraw does not paint stale
            // lines.
            if (gridPaths.size() > gridLineCount) {
                gridPaths = new ArrayList<>(gridPaths.subList(0, (int) gridLineCount));
            }

        }

        historyFillPath.reset();
        historyStrokePath.reset();
        // Both paths start at the bottom-left corner. Only the fill path is closed back along the
        // bottom, through the last point's x down to (0, height).
        if (history != null && history.size() > 0) {
            historyFillPath.moveTo(0, height);
            historyStrokePath.moveTo(0, height);
            int maxXValue = 0;
            for (Pair<Integer, Integer> p : history) {
                historyFillPath.lineTo(toScreenX(p.first), toScreenY(p.second));
                historyStrokePath.lineTo(toScreenX(p.first), toScreenY(p.second));
                maxXValue = p.first;
            }
            historyFillPath.lineTo(toScreenX(maxXValue), height) ;
            historyFillPath.lineTo(0, height) ;

        }

        // The loop walks from the lowest value upward. lastMaxY carries the screen y of the
        // previous series' value so that the next band closes against it.
        if (series != null && height > 0) {
            int lastMaxY = 0;
            for (int j = 0; j < series.size(); j ++) {
                Pair<JChartSerie, Path[]> s = series.get(j);
                s.second[0].reset();
                s.second[1].reset();

                // Lowest series: a band from its start x (nudged 1dp right when no vertical
                // divider is shown) up to startY, sloping to the value at the right edge, then
                // down to the bottom. Its predicted line runs from the start point to that
                // right-edge value.
                if (j == 0) {
                    s.second[0].moveTo(toScreenX(s.first.getStartX()) + (showVerticalDivider ? 0 : UiUtils.dpToPx(getContext(), 1)), height);
                    s.second[0].lineTo(toScreenX(s.first.getStartX()) + (showVerticalDivider ? 0 : UiUtils.dpToPx(getContext(), 1)), toScreenY(s.first.getStartY()));
                    s.second[0].lineTo(width, toScreenY(s.first.getValue()));
                    s.second[0].lineTo(width, toScreenY(s.first.getStartY()));
                    s.second[0].lineTo(width, height);
                    s.second[0].lineTo(toScreenX(s.first.getStartX()) + (showVerticalDivider ? 0 : UiUtils.dpToPx(getContext(), 1)), height);

                    s.second[1].moveTo(toScreenX(s.first.getStartX()) + (showVerticalDivider ? 0 : UiUtils.dpToPx(getContext(), 1)), toScreenY(s.first.getStartY()));
                    s.second[1].lineTo(width, toScreenY(s.first.getValue()));

                } else {
                    // Upper series: the band follows the predicted line to the maxXValue x, runs
                    // flat to the right edge if it ends short of it, drops to the previous series'
                    // line at the right edge and returns to the start point.
                    int rwidth = toScreenX(s.first.getMaxXValue());
                    if (s.first.shouldShowPredictLine()) {
                        s.second[0].moveTo(toScreenX(s.first.getStartX()), toScreenY(s.first.getStartY()));
                        s.second[0].lineTo(rwidth, toScreenY(s.first.getValue()));
                        if (rwidth < width) {
                            s.second[0].lineTo(width, toScreenY(s.first.getValue()));
                        }
                        s.second[0].lineTo(width, lastMaxY);
                        s.second[0].lineTo(toScreenX(s.first.getStartX()), toScreenY(s.first.getStartY()));

                        s.second[1].moveTo(toScreenX(s.first.getStartX()), toScreenY(s.first.getStartY()));
                        s.second[1].lineTo(rwidth, toScreenY(s.first.getValue()));
                    }
                }

                lastMaxY = toScreenY(s.first.getValue());
                // One label path per series index, reused like the grid paths: a horizontal line
                // from mid-width to the right edge at the value's height.
                if (j >= labelPaths.size()) {
                    labelPaths.add(new Path());
                }
                Path labelPath = labelPaths.get(j);
                labelPath.reset();
                labelPath.moveTo(getMeasuredWidth() / 2, toScreenY(s.first.getValue()));
                labelPath.lineTo(getMeasuredWidth(), toScreenY(s.first.getValue()));

                if (s.first.getPredictionValue() >= 0) {
                    hasNextInningPreview = true;
                }
            }

            // Removes label paths left from series that have been removed, so onDraw's per-index
            // lookup stays aligned with the series list.
            if (labelPaths.size() > series.size()) {
                labelPaths = new ArrayList<>(labelPaths.subList(0, series.size()));
            }

            // Earlier history is a plain outline from the bottom-left corner through its points.
            // It is rebuilt only in this branch, so a height of 0 leaves it as it was.
            previousHistoryPath.reset();
            if (previousHistory != null && previousHistory.size() > 0) {
                previousHistoryPath.moveTo(0, height);
                for (Pair<Integer, Integer> p : previousHistory) {
                    previousHistoryPath.lineTo(toScreenX(p.first), toScreenY(p.second));
                }
            }

        }
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Order of painting: grid, history fill, history outline, series bands, predicted lines,
        // earlier history, then labels; each later layer covers the earlier ones.
        paint.setPathEffect(dashPathEffect);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(UiUtils.dpToPx(getContext(), 1));
        for (int i = 0; i < gridPaths.size(); i ++) {
            Path p = gridPaths.get(i);
            canvas.drawPath(p, paint);
        }
        // The paint is shared, so the dash effect is cleared here; the 1dp stroke width carries on
        // into the history outline.
        paint.setPathEffect(null);
        paint.setColor(historyFillColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(historyFillPath, paint);
        paint.setColor(historyStrokeColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(historyStrokePath, paint);

        // All bands are filled before any predicted line is stroked, so no band covers another
        // series' line.
        for (Pair<JChartSerie, Path[]> s : series) {
            paint.setColor(s.first.shouldShowPredictLine() ? s.first.getFillColor() : historyFillColor);
            paint.setStyle(s.first.shouldShowPredictLine() ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);
            canvas.drawPath(s.second[0], paint);
        }
        for (Pair<JChartSerie, Path[]> s : series) {
            if (s.first.shouldShowPredictLine()) {
                // This 2dp width stays on the paint and also applies to the earlier-history
                // outline drawn next.
                paint.setStrokeWidth(UiUtils.dpToPx(getContext(), 2));
                paint.setColor(s.first.getColor());
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(s.second[1], paint);
            }
        }


        paint.setColor(previousHistoryColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(previousHistoryPath, paint);

        // Labels are drawn from the highest value down, because the list is ascending, so each
        // label should sit lower on screen than the one before it.
        labelBottom = 0;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(UiUtils.dpToPx(getContext(), 1));
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(textSize);
        for (int i = series.size() - 1; i >= 0; i --) {
            Pair<JChartSerie, Path[]> s = series.get(i);
            Path labelPath = labelPaths.get(i);
            String txt = s.first.getTitle() + " - " + s.first.getValue();
            previousTextBounds.set(textBounds);

            paint.getTextBounds(txt, 0, txt.length(), textBounds);
            int textHeight = textBounds.height();
            int textWidth = textBounds.width();
            paint.setColor(s.first.getColor());
            // The text baseline is centred on the value line, and the text is right-aligned to
            // labelGap left of centre; for example, width 1000, text width 120 and gap 10 give x =
            // 370.
            int y = toScreenY(s.first.getValue()) + textHeight / 2;
            int x = (int) (getMeasuredWidth() / 2.0f) - textWidth - labelGap;
            // Clamps the baseline so a label for a value near the top is not cut off above the
            // view.
            if (y < textHeight) {
                y = textHeight;
            }

            paint.setPathEffect(dashPathEffect);
            canvas.drawPath(labelPath, paint);
            paint.setPathEffect(null);

            // Push the label below the previous one so they don't overlap
            if (y <= labelBottom) {
                // For example, labelBottom 200 and y 190 with a gap of 10 move the baseline to
                // 210.
                y += labelBottom - y + labelGap;
            }
            canvas.drawText(txt, x, y, paint);
            labelBottom = y + textHeight;
        }


    }

    /**
     * Orders series by ascending value, so index 0 is the lowest band and the last index is the
     * top one.
     */
    final class SerieValueComparator implements Comparator<Pair<JChartSerie, Path[]>> {

        @Override
        public final int compare(Pair<JChartSerie, Path[]> s1, Pair<JChartSerie, Path[]> s2) {
            return s1.first.getValue() - s2.first.getValue();
        }
    }

}
