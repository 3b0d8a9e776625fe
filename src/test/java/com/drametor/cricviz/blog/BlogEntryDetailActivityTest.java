/*
 * Opens a blog entry from the Blogs tab and checks what the detail screen shows and does. It
 * covers the parcelled entry, the texts, the lead photo, the HTML body, the text-size buttons,
 * sharing and links. openEntry starts the app on a feed folder and taps a card. page reads the
 * body back from the WebView's shadow in whichever of the two ways it was loaded. Outgoing
 * launches are read from Robolectric's record of started activities.
 */
package com.drametor.cricviz.blog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametor.cricviz.Host;
import com.drametor.cricviz.HostRunner;
import com.drametor.cricviz.R;
import com.drametor.cricviz.data.cms.news.ArticleItem;
import com.drametor.cricviz.data.cms.photo.PhotoItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Path;
import java.nio.file.Paths;

import feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class BlogEntryDetailActivityTest {

    private FeedServer feed;

    @After
    public void stopFeed() {
        feed.stop();
    }

    @Test
    public void showsTheTappedEntryWithTextSizeButtonsShareAndLinks() throws Exception {
        // A sharing app on the device, for the share menu item to offer.
        ComponentName shareApp = new ComponentName("org.example.share", "org.example.share.ShareActivity");
        // A plain-text ACTION_SEND filter with the default category, so an implicit share intent
        // resolves to this activity.
        IntentFilter shareFilter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        shareFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // The share app is registered before the entry opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(shareApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(shareApp, shareFilter);

        // A colour style and a percentage in the body.
        Path folder = Host.copyFeed();
        // The style adds a '#' and the next edit adds a '%', the two characters a data URL treats
        // specially; the body check below shows both survive.
        Host.replace(folder, BlogsListFragmentTest.BLOGS, "<p>Pieter Kruger", "<p style=color:#1E3F8C>Pieter Kruger");
        Host.replace(folder, BlogsListFragmentTest.BLOGS, "made 112,", "made 112, 40% of the total,");
        Activity entry = openEntry(folder, 0);

        // On a device the entry reaches the screen through a parcel, its lead photo with it.
        Parcel parcel = Parcel.obtain();
        // Writing the intent out and reading it back runs the entry's Parcelable code, as crossing
        // processes would.
        entry.getIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent parcelled = Intent.CREATOR.createFromParcel(parcel);
        // Without the extras class loader, ArticleItem and its lead photo could not be rebuilt
        // from the parcel.
        parcelled.setExtrasClassLoader(ArticleItem.class.getClassLoader());
        ArticleItem sent = parcelled.getParcelableExtra(BlogEntryDetailActivity.TAG_BLOG_ENTRY);
        // The lead media comes back as a PhotoItem with its id, its title and the lead-image
        // variant's URL intact.
        assertEquals(901, sent.leadMedia.id);
        assertEquals("Harbour Oval", sent.leadMedia.title);
        assertEquals("http://dynamic.scoresapp.example/dynamic/client/app/photos/sample.png",
                ((PhotoItem) sent.leadMedia).getPhotoByType("ARTICLE LEAD IMAGE").url);

        assertEquals("Kruger keeps the chase alive", text(entry, R.id.blog_detail_title));
        assertEquals("December 5, 2026", text(entry, R.id.blog_detail_date));
        assertEquals("Anna Reyes", text(entry, R.id.blog_detail_author));
        assertEquals("2nd ODI, Harbour Oval", text(entry, R.id.blog_detail_subtitle));
        ImageView image = entry.findViewById(R.id.blog_detail_image);
        // The photo arrives asynchronously; a width of 8 matches the sample image, so the poll
        // ends once that bitmap is set.
        assertTrue(Host.runUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 8));
        WebView body = entry.findViewById(R.id.blog_detail_text);
        // The body must arrive unchanged, with the '#' and the '%' included.
        assertEquals("<p style=color:#1E3F8C>Pieter Kruger reached his fifty from 58 balls as South Africa chased <b>288</b>.</p>"
                + "<p>England's Tom Ashby had earlier made 112, 40% of the total, his third ODI hundred.</p>", page(body));

        // One increase gives 130, and two decreases then give 110, so each decrease takes 10 off:
        // 130 − 10 − 10 = 110.
        entry.findViewById(R.id.increase_text_size).performClick();
        assertEquals(130, body.getSettings().getTextZoom());
        entry.findViewById(R.id.decrease_text_size).performClick();
        entry.findViewById(R.id.decrease_text_size).performClick();
        assertEquals(110, body.getSettings().getTextZoom());

        // With a single matching app, the share intent is launched with that app's component
        // already set.
        entry.findViewById(R.id.default_activity_button).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(shareApp, share.getComponent());
        // The share text joins the title, the subtitle, "By" and the author, and the date with
        // blank lines, then the body as plain text without its bold tags. It is cut before the
        // second paragraph so only the head is compared.
        assertEquals("Kruger keeps the chase alive\n\n2nd ODI, Harbour Oval\n\nBy Anna Reyes\n\nDecember 5, 2026\n\n"
                        + "Pieter Kruger reached his fifty from 58 balls as South Africa chased 288.",
                share.getStringExtra(Intent.EXTRA_TEXT).split("\n\nEngland's")[0]);

        String link = "http://www.scoresapp.example/news/802";
        // Returning true keeps the WebView from loading the link itself; instead an ACTION_VIEW
        // intent for it is started.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, link));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(link), view.getData());
    }

    @Test
    public void showsTheSummaryOfAnEntryWithAnEmptyBody() throws Exception {
        // Entry 2 has an empty body, so the summary is loaded into the WebView in its place.
        Activity entry = openEntry(Paths.get("stubs/feed"), 2);

        assertEquals("England take the Test by six wickets", text(entry, R.id.blog_detail_title));
        assertEquals("Ashby and Fennell see England home on the final afternoon.",
                page(entry.findViewById(R.id.blog_detail_text)));
    }

    /**
     * Starts the app on the feed in the folder, opens the Blogs tab and taps the entry at the position.
     */
    private Activity openEntry(Path folder, int position) throws Exception {
        feed = Host.startFeed(folder);
        RecyclerView recycler = BlogsListFragmentTest.tapBlogsTab(Host.startApp()).findViewById(R.id.recycler_blogs);
        // All three cards must be laid out before the one at the position can be tapped.
        assertTrue(Host.runUntil(() -> recycler.getChildCount() == 3));
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The entry screen is read through Host.startNext, and its class is checked before it is
        // used.
        Activity entry = Host.startNext();
        assertEquals(BlogEntryDetailActivity.class, entry.getClass());
        return entry;
    }

    /**
     * The page a WebView shows for the text last handed to it. loadData's text is read as a data URL,
     * so it ends at a '#' and takes a '%' as an escape; loadDataWithBaseURL's is shown as it is.
     */
    private static String page(WebView view) {
        ShadowWebView.LoadDataWithBaseURL withBase = shadowOf(view).getLastLoadDataWithBaseURL();
        // When there was no loadDataWithBaseURL call, the loadData text is cut at the first '#'
        // and URL-decoded. For example, "40%25" reads as "40%".
        return withBase != null ? withBase.data : Uri.decode(shadowOf(view).getLastLoadData().data.split("#")[0]);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
