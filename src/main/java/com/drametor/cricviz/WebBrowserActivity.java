/*
 * Shows one web page inside the app, with a back-arrow action bar, a title, an optional subtitle
 * and a refresh menu item that shows a spinner while pages load. onCreate reads the title, URL and
 * subtitle from saved state or else from the launch extras, then starts the load.
 * onSaveInstanceState writes the same three keys back, so a recreated activity reloads the same
 * starting URL. The WebViewClient callbacks and onCreateOptionsMenu both switch the refresh item's
 * progress view through setActionItemInProgress.
 */
package com.drametor.cricviz;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebBrowserActivity extends CoreActivity
{

	/**
	 * Extra keys a caller puts in the launching intent; the same keys are reused for saved state.
	 */
	public static final String KEY_TITLE    = "key_title";
	public static final String KEY_URL      = "key_url";
	public static final String KEY_SUBTITLE = "key_subtitle";
	private String  title;
	private String  url;
	private String  subtitle;
	private WebView webView;
	private ActionBar actionBar;
	private MenuItem refreshItem;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web_browser);
		webView = (WebView)findViewById(R.id.webView);

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		// Saved state wins over the intent extras, so after recreation the values come from
		// onSaveInstanceState; a key absent from both leaves its field null.
		Bundle bundle = savedInstanceState;
		if (bundle == null)
		{
			bundle = getIntent().getExtras();
		}

		if (bundle != null)
		{
			if (bundle.containsKey(KEY_TITLE))
			{
				title = bundle.getString(KEY_TITLE);
			}

			if (bundle.containsKey(KEY_URL))
			{
				url = bundle.getString(KEY_URL);
			}

			if (bundle.containsKey(KEY_SUBTITLE))
			{
				subtitle = bundle.getString(KEY_SUBTITLE);
			}
		}

		actionBar.setTitle(title);
		if (subtitle != null)
		{
			actionBar.setSubtitle(subtitle);
		}

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
				super.onPageStarted(webView, s, bitmap);
				// refreshItem is still null if a page starts before the menu is created, and
				// setActionItemInProgress then does nothing.
				setActionItemInProgress(refreshItem, true);
			}

			@Override
			public void onPageFinished(WebView webView, String s) {
				super.onPageFinished(webView, s);
				setActionItemInProgress(refreshItem, false);
			}
		});

		webView.loadUrl(url);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_web_browser, menu);
		refreshItem = menu.findItem(R.id.action_refresh);
		// The first load starts in onCreate, before the menu exists, so the spinner is switched on
		// here to cover it; onPageFinished later clears it.
		setActionItemInProgress(refreshItem, true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{		
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				return true;
			case R.id.action_refresh:
				webView.reload();
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// url is never updated as the user follows links, so this saves the starting page, not the
		// current one.
		savedInstanceState.putString(KEY_TITLE, title);
		savedInstanceState.putSerializable(KEY_URL, url);
		savedInstanceState.putString(KEY_SUBTITLE, subtitle);
	}

	public void setActionItemInProgress(MenuItem item, boolean animate) {
		// Null items are ignored so the page callbacks can run before onCreateOptionsMenu has
		// assigned refreshItem.
		if (item != null) {
			if (animate) {
				// Replacing the item's action view with the progress layout shows a spinner in
				// place of the icon; passing null restores the normal icon.
				MenuItemCompat.setActionView(item, R.layout.actionbar_indeterminate_progress);
			} else {
				MenuItemCompat.setActionView(item, null);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView's history first and only closes the activity when there
		// is no earlier page.
		if(webView.canGoBack()) {
			webView.goBack();
			return;
		}

		super.onBackPressed();
	}
}
