/*
 * Shares the predict viz image: a click calls MatchAnalysisActivity.sharePredictVizImage for the
 * activity captured by create.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.matchcenter.MatchAnalysisActivity;

public final class SharePredictClick implements View.OnClickListener {
    private final MatchAnalysisActivity activity;

    private SharePredictClick(MatchAnalysisActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MatchAnalysisActivity activity) {
        return new SharePredictClick(activity);
    }

    @Override public void onClick(View v) {
        MatchAnalysisActivity.sharePredictVizImage(activity);
    }
}
