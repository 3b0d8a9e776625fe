/*
 * Opens the predict viz help dialog: a click calls MatchAnalysisActivity.showPredictVizHelp for the
 * activity captured by create.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.matchcenter.MatchAnalysisActivity;

public final class ExplainPredictClick implements View.OnClickListener {
    private final MatchAnalysisActivity activity;

    private ExplainPredictClick(MatchAnalysisActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MatchAnalysisActivity activity) {
        return new ExplainPredictClick(activity);
    }

    @Override public void onClick(View v) {
        MatchAnalysisActivity.showPredictVizHelp(activity);
    }
}
