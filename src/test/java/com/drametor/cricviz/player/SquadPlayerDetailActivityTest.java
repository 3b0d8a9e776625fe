/*
 * Covers the squad player detail screen, opened by tapping a squad on the Teams tab and then a
 * player in its list. The first test checks names, role, bowling, bio and photo of England's first
 * player, and that the stats panel reports no data. The second stops the feed once the player list
 * is open, so the bio load fails. It then switches connectivity off and on by broadcast to show
 * that Try again follows the network, and restarts the feed so a retry loads the bio.
 */
package com.drametor.cricviz.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametor.cricviz.Host;
import com.drametor.cricviz.HostRunner;
import com.drametor.cricviz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import feed.FeedServer;

import static com.drametor.cricviz.squad.SquadsFragmentTest.openTeamsTab;
import static com.drametor.cricviz.squad.SquadsFragmentTest.runImagesUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class SquadPlayerDetailActivityTest {

    /**
     * Reassigned when the second test restarts the server, so stopFeed shuts down the newest one.
     */
    private FeedServer feed;

    @After
    public void stopFeed() {
        feed.stop();
    }

    @Test
    public void showsThePlayerWithBioAndNoStatsPanel() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        Activity detail = openPlayer(0, 0);
        assertTrue(Host.runUntil(() -> detail.findViewById(R.id.layout_info).isShown()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("Tom Ashby", ((Toolbar) detail.findViewById(R.id.toolbar_player_detail)).getTitle());
        assertEquals("Tom", text(detail, R.id.txt_player_first_name));
        assertEquals("Ashby", text(detail, R.id.txt_player_surname));
        // Alpha 1 means the captain badge is fully visible for Ashby, England's captain.
        assertEquals(1f, detail.findViewById(R.id.txt_captain).getAlpha(), 0f);
        assertEquals("Batsman", text(detail, R.id.txt_squad_player_role));
        assertEquals("Right-arm off break", text(detail, R.id.txt_squad_player_bowls));
        assertEquals("Opening batsman and England captain, known for fast starts against the new ball.",
                text(detail, R.id.txt_squad_player_bio));
        // The tournament's stats have no feed, so their panel says so.
        assertTrue(detail.findViewById(R.id.layout_no_stats_data).isShown());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_no_bio_data).getVisibility());
        ImageView photo = detail.findViewById(R.id.img_squad_player);
        // The photo starts as the missing_player placeholder; runImagesUntil steps the clock until
        // the downloaded image replaces it.
        assertTrue(runImagesUntil(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.missing_player));
    }

    @Test
    public void offersRetryWhileOnlineAfterAFailedBioLoadAndShowsTheBio() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        Activity players = openSquad(1);
        // Stopping the server only after the player list has loaded means the detail screen's own
        // requests are the ones that fail.
        feed.stop();
        Activity detail = openPlayer(players, 0);
        View retry = detail.findViewById(R.id.btn_try_again);

        assertTrue(Host.runUntil(() -> detail.findViewById(R.id.layout_no_bio_data).isShown()));
        assertTrue(retry.isShown());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so the same object can be restored after the offline step.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the CONNECTIVITY_ACTION broadcast tells the screen it is
        // offline; idling the main looper lets the receiver run before Try again is checked.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, retry.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, retry.getVisibility());

        // A fresh server over the same folder, so the retry succeeds and loads the bio of South
        // Africa's first player.
        feed = Host.startFeed(Paths.get("stubs/feed"));
        retry.performClick();

        assertTrue(Host.runUntil(() -> detail.findViewById(R.id.layout_info).isShown()));
        assertEquals("South Africa captain and middle-order anchor who paces a chase.", text(detail, R.id.txt_squad_player_bio));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_no_bio_data).getVisibility());
    }

    /**
     * squad is the row on the Teams tab: 0 is England and 1 is South Africa in the stub feed.
     */
    private static Activity openSquad(int squad) throws Exception {
        openTeamsTab(Host.startApp()).findViewHolderForAdapterPosition(squad).itemView.performClick();
        return Host.startNext();
    }

    private static Activity openPlayer(int squad, int player) throws Exception {
        return openPlayer(openSquad(squad), player);
    }

    /**
     * player is the row in the opened list; row 0 of squad 1 is the South Africa captain whose bio
     * the second test expects.
     */
    private static Activity openPlayer(Activity players, int player) throws Exception {
        ((RecyclerView) players.findViewById(R.id.my_recycler_view)).findViewHolderForAdapterPosition(player).itemView.performClick();
        return Host.startNext();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
