// Stand-in for Twitter Kit's TweetView (com.twitter.sdk.android.tweetui), which is not served here: a plain view
// that holds a tweet.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.LinearLayout;

import com.twitter.sdk.android.core.models.Tweet;

public class TweetView extends LinearLayout {

    public TweetView(Context context, Tweet tweet) {
        super(context);
        setTweet(tweet);
    }

    public void setTweet(Tweet tweet) {
    }
}
