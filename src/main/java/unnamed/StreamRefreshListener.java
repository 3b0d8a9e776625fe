/*
 * Bridges a SwipeRefreshLayout pull-to-refresh gesture to McStreamFragment.forceHostDataUpdate on the
 * fragment captured by create. The private constructor leaves create as the only way to build one.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.drametor.cricviz.matchcenter.McStreamFragment;

public final class StreamRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final McStreamFragment fragment;

    private StreamRefreshListener(McStreamFragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(McStreamFragment fragment) {
        return new StreamRefreshListener(fragment);
    }

    @Override public void onRefresh() {
        McStreamFragment.forceHostDataUpdate(fragment);
    }
}
