/*
 * Each instance binds a SquadRecyclerAdapter and a fixed position, and onClick passes both, plus
 * the clicked view, to handleItemClick.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.squad.SquadRecyclerAdapter;

public final class SquadRowClickListener implements View.OnClickListener {
    private final SquadRecyclerAdapter adapter;
    /**
     * Fixed when create is called; this class never updates it.
     */
    private final int position;

    private SquadRowClickListener(SquadRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(SquadRecyclerAdapter adapter, int position) {
        return new SquadRowClickListener(adapter, position);
    }

    @Override public void onClick(View v) {
        SquadRecyclerAdapter.handleItemClick(adapter, position, v);
    }
}
