/*
 * Adapts the RecyclerViewItemClick callback to SquadsFragment.onSquadClicked. The clicked position
 * goes to the fragment captured by create, and the clicked view argument is dropped.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.squad.SquadsFragment;
import com.drametor.cricviz.util.cinterface.RecyclerViewItemClick;

public final class SquadClickListener implements RecyclerViewItemClick {
    private final SquadsFragment fragment;

    private SquadClickListener(SquadsFragment fragment) {
        this.fragment = fragment;
    }

    public static RecyclerViewItemClick create(SquadsFragment fragment) {
        return new SquadClickListener(fragment);
    }

    @Override public void itemClick(int position, View view) {
        SquadsFragment.onSquadClicked(fragment, position);
    }
}
