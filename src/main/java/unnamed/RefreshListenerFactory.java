/*
 * This class is itself the refresh listener rather than a factory: a pull-to-refresh on the
 * SwipeRefreshLayout calls SquadsFragment.refreshFromSwipe on the fragment captured by create.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.drametor.cricviz.squad.SquadsFragment;

public final class RefreshListenerFactory implements SwipeRefreshLayout.OnRefreshListener {
    private final SquadsFragment fragment;

    private RefreshListenerFactory(SquadsFragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(SquadsFragment fragment) {
        return new RefreshListenerFactory(fragment);
    }

    @Override public void onRefresh() {
        SquadsFragment.refreshFromSwipe(fragment);
    }
}
