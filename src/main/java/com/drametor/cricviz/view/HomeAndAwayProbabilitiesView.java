/*
 * Draws three horizontal bars whose layout weights are the home, draw and away probabilities, with
 * a row of name-and-percentage labels beneath whose weights are moved towards the width each
 * label's text needs. Callers set colours and names, then call updateStats, which writes the
 * percentage texts and posts layoutBars. layoutBars re-measures label text only while layoutDirty
 * is set, shifts width between the three label segments with BarSegment and balance, then lets
 * updateNames swap each team label between full and short name. A swap sets layoutDirty again, so
 * the next layoutBars call measures the new text.
 */
package com.drametor.cricviz.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametor.cricviz.R;

import java.math.BigDecimal;

public class HomeAndAwayProbabilitiesView extends LinearLayout {

    private View team1Bar, drawBar, team2Bar;
    private TextView team1Stats, drawStats, team2Stats;
    private TextView team1Name, team2Name, drawName;
    private LinearLayout team1Container, team2Container, drawContainer;
    private float team1Probability, team2Probability, drawProbability;
    /**
     * Share of the label row at or below which a team label takes its short name; it is copied
     * from the measured ratio only while that name is not shortened, so it keeps the full name's
     * width.
     */
    private float team1Threshold, team2Threshold;
    private int animationDuration;
    private Interpolator interpolator;
    /**
     * Starts true so the first layoutBars call measures the labels; it is set again whenever a
     * label's text is swapped or the names change.
     */
    private boolean layoutDirty = true;
    private String team1ShortName, team2ShortName;
    private String team1FullName, team2FullName;
    private boolean team1NameShortened, team2NameShortened;
    /**
     * Label widths as a share of the text row, rounded up to one decimal; kept between calls and
     * reused while layoutDirty is false.
     */
    private float team1Ratio;
    private float team2Ratio;
    private float drawRatio;


    public HomeAndAwayProbabilitiesView(Context context) {
        super(context);
        init(context, null);
    }

    public HomeAndAwayProbabilitiesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HomeAndAwayProbabilitiesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeAndAwayProbabilitiesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Inflates the template into this view and caches its children. The text colour attribute is
     * applied only when attrs are given, and then defaults to the template's text colour if the
     * attribute is absent.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.template_home_and_away_probabilities, this);
        animationDuration = 300;
        interpolator = new AnticipateInterpolator();
        team1Bar = findViewById(R.id.bar1);
        drawBar = findViewById(R.id.bar2);
        team2Bar = findViewById(R.id.bar3);
        team1Container = (LinearLayout) findViewById(R.id.team1_text);
        team2Container = (LinearLayout) findViewById(R.id.team2_text);
        drawContainer = (LinearLayout) findViewById(R.id.draw_text);
        team1Stats = (TextView) findViewById(R.id.stats1);
        drawStats = (TextView) findViewById(R.id.stats2);
        team2Stats = (TextView) findViewById(R.id.stats3);
        team1Name = (TextView) findViewById(R.id.name1);
        drawName = (TextView) findViewById(R.id.name2);
        team2Name = (TextView) findViewById(R.id.name3);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomeAndAwayProbabilitiesView);
            final int N = a.getIndexCount();
            int textColour=team1Name.getCurrentTextColor();
            for (int i = 0; i < N; ++i) {
                int attr = a.getIndex(i);
                switch (attr) {
                    case R.styleable.HomeAndAwayProbabilitiesView_probabilitiesTextColor:
                        textColour = a.getColor(attr, 0xffffff);
                        break;
                }
            }
            a.recycle();
            team1Name.setTextColor(textColour);
            team2Name.setTextColor(textColour);
            drawName.setTextColor(textColour);
            team1Stats.setTextColor(textColour);
            drawStats.setTextColor(textColour);
            team2Stats.setTextColor(textColour);

        }
    }

    /**
     * Argument order is home, away, draw; each colour goes only to its bar's background, not to
     * the labels.
     */
    public HomeAndAwayProbabilitiesView setColours(int home, int away, int draw) {
        this.team1Bar.setBackgroundColor(home);
        this.drawBar.setBackgroundColor(draw);
        this.team2Bar.setBackgroundColor(away);
        return this;
    }

    /**
     * Shows the full names at once and clears both shortened flags. Once names have been set, all
     * four arguments must be non-null because they are compared with equals.
     */
    public HomeAndAwayProbabilitiesView setTeamNames(String home, String homeShortNameIn, String away, String awayShortNameIn) {
        // Compared with the names set before; the first names find the layout dirty already.
        boolean namesChanged = this.team1FullName != null && (!home.equals(this.team1FullName) || !away.equals(this.team2FullName) ||
                !homeShortNameIn.equals(this.team1ShortName) || !awayShortNameIn.equals(this.team2ShortName));
        this.team1ShortName = homeShortNameIn;
        this.team2ShortName = awayShortNameIn;
        this.team1FullName = home;
        this.team2FullName = away;
        this.team1Name.setText(home);
        this.team2Name.setText(away);
        this.team1NameShortened = false;
        this.team2NameShortened = false;
        // The labels are rechecked against the old thresholds using the raw probabilities, so a
        // short name may appear before the next layoutBars re-measures.
        if (namesChanged) {
            layoutDirty = true;
            updateNames(team1Probability, team2Probability);
        }
        return this;
    }

    public HomeAndAwayProbabilitiesView updateStats(float homeProbability, float awayProbability, float drawProbability) {
        this.team1Probability = homeProbability;
        this.team2Probability = awayProbability;
        this.drawProbability = drawProbability;

        // Percentages are truncated, not rounded: 0.567 shows as "56 %", so the three texts can
        // add up to less than 100.
        this.team1Stats.setText(String.format("%d %%", (int)(this.team1Probability*100f)));
        this.drawStats.setText(String.format("%d %%", (int)(this.drawProbability*100f)));
        this.team2Stats.setText(String.format("%d %%", (int)(this.team2Probability*100f)));

        final float home = this.team1Probability;
        final float away = this.team2Probability;
        final float draw = this.drawProbability;

        // Posted, so layoutBars runs later on the view's message queue rather than inside this
        // call; the finals above fix the values for that run, and this path always animates.
        post(() -> layoutBars(this, true, home, draw, away));

        return this;
    }

    public HomeAndAwayProbabilitiesView setAnimationDuration(int duration) {
        this.animationDuration = duration;
        return this;
    }

    public HomeAndAwayProbabilitiesView setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /**
     * Bar weights get the raw probabilities; only the label containers get the balanced values. It
     * reads and writes the given view's fields, so it belongs on the UI thread.
     */
    public static void layoutBars(HomeAndAwayProbabilitiesView view, boolean animate, float home, float draw, float away) {

        //When the names have changed, measure the name fields as a share of the available width.
        //Names that are not shortened use that share as the threshold for shortening.
        if (view.layoutDirty) {
            view.layoutDirty = false;
            float availableWidth = view.findViewById(R.id.layout_text).getWidth();
            Rect tempRec = new Rect();

            view.team1Ratio = measureTextRatio(availableWidth, view.team1Name, tempRec).floatValue();
            view.team2Ratio = measureTextRatio(availableWidth, view.team2Name, tempRec).floatValue();
            view.drawRatio = measureTextRatio(availableWidth, view.drawName, tempRec).floatValue();

            if (!view.team1NameShortened) view.team1Threshold = view.team1Ratio;
            if (!view.team2NameShortened) view.team2Threshold = view.team2Ratio;
        }

        view.animateBar(animate, view.team1Bar, home);
        view.animateBar(animate, view.drawBar, draw);
        view.animateBar(animate, view.team2Bar, away);

        // Each segment's target is its label's width share and its value the probability, so
        // excess is spare width and deficit is missing width.
        final BarSegment team1Segment = new BarSegment(view.team1Ratio, home);
        final BarSegment drawSegment = new BarSegment(view.drawRatio, draw);
        final BarSegment team2Segment = new BarSegment(view.team2Ratio, away);

        //Balance the side segments against the middle segment (draw space), then balance the
        //middle segment itself, and split any difference between the two sides evenly.
        float originalValue = drawSegment.value;
        balance(team1Segment, drawSegment, team2Segment, false);
        // change1 is what draw gave to team1; change2 below is what it gave to team2 after draw
        // has refilled itself.
        float change1 = originalValue - drawSegment.value;

        balance(drawSegment, team1Segment, team2Segment, true);
        originalValue = drawSegment.value;
        balance(team2Segment, drawSegment, team1Segment, false);
        float change2 = originalValue - drawSegment.value;

        // Example: ratios 0.3 for team1, 0.2 for draw and 0.4 for team2, with home 0.2, draw 0.6,
        // away 0.2. Team1 takes 0.1 from draw (change1 0.1), draw needs nothing, team2 takes 0.2
        // (change2 0.2, draw 0.3). change2 is larger, so cutBack 0.05 moves from draw to team1,
        // ending at 0.35, 0.25, 0.4.
        if (change2 > change1) {
            float cutBack = (change2 - change1) * .5f;
            drawSegment.shrink(cutBack);
            team1Segment.grow(cutBack);
        } else if (change1 > change2) {
            float cutBack = (change1 - change2) * .5f;
            drawSegment.shrink(cutBack);
            team2Segment.grow(cutBack);
        }

        // Name swaps are decided on the balanced team shares, before the containers animate to
        // them.
        view.updateNames(team1Segment.value, team2Segment.value);

        view.animateBar(animate, view.team1Container, team1Segment.value);
        view.animateBar(animate, view.drawContainer, drawSegment.value);
        view.animateBar(animate, view.team2Container, team2Segment.value);

    }

    /**
     * Text pixel width plus 1.5, as a share of availableWidth, plus 0.01, rounded up to one
     * decimal. Example: 98.5 px of text in 400 px gives 100/400 + 0.01 = 0.26, which rounds up to
     * 0.3.
     */
    private static BigDecimal measureTextRatio(float availableWidth, TextView textView, Rect tempRect) {
        Paint p = textView.getPaint();
        String s = textView.getText().toString();
        p.getTextBounds(s, 0, s.length(), tempRect);
        float w = tempRect.width();
        float totalWidth = w + 1.5f;
        double percent = totalWidth/availableWidth+.01;//Fudge factor to get rid of rounding errors
        return new BigDecimal(percent).setScale(1,BigDecimal.ROUND_CEILING);
    }


    /**
     * A team label uses its short name while its share is at or below its threshold, e.g.
     * threshold 0.3 shortens at 0.3 and restores the full name at 0.31. Only an actual switch sets
     * layoutDirty, so repeated calls with the same outcome keep the cached ratios.
     */
    private void updateNames(float team1Share, float team2Share) {
        boolean tempThresh = team1Share <= team1Threshold;
        if (!team1NameShortened && tempThresh) {
            team1Name.setText(team1ShortName);
            layoutDirty = true;
        } else if (team1NameShortened && !tempThresh) {
            layoutDirty = true;
            team1Name.setText(team1FullName);
        }
        team1NameShortened = tempThresh;

        tempThresh = team2Share <= team2Threshold;

        if (!team2NameShortened && tempThresh) {
            layoutDirty = true;
            team2Name.setText(team2ShortName);
        } else if (team2NameShortened && !tempThresh) {
            layoutDirty = true;
            team2Name.setText(team2FullName);
        }
        team2NameShortened = tempThresh;
    }

    /**
     * The start value is the weight currently in the bar's LinearLayout params; without animation
     * the new weight is written into those same params.
     */
    private void animateBar(boolean animate, View bar, float newValue) {
        float startValue = ((LayoutParams) bar.getLayoutParams()).weight;
        if (animate) {
            ExpandAnimation animation = new ExpandAnimation(bar, startValue, newValue);
            animation.setDuration(animationDuration);
            animation.setInterpolator(interpolator);
            bar.startAnimation(animation);
        } else {
            ((LayoutParams) bar.getLayoutParams()).weight = newValue;
        }
    }

    /**
     * A width share with a target; excess and deficit are recomputed after every change, so at
     * most one of them is above zero.
     */
    static final class BarSegment {

        float excess = 0;
        float deficit = 0;
        float value = 0;
        float target = 0;

        public BarSegment(float target, float value) {
            this.target = target;
            this.value = value;
            this.excess = Math.max(0, value - target);
            this.deficit = Math.max(0, target - value);
        }

        public final void grow(float amount) {
            this.value += amount;
            this.excess = Math.max(0, value - target);
            this.deficit = Math.max(0, target - value);
        }

        public final void shrink(float amount) {
            this.value -= amount;
            this.excess = Math.max(0, value - target);
            this.deficit = Math.max(0, target - value);
        }
    }

    /**
     * Fills mainSegment's deficit from the helpers' excess, first helper first, never taking more
     * than a helper's excess, so no helper drops below its target. Example with limit: deficit 0.4
     * and helper2 excess 0.05 turn the wanted 0.2 from helper1 into 0.35; if helper1 has that
     * spare, the last 0.05 comes from helper2. layoutBars ignores the returned value.
     */
    private static float balance(BarSegment mainSegment,
                                 BarSegment helperSegment1,
                                 BarSegment helperSegment2,
                                 boolean limit) {
        boolean needsBalancing = mainSegment.deficit > 0;
        if (needsBalancing) {
            float desireDonation = mainSegment.deficit;

            // If we want both helper segments to donate then we limit the
            // desired donation from the first helper to half of the deficit.
            if (limit) {
                desireDonation *= .5f;

                // But if the excess of the second helper is less than that half, the first
                // helper has to make up the shortfall.
                if (helperSegment2.excess < desireDonation) {
                    desireDonation += desireDonation - helperSegment2.excess;
                }
            }

            float change = Math.min(helperSegment1.excess, desireDonation);
            helperSegment1.shrink(change);
            mainSegment.grow(change);

            // Now calculate the remaining deficit and take it from segment2 if needed.
            desireDonation = mainSegment.deficit;
            change = Math.min(helperSegment2.excess, desireDonation);
            helperSegment2.shrink(change);
            mainSegment.grow(change);
        }
        return mainSegment.value;
    }


    /**
     * Paints the background, or white when there is none, and then the whole view onto a new
     * ARGB_8888 bitmap of the current size. Bitmap.createBitmap throws IllegalArgumentException
     * while width or height is 0, as before the first layout.
     */
    public Bitmap getBitmapFromView() {
        Bitmap returnedBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable =getBackground();
        if (bgDrawable!=null) {
            bgDrawable.draw(canvas);
        }   else{
            canvas.drawColor(Color.WHITE);
        }
        draw(canvas);
        return returnedBitmap;
    }
}
