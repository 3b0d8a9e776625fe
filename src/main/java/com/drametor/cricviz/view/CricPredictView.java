/*
 * Draws a horizontal match timeline. Alternating coloured bars for the innings fill a band centred
 * vertically, and bits of displayFlags switch on extra layers: 4 for break markers, 8 for
 * rain-delay blocks and 16 for team and score labels. Five labelled day columns are drawn on every
 * pass. Times in the prediction are treated as fractions of the view width. Callers set names with
 * setTeamNames and pass data through update, while onLayout must run before drawing so the band
 * edges topY and bottomY exist.
 */
package com.drametor.cricviz.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.drametor.cricviz.R;
import com.drametor.cricviz.data.match.Break;
import com.drametor.cricviz.data.match.Inning;
import com.drametor.cricviz.data.match.PredictViz;
import com.drametor.cricviz.data.match.RainDelay;

import java.util.List;

public class CricPredictView extends View{
    /**
     * Sample text measured only to get the height of a day label when sizing the view.
     */
    private final static String dayTextSample = "day";

    private final int defaultTextColor = 0xffffffff;

    private int textColor = defaultTextColor;
    /**
     * Bits read from the displayFlags attribute: 4, 8 and 16 turn on break markers, rain delays
     * and score labels in dispatchDraw, and 16 also adds room for the labels in onMeasure.
     */
    private int displayFlags = 0;

    /**
     * Height of the innings band in pixels, from the predictSpacing attribute; it stays 0 when the
     * attribute is absent.
     */
    private float spacing;

    /**
     * Last prediction accepted by update; dispatchDraw draws nothing while it is null.
     */
    private PredictViz prediction;
    private Paint evenInningPaint;
    private Paint oddInningPaint;
    /**
     * Rain-delay label split into lines, drawn one under another below the rain icon.
     */
    private String[] rainDelayLines;
    private Paint breakLinePaint;
    private Paint rainPaint;
    private Paint breakTextPaint;
    private Paint dayLinePaint;
    private TextPaint dayTextPaint;
    private TextPaint scoreTextPaint;
    private TextPaint rainTextPaint;
    private String scoreFormat = "";
    private Bitmap rainIcon;

    /**
     * Top and bottom edges of the innings band, set in onLayout and used by every drawing layer.
     */
    private float topY;
    private float bottomY;
    private String dayPrefix;
    private String team1Name;
    private String team2Name;
    /**
     * Bounds of each team name in the score paint, refreshed by setTeamNames; they stay empty
     * until names are set.
     */
    private Rect  team1Bounds = new Rect();
    private Rect  team2Bounds = new Rect();
    /**
     * Scratch rectangle shared by every text measurement; its contents hold only for the
     * getTextBounds call just made.
     */
    private Rect textBounds = new Rect();

    public CricPredictView(Context context)   {
        super(context);
        init(context, null);
    }
    public CricPredictView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public CricPredictView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CricPredictView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)   {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Each styled attribute is read only when present, so unset ones keep the field defaults. The
     * paints are built after textColor is read, so day, score and rain text pick up the styled
     * colour, or white when none is given.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CricPredictView);
            if (typedArray != null) {
                if (typedArray.hasValue(R.styleable.CricPredictView_displayFlags)) {
                    displayFlags = typedArray.getInt(R.styleable.CricPredictView_displayFlags, 0);
                }
                if (typedArray.hasValue(R.styleable.CricPredictView_predictSpacing)) {
                    spacing = typedArray.getDimension(R.styleable.CricPredictView_predictSpacing, 0F);
                }
                if (typedArray.hasValue(R.styleable.CricPredictView_predictTextColor)) {
                    textColor = typedArray.getColor(R.styleable.CricPredictView_predictTextColor, 0);
                }
                typedArray.recycle();
            }
        }
        dayPrefix = context.getString(R.string.day_prefix);
        // The pattern matches a newline character, so a resource string with one line break yields
        // two entries.
        rainDelayLines = context.getString(R.string.rain_delay).split("\\\n");
        scoreFormat    = context.getString(R.string.cric_predict_score);
        breakLinePaint = new Paint();
        breakLinePaint.setColor(0xFF616A71);
        breakLinePaint.setStrokeWidth(1);
        breakLinePaint.setStyle(Paint.Style.STROKE);
        dayLinePaint = new Paint();
        dayLinePaint.setColor(0xFF555454);
        dayLinePaint.setStrokeWidth(1);
        dayLinePaint.setStyle(Paint.Style.STROKE);
        rainPaint = new TextPaint();
        rainPaint.setColor(0xFF4093C0);
        breakTextPaint = new TextPaint();
        breakTextPaint.setTextSize(getResources().getDimension(R.dimen.cric_predict_annotation_textSize));
        breakTextPaint.setColor(0xFF616A71);
        dayTextPaint = new TextPaint();
        dayTextPaint.setColor(textColor);
        dayTextPaint.setTextSize(getResources().getDimension(R.dimen.cric_predict_annotation_textSize));
        scoreTextPaint = new TextPaint();
        scoreTextPaint.setColor(textColor);
        scoreTextPaint.setTextAlign(Paint.Align.LEFT);
        scoreTextPaint.setTextSize(getResources().getDimension(R.dimen.cric_predict_score_annotation_textSize));
        rainTextPaint = new TextPaint();
        rainTextPaint.setColor(textColor);
        rainTextPaint.setTextAlign(Paint.Align.CENTER);
        rainTextPaint.setTextSize(getResources().getDimension(R.dimen.cric_predict_annotation_textSize));
        evenInningPaint = new Paint();
        evenInningPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        evenInningPaint.setStrokeWidth(10);
        evenInningPaint.setStrokeCap(Paint.Cap.ROUND);
        evenInningPaint.setColor(getResources().getColor(R.color.green));
        oddInningPaint = new Paint();
        oddInningPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        oddInningPaint.setStrokeWidth(10);
        oddInningPaint.setStrokeCap(Paint.Cap.ROUND);
        oddInningPaint.setColor(getResources().getColor(R.color.player_stats_blue));
        // Decoded once here and reused for every rain delay drawn.
        this.rainIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rain);
    }

    /**
     * Wanted height is the day label height plus spacing plus 20 px, and with bit 16 also the
     * score text height, the taller team name and 150 px, then padding. For example, a 12 px label
     * with spacing 30 gives 62 px. Wanted width is the spec size plus padding, so AT_MOST caps it
     * at the spec size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Parse incoming measure specs
        int specModeWidth  = MeasureSpec.getMode(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeWidth  = MeasureSpec.getSize(widthMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Calculate minimum dimensions
        dayTextPaint.getTextBounds(dayTextSample, 0, dayTextSample.length(), textBounds);
        float dayTextHeight = textBounds.height();
        // Measures the raw format string rather than a formatted score, as an estimate of the
        // score text height.
        scoreTextPaint.getTextBounds(scoreFormat, 0, scoreFormat.length(), textBounds);
        float scoreTextViewHeight = textBounds.height();
        int desiredWidth  = specSizeWidth;
        int desiredHeight = (int)(dayTextHeight + spacing + 20.0f + 0.0f);
        if ((displayFlags & 16) == 16) {
            // Team bounds are empty until setTeamNames runs, so measuring before then leaves out
            // the name height.
            desiredHeight += (int) (scoreTextViewHeight + (Math.max(team1Bounds.height(), team2Bounds.height()) + 150));
        }
        desiredHeight += getPaddingTop() + getPaddingBottom();
        desiredWidth  += getPaddingLeft() + getPaddingRight();
        // Reconcile minimum dimensions with view measure spec
        int width;
        switch (specModeWidth) {
            case MeasureSpec.EXACTLY:
                width = specSizeWidth;
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(desiredWidth, specSizeWidth);
                break;
            case MeasureSpec.UNSPECIFIED:
                width = desiredWidth;
                break;
            default:
                width = 0;
        }
        int height;
        switch (specModeHeight) {
            case MeasureSpec.EXACTLY:
                height = specSizeHeight;
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(desiredHeight, specSizeHeight);
                break;
            case MeasureSpec.UNSPECIFIED:
                height = desiredHeight;
                break;
            default:
                height = 0;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Recomputes the name bounds only when either name differs from the stored one. team1 must be
     * non-null, since equals is called on it. Returns this so calls can be chained.
     */
    public CricPredictView setTeamNames(String team1, String team2) {
        if (!team1.equals(team1Name) || !team2.equals(team2Name)) {
            team1Name = team1;
            team2Name = team2;
            scoreTextPaint.getTextBounds(team1Name, 0, team1Name.length(), team1Bounds);
            scoreTextPaint.getTextBounds(team2Name, 0, team2Name.length(), team2Bounds);
        }
        return this;
    }
    /**
     * Accepts a prediction only when it is non-null and its timestamp differs from the current
     * one, so repeating the same data causes no redraw.
     */
    public void update(PredictViz prediction) {
        if (prediction != null && (this.prediction == null || prediction.timestamp != this.prediction.timestamp)) {
            this.prediction = prediction;
            invalidate();
        }
    }

    /**
     * Renders into a new ARGB bitmap of the current size, painting the background drawable first,
     * or white when there is none. The view must be laid out, because createBitmap rejects a zero
     * width or height.
     */
    public Bitmap getBitmapFromView() {
        Bitmap returnedBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = this.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        this.draw(canvas);
        return returnedBitmap;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The difference is truncated to int before halving, so height 201 with spacing 30 gives
        // topY 85 and bottomY 115.
        topY   = (int)(getHeight() - spacing) / 2;
        bottomY = (int)(topY + spacing);
    }
    /**
     * Drawn after the children in this order: bars, breaks, rain delays, score labels and day
     * columns, so each later layer paints over the earlier ones.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (prediction == null)
            return;
        List<Inning> innings = prediction.innings;
        float xStart;
        // Holds the previous inning's end time as a fraction while the bars are drawn, and is
        // later reused as a pixel x for rain delays and score labels.
        float xStop = 0.0f;

        float spaceWidth = 5;
        float cornerRadius = 0.0f;
        // Bars start 5 px in and each is followed by a 5 px gap, so each bar sits 5 px further
        // right for every bar drawn before it.
        xStart = 0.0f + spaceWidth;
        for (int i = 0; i < innings.size(); i++){
            Inning inning = innings.get(i);
            // Paints alternate by inning index, not by batting team.
            Paint inningPaint = ((i % 2) == 0) ? evenInningPaint : oddInningPaint;
            // Width is the span since the previous end time times the measured width. With end
            // times 0.25 and 0.5 on a 400 px view, both bars are 100 px wide, the first at x 5 and
            // the second at x 110.
            float width = (inning.endTime - xStop)*getMeasuredWidth();
            // An inning ending at the same time as the one before has no width and is skipped
            // without moving xStart.
            if (width == 0)
                continue;
            xStop = inning.endTime;
            // With cornerRadius 0, each quadTo collapses to a point, so the path is a plain
            // rectangle from topY to bottomY.
            Path path = new Path();
            path.moveTo(0.0f + xStart + cornerRadius, topY);
            path.lineTo(0.0f + xStart + width - cornerRadius - cornerRadius, topY);
            path.quadTo(0.0f + xStart + width - cornerRadius, topY, 0.0f + xStart + width - cornerRadius, topY + cornerRadius);
            path.lineTo(0.0f + xStart + width - cornerRadius, bottomY - cornerRadius);
            path.quadTo(0.0f + xStart + width - cornerRadius, bottomY, 0.0f + xStart + width - cornerRadius - cornerRadius, bottomY);
            path.lineTo(0.0f + xStart + cornerRadius, bottomY);
            path.quadTo(0.0f + xStart, bottomY, 0.0f + xStart, bottomY - cornerRadius);
            path.lineTo(0.0f + xStart, topY + cornerRadius);
            path.quadTo(0.0f + xStart, topY, 0.0f + xStart + cornerRadius, topY);
            canvas.drawPath(path, inningPaint);
            xStart += spaceWidth + width;
        }
        if ((displayFlags & 4) == 4){
            for (Break b : prediction.breaks) {
                float x   = b.time;
                float lineX = x * getWidth();
                breakTextPaint.getTextBounds(b.type, 0, b.type.length(), textBounds);
                // Dashed vertical line: 10px segments with 10px gaps
                float top = 0.0f;
                // Draws 10 px dashes starting at y 0, 20, 40 and so on, stopping once a dash end
                // would reach getBottom().
                for (float lY = 10.0f; lY < getBottom(); lY = top + 10.0f) {
                    canvas.drawLine(lineX, top, lineX, lY, breakLinePaint);
                    top += 20.0f;
                }
                // Lower-cases the label and capitalises its first letter, so LUNCH becomes Lunch;
                // the type must be non-empty for setCharAt(0).
                StringBuilder sb = new StringBuilder(b.type.toLowerCase());
                sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
                // Drawn 10 px right of the line, with its baseline at the text height, which puts
                // the label at the top of the view.
                canvas.drawText(sb.toString(), lineX + 10.0f, textBounds.height(), breakTextPaint);
           }
        }

        if ((displayFlags & 8) == 8){
            for (RainDelay delay : prediction.rainDelays) {
                // Delay start and end fractions become pixel x positions.
                xStart = delay.startTime * getWidth();
                xStop  = delay.endTime   * getWidth();
                float paddingBottom = 10.0f;
                float y = 0.0f;
                // Centres the icon horizontally over the delay span.
                float x = (xStop - xStart)*0.5f + xStart - rainIcon.getWidth()*0.5f;
                canvas.drawRect(xStart, topY, xStop, bottomY, rainPaint);

                // Puts the icon's bottom edge at the vertical middle of the band.
                y = topY + spacing*0.5f - rainIcon.getHeight();
                canvas.drawBitmap(rainIcon, x, y, null);
                // Text starts 10 px below the icon. Each line's baseline is its text height below
                // y, and y then advances by that height plus 10 px.
                y = 10.0f + y + rainIcon.getHeight();
                for (String line : rainDelayLines) {
                    rainTextPaint.getTextBounds(line, 0, line.length(), textBounds);
                    // The centre-aligned paint places each line at the middle of the span.
                    canvas.drawText(line, (xStop - xStart)*0.5f + xStart, y + textBounds.height(), rainTextPaint);
                    y += textBounds.height() + (int)paddingBottom;
                }
            }
        }
        if ((displayFlags & 16) == 16){
            // Write Cummulative Score
            float length = 0.0f;
            float startX   = 0.0f;
            for (int i = 0; i < innings.size(); i++){
                Inning inning = innings.get(i);
                String text = String.format(scoreFormat, inning.runs, inning.overCount);
                scoreTextPaint.getTextBounds(text, 0, text.length(), textBounds);
                // Innings with no span since the previous end get no label.
                if (inning.endTime - length != 0){
                    // battingTeam 0 picks team1Name and any other value picks team2Name.
                    // setTeamNames must have run first, or toUpperCase fails on a null name.
                    String teamSymbol = ((inning.battingTeam == 0)) ? team1Name : team2Name;
                    teamSymbol = teamSymbol.toUpperCase();
                    float extraSpace = 5.0f;
                    // Half the inning's pixel span plus 5 px. The label goes at startX plus
                    // halfWidth, and the next startX lies a further halfWidth on. With width 400
                    // and a first span of 0.25, halfWidth is 52.5, the label sits at x 52.5 and
                    // the next inning starts from 105.
                    float halfWidth = (getWidth()*(inning.endTime - length) + extraSpace) / 2.0f;
                    xStop = startX + halfWidth;
                    // The team name baseline sits below the band by the name height plus 75 px,
                    // and the score line goes a further text height plus 10 px down.
                    float y = bottomY + ((inning.battingTeam == 0) ? team1Bounds.height() : team2Bounds.height()) + 40.0f + 10.0f + spaceWidth*5.0f;
                    canvas.drawText(teamSymbol, xStop, y,  scoreTextPaint);
                    canvas.drawText(text,  xStop, y + textBounds.height() + 10.0f,  scoreTextPaint);
                    length = inning.endTime;
                    startX = xStop + halfWidth;
                    Paint inningPaint = ((i % 2) == 0) ? evenInningPaint : oddInningPaint;
                    // Short tick from 25 to 65 px below the band at the label's x, in the same
                    // colour as that inning's bar.
                    canvas.drawLine(xStop, bottomY + spaceWidth*5.0f, xStop, bottomY + spaceWidth*(5.0f+8.0f), inningPaint);
                }
            }
        }
        // Display days
        int   dayCount = 5;
        // Local integer column width, separate from the spacing field; a 500 px view gives columns
        // at x 0, 100, 200, 300 and 400.
        int    spacing = getWidth()/dayCount;
        float x  = 0.0f;
        float y  = 0.0f;
        for (int i = 0; i < dayCount; i++) {
            String str = dayPrefix + (i + 1);
            dayTextPaint.getTextBounds(str, 0, str.length(), textBounds);
            // Labels are numbered from 1, drawn 10 px right of the column line and top-aligned by
            // placing the baseline at the text height.
            canvas.drawText(str, 10 + x, y + textBounds.height(), dayTextPaint);
            // Each column line runs from the top down to getBottom() at the column's left edge.
            canvas.drawLine(x, y, x, getBottom(), dayLinePaint);
            x += spacing;
        }
    }
}
