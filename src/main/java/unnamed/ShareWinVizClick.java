/*
 * Shares the win viz image: a click calls MatchAnalysisActivity.shareWinVizImage for the activity
 * captured by create.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.matchcenter.MatchAnalysisActivity;

public final class ShareWinVizClick implements View.OnClickListener {
    private final MatchAnalysisActivity activity;

    private ShareWinVizClick(MatchAnalysisActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MatchAnalysisActivity activity) {
        return new ShareWinVizClick(activity);
    }

    @Override public void onClick(View v) {
        MatchAnalysisActivity.shareWinVizImage(activity);
    }
}
