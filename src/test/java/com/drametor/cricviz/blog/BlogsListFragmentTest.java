/*
 * Checks the Blogs tab's grid of posts: layout and images, the lead-image lookup, pull-to-refresh,
 * the empty list, and the error panel with its retry. Each test opens the tab through openBlogs,
 * on the feed folder or an edited copy. It then polls the recycler and the progress panel, which
 * can show a spinner, a "Nothing to display" message or a Try again button. BLOGS and tapBlogsTab
 * are shared with the entry detail test.
 */
package com.drametor.cricviz.blog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drametor.cricviz.Host;
import com.drametor.cricviz.HostRunner;
import com.drametor.cricviz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class BlogsListFragmentTest {

    /**
     * The blogs request as a path under the feed folder, query included; editing or deleting this
     * file changes the answer.
     */
    static final String BLOGS = "platform.scoresapp.example/content/app/news/en/index?pageSize=20&page=0&tagNames=BLOGPOST";

    private FeedServer feed;

    @After
    public void stopFeed() {
        feed.stop();
    }

    @Test
    public void showsTheBlogPostsInTheGridWithImagesAndTitles() throws Exception {
        View blogs = openBlogs(Paths.get("stubs/feed"));
        RecyclerView recycler = blogs.findViewById(R.id.recycler_blogs);

        // The feed has three posts, and once they are shown the progress panel is GONE.
        assertTrue(Host.runUntil(() -> recycler.getChildCount() == 3));
        assertEquals(View.GONE, blogs.findViewById(R.id.progress_panel).getVisibility());
        View first = recycler.findViewHolderForAdapterPosition(0).itemView;
        View second = recycler.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Kruger keeps the chase alive", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Ashby's century sets the target", ((TextView) second.findViewById(R.id.txt_title)).getText().toString());
        // The first post takes both columns, the next two share a row.
        assertTrue(first.getWidth() > 2 * second.getWidth());
        assertEquals(second.getTop(), recycler.findViewHolderForAdapterPosition(2).itemView.getTop());
        // The lead photo (the feed's 8x6 sample) fills the first card.
        ImageView image = first.findViewById(R.id.img);
        assertTrue(Host.runUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 8));
    }

    @Test
    public void findsTheLeadImagePastAPhotoVariantWhoseTagHasNoLabel() throws Exception {
        Path folder = Host.copyFeed();
        // Puts a variant whose tag has only an id ahead of the real ones; the sample photo still
        // loading shows the lookup went past it.
        Host.replace(folder, BLOGS, "\"variants\": [", "\"variants\": [{\"id\": 9000, \"width\": 300, \"height\": 200, "
                + "\"url\": \"http://dynamic.scoresapp.example/dynamic/client/app/photos/none.png\", \"tag\": {\"id\": 2}},");
        View blogs = openBlogs(folder);
        RecyclerView recycler = blogs.findViewById(R.id.recycler_blogs);

        assertTrue(Host.runUntil(() -> recycler.getChildCount() == 3));
        ImageView image = recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img);
        assertTrue(Host.runUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 8));
    }

    @Test
    public void pullToRefreshReloadsTheListWithoutTheProgressPanel() throws Exception {
        Path folder = Host.copyFeed();
        View blogs = openBlogs(folder);
        RecyclerView recycler = blogs.findViewById(R.id.recycler_blogs);
        assertTrue(Host.runUntil(() -> recycler.getChildCount() == 3));
        // The new title is written after the first load, so it can only appear through the
        // refresh.
        Host.replace(folder, BLOGS, "Kruger keeps the chase alive", "Kruger sees it home");

        SwipeRefreshLayout swipe = blogs.findViewById(R.id.swipe_refresh);
        Host.pullDown(swipe);
        // Refreshing is reported at once, before the reload finishes.
        assertTrue(swipe.isRefreshing());

        // A pull shows the swipe spinner only, so the progress panel stays hidden.
        assertEquals(View.GONE, blogs.findViewById(R.id.progress_panel).getVisibility());
        assertTrue(Host.runUntil(() -> !swipe.isRefreshing()));
        assertTrue(Host.runUntil(() -> recycler.findViewHolderForAdapterPosition(0) != null && "Kruger sees it home"
                .equals(((TextView) recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_title)).getText().toString())));
        // The refresh replaces the items rather than adding to them, so the count stays at 3.
        assertEquals(3, recycler.getAdapter().getItemCount());
    }

    @Test
    public void showsNothingToDisplayOnAnEmptyList() throws Exception {
        Path folder = Host.copyFeed();
        // A valid response with an empty content array, unlike a missing file, which fails the
        // request.
        Files.write(folder.resolve(BLOGS), "{\"content\": []}".getBytes(StandardCharsets.UTF_8));
        View blogs = openBlogs(folder);
        View panel = blogs.findViewById(R.id.progress_panel);

        assertTrue(Host.runUntil(() -> Host.findText(panel, "Nothing to display") != null));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The empty state shows its message but keeps the retry button hidden.
        assertFalse(Host.findText(panel, "Try again").isShown());
        assertEquals(0, ((RecyclerView) blogs.findViewById(R.id.recycler_blogs)).getAdapter().getItemCount());
    }

    @Test
    public void showsTheErrorPanelOnAFailedLoadAndItsRetryLoadsAgain() throws Exception {
        Path folder = Host.copyFeed();
        Path blogsFile = folder.resolve(BLOGS);
        byte[] blogsFeed = Files.readAllBytes(blogsFile);
        // Without this file the blogs request fails from the first load on.
        Files.delete(blogsFile);
        View blogs = openBlogs(folder);
        View panel = blogs.findViewById(R.id.progress_panel);
        RecyclerView recycler = blogs.findViewById(R.id.recycler_blogs);

        // The error panel's Try again shows while the list holds no items.
        assertTrue(Host.runUntil(() -> Host.findText(panel, "Try again").isShown()));
        assertEquals(0, recycler.getAdapter().getItemCount());

        Files.write(blogsFile, blogsFeed);
        Host.findText(panel, "Try again").performClick();

        assertTrue(Host.runUntil(() -> recycler.getChildCount() == 3));
        // After a good retry the cards are back and the panel is GONE again.
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aRetryAfterAFailedPullToRefreshShowsTheProgressPanel() throws Exception {
        Path folder = Host.copyFeed();
        View blogs = openBlogs(folder);
        View panel = blogs.findViewById(R.id.progress_panel);
        assertTrue(Host.runUntil(() -> ((RecyclerView) blogs.findViewById(R.id.recycler_blogs)).getChildCount() == 3));
        Path blogsFile = folder.resolve(BLOGS);
        byte[] blogsFeed = Files.readAllBytes(blogsFile);
        // Deleted after a good first load, so only the pull fails.
        Files.delete(blogsFile);

        Host.pullDown(blogs.findViewById(R.id.swipe_refresh));
        assertTrue(Host.runUntil(() -> Host.findText(panel, "Try again").isShown()));
        // No old card is left behind the error panel to be tapped.
        assertTrue(Host.runUntil(() -> ((RecyclerView) blogs.findViewById(R.id.recycler_blogs)).getChildCount() == 0));
        Files.write(blogsFile, blogsFeed);
        Host.findText(panel, "Try again").performClick();

        // The pull no longer counts: this load shows the spinner, not the error panel.
        assertFalse(Host.findText(panel, "Try again").isShown());
        // Host.find returns the panel's ProgressBar, and the retry's load shows it.
        assertTrue(Host.find(panel, ProgressBar.class).isShown());
    }

    /**
     * Starts the app on the feed folder and taps the Blogs tab; returns the tab's view.
     */
    private View openBlogs(Path folder) throws Exception {
        // The feed is started before the app, so the app's loads go to this folder.
        feed = Host.startFeed(folder);
        return tapBlogsTab(Host.startApp());
    }

    /**
     * Finds the "Blogs" label under the tab indicator and clicks its parent, the tab. It then goes
     * up two levels from the recycler to reach the tab's page.
     */
    static View tapBlogsTab(Activity main) {
        ((View) Host.findText(main.findViewById(R.id.indicatorContent), "Blogs").getParent()).performClick();
        // Other tabs use the same ids.
        return (View) main.findViewById(R.id.recycler_blogs).getParent().getParent();
    }
}
