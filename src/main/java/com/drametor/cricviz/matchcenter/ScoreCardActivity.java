/*
 * Shows the scorecard for one match, with one ScorecardTableView page per innings inside a
 * ViewFlipper and one tab per innings to pick the page. It starts from a ScoringRoot taken from
 * saved state or the intent. While in front, it starts MatchService with the match's scoring URL
 * and listens for local broadcasts carrying fresh ScoringRoot objects, which replace the held data
 * and redraw the pages. onPause unregisters the receiver and sends the service a stop intent, so
 * updates flow only between onResume and onPause.
 */
package com.drametor.cricviz.matchcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drametor.cricviz.CoreActivity;
import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.R;
import com.drametor.cricviz.data.scoring.ScoringRoot;
import com.drametor.cricviz.service.MatchService;
import com.drametor.cricviz.view.ScorecardTableView;

public class ScoreCardActivity extends CoreActivity
{
    /**
     * One key serves the intent extra, the saved-state entry and the broadcast extra.
     */
    public static final String KEY_SCORING = "KEY_SCORING";

    private ViewFlipper teamSwitcher;
    private Toolbar toolbar;
    private TextView notYetAvailableText;
    private ProgressBar updateProgress;
    private ScoringRoot scoringData;

    private Handler handler;
    private Runnable pendingUpdate;

    private TabLayout inningsTabs;

    /**
     * Set after a recreation, passed to the service once in onResume and then cleared, so only the
     * first start after a restore carries it.
     */
    private boolean restoring = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);

        // Saved state is preferred over the intent extras, so after a recreation the last received
        // data is used rather than the data first passed in.
        Bundle ex = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();

        if (ex != null && ex.containsKey(KEY_SCORING))
        {
            scoringData = ex.getParcelable(KEY_SCORING);
        }

        if (savedInstanceState != null)
        {
            restoring = true;
        }

        // Failing here lets the rest of the class use scoringData without null checks, for example
        // matchId in onResume and in the receiver.
        if (scoringData == null)
        {
            throw new RuntimeException("expecting a bundle containing KEY_SCORING");
        }

        setContentView(R.layout.activity_scorecard);

        teamSwitcher = (ViewFlipper) findViewById(R.id.switcher_team);
        notYetAvailableText = (TextView) findViewById(R.id.txt_not_yet_available);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        updateProgress = (ProgressBar) findViewById(R.id.pb_update);
        inningsTabs = (TabLayout) findViewById(R.id.tab_innings);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //should have the scoring data object at this point
        updateViews(scoringData);

        CricvizApplication.getInstance().getTracker(CricvizApplication.TrackerName.APP_TRACKER);

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener()
        {
            @Override
            public final void onTabSelected(TabLayout.Tab tab)
            {
                // A tab's position matches a page index because tabs and pages are both added in
                // innings order.
                teamSwitcher.setDisplayedChild(tab.getPosition());
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public final void onTabReselected(TabLayout.Tab tab)
            {

            }
        };

        inningsTabs.setOnTabSelectedListener(tabListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putParcelable(KEY_SCORING, scoringData);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result;
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Only grows the screen: it adds pages and tabs for innings beyond those already present,
     * never removes any, then hands each page its innings. For example, with two pages and three
     * innings it adds one page and one tab, then refreshes all three pages.
     */
    public void updateViews(ScoringRoot data)
    {
        if (data != null)
        {
            try
            {
                if (data.matchInfo != null)
                {
                    if (data.innings != null)
                    {
                        notYetAvailableText.setVisibility(View.GONE);

                        // For the example above this is 3 - 2 = 1; if there are fewer innings than
                        // pages it is negative and the loop adds nothing.
                        final int extraInnings = data.innings.length - teamSwitcher.getChildCount();

                        for(int i = 0; i < extraInnings; i++)
                        {
                            // The limited-overs flag is fixed when the page is made and is not
                            // changed by later updates.
                            ScorecardTableView scorecard = new ScorecardTableView(this, data.matchInfo.isLimitedOvers);
                            teamSwitcher.addView(scorecard);
                        }

                        if(inningsTabs.getTabCount() < data.innings.length)
                        {
                            for (int i = inningsTabs.getTabCount(); i < data.innings.length; i++)
                            {
                                String abbreviation = "-";

                                // battingOrder holds indexes into teams, in batting order; an
                                // innings with no entry there gets "-" as its tab label.
                                if(i < data.matchInfo.battingOrder.length)
                                {
                                    abbreviation = data.matchInfo.teams[data.matchInfo.battingOrder[i]].team.abbreviation;
                                }

                                TabLayout.Tab tab = inningsTabs.newTab().setText(abbreviation);
                                // Passing true selects each new tab, so after the loop the newest
                                // innings is shown, and setDisplayedChild keeps the page in step.
                                inningsTabs.addTab(tab, true);
                                teamSwitcher.setDisplayedChild(i);
                            }
                        }

                    }
                    else
                    {
                        notYetAvailableText.setVisibility(View.VISIBLE);
                    }
                }

                for (int i = 0; i < teamSwitcher.getChildCount(); i++)
                {
                    ScorecardTableView scorecard = (ScorecardTableView) teamSwitcher.getChildAt(i);

                    if (i < data.innings.length && data.matchInfo.teams != null)
                    {
                        // Each existing page with a matching innings gets that innings and the
                        // team list; pages beyond the innings count keep their old data.
                        scorecard.setData(data.innings[i], data.matchInfo.teams);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if (pendingUpdate != null)
        {
            handler.removeCallbacksAndMessages(null);
        }
        // Pairs with the registration in onResume, so the receiver is never left registered while
        // the screen is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(scoringReceiver);

        startService(MatchService.getCallingIntentStop(this, true));
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Without a URL manager no service is started, but the receiver is still registered below.
        if(CricvizApplication.getInstance().getCurrentTournament().getUrlManager() != null)
        {
            String url = CricvizApplication.getInstance().getCurrentTournament().getUrlManager().getScoringUrl(scoringData.matchId.tournamentId.name, scoringData.matchId.name);

            Intent it = MatchService.getCallingIntent(this, null, url, scoringData.matchId.id, restoring);

            restoring = false;

            startService(it);
        }

        // The action string has to match the one the service broadcasts on, or no updates arrive.
        LocalBroadcastManager.getInstance(this).registerReceiver(scoringReceiver,
            new IntentFilter("com.drametor.cricviz.service.action"));
    }

    private BroadcastReceiver scoringReceiver = new BroadcastReceiver()
    {

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            ScoringRoot scoring = intent.getParcelableExtra("KEY_SCORING");
            // Defaults to 0 when the extra is missing, and broadcasts for any other match are
            // ignored.
            int matchId = intent.getIntExtra("KEY_MATCH_ID", 0);

                if (scoringData.matchId.id == matchId)
                {

                    // A broadcast without scoring data changes nothing and leaves the progress bar
                    // as it is.
                    if(scoring != null)
                    {

                        scoringData = scoring;

                        updateViews(scoringData);

                        // The progress bar is hidden once real data has been applied.
                        updateProgress.setIndeterminate(false);
                        updateProgress.setVisibility(View.GONE);
                    }
                }
        }

    };
}
