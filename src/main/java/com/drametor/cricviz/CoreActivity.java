/*
 * Base activity that applies window animations, reports starts and stops to Google Analytics, and
 * offers helpers for content transitions and toolbar fading. onCreate and onPause each pick a pair
 * of animations from the animation field, so a subclass must set that field before super.onCreate
 * runs for it to shape the opening animation. onPostCreate stores the toolbar and its original
 * background, which updateActionBarTransparency needs; until then both are null and that method
 * does nothing.
 */
package com.drametor.cricviz;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.view.Window;

import com.google.android.gms.analytics.GoogleAnalytics;

public class CoreActivity extends AppCompatActivity {

    /**
     * Animation codes read by the switches in onCreate and onPause; ANIMATION_DEFAULT has no case
     * there, so it leaves the platform's own window animations in place.
     */
    protected final static int ANIMATION_DEFAULT = 0;
    protected final static int ANIMATION_SLIDE_RIGHT_LEFT = 1;
    protected final static int ANIMATION_POP_UP = 2;

    private Toolbar toolbar;
    private Drawable toolbarBackground;

    protected int animation = ANIMATION_SLIDE_RIGHT_LEFT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        switch (this.animation) {

            case ANIMATION_SLIDE_RIGHT_LEFT:
                // Called during onCreate, this sets the enter and exit animations for the
                // transition that brought this activity up.
                this.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
                break;

            case ANIMATION_POP_UP:
                this.overridePendingTransition(R.anim.slide_in_up, R.anim.activity_close_scale);
                break;
        }

        // Touching the app tracker creates it on first use; the returned tracker is not kept here.
        CricvizApplication.getInstance().getTracker(CricvizApplication.TrackerName.APP_TRACKER);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            toolbarBackground = toolbar.getBackground();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stats: Activity started
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stats: Activity stopped
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Called in onPause, this sets the animations for the transition that follows, whether
        // this activity finishes or starts another.
        switch (this.animation) {

            case ANIMATION_SLIDE_RIGHT_LEFT:
                this.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                break;

            case ANIMATION_POP_UP:
                this.overridePendingTransition(R.anim.activity_open_scale, R.anim.slide_out);
                break;
        }
    }

    /**
     * Runs only on Lollipop and later. Window.requestFeature must be called before content is set,
     * so callers need to call this before setContentView. The status bar, navigation bar and
     * toolbar are excluded from both transitions so they stay in place. A negative duration keeps
     * the transition's own duration; for example, -1 skips setDuration.
     */
    protected void prepareForTransitions(Transition enterTransition, Transition exitTransition, int enterDuration, int exitDuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

            enterTransition.excludeTarget(android.R.id.statusBarBackground, true);
            enterTransition.excludeTarget(android.R.id.navigationBarBackground, true);

            exitTransition.excludeTarget(android.R.id.statusBarBackground, true);
            exitTransition.excludeTarget(android.R.id.navigationBarBackground, true);

            enterTransition.excludeTarget(R.id.toolbar, true);
            exitTransition.excludeTarget(R.id.toolbar, true);

            if (enterDuration >= 0) {
                enterTransition.setDuration(enterDuration);
            }

            if (exitDuration >= 0) {
                exitTransition.setDuration(exitDuration);
            }

            getWindow().setEnterTransition(enterTransition);
            getWindow().setExitTransition(exitTransition);
        }
    }

    /**
     * Below Lollipop this does nothing, because ChangeTransform does not exist there.
     */
    protected void prepareForChangeTransformTransitions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            prepareForChangeTransformTransitions(new ChangeTransform());
        }
    }

    /**
     * Uses one transition object for both enter and exit, and passes -1 for both durations so
     * neither is overridden.
     */
    protected void prepareForChangeTransformTransitions(Transition transition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            prepareForTransitions(transition, transition, -1, -1);
        }
    }

    /**
     * Alpha follows Drawable.setAlpha, 0 (clear) to 255 (opaque). Above Jelly Bean the alpha is
     * set and the background is assigned again. On Jelly Bean and below this only attaches
     * drawableCallback, which puts the drawable back on the toolbar each time it invalidates
     * itself.
     */
    public void updateActionBarTransparency(int alpha) {

        if (toolbarBackground != null && toolbar != null) {

            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {

                toolbarBackground.setAlpha(alpha);
                toolbar.setBackground(toolbarBackground);
            } else {
                toolbarBackground.setCallback(drawableCallback);
            }
        }
    }

    /**
     * Uses setBackgroundDrawable, the call available on the older API levels this path serves;
     * scheduling is ignored because only invalidation matters here.
     */
    private Drawable.Callback drawableCallback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            if (toolbarBackground != null && toolbar != null) {
                toolbar.setBackgroundDrawable(who);
            }
        }
        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {}
        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {}
    };

}
