/*
 * A click opens the match centre through HighlightsFragment.openMatchCenter for the fragment
 * captured by create.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.home.HighlightsFragment;

public final class OpenMatchCenterClickListener implements View.OnClickListener {
    private final HighlightsFragment fragment;

    private OpenMatchCenterClickListener(HighlightsFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(HighlightsFragment fragment) {
        return new OpenMatchCenterClickListener(fragment);
    }

    @Override public void onClick(View v) {
        HighlightsFragment.openMatchCenter(fragment);
    }
}
