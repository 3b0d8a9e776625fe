/*
 * Sends any click on the attached view to McStreamFragment.scrollListToTop for the fragment
 * captured by create. The constructor is private, so create is the only entry.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.matchcenter.McStreamFragment;

public final class StreamScrollToTopClickListener implements View.OnClickListener {
    private final McStreamFragment fragment;

    private StreamScrollToTopClickListener(McStreamFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(McStreamFragment fragment) {
        return new StreamScrollToTopClickListener(fragment);
    }

    @Override public void onClick(View v) {
        McStreamFragment.scrollListToTop(fragment);
    }
}
