/*
 * Opens the bat viz help dialog: a click calls MatchAnalysisActivity.showBatVizHelp for the activity
 * captured by create.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.matchcenter.MatchAnalysisActivity;

public final class ExplainBatVizClick implements View.OnClickListener {
    private final MatchAnalysisActivity activity;

    private ExplainBatVizClick(MatchAnalysisActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MatchAnalysisActivity activity) {
        return new ExplainBatVizClick(activity);
    }

    @Override public void onClick(View v) {
        MatchAnalysisActivity.showBatVizHelp(activity);
    }
}
