/*
 * Holds one chart series: its start point, current value, title and subtitle, stroke and fill
 * colours, an optional prediction value and the x at which its predicted line ends.
 * JChartSerieView reads it through the getters to build its paths and labels. All coordinates are
 * data units, which the view scales to pixels.
 */
package com.pl.library.predictionviews.jchart;

public class JChartSerie {

    private String id;
    private int startX;
    private int startY;
    private int value;
    private String title;
    private String subtitle;
    private int color;
    private int fillColor;
    /**
     * -1 means the series has no prediction; JChartSerieView sets its next-inning-preview flag
     * only when some series holds zero or more here.
     */
    private int predictionValue = -1;
    /**
     * Data-space x where the predicted line stops; the view reads it for every series except the
     * lowest-valued one, which always runs to the right edge.
     */
    private int maxXValue;
    /**
     * When false, the view strokes no predicted line for this series and fills it in its own
     * history colour with plain FILL; for any series but the lowest, no area path is built at all.
     */
    private boolean showPredictLine = true;

    public JChartSerie() {
    }

    /**
     * The id is not set here, and getSerieById calls equals on it, so setId should follow before
     * the series is looked up.
     */
    public JChartSerie(int startX, int startY, int value, String title, String subtitle, int color, int fillColor) {
        this.startX = startX;
        this.startY = startY;
        this.value = value;
        this.title = title;
        this.subtitle = subtitle;
        this.color = color;
        this.fillColor = fillColor;
        // The series starts at its own value; the startY argument is overridden
        this.startY = value;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColor() {
        return color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getPredictionValue() {
        return predictionValue;
    }

    public void setPredictionValue(int predictionValue) {
        this.predictionValue = predictionValue;
    }

    public boolean shouldShowPredictLine() {
        return showPredictLine;
    }

    public void setShowPredictLine(boolean showPredictLine) {
        this.showPredictLine = showPredictLine;
    }

    public int getMaxXValue() {
        return maxXValue;
    }

    public void setMaxXValue(int maxXValue) {
        this.maxXValue = maxXValue;
    }
}
