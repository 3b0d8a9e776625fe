/*
 * Embeds one tweet, identified by the leading digits of the item id, in a horizontally padded
 * frame. setWidgetData first blanks any TweetView already shown, then loads the tweet through
 * TweetUtils. On success it either updates that single TweetView or adds a new one. If the id
 * can't be parsed, the exception is logged to Crashlytics and nothing is loaded; load failures are
 * ignored.
 */
package com.drametor.cricviz.markdown.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.crashlytics.android.Crashlytics;
import com.drametor.cricviz.liveblog.liveblog.MarkdownWidgetItem;
import com.drametor.cricviz.util.UiUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.TweetView;

public class MarkdownTwitterWidget extends FrameLayout implements MarkdownWidgetInterface {

    public static final String WIDGET_CLASS = "TWITTER";
    private static final String TAG = MarkdownTwitterWidget.class.getSimpleName();

    public MarkdownTwitterWidget(Context context) {
        super(context);
        init();
    }

    public MarkdownTwitterWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarkdownTwitterWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MarkdownTwitterWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public boolean showTitle() {
        // Unlike the photo widget, this widget asks for a title above the tweet.
        return true;
    }

    private void init() {
        ProgressBar progressBar = new ProgressBar(getContext());
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = UiUtils.dpToPx(getContext(), 10);
        params.setMargins(margin, margin, margin, margin);
        progressBar.setLayoutParams(params);
        progressBar.setIndeterminate(true);
        margin = UiUtils.dpToPx(getContext(), 10);
        // Only left and right padding of 10dp are set; top and bottom stay at zero.
        setPadding(margin, 0, margin, 0);
    }

    @Override
    public void setWidgetData(MarkdownWidgetItem itemData) {
        if (itemData != null) {
            // A reused widget shows a blank tweet view, not the previous tweet, while the new one
            // loads.
            if (getChildCount() == 1 && getChildAt(0) instanceof TweetView) {
                ((TweetView) getChildAt(0)).setTweet(null);
            }
            Long tweetId = null;
            try {
                // Keeps only the leading digits, so "98765?s=20" becomes "98765". An id with no
                // leading digits becomes "", which Long.valueOf rejects; a null id also throws
                // here. Either way tweetId stays null and no load starts.
                String parsedTweet = itemData.id.replaceAll("(\\d*).*", "$1");
                tweetId = Long.valueOf(parsedTweet);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            if (tweetId != null) {
                TweetUtils.loadTweet(tweetId, new Callback<Tweet>() {
                    @Override
                    public void success(Result<Tweet> result) {
                        try {
                            // Reusing the existing single TweetView keeps the frame to one tweet
                            // child across rebinds instead of stacking views.
                            if (getChildCount() == 1 && getChildAt(0) instanceof TweetView) {
                                ((TweetView) getChildAt(0)).setTweet(result.data);
                            } else {
                                TweetView tweetView = new TweetView(getContext(), result.data);
                                addView(tweetView);
                            }
                        } catch (Exception e) {
                            // Ignored: the tweet simply isn't shown
                        }
                    }

                    @Override
                    public void failure(TwitterException exception) {
                    }
                });
            }
        }
    }
}
