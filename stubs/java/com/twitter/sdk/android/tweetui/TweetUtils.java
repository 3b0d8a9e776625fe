// Stand-in for Twitter Kit's TweetUtils (com.twitter.sdk.android.tweetui), which is not served here. There is no
// Twitter service to load a tweet from, so every load reports failure through the callback.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

public class TweetUtils {

    public static void loadTweet(long tweetId, Callback<Tweet> callback) {
        callback.failure(new TwitterException("No Twitter service to load tweet " + tweetId + " from"));
    }
}
