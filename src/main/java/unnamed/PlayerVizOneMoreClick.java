/*
 * The view-more button of the first team's player viz card: a click calls
 * MatchAnalysisActivity.openPlayerVizTeamOne for the activity captured by create.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.matchcenter.MatchAnalysisActivity;

public final class PlayerVizOneMoreClick implements View.OnClickListener {
    private final MatchAnalysisActivity activity;

    private PlayerVizOneMoreClick(MatchAnalysisActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MatchAnalysisActivity activity) {
        return new PlayerVizOneMoreClick(activity);
    }

    @Override public void onClick(View v) {
        MatchAnalysisActivity.openPlayerVizTeamOne(activity);
    }
}
