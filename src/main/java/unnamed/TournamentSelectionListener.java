/*
 * Adapts TournamentRecyclerAdapter's selection callback to MainActivity.onTournamentSelected for
 * the activity captured by create.
 */
package unnamed;

import com.drametor.cricviz.MainActivity;
import com.drametor.cricviz.data.globalsetttings.GlobalSettingsTournament;
import com.drametor.cricviz.home.TournamentRecyclerAdapter;

/**
 * Bridges the adapter's own listener interface to a static MainActivity method, so the adapter
 * depends only on its interface.
 */
public final class TournamentSelectionListener implements TournamentRecyclerAdapter.TournamentSelectedListener {
    /**
     * Set once in the constructor; every selection goes to this activity.
     */
    private final MainActivity activity;

    private TournamentSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Sole entry point, since the constructor is private.
     */
    public static TournamentRecyclerAdapter.TournamentSelectedListener create(MainActivity activity) {
        return new TournamentSelectionListener(activity);
    }

    /**
     * Passes the selected tournament on unchanged, together with the bound activity.
     */
    @Override public void onTournamentSelected(GlobalSettingsTournament t) {
        MainActivity.onTournamentSelected(activity, t);
    }
}
