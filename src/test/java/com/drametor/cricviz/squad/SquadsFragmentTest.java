/*
 * Tests the main screen's Teams tab and shares helpers with the other screen tests: openTeamsTab,
 * rowText, image and runImagesUntil. The first test marks team 15 as a favourite. It then rewrites
 * squads.js in a copied feed folder to add a squad, first without players and then with them, and
 * pulls to refresh after each change. Finally it opens England's players and switches tournament.
 * The second test deletes squads.js so FeedServer answers 404, then checks the error panel, the
 * retry and a failed pull.
 */
package com.drametor.cricviz.squad;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class SquadsFragmentTest {

    private FeedServer feed;

    @After
    public void stopFeed() {
        feed.stop();
    }

    @Test
    public void listsTheSquadsRefreshesOnPullAndOpensAPlayerList() throws Exception {
        Path folder = Host.copyFeed();
        Path squadsFeed = folder.resolve("cdn.scoresapp.example/dynamic/data/core/cricket/2012/summer-2026/squads.js");
        // The preference key joins "fav_team_id" to the tournament id; 15 turns out to be South
        // Africa, since row 1 is the favourite below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("fav_team_idsummer-2026", 15).commit();
        feed = Host.startFeed(folder);
        Activity main = Host.startApp();
        RecyclerView squads = openTeamsTab(main);
        SquadRecyclerAdapter adapter = (SquadRecyclerAdapter) squads.getAdapter();

        assertEquals("England", rowText(squads, 0));
        assertEquals("South Africa", rowText(squads, 1));
        // Flags arrive through Picasso, so the clock is stepped until row 1's badge was made from
        // the South Africa flag.
        assertTrue(runImagesUntil(() -> image(squads.getChildAt(1)) == R.drawable.flag_sa));
        assertFalse(adapter.getItem(0).isFavorite());
        assertTrue(adapter.getItem(1).isFavorite());

        // A squad named before its players arrives with the next load.
        String squadsText = new String(Files.readAllBytes(squadsFeed), StandardCharsets.UTF_8);
        // The %s slot is left empty for a squad with no players array, or filled with one later.
        // The squad is inserted first in the file yet shown at row 1, between England and South
        // Africa, so the row order is not the file's order.
        String netherlands = "\"squads\": [{\"team\": {\"id\": 30, \"fullName\": \"Netherlands\", \"shortName\": \"Netherlands\"}%s},";
        Files.write(squadsFeed, squadsText.replace("\"squads\": [", String.format(netherlands, "")).getBytes(StandardCharsets.UTF_8));
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) squads.getParent();
        Host.pullDown(swipeRefresh);

        // Three rows once the pulled file has loaded; the extra second then gives the refresh
        // spinner time to stop.
        assertTrue(Host.runUntil(() -> adapter.getItemCount() == 3));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(swipeRefresh.isRefreshing());
        assertEquals("Netherlands", rowText(squads, 1));
        // A squad whose players are null is shown disabled, and tapping it starts no activity.
        assertFalse(squads.getChildAt(1).isEnabled());
        squads.getChildAt(1).performClick();
        assertFalse(Host.activityStarted());
        // Its players arrive with the next pull.
        Files.write(squadsFeed, squadsText.replace("\"squads\": [", String.format(netherlands,
                ", \"players\": [{\"id\": 3001, \"fullName\": \"Bas Visser\"}]")).getBytes(StandardCharsets.UTF_8));
        Host.pullDown(swipeRefresh);
        // Row 1 is Netherlands; its players field becomes non-null once the second pull carries a
        // players array, and the row is then enabled.
        assertTrue(Host.runUntil(() -> adapter.getItem(1).players != null));
        assertTrue(squads.getChildAt(1).isEnabled());

        squads.getChildAt(0).performClick();
        Activity players = Host.startNext();
        assertEquals("England players", ((Toolbar) players.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = players.findViewById(R.id.my_recycler_view);
        // England has five players in the stub feed, with Tom Ashby first.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Tom Ashby", rowText(list, 0));
        // Only the captain's photo is in the feed; the others keep the placeholder.
        assertTrue(runImagesUntil(() -> image(list.getChildAt(0)) != R.drawable.missing_player));
        assertEquals(R.drawable.missing_player, image(list.getChildAt(1)));
        assertEquals(View.GONE, players.findViewById(R.id.no_players_message).getVisibility());

        // After a pull the next tournament's squads load behind the progress panel again.
        main.findViewById(R.id.btn_tournament_1).performClick();
        View panel = ((View) main.findViewById(R.id.recycler_squads).getParent().getParent()).findViewById(R.id.progress_panel);
        assertTrue(panel.isShown());
        // That tournament has no squads feed: its error panel leaves none of the last one's teams.
        assertTrue(Host.runUntil(() -> Host.find(panel, Button.class).isShown()));
        // Zero rows show that the previous tournament's squads were cleared, not left under the
        // error panel.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recycler_squads)).getAdapter().getItemCount());
    }

    @Test
    public void showsTheErrorPanelWhenTheSquadsFailAndRetries() throws Exception {
        Path folder = Host.copyFeed();
        Path squadsFeed = folder.resolve("cdn.scoresapp.example/dynamic/data/core/cricket/2012/summer-2026/squads.js");
        byte[] squadsData = Files.readAllBytes(squadsFeed);
        // With the file gone, FeedServer answers 404 for squads.js, so the first load fails; the
        // bytes are kept to restore it.
        Files.delete(squadsFeed);
        feed = Host.startFeed(folder);
        RecyclerView squads = openTeamsTab(Host.startApp());
        View panel = ((View) squads.getParent().getParent()).findViewById(R.id.progress_panel);
        Button retry = Host.find(panel, Button.class);

        assertTrue(Host.runUntil(() -> retry.isShown()));
        assertEquals(0, squads.getAdapter().getItemCount());

        Files.write(squadsFeed, squadsData);
        retry.performClick();

        // Restoring the file and tapping retry loads England and South Africa, and the panel goes
        // away.
        assertTrue(Host.runUntil(() -> squads.getAdapter().getItemCount() == 2));
        assertEquals(View.GONE, panel.getVisibility());

        // A failed pull stops the spinner beside Try again.
        Files.delete(squadsFeed);
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) squads.getParent();
        Host.pullDown(swipeRefresh);
        assertTrue(Host.runUntil(() -> retry.isShown()));
        // The refreshing flag must be cleared on failure as well as on success, or the spinner
        // would keep turning over the error panel.
        assertFalse(swipeRefresh.isRefreshing());
    }

    /**
     * Taps the Teams tab of the main screen and returns its squads list once the pager has settled.
     */
    public static RecyclerView openTeamsTab(Activity main) {
        ((View) Host.findText(main.getWindow().getDecorView(), "Teams").getParent()).performClick();
        // A second of clock lets the pager finish moving to the tab before the list is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView squads = main.findViewById(R.id.recycler_squads);
        assertTrue(squads.isShown());
        return squads;
    }

    public static String rowText(RecyclerView list, int position) {
        // Measuring and laying out at the list's own size creates child view holders;
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out child.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_name)).getText().toString();
    }

    /**
     * The resource the row's image was made from: its badge or placeholder (a photo has none).
     */
    public static int image(View row) {
        // A Robolectric drawable shadow records the resource id the drawable was made from, so
        // tests compare it with R.drawable values.
        return shadowOf(((ImageView) row.findViewById(R.id.img_flag)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Picasso hands its finished images to the screen in batches every 200 ms of the clock.
     */
    public static boolean runImagesUntil(BooleanSupplier condition) {
        return Host.runUntil(() -> {
            // Each round moves the main looper 200 ms before checking, so a finished image batch
            // is delivered; checking the condition alone would never see it.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }
}
