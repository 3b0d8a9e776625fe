/*
 * Shows one article passed in as a Parcelable ArticleItem. onCreate reads the entry and a text
 * zoom level from the saved state or the launching intent, fills the title, date, author, subtitle
 * and lead image, and loads the HTML body (or the summary) into a WebView. Two buttons step the
 * WebView text zoom through the shared textZoom field, which onSaveInstanceState writes back under
 * the same keys onCreate reads. onCreateOptionsMenu builds a plain-text share intent from the same
 * entry, reusing the date string onCreate put into dateView. Links tapped in the body are handed
 * to other apps as ACTION_VIEW intents.
 */
package com.drametor.cricviz.blog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drametor.cricviz.CoreActivity;
import com.drametor.cricviz.R;
import com.drametor.cricviz.data.cms.news.ArticleItem;
import com.drametor.cricviz.data.cms.photo.PhotoItem;
import com.drametor.cricviz.util.DateUtils;
import com.drametor.cricviz.util.UiUtils;
import com.squareup.picasso.Picasso;

import java.util.Date;

/**
 * A Full Blog Entry
 */
public class BlogEntryDetailActivity extends CoreActivity {

    /**
     * Extra key for the Parcelable entry, used both by getCallingIntent and by the saved instance
     * state, so either source can be read the same way.
     */
    public static final String TAG_BLOG_ENTRY = "TAG_BLOG_ENTRY";

    private ArticleItem blogEntry;

    private ScrollView scrollView;
    private TextView titleView;
    private TextView dateView;
    private TextView authorView;
    private TextView subtitleView;

    private WebView bodyWebView;
    private ImageView imageView;

    private View subtitleDivider;
    private View authorContainer;

    private WebSettings webSettings;

    private ShareActionProvider shareActionProvider;

    private View bottomToolbar;

    /**
     * WebView text zoom as a percentage. It starts at 120 unless a saved "TAG_ZOOM" value replaces
     * it in onCreate, and each button tap moves it by 10.
     */
    int textZoom = 120;

    @Override protected void onCreate(Bundle savedInstanceState) {
        prepareForChangeTransformTransitions();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animation = ANIMATION_DEFAULT;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_entry_detail);

        // Retrieve the content to display.
        Bundle extras = savedInstanceState;
        // Saved state wins over the intent, so after a rotation the entry and the zoom the user
        // chose come back from onSaveInstanceState instead of the original launch values.
        if (extras == null) {
            extras = getIntent().getExtras();
        }
        if (extras != null) {
            if (extras.containsKey(TAG_BLOG_ENTRY)) {
                blogEntry = extras.getParcelable(TAG_BLOG_ENTRY);
            }
            if(extras.containsKey("TAG_ZOOM")){
                textZoom = extras.getInt("TAG_ZOOM");
            }
        }

        titleView = (TextView) findViewById(R.id.blog_detail_title);
        dateView = (TextView) findViewById(R.id.blog_detail_date);
        authorView = (TextView) findViewById(R.id.blog_detail_author);
        subtitleView = (TextView) findViewById(R.id.blog_detail_subtitle);
        bodyWebView = (WebView) findViewById(R.id.blog_detail_text);
        imageView = (ImageView) findViewById(R.id.blog_detail_image);

        subtitleDivider = findViewById(R.id.view_detail_subtitle);

        authorContainer = findViewById(R.id.title_activity_by);

        scrollView = (ScrollView) findViewById(R.id.layout_scroll);

        bottomToolbar = findViewById(R.id.toolbar_bottom);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Display the back button.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // With no entry the views stay empty and the zoom buttons get no listeners. Because
        // webSettings is also assigned only inside this branch, changeTextZoom can never run while
        // it is still null.
        if (blogEntry != null) {
            // Update the UI elements with the content to display.
            titleView.setText(blogEntry.title);
            // The entry's date string is parsed with the fixed pattern dd/MM/yyyy HH:mm, for
            // example "05/03/2016 14:30", before being shown as a localized long date.
            Date realDate = DateUtils.getRealDate(blogEntry.date, "dd/MM/yyyy HH:mm");
            dateView.setText(DateUtils.getLocalizedLongDateText(this, realDate));
            // With no author, both the label container and the name are hidden, so no dangling
            // label is left on screen.
            if (TextUtils.isEmpty(blogEntry.author)) {
                authorContainer.setVisibility(View.GONE);
                authorView.setVisibility(View.GONE);
            } else {
                authorView.setText(blogEntry.author);
            }
            if (TextUtils.isEmpty(blogEntry.subtitle)) {
                subtitleDivider.setVisibility(View.GONE);
            } else {
                subtitleView.setText(blogEntry.subtitle);
            }

            // The body counts only if it is non-empty and still has some visible text once its
            // HTML tags are stripped; markup with no text falls back to the summary instead.
            boolean isValid = (blogEntry.body != null && !blogEntry.body.isEmpty() && !blogEntry.body.equals("") && Html.fromHtml(blogEntry.body).toString().length() > 0);
            // Handed as it is, not as a data URL, so a '#' or '%' in the text does not cut or change it.
            bodyWebView.loadDataWithBaseURL(null, (isValid ? blogEntry.body : blogEntry.summary), "text/html; charset=utf-8", "utf-8", null);
            // Set after the load, but it only affects navigation the page starts later, such as a
            // tapped link, not the initial content load.
            bodyWebView.setWebViewClient(new LinkOpeningClient());

            // Only a lead media item of type "photo" is cast to PhotoItem; any other type, or
            // none, shows the placeholder on a tinted background.
            if (blogEntry.leadMedia != null && blogEntry.leadMedia.getType().equals("photo")) {
                final String url = ((PhotoItem)blogEntry.leadMedia).getPhotoByType("ARTICLE LEAD IMAGE").url;
                imageView.setAdjustViewBounds(true);
                imageView.setBackgroundColor(Color.TRANSPARENT);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Picasso.with(this).load(url).placeholder(R.drawable.placeholder_bw).into(imageView);
            }
            else {
                imageView.setAdjustViewBounds(false);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setBackgroundColor(getResources().getColor(R.color.primary_lighten_20));
                imageView.setImageResource(R.drawable.placeholder_bw);
            }

            // The settings object is kept so that changeTextZoom can apply new values later
            // without fetching it again.
            webSettings = bodyWebView.getSettings();
            webSettings.setTextZoom(textZoom);

            findViewById(R.id.decrease_text_size).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            decreaseTextZoom(BlogEntryDetailActivity.this);
                        }
                    }
            );

            findViewById(R.id.increase_text_size).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            increaseTextZoom(BlogEntryDetailActivity.this);
                        }
                    }
            );

            // Connects the bottom toolbar holding the zoom buttons to the scroll view's scrolling
            // through UiUtils.
            UiUtils.setQuickReturnBottom(scrollView, bottomToolbar);
        }
    }


    /**
     * Adds a signed step to the zoom percentage and applies it straight away. For example, 120
     * becomes 130 after one increase and 110 after one decrease, and the new value is what
     * onSaveInstanceState stores.
     */
    private void changeTextZoom(int value){
        textZoom += value;
        webSettings.setTextZoom(textZoom);
    }



    public static void increaseTextZoom(BlogEntryDetailActivity activity) {
        activity.changeTextZoom(10);
    }

    public static void decreaseTextZoom(BlogEntryDetailActivity activity) {
        activity.changeTextZoom(-10);
    }


    /**
     * Prepare an intent to start this Activity passing the blog entry data through the Intent
     * parameter.
     *
     * @param context The caller context.
     *
     * @param blog The blog entry to be displayed.
     *
     * @return The new Intent to use to start the Activity.
     */
    public static Intent getCallingIntent(Context context, ArticleItem blog) {
        // The entry travels as a Parcelable extra under TAG_BLOG_ENTRY, which is the key onCreate
        // looks for.
        Intent callingIntent = new Intent(context, BlogEntryDetailActivity.class);
        callingIntent.putExtra(TAG_BLOG_ENTRY, blog);
        return callingIntent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are written under the keys onCreate checks first, so a recreated activity
        // shows the same entry at the same zoom.
        outState.putParcelable(TAG_BLOG_ENTRY, blogEntry);
        outState.putInt("TAG_ZOOM", textZoom);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves exactly like the back key, returning to whichever
            // screen opened this one.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Share text is the title, subtitle, the localized "by" label with the author, the displayed
     * date and the body as plain text, each present part followed by a blank line. For example, an
     * entry with only title "T" and summary "S" shares "T\n\nS". It relies on onCreate having
     * already set dateView's text.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_blog_detail, menu);

        // Locate MenuItem with ShareActionProvider.
        MenuItem item = menu.findItem(R.id.share_options);

        // Fetch and store ShareActionProvider.
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);

        if (blogEntry != null) {
            String shareText = "";
            if (!TextUtils.isEmpty(blogEntry.title)) {
                shareText += (blogEntry.title + "\n\n");
            }
            if (!TextUtils.isEmpty(blogEntry.subtitle)) {
                shareText += (blogEntry.subtitle + "\n\n");
            }
            if (!TextUtils.isEmpty(blogEntry.author)) {
                shareText += (getString(R.string.title_activity_by) + " " + blogEntry.author + "\n\n");
            }
            if (!TextUtils.isEmpty(blogEntry.date)) {
                shareText += (dateView.getText().toString() + "\n\n");
            }
            // Get document (if text body is not empty go for it, otherwise use the summary!)
            boolean isValid = (blogEntry.body != null && !blogEntry.body.isEmpty() && !blogEntry.body.equals(""));
            String doc = (isValid ? Html.fromHtml(blogEntry.body).toString() : blogEntry.summary);
            if (!TextUtils.isEmpty(doc)) {
                shareText += doc;
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND)
                    .setAction(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_TEXT, shareText)
                    .setType("text/plain");
            shareActionProvider.setShareIntent(shareIntent);
        }
        return true;
    }

    /**
     * Opens clicked links in an external viewer instead of loading them inside the WebView.
     */
    final class LinkOpeningClient extends WebViewClient {
        /**
         * Every navigation started from the page becomes an ACTION_VIEW intent for the parsed URL.
         * If no installed app can handle it, startActivity throws ActivityNotFoundException.
         */
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(openIntent);

            // The WebView itself never loads the link.
            return true;
        }
    }
}
