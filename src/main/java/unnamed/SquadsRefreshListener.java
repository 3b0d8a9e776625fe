/*
 * A pull-to-refresh on the SwipeRefreshLayout calls SquadsFragment.refreshFromSwipe on the fragment
 * captured by create.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.drametor.cricviz.squad.SquadsFragment;

/**
 * Keeps no state beyond the fragment, so the listener is bound to that one fragment for its whole
 * life.
 */
public final class SquadsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final SquadsFragment fragment;

    private SquadsRefreshListener(SquadsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The only way to build one, as the constructor is private; callers see just the
     * OnRefreshListener type.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(SquadsFragment fragment) {
        return new SquadsRefreshListener(fragment);
    }

    /**
     * Takes no arguments, so the bound fragment is all that is passed on.
     */
    @Override public void onRefresh() {
        SquadsFragment.refreshFromSwipe(fragment);
    }
}
