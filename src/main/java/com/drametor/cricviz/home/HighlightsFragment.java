/*
 * Shows one match as a card: for state "U" an upcoming layout with team names, badges and start
 * date, and for any other state a score layout. onCreateView restores the match, scoring and
 * state, then calls refreshViews to pick a layout. Outside "U", initScoringRunner posts a
 * KillableRunnable on a Handler that restarts a loader fetching scoring JSON. onLoadFinished
 * stores the ScoringRoot and updateScoring writes the scores, which can call refreshViews again
 * when the reported state differs. State "L" repolls every 20 seconds while visible; onPause,
 * onStop and onDestroy cancel and kill the runnable, and onResume starts it again.
 */
package com.drametor.cricviz.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.R;
import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.data.scoring.ScoringInnings;
import com.drametor.cricviz.data.scoring.ScoringRoot;
import com.drametor.cricviz.loader.GenericJsonLoader;
import com.drametor.cricviz.util.DateUtils;
import com.drametor.cricviz.util.KillableRunnable;
import com.drametor.cricviz.util.ResourceMatcher;
import com.drametor.cricviz.util.UiUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import unnamed.OpenMatchCenterClickListener;

public class HighlightsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Object> {

	/**
	 * Bundle key for the saved ScoringRoot; onSaveInstanceState writes it, and onCreateView reads
	 * it back only when the restored match differs from the one already held.
	 */
	private final String scoringKey = "KEY_SCORING";
	/**
	 * Bundle key for the saved match state, read under the same rule as scoringKey.
	 */
	private final String highlightsStateKey = "KEY_HIGHLIGHTS_STATE_SCORING";
	
	private View rootView;
	
	private TextView homeScore;
	private TextView awayScore;
	private TextView homeRunRate;
	private TextView awayRunRate;
	private TextView homeOvers;
	private TextView awayOvers;
	private TextView homeTeamName;
	private TextView awayTeamName;
	private TextView liveText;
	private TextView outcomeText;
	private TextView matchNameText;
	private TextView matchNameText2;
	private TextView homeTeamText2;
	private TextView awayTeamText2;
	
	private View teamsLayout;
	private View upcomingLayout;
	
	private ImageView homeTeamBadge;
	private ImageView awayTeamBadge;
	
	private ImageView upcomingHomeBadge;
	private ImageView upcomingAwayBadge;
	
	/**
	 * Source of teams, description, dates, tournament id and the loader id; refreshViews does
	 * nothing while it is null.
	 */
	private ScheduleMatch match;
	/**
	 * Latest scoring payload; null until a load finishes or a saved copy is restored.
	 */
	private ScoringRoot scoringRoot;
	/**
	 * One-letter state that picks the layout; updateScoring overwrites it with the state the
	 * scoring reports.
	 */
	private String matchState;
	
	/**
	 * Recreated by each initScoringRunner call and set to null by cancelScoringRunner.
	 */
	private Handler handler;
	private KillableRunnable scoringRunner;
	
	/**
	 * Puts the match under "KEY_MATCH" in the arguments, which onCreateView reads.
	 */
	public static HighlightsFragment newInstance(ScheduleMatch m){
		HighlightsFragment highlightsFragment = new HighlightsFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_MATCH", m);
        highlightsFragment.setArguments(args);
        return highlightsFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_highlights, container, false);
		
		homeTeamBadge = (ImageView) rootView.findViewById(R.id.img_home_team);
		awayTeamBadge = (ImageView) rootView.findViewById(R.id.img_away_team);
		
		upcomingHomeBadge = (ImageView) rootView.findViewById(R.id.img_upcoming_home_team);
		upcomingAwayBadge = (ImageView) rootView.findViewById(R.id.img_upcoming_away_team);
		
		homeTeamName = (TextView) rootView.findViewById(R.id.txt_home_team_name);
		awayTeamName = (TextView) rootView.findViewById(R.id.txt_away_team_name);
		
		liveText = (TextView) rootView.findViewById(R.id.txt_live);
		outcomeText = (TextView) rootView.findViewById(R.id.txt_outcome);
		
		homeScore = (TextView) rootView.findViewById(R.id.txt_home_team_score);
		awayScore = (TextView) rootView.findViewById(R.id.txt_away_team_score);
		
		homeRunRate = (TextView) rootView.findViewById(R.id.txt_home_team_run_rate);
		awayRunRate = (TextView) rootView.findViewById(R.id.txt_away_team_run_rate);
		
		homeOvers = (TextView) rootView.findViewById(R.id.txt_home_team_number_of_overs);
		awayOvers = (TextView) rootView.findViewById(R.id.txt_away_team_number_of_overs);
		
		matchNameText = (TextView) rootView.findViewById(R.id.txt_match_name);
		matchNameText2 = (TextView) rootView.findViewById(R.id.txt_match_name_2);
		homeTeamText2 = (TextView) rootView.findViewById(R.id.txt_team_home_2);
		awayTeamText2 = (TextView) rootView.findViewById(R.id.txt_team_away_2);
		
		teamsLayout = rootView.findViewById(R.id.layout_teams);
		upcomingLayout = rootView.findViewById(R.id.layout_upcoming);
		
		//Arguments take precedence over the saved state
		Bundle bundle = savedInstanceState;

		// Arguments replace the saved state outright, so a fragment built by newInstance reads
		// only "KEY_MATCH" here, and its saved scoring and state keys are never consulted.
		if (getArguments() != null) {
			bundle = getArguments();
		}
				
		boolean sameMatch = false;
		
		//Restore match, scoring and state; scoring and state only if the match changed
		if (bundle != null) {
			if(bundle.containsKey("KEY_MATCH")){
				ScheduleMatch updatedMatch = bundle.getParcelable("KEY_MATCH");
				// True only when the fields already hold an equal match, as when the view is
				// rebuilt on a surviving instance; then scoringRoot is cleared and matchState
				// keeps its current value.
				sameMatch = match != null && match.equals(updatedMatch);
				match = updatedMatch;
			}
			
			if(bundle.containsKey(scoringKey) && !sameMatch){
				scoringRoot = bundle.getParcelable(scoringKey);
			} else {
				// Also reached when the key is absent, so scoringRoot is reset to null whenever no
				// saved scoring applies.
				scoringRoot = null;
			}
			
			if(bundle.containsKey(highlightsStateKey) && !sameMatch){
				matchState = bundle.getString(highlightsStateKey);
			}
		}
		
		// Falls back to the schedule's own state when nothing was restored; with no match,
		// matchState stays null and refreshViews draws nothing.
		if(matchState == null && match != null){
			matchState = match.matchState;
		}
		
		refreshViews();

		return rootView;
	}
	
	private void refreshViews() {
		// Views are filled on creation and again when the scoring reports a new match state.
		if(match != null && matchState != null){			
			liveText.setVisibility(matchState.equals("L") ? View.VISIBLE : View.GONE);
			
			//Team images
			if(match.team1 != null && match.team1.team != null){
				Picasso.with(getActivity()).load(ResourceMatcher.getTeamBadge(match.team1.team.abbreviation)).into(homeTeamBadge);
				homeTeamName.setText(match.team1.team.abbreviation);
			} else {
				homeTeamBadge.setImageResource(R.drawable.team_placeholder);
			}
			
			if(match.team2 != null && match.team2.team != null){
				Picasso.with(getActivity()).load(ResourceMatcher.getTeamBadge(match.team2.team.abbreviation)).into(awayTeamBadge);
				awayTeamName.setText(match.team2.team.abbreviation);
			} else {
				awayTeamBadge.setImageResource(R.drawable.team_placeholder);
			}
			
			//Animate badges in case they have a zero alpha (loading)
			if(awayTeamBadge.getAlpha() == 0f){
				UiUtils.animateBadge(awayTeamBadge, 500);
				UiUtils.animateBadge(homeTeamBadge, 500);
			}
			
			//Remove upcoming stuff and show team info if the match is live or complete
			if(!matchState.equals("U")){
				//Start scoring checks
				initScoringRunner();
				
				// updateScoring can call back into refreshViews, but the nesting stops after one
				// level because matchState then equals the reported state.
				if(scoringRoot != null){
					updateScoring();
				}
				
				// Placeholder outcome from the schedule; updateScoring replaces it with the live
				// outcome text once scoring arrives.
				outcomeText.setText(match.matchStatus != null ? match.matchStatus.text : "");
				outcomeText.setSelected(true);
				
				matchNameText.setText(match.description);
				
				upcomingLayout.setVisibility(View.GONE);
				teamsLayout.setVisibility(View.VISIBLE);
			} else {				
				//Set upcoming match info
				homeTeamText2.setText(match.team1 != null && match.team1.team != null ? match.team1.team.shortName : "-");
				awayTeamText2.setText(match.team2 != null && match.team2.team != null ? match.team2.team.shortName : "-");
				matchNameText2.setText(match.description);
				
				//Set upcoming teams images
				if(match.team1 != null && match.team1.team != null){
					Picasso.with(getActivity()).load(ResourceMatcher.getTeamBadge(match.team1.team.abbreviation)).into(upcomingHomeBadge);	
				} else {
					upcomingHomeBadge.setImageResource(R.drawable.team_placeholder);
				}
				
				if(match.team2 != null && match.team2.team != null){
					Picasso.with(getActivity()).load(ResourceMatcher.getTeamBadge(match.team2.team.abbreviation)).into(upcomingAwayBadge);
				} else {
					upcomingAwayBadge.setImageResource(R.drawable.team_placeholder);
				}
				
				// Upcoming cards reuse outcomeText for the localized start date followed by the
				// match's long date text.
				outcomeText.setText(DateUtils.getLocalizedLongDateText(getActivity(), match.getRealDate(), true) + ", " + match.getLongDateText());
				outcomeText.setSelected(true);
														
				upcomingLayout.setVisibility(View.VISIBLE);
				teamsLayout.setVisibility(View.GONE);
			}
						
			rootView.setOnClickListener(OpenMatchCenterClickListener.create(this));
		}
	}
	
	/**
	 * Opens the match centre for this fragment's match from its current activity.
	 */
	public static void openMatchCenter(HighlightsFragment highlightsFragment) {
		UiUtils.launchMatchCenter(highlightsFragment.getActivity(), highlightsFragment.match);
	}

	private void updateScoring(){
		if(scoringRoot != null){
			// Index 0 fills the home views and index 1 the away views.
			List<ScoringInnings> homeInn = scoringRoot.getInningsForTeam(0);
			List<ScoringInnings> awayInn = scoringRoot.getInningsForTeam(1);
			
			//Outcome
			outcomeText.setText(scoringRoot.getLiveOutcomeText());
			
			//Refresh the views when the match state has changed
			if(scoringRoot.matchInfo != null && scoringRoot.matchInfo.matchState != null && !scoringRoot.matchInfo.matchState.equals(matchState)){
				matchState = scoringRoot.matchInfo.matchState;
				refreshViews();
			}
			
			// A missing matchInfo counts as not limited overs, so those scores are drawn in the
			// multi-innings layout.
			boolean isLimitedOvers = scoringRoot.matchInfo != null && scoringRoot.matchInfo.isLimitedOvers;
			
			if(isLimitedOvers){
				homeScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				awayScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				
				homeRunRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				awayRunRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				
				homeScore.setTypeface(null, Typeface.BOLD);
				awayScore.setTypeface(null, Typeface.BOLD);

				homeOvers.setTypeface(null, Typeface.NORMAL);
				awayOvers.setTypeface(null, Typeface.NORMAL);
				
				// Limited overs show only the first innings: bold 18sp score, run rate prefixed
				// "RR", and overs as done/limit.
				if(homeInn != null && homeInn.size() > 0) {
					ScoringInnings homeInnings = homeInn.get(0);
										
					homeScore.setText(homeInnings.getScore());
					
					if(homeInnings.runRate != null && !homeInnings.runRate.isEmpty()){
						homeRunRate.setText("RR " + homeInnings.runRate);
					} else {
						homeRunRate.setText("RR -");
					}
					
					// The overs limit comes from rodl.overs when present, else from
					// matchInfo.oversLimit while overProgress is set, else "-/-"; for example 12.3
					// overs against a limit of 20 shows "12.3/20". matchInfo is non-null on this
					// branch because isLimitedOvers required it.
					if(homeInnings.rodl != null && homeInnings.rodl.overs != null) {
						homeOvers.setText(homeInnings.getNumberOfOvers() + "/" + homeInnings.rodl.overs);
					} else if(homeInnings.overProgress != null) {
						homeOvers.setText(homeInnings.getNumberOfOvers() + "/" + scoringRoot.matchInfo.oversLimit);
					} else {
						homeOvers.setText("-/-");
					}
				}
				
				if(awayInn != null && awayInn.size() > 0) {
					ScoringInnings awayInnings = awayInn.get(0);
					
					awayScore.setText(awayInnings.getScore());
					
					if(awayInnings.runRate != null && !awayInnings.runRate.isEmpty()){
						awayRunRate.setText("RR " + awayInnings.runRate);
					} else {
						awayRunRate.setText("RR -");
					}
					
					if(awayInnings.rodl != null && awayInnings.rodl.overs != null) {
						awayOvers.setText(awayInnings.getNumberOfOvers() + "/" + awayInnings.rodl.overs);
					} else if(awayInnings.overProgress != null) {
						awayOvers.setText(awayInnings.getNumberOfOvers() + "/" + scoringRoot.matchInfo.oversLimit);
					} else {
						awayOvers.setText("-/-");
					}
				}
			} else { //Test match
				homeScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				awayScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				
				homeRunRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				awayRunRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				
				homeScore.setTypeface(null, Typeface.NORMAL);
				awayScore.setTypeface(null, Typeface.NORMAL);

				homeOvers.setTypeface(null, Typeface.BOLD);
				awayOvers.setTypeface(null, Typeface.BOLD);
				
				if(homeInn != null && homeInn.size() > 0) {
					homeScore.setText(String.format("%s (%s)", homeInn.get(0).getScore(), homeInn.get(0).overProgress));
					if(homeInn.size() > 1){
						homeRunRate.setText(String.format("%s (%s)", homeInn.get(1).getScore(), homeInn.get(1).overProgress));
					} else {
						homeRunRate.setText("-");
					}
					
					// Uses the last innings, so with two innings the second innings' run rate is
					// shown, e.g. "RR: 3.10".
					homeOvers.setText("RR: " + homeInn.get(homeInn.size() - 1).runRate);
				} else {
					// With no innings only the overs view is reset, and the score and run-rate
					// views keep whatever text they had.
					homeOvers.setText("-");
				}
				
				if(awayInn != null && awayInn.size() > 0) {
					awayScore.setText(String.format("%s (%s)", awayInn.get(0).getScore(), awayInn.get(0).overProgress));
					if(awayInn.size() > 1){
						awayRunRate.setText(String.format("%s (%s)", awayInn.get(1).getScore(), awayInn.get(1).overProgress));
					} else {
						awayRunRate.setText("-");
					}
					
					awayOvers.setText("RR: " + awayInn.get(awayInn.size() - 1).runRate);
				} else {
					awayOvers.setText("-");
				}
			}
			
			//Set alpha
			if(scoringRoot.matchInfo != null && scoringRoot.matchInfo.matchStatus != null && scoringRoot.matchInfo.matchStatus.outcome != null){
				String outcome = scoringRoot.matchInfo.matchStatus.outcome;
				switch(outcome){
				case "A":
					setScoreAlphas(1f, 0.6f);
					break;
				case "B":
					setScoreAlphas(0.6f, 1f);
					break;
				default:
					setScoreAlphas(1f, 1f);
					break;
				}
			} else {
				setScoreAlphas(1f, 1f);
			}
		}
	}
	
	/**
	 * The first value goes to the home name, overs, run rate and score and the second to the away
	 * ones; badges are left untouched.
	 */
	private void setScoreAlphas(float a, float b){
		homeTeamName.setAlpha(a);
		homeOvers.setAlpha(a);
		homeRunRate.setAlpha(a);
		homeScore.setAlpha(a);
		
		awayTeamName.setAlpha(b);
		awayOvers.setAlpha(b);
		awayRunRate.setAlpha(b);
		awayScore.setAlpha(b);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// matchState and scoringRoot may be null here.
		outState.putParcelable("KEY_MATCH", match);
		outState.putParcelable(scoringKey, scoringRoot);
		outState.putString(highlightsStateKey, matchState);
	}
	
	public void initScoringRunner(){
		// Clears any pending post and drops the old handler, so each call leaves at most the one
		// post made below.
		cancelScoringRunner();
		
		handler = new Handler();
		
		// After onPause or onStop clears scoringRunner a fresh runnable is built, so a killed
		// instance never runs again.
		if(scoringRunner == null && !isDetached()) {
			scoringRunner = new KillableRunnable() {

				@Override
				public final void doWork() {
					if(getActivity() != null && !isDetached()){
						// The loader id is the match id plus 1008; onLoadFinished recomputes the
						// same id to accept only this match's results, and restartLoader with
						// forceLoad starts a new fetch each tick.
						int id = match.matchId.id + 1008;
						getLoaderManager().restartLoader(id, null, HighlightsFragment.this).forceLoad();
						// Only "L" reschedules, every 20000 ms; "C" fetches once per
						// initScoringRunner call.
						if(!isKilled() && isVisible() && matchState.equals("L")) {
							handler.postDelayed(this, 20000);
						}
					}
				}

			};
		}

		// When a runner survives from an earlier call it is reused here rather than rebuilt.
		if(matchState.equals("L") || matchState.equals("C")){
			handler.post(scoringRunner);
		}
	}
	
	@Override
	public Loader<Object> onCreateLoader(int id, Bundle args) {
		// id and args are ignored; the scoring URL is built from the match's tournament id and
		// matchId.name, and results are parsed into ScoringRoot.
		Loader<Object> loader = null;
		
		loader = new GenericJsonLoader(getActivity(), new Bundle(), 
				CricvizApplication.getInstance().getCurrentTournament().getUrlManager()
				.getScoringUrl(match.getTournamentId(), match.matchId.name), 
				ScoringRoot.class, true);
		
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Object> loader, Object data) {
		int matchLoaderId = match.matchId.id + 1008;
				
		// isAdded keeps results from touching views after the fragment is removed, and the exact
		// class check rejects any other payload type.
		if(loader.getId() == matchLoaderId && isAdded()){
			if(data != null && data.getClass() == ScoringRoot.class){
				scoringRoot = (ScoringRoot)data;
				updateScoring();
			}
		}
	}

	/**
	 * scoringRoot is kept after a reset, so the last scores stay on screen.
	 */
	@Override
	public void onLoaderReset(Loader<Object> loader) { }

	@Override
	public void onPause() {
		super.onPause();
		// The handler is cancelled and the runner killed and dropped, so the next
		// initScoringRunner builds a new runner instead of reviving this one.
		cancelScoringRunner();
		if(scoringRunner != null){
			scoringRunner.kill();
		}
		scoringRunner = null;
	}
	
	private void cancelScoringRunner(){
		if(handler != null){
			// Removing every callback and message already drops the posted runner.
			handler.removeCallbacksAndMessages(null);
			handler.removeCallbacks(scoringRunner);
			handler = null;
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Repeats the onPause cleanup; after onPause both fields are null, so this does nothing
		// more.
		cancelScoringRunner();
		if(scoringRunner != null){
			scoringRunner.kill();
		}
		scoringRunner = null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unlike onPause and onStop, this leaves the killed runner in scoringRunner.
		cancelScoringRunner();
		if(scoringRunner != null){
			scoringRunner.kill();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// On first display refreshViews has already posted once; this call cancels that post,
		// reuses the same runner and posts it again, leaving a single pending run.
		initScoringRunner();
	}
}
