/*
 * Robolectric tests of the match centre screen opened from the home screen's featured live match.
 * They cover its header and key players, the live blog list and its markdown rendering, paging,
 * pull to refresh, a failed blog list, state-dependent header buttons, and photo and tweet
 * widgets. Most tests copy the feed, edit the blog, blog list or scoring files with Host.replace,
 * start the local server and open the screen through openFeaturedMatch. In the blog list, position
 * 0 holds the score header and entries follow it, so counts read as one header plus entries. The
 * scoring path comes from MatchServiceTest.
 */
package com.drametor.cricviz.matchcenter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametor.cricviz.Host;
import com.drametor.cricviz.HostRunner;
import com.drametor.cricviz.R;
import com.drametor.cricviz.home.HomeRecyclerAdapter;
import com.drametor.cricviz.markdown.photo.GalleryPagerActivity;
import com.drametor.cricviz.markdown.widget.MarkdownPhotoWidget;
import com.drametor.cricviz.markdown.widget.MarkdownTwitterWidget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class LiveMatchActivityTest {

    /**
     * Relative paths of the blog index for the match's tag and of one blog's markdown feed; tests
     * delete or rewrite these in a copied folder.
     */
    static final String BLOG_LIST = "platform.scoresapp.example/liveblog/app/en/index?pageSize=100&page=0&tagNames=MATCH_summer-2026-03";
    static final String BLOG = "platform.scoresapp.example/liveblog/app/6003/en/index?format=markdown";

    private FeedServer feed;
    /**
     * Stays null if a test fails before opening the screen, hence the check in leave; one test
     * reassigns it to a fixture's screen so leave closes that one.
     */
    private Activity live;

    @After
    public void leave() {
        if (live != null) {
            Host.leave(live);
        }
        feed.stop();
    }

    /**
     * Starts the app and taps the Overview's featured match, the live 2nd ODI.
     */
    static LiveMatchActivity openFeaturedMatch() throws Exception {
        // Position 0 of the home list is the featured match; tapping its scorecard area queues
        // LiveMatchActivity, which Host.startNext launches.
        RecyclerView home = Host.startApp().findViewById(R.id.recycler_home);
        home.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_scorecard).performClick();
        return (LiveMatchActivity) Host.startNext();
    }

    @Test
    public void showsTheLiveHeaderAndTheMatchBlogRenderedFromTheOverview() throws Exception {
        Path folder = Host.copyFeed();
        // The doubled backslashes give the JSON text a newline escape, so the bullet list in the
        // entry's markdown becomes a numbered list.
        Host.replace(folder, BLOG, "\\n- **120** runs from **110** balls\\n- a required rate of *6.55*\\n- seven",
                "\\n1. **120** runs from **110** balls\\n2. a required rate of *6.55*\\n3. seven");
        // An ordinary comment, not a widget's, opens the first entry.
        Host.replace(folder, BLOG, "\"comment\": \"**Kruger** drives", "\"comment\": \"<!-- checked by the desk -->**Kruger** drives");
        feed = Host.startFeed(folder);
        live = openFeaturedMatch();
        RecyclerView list = live.findViewById(R.id.scroll);
        // Waiting for the header and all four entries means the blog has finished loading before
        // the header is checked.
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 1 + 4));

        assertTrue(Host.shows(live.getWindow().getDecorView(), "2nd ODI", "Harbour Oval", "Live", "287/3", "168/3",
                "Over 32", "P Kruger", "T Nkosi", "O Hale", "ENG 58%", "SA 40%"));
        // The striker, listed second of the current batsmen, takes the first batting slot.
        assertTrue(Host.texts(live.findViewById(R.id.key_players_layout).findViewById(R.id.player3)).contains("T Nkosi"));
        assertTrue(Host.texts(live.findViewById(R.id.key_players_layout).findViewById(R.id.player2)).contains("P Kruger"));
        ImageView photo = live.findViewById(R.id.key_players_layout).findViewById(R.id.player1).findViewById(R.id.img_player);
        // Robolectric reports -1 for a drawable not made from a resource, so the player photo is
        // an image loaded from the feed and not a bundled placeholder.
        assertTrue(Host.runUntil(() -> photo.getDrawable() != null && shadowOf(photo.getDrawable()).getCreatedFromResId() == -1));

        // Scrolling brings the first entry's view holder into existence before it is read.
        list.scrollToPosition(1);
        assertTrue(Host.shows(list, "Over 32: Kruger pushes on"));
        View entry = list.findViewHolderForAdapterPosition(1).itemView;
        ImageView icon = entry.findViewById(R.id.liveblog_img);
        assertTrue(Host.runUntil(() -> icon.getDrawable() != null));
        // The entry's rendered markdown is the first child of its root layout.
        TextView text = (TextView) ((ViewGroup) entry.findViewById(R.id.liveblog_root)).getChildAt(0);
        assertTrue(text.getText().toString().startsWith("Kruger drives Hale"));
        // The first six characters carry exactly one StyleSpan, the bold of the double asterisks,
        // while the leading HTML comment leaves no visible text.
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, 6, StyleSpan.class).length);
        // An ordered list keeps its numbers.
        assertTrue(text.getText().toString().contains("1. 120 runs from 110 balls\n\n2. a required rate of 6.55"));
    }

    @Test
    public void loadsTheEntriesBelowOnceAtTheEndAndScrollsBackUp() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        live = openFeaturedMatch();
        RecyclerView list = live.findViewById(R.id.scroll);
        // A scroll while the blog still loads asks for more before there is anything below.
        list.scrollBy(0, 100);

        // Each poll scrolls again so the list reaches its end and asks for the next page, which
        // adds two entries.
        assertTrue(Host.runUntil(() -> {
            list.scrollBy(0, 400);
            return list.getAdapter().getItemCount() == 1 + 4 + 2;
        }));
        // The page below the last entry is asked for anew, and the feed has none below it.
        for (int i = 0; i < 5; i++) {
            list.scrollBy(0, 400);
            // A condition that never holds makes runUntil simply wait out its 300 ms, letting each
            // end-of-list request complete.
            Host.runUntil(() -> false, 300);
        }
        // The count stays at seven, so repeated requests at the end add no duplicate entries.
        assertEquals(1 + 4 + 2, list.getAdapter().getItemCount());
        assertTrue(Host.shows(list, "Ashby's hundred"));
        View up = live.findViewById(R.id.fab_up);
        // Deep in the list the up button is visible; tapping it returns to the header row holding
        // the score.
        assertEquals(View.VISIBLE, up.getVisibility());
        up.performClick();
        assertTrue(Host.runUntil(() -> Host.shows(list, "287/3")));
    }

    @Test
    public void pullToRefreshReloadsTheBlogAndTheScoreAtOnce() throws Exception {
        Path folder = Host.copyFeed();
        feed = Host.startFeed(folder);
        live = openFeaturedMatch();
        RecyclerView list = live.findViewById(R.id.scroll);
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 1 + 4));
        // A new entry on top of the blog.
        Host.replace(folder, BLOG, "\"id\": 61006", "\"id\": 61007");
        // Retitling the new top entry gives a text that only the refreshed blog can show.
        Host.replace(folder, BLOG, "Over 32: Kruger pushes on", "Over 33: Kruger to 80");
        // The batting side's runs rise so the header's score goes from 168/3 to 175/3.
        Host.replace(folder, MatchServiceTest.SCORING, "\"runs\": 168,", "\"runs\": 175,");
        // Ashby comes on to bowl, and a new batsman takes strike: neither has figures yet.
        Host.replace(folder, MatchServiceTest.SCORING, "\"currentBowler\": 1205", "\"currentBowler\": 1201");
        Host.replace(folder, MatchServiceTest.SCORING, "\"facingBatsman\": 1502", "\"facingBatsman\": 1506");
        // The current pair now includes the new batsman, whose player entry is inserted before the
        // existing one so the player's id resolves to a name.
        Host.replace(folder, MatchServiceTest.SCORING, "[1501, 1502]", "[1501, 1506]");
        Host.replace(folder, MatchServiceTest.SCORING, "{\n            \"id\": 1501,", "{\"id\": 1506, \"fullName\": "
                + "\"Lwazi Mokoena\", \"shortName\": \"L Mokoena\", \"rightHandedBat\": true},\n          {\n            \"id\": 1501,");

        // One pull must refresh both the scoring and the blog.
        Host.pullDown((SwipeRefreshLayout) live.findViewById(R.id.swipe_refresh));
        assertTrue(Host.runUntil(() -> Host.shows(list, "175/3")));
        String players = Host.texts(live.findViewById(R.id.key_players_layout)).toString();
        // Players without figures show dashes; the list's string form allows endsWith on its last
        // texts, and the message prints all of them on failure.
        assertTrue(players, players.contains("-/-, (-), L Mokoena") && players.endsWith(", -, -, T Ashby]"));
        list.scrollToPosition(1);
        assertTrue(Host.runUntil(() -> Host.shows(list, "Over 33: Kruger to 80")));
    }

    @Test
    public void aFailedBlogListOffersTryAgain() throws Exception {
        Path folder = Host.copyFeed();
        byte[] blogs = Files.readAllBytes(folder.resolve(BLOG_LIST));
        Files.delete(folder.resolve(BLOG_LIST));
        feed = Host.startFeed(folder);
        live = openFeaturedMatch();
        View screen = live.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> Host.findText(screen, "Try again") != null));
        // The action reads on the snackbar, and its colour's bars keep their white text readable.
        TextView action = (TextView) Host.findText(screen, "Try again");
        // The snackbar's layout sits two parents above the action, and its background is a
        // GradientDrawable whose default colour is read.
        int behind = ((GradientDrawable) ((View) action.getParent().getParent()).getBackground()).getColor().getDefaultColor();
        // A contrast ratio of at least 3 is required against that background and, below, against
        // white.
        assertTrue(ColorUtils.calculateContrast(action.getCurrentTextColor(), behind) >= 3);
        assertTrue(ColorUtils.calculateContrast(Color.WHITE, action.getCurrentTextColor()) >= 3);

        // Restoring the index before the tap makes the retry succeed and fill the list.
        Files.write(folder.resolve(BLOG_LIST), blogs);
        Host.findText(screen, "Try again").performClick();
        RecyclerView list = live.findViewById(R.id.scroll);
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 1 + 4));
    }

    @Test
    public void theHeaderButtonsOpenTheirScreensOnceTheMatchHasStarted() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        live = openFeaturedMatch();
        // Once analysis is enabled the match state has loaded, so every button below can launch.
        assertTrue(Host.runUntil(() -> live.findViewById(R.id.analysis_button).isEnabled()));
        live.findViewById(R.id.score_button).performClick();
        // nextScreen consumes each tap's intent, so the following check sees the next launch.
        assertEquals(ScoreCardActivity.class.getName(), nextScreen());
        live.findViewById(R.id.btn_teams).performClick();
        assertEquals(McTeamsListActivity.class.getName(), nextScreen());
        live.findViewById(R.id.analysis_button).performClick();
        assertEquals(MatchAnalysisActivity.class.getName(), nextScreen());
        Host.leave(live);

        // The next fixture has not started: no scorecard, teams or analysis yet.
        RecyclerView home = Host.startApp().findViewById(R.id.recycler_home);
        HomeRecyclerAdapter adapter = (HomeRecyclerAdapter) home.getAdapter();
        // The search starts at position 2 and stops at the first row whose match state is "U", the
        // fixture not yet started.
        int row = 2;
        while (!"U".equals(adapter.getItem(row).matchState)) {
            row++;
        }
        home.scrollToPosition(row);
        // A short idle lets the scroll lay out the row so its view holder exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        home.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.card_header).performClick();
        live = Host.startNext();
        // Waiting two seconds lets the fixture's loads finish, so the disabled buttons reflect its
        // state and not just the screen before loading.
        Host.runUntil(() -> false, 2000);
        assertFalse(live.findViewById(R.id.score_button).isEnabled());
        assertFalse(live.findViewById(R.id.btn_teams).isEnabled());
        assertFalse(live.findViewById(R.id.analysis_button).isEnabled());
    }

    @Test
    public void theHeaderOfALiveMatchShowsTheWinVizBeforeItsScoringComes() throws Exception {
        Path folder = Host.copyFeed();
        // Without scoring, the header has only the win viz data, yet the analysis screen still
        // opens.
        Files.delete(folder.resolve(MatchServiceTest.SCORING));
        feed = Host.startFeed(folder);
        live = openFeaturedMatch();
        assertTrue(Host.runUntil(() -> Host.shows(live.getWindow().getDecorView(), "ENG 58%", "SA 40%")));

        live.findViewById(R.id.analysis_button).performClick();
        assertEquals(MatchAnalysisActivity.class.getName(), nextScreen());
    }

    @Test
    public void aPhotoOpensTheGalleryAndATweetStaysEmpty() throws Exception {
        Path folder = Host.copyFeed();
        // Dropping the blank lines puts the following text on the widget marker's line, which the
        // check below relies on.
        Host.replace(folder, BLOG, "-->\\n\\nA full house", "-->A full house");
        feed = Host.startFeed(folder);
        live = openFeaturedMatch();
        RecyclerView list = live.findViewById(R.id.scroll);
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 1 + 4));
        list.scrollToPosition(3);
        Host.runUntil(() -> false, 500);

        MarkdownTwitterWidget tweet = Host.find(list, MarkdownTwitterWidget.class);
        // The tweet widget takes no height.
        assertEquals(0, tweet.getHeight());
        MarkdownPhotoWidget photo = Host.find(list, MarkdownPhotoWidget.class);
        assertTrue(Host.shows(photo, "Harbour Oval under lights, over 30"));
        // The text on the widget's line keeps its first letter.
        assertTrue(Host.shows(list, "A full house has stayed on for the finish."));
        photo.performClick();
        Activity gallery = Host.startNext();
        assertEquals(GalleryPagerActivity.class, gallery.getClass());
        // The gallery shows the photo in a zoomable ImageViewTouch from the imagezoom library.
        ImageView image = Host.find(gallery.getWindow().getDecorView(), it.sephiroth.android.library.imagezoom.ImageViewTouch.class);
        assertNotNull(image);
        assertTrue(Host.runUntil(() -> image.getDrawable() != null));
        // A nonzero intrinsic width means a real image was decoded.
        assertNotEquals(0, image.getDrawable().getIntrinsicWidth());
    }

    private static String nextScreen() {
        // Removes the next started intent from the queue and returns its target class name.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }
}
