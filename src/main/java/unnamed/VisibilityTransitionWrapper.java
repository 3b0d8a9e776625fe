/*
 * Exposes a VisibilityDelegate through the TransitionBase wrapper: init stores the delegate in the
 * inherited transition field, and every VisibilityHandler callback casts that field back and
 * forwards to it. Both constructors go through init with a VisibilityDelegate, which is what keeps
 * those casts valid.
 */
package unnamed;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.transition.TransitionValues;
import android.view.ViewGroup;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class VisibilityTransitionWrapper extends TransitionBase implements VisibilityHandler {
	public VisibilityTransitionWrapper(TransitionOwner owner) {
		init(owner, new VisibilityDelegate());
	}
	/**
	 * mode is handed to VisibilityDelegate unchanged; the one-argument constructor leaves the
	 * delegate's own default.
	 */
	public VisibilityTransitionWrapper(TransitionOwner owner, int mode) {
		init(owner, new VisibilityDelegate(mode));
	}

	@Override
	public boolean isVisible(TransitionValues values) {
		return ((VisibilityDelegate) transition).isVisible(values);
	}

	@Override
	public Animator onAppear(ViewGroup sceneRoot, TransitionValues startValues,
							int startVisibility, TransitionValues endValues,
							int endVisibility) {
		// All five arguments are forwarded in the order they arrived.
		return ((VisibilityDelegate) transition).onAppear(sceneRoot, startValues, startVisibility, endValues,
				endVisibility);
	}

	@Override
	public Animator onDisappear(ViewGroup sceneRoot, TransitionValues startValues,
				int startVisibility, TransitionValues endValues,
				int endVisibility) {
		return ((VisibilityDelegate) transition).onDisappear(sceneRoot, startValues, startVisibility,
				endValues, endVisibility);
	}

}
