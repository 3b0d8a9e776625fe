/*
 * Turns a click on one commentary card into a McCommentaryRecyclerAdapter.onItemClick call with
 * the adapter and the card's position, both captured by create.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.matchcenter.McCommentaryRecyclerAdapter;

public final class CommentaryItemClickListener implements View.OnClickListener {
    private final McCommentaryRecyclerAdapter adapter;
    /**
     * Fixed when create is called; the adapter builds a new listener on every bind.
     */
    private final int position;

    private CommentaryItemClickListener(McCommentaryRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(McCommentaryRecyclerAdapter adapter, int position) {
        return new CommentaryItemClickListener(adapter, position);
    }

    @Override public void onClick(View v) {
        McCommentaryRecyclerAdapter.onItemClick(adapter, position);
    }
}
