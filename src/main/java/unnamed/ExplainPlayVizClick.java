/*
 * Opens the player viz help dialog: a click calls MatchAnalysisActivity.showPlayerVizHelp for the
 * activity captured by create.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.matchcenter.MatchAnalysisActivity;

public final class ExplainPlayVizClick implements View.OnClickListener {
    private final MatchAnalysisActivity activity;

    private ExplainPlayVizClick(MatchAnalysisActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MatchAnalysisActivity activity) {
        return new ExplainPlayVizClick(activity);
    }

    @Override public void onClick(View v) {
        MatchAnalysisActivity.showPlayerVizHelp(activity);
    }
}
