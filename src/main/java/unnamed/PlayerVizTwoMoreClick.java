/*
 * The view-more button of the second team's player viz card: a click calls
 * MatchAnalysisActivity.openPlayerVizTeamTwo for the activity captured by create.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.matchcenter.MatchAnalysisActivity;

public final class PlayerVizTwoMoreClick implements View.OnClickListener {
    private final MatchAnalysisActivity activity;

    private PlayerVizTwoMoreClick(MatchAnalysisActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MatchAnalysisActivity activity) {
        return new PlayerVizTwoMoreClick(activity);
    }

    @Override public void onClick(View v) {
        MatchAnalysisActivity.openPlayerVizTeamTwo(activity);
    }
}
