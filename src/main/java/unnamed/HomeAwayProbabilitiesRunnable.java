/*
 * Packages a deferred HomeAndAwayProbabilitiesView.layoutBars call as a Runnable. The view and the
 * home, draw and away values are captured at create time, so the bars are laid out with those
 * values whenever the runnable runs.
 */
package unnamed;

import com.drametor.cricviz.view.HomeAndAwayProbabilitiesView;

public final class HomeAwayProbabilitiesRunnable implements Runnable {
    private final HomeAndAwayProbabilitiesView view;
    private final boolean animated;
    private final float homeValue;
    private final float drawValue;
    private final float awayValue;

    private HomeAwayProbabilitiesRunnable(HomeAndAwayProbabilitiesView view, float homeValue, float drawValue, float awayValue) {
        // No constructor sets this to false, so every instance lays the bars out with animated
        // true.
        this.animated = true;
        this.view = view;
        this.homeValue = homeValue;
        this.drawValue = drawValue;
        this.awayValue = awayValue;
    }

    public static Runnable create(HomeAndAwayProbabilitiesView view, float homeValue, float drawValue, float awayValue) {
        return new HomeAwayProbabilitiesRunnable(view, homeValue, drawValue, awayValue);
    }

    @Override public void run() {
        HomeAndAwayProbabilitiesView.layoutBars(view, animated, homeValue, drawValue, awayValue);
    }
}
