package com.drametor.cricviz.matchcenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.Host;
import com.drametor.cricviz.HostRunner;
import com.drametor.cricviz.R;
import com.drametor.cricviz.connection.ConnectionManager;
import com.drametor.cricviz.data.schedule.Schedule;
import com.drametor.cricviz.data.scoring.ScoringRoot;
import com.drametor.cricviz.connection.url.BaseUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.nio.file.Paths;

import feed.FeedServer;

import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class McCommentaryRecyclerAdapterTest {

    private FeedServer feed;
    private Activity main;
    private Activity host;
    private Activity scorecard;

    @After
    public void leave() {
        Host.leave(scorecard);
        Host.leave(host);
        Host.leave(main);
        feed.stop();
    }

    @Test
    public void showsTheLiveMatchAndItsScorecardButtonOpensTheScorecard() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        main = Host.startApp();
        BaseUrls urls = CricvizApplication.getInstance().getCurrentTournament().getUrlManager();
        Schedule schedule = (Schedule) ConnectionManager.getInstance().getUrlObject(urls.getScheduleUrl(), Schedule.class,
                true, ConnectionManager.cacheType.CACHE_TYPE_NORMAL);
        ScoringRoot scoring = (ScoringRoot) ConnectionManager.getInstance().getUrlObject(urls.getScoringUrl("summer-2026",
                "summer-2026-03"), ScoringRoot.class, true, ConnectionManager.cacheType.CACHE_TYPE_NORMAL);
        // A caller's list in a plain activity, whose events open the screens as the match centre does.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        McCommentaryRecyclerAdapter adapter = new McCommentaryRecyclerAdapter(host, schedule.schedule[2]);
        adapter.setEventsListener(new McCommentaryRecyclerAdapter.CommentaryRecyclerEvents() {
            public void itemClick(int i) { }
            public void explainThisClick() { }
            public void onTeamsClick() { }
            public void onAnalysisClick() { }
            public void onScoreCardClick(ScoringRoot root) {
                host.startActivity(new Intent(host, ScoreCardActivity.class).putExtra(ScoreCardActivity.KEY_SCORING, root));
            }
        });
        list.setAdapter(adapter);
        adapter.setScoringAndCurrentStateData(scoring, null);

        assertTrue(Host.runUntil(() -> Host.shows(list, "287/3", "168/3", "Over 32")));
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        header.findViewById(R.id.score_button).performClick();
        scorecard = Host.startNext();
        assertTrue(Host.shows(scorecard.getWindow().getDecorView(), "ENG", "SA", "Pieter Kruger", "168"));
    }
}
