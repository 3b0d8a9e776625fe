/*
 * Follows the About page from the drawer into the web browser screen and checks its title, its
 * loading spinner, Refresh and Back. Robolectric's WebView loads nothing, so the test plays the
 * engine's part itself. It calls the WebViewClient callbacks and pushes history entries through
 * ShadowWebView, then idles the looper so the screen can react.
 */
package com.drametor.cricviz;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebBrowserActivityTest {

    private FeedServer feed;
    private MainActivity main;

    @After
    public void leave() {
        Host.leave(main);
        feed.stop();
    }

    @Test
    public void showsTheAboutPageWithItsRefreshSpinnerAndGoesBackThroughItsHistory() throws Exception {
        feed = Host.startFeed(Paths.get("stubs/feed"));
        main = (MainActivity) Host.startApp();
        main.findViewById(R.id.btn_tournament_more).performClick();
        MainActivityTest.frames(main);
        main.findViewById(R.id.btn_about).performClick();
        WebBrowserActivity web = (WebBrowserActivity) Host.startNext();
        View screen = web.getWindow().getDecorView();
        WebView webView = web.findViewById(R.id.webView);
        ShadowWebView engine = shadowOf(webView);
        // Lets the screen's posted work run, so the title, the subtitle and the first load are in
        // place.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertTrue(Host.shows(screen, "About", "v1.0"));
        assertEquals("about:blank", engine.getLastLoadedUrl());
        // The spinner stays up from the first load until onPageFinished arrives.
        assertTrue(spinnerShown(screen));

        // The engine's part: the page finishes, the user taps Refresh, the engine starts it again.
        engine.getWebViewClient().onPageFinished(webView, "about:blank");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(spinnerShown(screen));
        web.findViewById(R.id.action_refresh).performClick();
        // Refresh only asks the engine to reload; the spinner comes back only when onPageStarted
        // follows.
        assertEquals(1, engine.getReloadInvocations());
        engine.getWebViewClient().onPageStarted(webView, "about:blank", null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(spinnerShown(screen));

        // A link followed in the page: Back returns to the About page, then closes the screen.
        engine.pushEntryToHistory("about:blank");
        // The second entry is the current page, the followed link, so one step back is possible.
        engine.pushEntryToHistory("http://platform.scoresapp.example/about/credits");
        // While the WebView can go back, Back steps through its history instead of closing the
        // screen.
        web.onBackPressed();
        assertEquals("about:blank", webView.getUrl());
        assertFalse(web.isFinishing());
        // With no history left, Back finishes the activity.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    /**
     * Walks the view tree depth first and is true if any ProgressBar in it is shown. isShown also
     * needs every ancestor to be visible, so a hidden container hides its spinner.
     */
    private static boolean spinnerShown(View view) {
        if (view instanceof ProgressBar) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (spinnerShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
