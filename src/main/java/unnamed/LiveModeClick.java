/*
 * Leaves the history view: a click calls MatchAnalysisActivity.goLiveFromButton for the activity
 * captured by create.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.matchcenter.MatchAnalysisActivity;

public final class LiveModeClick implements View.OnClickListener {
    private final MatchAnalysisActivity activity;

    private LiveModeClick(MatchAnalysisActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MatchAnalysisActivity activity) {
        return new LiveModeClick(activity);
    }

    @Override public void onClick(View v) {
        MatchAnalysisActivity.goLiveFromButton(activity);
    }
}
