/*
 * Opens the bat viz details screen: a click calls MatchAnalysisActivity.openBatVizDetails for the
 * activity captured by create.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.matchcenter.MatchAnalysisActivity;

public final class BatVizDetailsClick implements View.OnClickListener {
    private final MatchAnalysisActivity activity;

    private BatVizDetailsClick(MatchAnalysisActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MatchAnalysisActivity activity) {
        return new BatVizDetailsClick(activity);
    }

    @Override public void onClick(View v) {
        MatchAnalysisActivity.openBatVizDetails(activity);
    }
}
