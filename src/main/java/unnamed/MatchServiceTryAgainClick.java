/*
 * The try-again button of the match analysis error panel: a click starts the match service again
 * through MatchAnalysisActivity.startMatchService for the activity captured by create.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.matchcenter.MatchAnalysisActivity;

public final class MatchServiceTryAgainClick implements View.OnClickListener {
    private final MatchAnalysisActivity activity;

    private MatchServiceTryAgainClick(MatchAnalysisActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MatchAnalysisActivity activity) {
        return new MatchServiceTryAgainClick(activity);
    }

    @Override public void onClick(View v) {
        MatchAnalysisActivity.startMatchService(activity);
    }
}
