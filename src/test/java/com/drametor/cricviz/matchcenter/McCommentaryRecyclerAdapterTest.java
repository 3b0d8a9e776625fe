/*
 * Tests McCommentaryRecyclerAdapter placed in a plain activity's RecyclerView, without the match
 * centre around it. The adapter is fed schedule, scoring, current state and blog content loaded
 * directly through ConnectionManager and CmsContentLoaderTask from the stub feed. The tests check
 * the rows' texts, the header's buttons, and removal of an item. The fields hold the activities
 * each test opens, so the @After method can leave them and stop the feed.
 */
package com.drametor.cricviz.matchcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.Host;
import com.drametor.cricviz.HostRunner;
import com.drametor.cricviz.R;
import com.drametor.cricviz.connection.ConnectionManager;
import com.drametor.cricviz.data.schedule.Schedule;
import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.data.scoring.ScoringRoot;
import com.drametor.cricviz.connection.url.BaseUrls;
import com.drametor.cricviz.data.cms.ContentList;
import com.drametor.cricviz.data.match.CurrentState;
import com.drametor.cricviz.loader.CmsContentLoaderTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class McCommentaryRecyclerAdapterTest {

    private FeedServer feed;
    private Activity main;
    private Activity host;
    private Activity scorecard;

    /**
     * Activities are left from the last opened to the first. Only the scorecard test sets
     * scorecard, so it may be null.
     */
    @After
    public void leave() {
        if (scorecard != null) {
            Host.leave(scorecard);
        }
        Host.leave(host);
        Host.leave(main);
        feed.stop();
    }

    @Test
    public void showsTheLiveMatchAndItsScorecardButtonOpensTheScorecard() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        main = Host.startApp();
        BaseUrls urls = CricvizApplication.getInstance().getCurrentTournament().getUrlManager();
        Schedule schedule = schedule(urls);
        ScoringRoot scoring = scoring(urls);
        // This is the schedule's third entry, whose scoring shows 287/3 and 168/3.
        RecyclerView list = showInList(schedule.schedule[2]);
        McCommentaryRecyclerAdapter adapter = (McCommentaryRecyclerAdapter) list.getAdapter();
        // Its events open the screens as the match centre does.
        adapter.setEventsListener(new McCommentaryRecyclerAdapter.CommentaryRecyclerEvents() {
            public void itemClick(int i) { }
            public void explainThisClick() { }
            public void onTeamsClick() { }
            public void onAnalysisClick() { }
            public void onScoreCardClick(ScoringRoot root) {
                host.startActivity(new Intent(host, ScoreCardActivity.class).putExtra(ScoreCardActivity.KEY_SCORING, root));
            }
        });
        // Scoring is set with no current state.
        adapter.setScoringAndCurrentStateData(scoring, null);

        // The rows bind after the adapter is set, so the test waits for their texts.
        assertTrue(Host.runUntil(() -> Host.shows(list, "287/3", "168/3", "Over 32")));
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        header.findViewById(R.id.score_button).performClick();
        scorecard = Host.startNext();
        assertTrue(Host.shows(scorecard.getWindow().getDecorView(), "ENG", "SA", "Pieter Kruger", "168"));
    }

    @Test
    public void theLiveHeaderShowsTheStateBeforeAnyScoring() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        main = Host.startApp();
        BaseUrls urls = CricvizApplication.getInstance().getCurrentTournament().getUrlManager();
        Schedule schedule = schedule(urls);
        // The current state is loaded on its own, without any scoring.
        CurrentState state = (CurrentState) ConnectionManager.getInstance().getUrlObject(
                urls.getCurrentStateUrl(schedule.schedule[2]), CurrentState.class, false,
                ConnectionManager.cacheType.CACHE_TYPE_NORMAL);
        RecyclerView list = showInList(schedule.schedule[2]);
        McCommentaryRecyclerAdapter adapter = (McCommentaryRecyclerAdapter) list.getAdapter();
        // With only the state set, the header shows the win chances and enables its analysis
        // button.
        adapter.setCurrentState(state);

        assertTrue(Host.runUntil(() -> Host.shows(list, "ENG 58%", "Tie 2%", "SA 40%")));
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.analysis_button).isEnabled());
    }

    @Test
    @Config(qualifiers = "h1200dp") // the header and the first rows below it show at once
    public void removesTheRowOfTheItemTakenOutBelowTheHeader() throws Exception {
        // The blog posts as commentary items, their photos with the thumbnails the rows show.
        Path folder = Host.copyFeed();
        // The matched block gains an extra photo entry tagged THUMBNAIL, with id 2.
        Host.replace(folder, "platform.scoresapp.example/content/app/news/en/index?pageSize=20&page=0&tagNames=BLOGPOST",
                "\"tagId\": 1\n          }\n", "\"tagId\": 1\n          }, {\"url\": "
                        + "\"http://dynamic.scoresapp.example/dynamic/client/app/photos/sample.png\", "
                        + "\"tag\": {\"id\": 2, \"label\": \"THUMBNAIL\"}}\n");
        feed = Host.startFeed(folder);
        main = Host.startApp();
        BaseUrls urls = CricvizApplication.getInstance().getCurrentTournament().getUrlManager();
        Schedule schedule = schedule(urls);
        ScoringRoot scoring = scoring(urls);
        // loadInBackground runs on the test thread here, not through a loader manager.
        ContentList posts = (ContentList) new CmsContentLoaderTask(main, Bundle.EMPTY,
                urls.getBlogsUrl(20, 0, "BLOGPOST")).loadInBackground();
        RecyclerView list = showInList(schedule.schedule[2]);
        McCommentaryRecyclerAdapter adapter = (McCommentaryRecyclerAdapter) list.getAdapter();
        adapter.setScoringAndCurrentStateData(scoring, null);
        // The adapter gets a new list, so posts.content stays the same list for the removals
        // below.
        adapter.addCmsNews(new ArrayList<>(posts.content));
        assertTrue(Host.runUntil(() -> Host.shows(list, "287/3", "Kruger keeps the chase alive",
                "Ashby's century sets the target", "England take the Test by six wickets")));

        // The second post is removed as an object, and only its row may go.
        adapter.removeItem(posts.content.get(1));
        assertTrue(Host.runUntil(() -> !Host.texts(list).contains("Ashby's century sets the target")));
        assertTrue(Host.shows(list, "287/3", "Kruger keeps the chase alive", "England take the Test by six wickets"));
        // An item no longer in the list leaves the rows as they are.
        int rows = adapter.getItemCount();
        adapter.removeItem(posts.content.get(1));
        assertEquals(rows, adapter.getItemCount());
    }

    /**
     * The match's adapter in a plain activity's list, as a caller shows it.
     */
    private RecyclerView showInList(ScheduleMatch match) {
        // host is set here so the @After method leaves this activity too.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        // The adapter takes the activity and the match, the same way a caller creates it.
        list.setAdapter(new McCommentaryRecyclerAdapter(host, match));
        return list;
    }

    private static Schedule schedule(BaseUrls urls) {
        return (Schedule) ConnectionManager.getInstance().getUrlObject(urls.getScheduleUrl(), Schedule.class, true,
                ConnectionManager.cacheType.CACHE_TYPE_NORMAL);
    }

    private static ScoringRoot scoring(BaseUrls urls) {
        // The scoring URL's tournament and match ids are fixed strings. They match the scoring
        // file's folder names in the feed.
        return (ScoringRoot) ConnectionManager.getInstance().getUrlObject(urls.getScoringUrl("summer-2026",
                "summer-2026-03"), ScoringRoot.class, true, ConnectionManager.cacheType.CACHE_TYPE_NORMAL);
    }
}
