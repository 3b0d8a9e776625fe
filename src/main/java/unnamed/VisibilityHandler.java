/*
 * The visibility callbacks of a transition: whether captured values count as visible, and the
 * animators for a view that appears or disappears between the start and end scenes.
 */
package unnamed;

import android.animation.Animator;
import android.support.transition.TransitionValues;
import android.view.ViewGroup;

public interface VisibilityHandler {
    boolean isVisible(TransitionValues values);

    Animator onAppear(ViewGroup sceneRoot, TransitionValues startValues, int startVisibility,
                      TransitionValues endValues, int endVisibility);

    Animator onDisappear(ViewGroup sceneRoot, TransitionValues startValues, int startVisibility,
                         TransitionValues endValues, int endVisibility);
}
