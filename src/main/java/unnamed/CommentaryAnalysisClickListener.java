/*
 * Turns a view click into a McCommentaryRecyclerAdapter.notifyAnalysisClick call on the adapter
 * captured by create, which is the only way to build one because the constructor is private.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.matchcenter.McCommentaryRecyclerAdapter;

public final class CommentaryAnalysisClickListener implements View.OnClickListener {
    private final McCommentaryRecyclerAdapter adapter;

    private CommentaryAnalysisClickListener(McCommentaryRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(McCommentaryRecyclerAdapter adapter) {
        return new CommentaryAnalysisClickListener(adapter);
    }

    @Override public void onClick(View v) {
        // The clicked view itself is dropped; only the adapter is passed.
        McCommentaryRecyclerAdapter.notifyAnalysisClick(adapter);
    }
}
