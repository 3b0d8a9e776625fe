/*
 * Forwards a click on one player row to PlayerVizPlayerRecyclerAdapter.handleItemClick. The
 * adapter and that row's ViewHolder are both captured by create, so each row needs its own
 * listener instance.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.matchcenter.PlayerVizPlayerRecyclerAdapter;

public final class PlayerVizClickListener implements View.OnClickListener {
    private final PlayerVizPlayerRecyclerAdapter adapter;
    private final PlayerVizPlayerRecyclerAdapter.ViewHolder holder;

    private PlayerVizClickListener(PlayerVizPlayerRecyclerAdapter adapter, PlayerVizPlayerRecyclerAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public static View.OnClickListener create(PlayerVizPlayerRecyclerAdapter adapter, PlayerVizPlayerRecyclerAdapter.ViewHolder holder) {
        return new PlayerVizClickListener(adapter, holder);
    }

    @Override public void onClick(View v) {
        // The clicked view is passed as the third argument, after the captured adapter and holder.
        PlayerVizPlayerRecyclerAdapter.handleItemClick(adapter, holder, v);
    }
}
