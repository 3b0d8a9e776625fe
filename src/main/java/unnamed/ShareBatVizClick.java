/*
 * Shares the bat viz image: a click calls MatchAnalysisActivity.shareBatVizImage for the activity
 * captured by create.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.matchcenter.MatchAnalysisActivity;

public final class ShareBatVizClick implements View.OnClickListener {
    private final MatchAnalysisActivity activity;

    private ShareBatVizClick(MatchAnalysisActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MatchAnalysisActivity activity) {
        return new ShareBatVizClick(activity);
    }

    @Override public void onClick(View v) {
        MatchAnalysisActivity.shareBatVizImage(activity);
    }
}
