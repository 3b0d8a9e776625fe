/*
 * A stateless, shared Interpolator whose curve is GreyscaleAnimator.easeInOutCubic. It holds no
 * fields, so one eagerly built INSTANCE serves every caller through getInstance.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.drametor.cricviz.util.GreyscaleAnimator;

public final class GreyscaleInterpolator implements Interpolator {
    private final static GreyscaleInterpolator INSTANCE = new GreyscaleInterpolator();

    private GreyscaleInterpolator() { }

    public static Interpolator getInstance() {
        return INSTANCE;
    }

    @Override public float getInterpolation(float input) {
        return GreyscaleAnimator.easeInOutCubic(input);
    }
}
