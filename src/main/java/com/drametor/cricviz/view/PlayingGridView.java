/*
 * Grid of batting, bowling and fielding figures for a home and an away team. The set methods only
 * store values; updateGrid then writes them to the text views. For each figure whose sign changed
 * since the last update, it animates that cell's background towards the colour for the new sign.
 * Each cell keeps its current sign as a BackgroundState in its view tag, seeded to ZERO in
 * initViews, so updateStat relies on initViews having run. getBitmapFromView renders the laid-out
 * grid to a bitmap.
 */
package com.drametor.cricviz.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drametor.cricviz.R;

public class PlayingGridView extends FrameLayout {

    private TextView homeTeamNameView;
    private TextView homeBattingView;
    private TextView homeBowlingView;
    private TextView homeFieldingView;
    private TextView awayTeamNameView;
    private TextView awayBattingView;
    private TextView awayBowlingView;
    private TextView awayFieldingView;

    private int homeBatting;
    private int homeBowling;
    private int homeFielding;
    private int awayBatting;
    private int awayBowling;
    private int awayFielding;
    /**
     * Like the stat ints, the names reach the screen only when updateGrid runs.
     */
    String homeTeamName;
    String awayTeamName;

    public PlayingGridView(Context context) {
        super(context);
        initViews();
    }

    public PlayingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PlayingGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayingGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.template_playing_grid_view, this);
        homeTeamNameView = (TextView) findViewById(R.id.stats_home_team_name);
        homeBattingView = (TextView) findViewById(R.id.txt_home_stats_batting);
        // updateStat casts every stat view's tag to BackgroundState, so each tag is set here.
        // Starting at ZERO means the first update animates only for non-zero values.
        homeBattingView.setTag(BackgroundState.ZERO);
        homeBowlingView  = (TextView) findViewById(R.id.txt_home_stats_bowling);
        homeBowlingView.setTag(BackgroundState.ZERO);
        homeFieldingView  = (TextView) findViewById(R.id.txt_home_stats_fielding);
        homeFieldingView.setTag(BackgroundState.ZERO);
        awayTeamNameView  = (TextView) findViewById(R.id.stats_away_team_name);
        awayBattingView  = (TextView) findViewById(R.id.txt_away_stats_batting);
        awayBattingView.setTag(BackgroundState.ZERO);
        awayBowlingView  = (TextView) findViewById(R.id.txt_away_stats_bowling);
        awayBowlingView.setTag(BackgroundState.ZERO);
        awayFieldingView  = (TextView) findViewById(R.id.txt_away_stats_fielding);
        awayFieldingView.setTag(BackgroundState.ZERO);
    }

    public PlayingGridView setTeamNames(String home, String away) {
        homeTeamName = home;
        awayTeamName = away;
        return this;
    }

    public PlayingGridView setHomeTeamStats(int batting, int bowling, int fielding) {
        homeBatting = batting;
        homeBowling = bowling;
        homeFielding = fielding;
        return this;
    }

    public PlayingGridView setAwayTeamStats(int batting, int bowling, int fielding) {
        awayBatting = batting;
        awayBowling = bowling;
        awayFielding = fielding;
        return this;
    }

    /**
     * Call after the setters, since nothing on screen changes until then. Values never set show as
     * 0, and names never set are null.
     */
    public void updateGrid() {
        updateStat(homeBattingView, homeBatting);
        updateStat(homeBowlingView, homeBowling);
        updateStat(homeFieldingView, homeFielding);
        updateStat(awayBattingView, awayBatting);
        updateStat(awayBowlingView, awayBowling);
        updateStat(awayFieldingView, awayFielding);
        homeTeamNameView.setText(homeTeamName);
        awayTeamNameView.setText(awayTeamName);
    }

    /**
     * Example: the tag is ZERO and the value is 4, so the text becomes "+4", the tag becomes
     * POSITIVE and the background animates from card_grey to green. A later 7 only changes the
     * text to "+7", since the state is unchanged. A later -2 shows "-2" and animates from green to
     * youtube_red.
     */
    private void updateStat(TextView statView, int value) {
        BackgroundState oldState = (BackgroundState) statView.getTag();
        int fromColour = oldState.colourRes;
        int toColour;
        BackgroundState newState;
        if(value > 0) {
            statView.setText(String.format("+%s", value));
            newState = BackgroundState.POSITIVE;
        } else if(value < 0) {
            statView.setText(String.valueOf(value));
            newState = BackgroundState.NEGATIVE;
        } else {
            statView.setText(String.valueOf(value));
            newState = BackgroundState.ZERO;
        }
        toColour = newState.colourRes;
        // The new state is stored before animating, so the next call compares against it even
        // while this animation is still running.
        statView.setTag(newState);
        if(oldState != newState) {
            // colourRes holds resource ids. They are turned into ARGB ints only here, just before
            // animating between them.
            fromColour = getResources().getColor(fromColour);
            toColour = getResources().getColor(toColour);
            ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(),
                    fromColour,
                    toColour);
            // The drawable is captured once, and each animation frame repaints it through
            // applyColourFilter.
            final Drawable background = statView.getBackground();
            anim.addUpdateListener(animation -> applyColourFilter(background, animation));
            anim.start();
        }
    }

    /**
     * Reads the current ARGB int from the animator and applies it with PorterDuff SRC, which
     * replaces the drawable's pixels with that colour.
     */
    public static void applyColourFilter(Drawable background, ValueAnimator anim) {
        int val = (int) anim.getAnimatedValue();
        background.setColorFilter(val, PorterDuff.Mode.SRC);
    }

    public Bitmap getBitmapFromView() {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = null;
        // Returns null when the view has no size yet, for example before layout. Otherwise it
        // returns an ARGB_8888 bitmap of the view's dimensions.
        if(getWidth()>0 && getHeight()>0){
            returnedBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            //Bind a canvas to it
            Canvas canvas = new Canvas(returnedBitmap);
            //Get the view's background
            Drawable bgDrawable = getBackground();
            // The background, or white when there is none, is painted first so transparent areas
            // are filled in the bitmap. The view then draws itself on top.
            if (bgDrawable!=null) {
                //has background drawable, then draw it on the canvas
                bgDrawable.draw(canvas);
            }   else{
                //does not have background drawable, then draw white background on the canvas
                canvas.drawColor(Color.WHITE);
            }
            // draw the view on the canvas
            draw(canvas);
        }
        return returnedBitmap;
    }

    /**
     * Maps a figure's sign to the colour resource that its cell's background tints towards.
     */
    enum BackgroundState {
        POSITIVE(R.color.green),
        NEGATIVE(R.color.youtube_red),
        ZERO(R.color.card_grey);

        int colourRes;

        BackgroundState(int colourRes) {
            this.colourRes = colourRes;
        }
    }
}
