/*
 * Shares the player viz image: a click calls MatchAnalysisActivity.sharePlayVizImage for the
 * activity captured by create.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.matchcenter.MatchAnalysisActivity;

public final class SharePlayVizClick implements View.OnClickListener {
    private final MatchAnalysisActivity activity;

    private SharePlayVizClick(MatchAnalysisActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MatchAnalysisActivity activity) {
        return new SharePlayVizClick(activity);
    }

    @Override public void onClick(View v) {
        MatchAnalysisActivity.sharePlayVizImage(activity);
    }
}
