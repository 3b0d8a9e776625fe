/*
 * Shows a prediction dialog for one match, drawn by a JPredictionView from a PredictViz and
 * coloured and labelled with the two teams. create fills the fields directly and retains the
 * instance. onCreate restores the fields from saved state or arguments, and onCreateView hands
 * them to the view. When live updates were requested, a local broadcast receiver is active between
 * onResume and onPause. It replaces the PredictViz whenever the service broadcasts a CurrentState
 * for this match.
 */
package com.drametor.cricviz.matchcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.drametor.cricviz.R;
import com.drametor.cricviz.data.match.CurrentState;
import com.drametor.cricviz.data.match.PredictViz;
import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.data.squad.SquadTeam;
import com.drametor.cricviz.view.prediction.JPredictionView;

public class CricPredictDetailsDialogFragment extends DialogFragment {

    private static final String TAG_MATCH = "TAG_MATCH";
    private static final String TAG_TEAM_1 = "TAG_TEAM_1";
    private static final String TAG_TEAM_2 = "TAG_TEAM_2";
    private static final String TAG_LIKELY_TO_HAPPEN = "TAG_LIKELY_TO_HAPPEN";
    private static final String TAG_SHOULD_UPDATE_DATA = "TAG_SHOULD_UPDATE_DATA";

    private ScheduleMatch match;
    private SquadTeam team1;
    private SquadTeam team2;
    private PredictViz predictViz;
    private JPredictionView predictionView;
    private boolean shouldUpdateData;

    /**
     * Sets the fields directly rather than through arguments. setRetainInstance(true) keeps this
     * instance, and so these fields, across configuration changes.
     */
    public static CricPredictDetailsDialogFragment create(final ScheduleMatch scheduleMatch,
                                                          final SquadTeam team1,
                                                          final SquadTeam team2,
                                                          final PredictViz predictViz,
                                                          final boolean updateData) {
        final CricPredictDetailsDialogFragment dialogFragment = new CricPredictDetailsDialogFragment();
        dialogFragment.predictViz = predictViz;
        dialogFragment.team1 = team1;
        dialogFragment.team2 = team2;
        dialogFragment.match = scheduleMatch;
        dialogFragment.shouldUpdateData = updateData;
        dialogFragment.setRetainInstance(true);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved bundle is read, otherwise the arguments; restoreInstance ignores
        // a null bundle.
        Bundle args = (savedInstanceState == null) ? getArguments() : savedInstanceState;
        restoreInstance(args);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The title feature must be removed before the dialog's content is shown, so this call
        // comes first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(R.layout.fragment_cric_predict_details, container);
        predictionView = (JPredictionView) view.findViewById(R.id.layout_predict);
        // The prediction view is always set up for five match days.
        predictionView.setTotalMatchDays(5);

        // A missing team leaves that side's name and colour at the view's own defaults.
        if (team1 != null) {
            predictionView.setTeam1Color(team1.getPrimaryColor());
            predictionView.setTeam1Name(team1.shortName);
        }

        if (team2 != null) {
            predictionView.setTeam2Name(team2.shortName);
            predictionView.setTeam2Color(team2.getPrimaryColor());
        }

        // Draws the prediction held at creation or restore; later values arrive through
        // currentStateReceiver.
        predictionView.updateData(predictViz);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers only when live updates were requested. This registration pairs with the
        // unregistration in onPause, so the receiver runs only while the dialog is resumed.
        if (shouldUpdateData) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(currentStateReceiver, new IntentFilter("com.drametor.cricviz.service.action"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shouldUpdateData) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(currentStateReceiver);
        }
    }

    private BroadcastReceiver currentStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Broadcasts for other matches, or without a CurrentState, are ignored, and a missing
            // match id reads as 0. predictViz is stored as well as drawn, so onSaveInstanceState
            // saves the newest value.
            final CurrentState currentState = intent.getParcelableExtra("KEY_CURRENT_STATE");
            int matchId = intent.getIntExtra("KEY_MATCH_ID", 0);
            if (match.matchId.id == matchId && currentState != null) {
                predictViz = currentState.predictViz;
                predictionView.updateData(predictViz);
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each value is saved under the key that restoreInstance reads it back from.
        outState.putParcelable(TAG_MATCH, match);
        outState.putParcelable(TAG_TEAM_1, team1);
        outState.putParcelable(TAG_TEAM_2, team2);
        outState.putParcelable(TAG_LIKELY_TO_HAPPEN, predictViz);
        outState.putBoolean(TAG_SHOULD_UPDATE_DATA, shouldUpdateData);
    }

    /**
     * called from onCreate
     **/
    public void restoreInstance(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Each field is replaced only when its key is present; only the four parcelable fields are
        // read back here.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(TAG_MATCH)) {
                match = savedInstanceState.getParcelable(TAG_MATCH);
            }
            if (savedInstanceState.containsKey(TAG_TEAM_1)) {
                team1 = savedInstanceState.getParcelable(TAG_TEAM_1);
            }
            if (savedInstanceState.containsKey(TAG_TEAM_2)) {
                team2 = savedInstanceState.getParcelable(TAG_TEAM_2);
            }
            if (savedInstanceState.containsKey(TAG_LIKELY_TO_HAPPEN)) {
                predictViz = savedInstanceState.getParcelable(TAG_LIKELY_TO_HAPPEN);
            }
        }
    }

}
