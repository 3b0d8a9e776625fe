/*
 * Routes a click on the attached view to SquadPlayerDetailFragment.reloadAll for the fragment
 * captured by create. The private constructor leaves create as the only way to build one.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.player.SquadPlayerDetailFragment;

public final class PlayerDetailReloadClickListener implements View.OnClickListener {
    private final SquadPlayerDetailFragment fragment;

    private PlayerDetailReloadClickListener(SquadPlayerDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SquadPlayerDetailFragment fragment) {
        return new PlayerDetailReloadClickListener(fragment);
    }

    @Override public void onClick(View v) {
        SquadPlayerDetailFragment.reloadAll(fragment);
    }
}
