/*
 * Turns a click on the win viz panel into McCommentaryRecyclerAdapter.notifyAnalysisClickIfEnabled,
 * passing the enabled flag that create captured along with the adapter.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.matchcenter.McCommentaryRecyclerAdapter;

public final class CommentaryWinVizClickListener implements View.OnClickListener {
    private final McCommentaryRecyclerAdapter adapter;
    private final boolean enabled;

    private CommentaryWinVizClickListener(McCommentaryRecyclerAdapter adapter, boolean enabled) {
        this.adapter = adapter;
        this.enabled = enabled;
    }

    public static View.OnClickListener create(McCommentaryRecyclerAdapter adapter, boolean enabled) {
        return new CommentaryWinVizClickListener(adapter, enabled);
    }

    @Override public void onClick(View v) {
        McCommentaryRecyclerAdapter.notifyAnalysisClickIfEnabled(adapter, enabled);
    }
}
