/*
 * Turns a view click into a McCommentaryRecyclerAdapter.notifyTeamsClick call on the adapter
 * captured by create, which is the only way to build one because the constructor is private.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.matchcenter.McCommentaryRecyclerAdapter;

public final class CommentaryTeamsClickListener implements View.OnClickListener {
    private final McCommentaryRecyclerAdapter adapter;

    private CommentaryTeamsClickListener(McCommentaryRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(McCommentaryRecyclerAdapter adapter) {
        return new CommentaryTeamsClickListener(adapter);
    }

    @Override public void onClick(View v) {
        // The clicked view itself is dropped; only the adapter is passed.
        McCommentaryRecyclerAdapter.notifyTeamsClick(adapter);
    }
}
