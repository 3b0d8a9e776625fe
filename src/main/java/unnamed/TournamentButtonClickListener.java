/*
 * The listener shared by MainActivity's tournament buttons: a click hands the clicked button, whose
 * tag holds the tournament id, to MainActivity.onTournamentButtonClicked for the activity captured
 * by create.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.MainActivity;

public final class TournamentButtonClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private TournamentButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new TournamentButtonClickListener(activity);
    }

    @Override public void onClick(View v) {
        MainActivity.onTournamentButtonClicked(activity, v);
    }
}
