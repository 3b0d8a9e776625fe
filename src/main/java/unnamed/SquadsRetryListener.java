/*
 * Implements ProgressLoaderListener so that pressing retry on the content loader calls
 * SquadsFragment.reloadWithProgress for the fragment captured by create. No other callback is
 * handled here.
 */
package unnamed;

import com.drametor.cricviz.squad.SquadsFragment;
import com.drametor.library.contentloaderlibrary.ProgressLoaderListener;

public final class SquadsRetryListener implements ProgressLoaderListener {
    private final SquadsFragment fragment;

    private SquadsRetryListener(SquadsFragment fragment) {
        this.fragment = fragment;
    }

    public static ProgressLoaderListener create(SquadsFragment fragment) {
        return new SquadsRetryListener(fragment);
    }

    @Override public void onRetryClick() {
        SquadsFragment.reloadWithProgress(fragment);
    }
}
