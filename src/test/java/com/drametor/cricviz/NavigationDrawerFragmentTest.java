/*
 * Checks the drawer's own controls: the mode panel toggle, the About button and the rows that open
 * web pages. Each test opens the drawer from the main screen and runs frames until the slide ends.
 * It then reads the Intent the app tried to start from Robolectric's record of started activities,
 * instead of launching WebBrowserActivity.
 */
package com.drametor.cricviz;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Paths;
import java.util.Arrays;

import feed.FeedServer;

import static com.drametor.cricviz.MainActivityTest.frames;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavigationDrawerFragmentTest {

    private FeedServer feed;
    private MainActivity main;

    @After
    public void leave() {
        Host.leave(main);
        feed.stop();
    }

    @Test
    public void modePanelTogglesAndAboutOpensTheAboutPage() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        main = (MainActivity) Host.startApp();
        View modes = main.findViewById(R.id.layout_mode_select);
        main.findViewById(R.id.btn_tournament_more).performClick();
        frames(main);

        // The first click makes the panel visible, so it starts out hidden; the second click
        // returns it to GONE.
        main.findViewById(R.id.layout_mode).performClick();
        assertEquals(View.VISIBLE, modes.getVisibility());
        main.findViewById(R.id.layout_mode).performClick();
        assertEquals(View.GONE, modes.getVisibility());

        main.findViewById(R.id.btn_about).performClick();
        // getNextStartedActivity takes the oldest started Intent not yet read, so each read sees
        // the next launch in order.
        Intent about = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("About", about.getStringExtra(WebBrowserActivity.KEY_TITLE));
        assertEquals("v1.0", about.getStringExtra(WebBrowserActivity.KEY_SUBTITLE));
        // The About intent carries the title, the subtitle and a blank page address as extras for
        // WebBrowserActivity.
        assertEquals("about:blank", about.getStringExtra(WebBrowserActivity.KEY_URL));
    }

    @Test
    public void drawerRowsOpenTheirWebPages() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        main = (MainActivity) Host.startApp();
        main.findViewById(R.id.btn_tournament_more).performClick();
        frames(main);
        // Only the drawer's fixed rows are in this list, not the tournaments, and the assertion
        // requires exactly these four.
        ListView rows = main.findViewById(R.id.list_drawer);
        assertEquals(Arrays.asList("Domestic live", "Domestic schedule", "Domestic results", "Player auction"), Host.texts(rows));

        // performItemClick passes the row view, its position and its id, as a tap would. Rows 1
        // and 3 each launch the browser with that row's title and address.
        rows.performItemClick(rows.getChildAt(1), 1, rows.getItemIdAtPosition(1));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Domestic schedule", page.getStringExtra(WebBrowserActivity.KEY_TITLE));
        // The schedule row's address carries a webview query flag, while the auction row's address
        // below has none.
        assertEquals("http://board.example/domestic/schedule?webview", page.getStringExtra(WebBrowserActivity.KEY_URL));
        rows.performItemClick(rows.getChildAt(3), 3, rows.getItemIdAtPosition(3));
        page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Player auction", page.getStringExtra(WebBrowserActivity.KEY_TITLE));
        assertEquals("http://league.example/playerauction", page.getStringExtra(WebBrowserActivity.KEY_URL));
    }
}
