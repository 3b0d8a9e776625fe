/*
 * Opens the win viz help dialog: a click calls MatchAnalysisActivity.showWinVizHelp for the activity
 * captured by create.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.matchcenter.MatchAnalysisActivity;

public final class ExplainWinVizClick implements View.OnClickListener {
    private final MatchAnalysisActivity activity;

    private ExplainWinVizClick(MatchAnalysisActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MatchAnalysisActivity activity) {
        return new ExplainWinVizClick(activity);
    }

    @Override public void onClick(View v) {
        MatchAnalysisActivity.showWinVizHelp(activity);
    }
}
