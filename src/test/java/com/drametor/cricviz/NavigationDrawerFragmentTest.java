package com.drametor.cricviz;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Paths;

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

        main.findViewById(R.id.layout_mode).performClick();
        assertEquals(View.VISIBLE, modes.getVisibility());
        main.findViewById(R.id.layout_mode).performClick();
        assertEquals(View.GONE, modes.getVisibility());

        main.findViewById(R.id.btn_about).performClick();
        Intent about = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("About", about.getStringExtra(WebBrowserActivity.KEY_TITLE));
        assertEquals("v1.0", about.getStringExtra(WebBrowserActivity.KEY_SUBTITLE));
        assertEquals("about:blank", about.getStringExtra(WebBrowserActivity.KEY_URL));
    }
}
