/*
 * The support Visibility transition behind VisibilityTransitionWrapper. It is a Fade, so isVisible,
 * onAppear and onDisappear are the support library's: a view that appears fades in and one that
 * disappears fades out. mode takes Visibility.MODE_IN, MODE_OUT or both; without it both apply.
 */
package unnamed;

import android.support.transition.Fade;

public class VisibilityDelegate extends Fade {
    public VisibilityDelegate() {
    }

    public VisibilityDelegate(int mode) {
        super(mode);
    }
}
